package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.SshLinuxPlugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * The SSH key refresh over RMI on the server ServerRmiTest starts: two hosts of the stand-in SSH Linux
 * connector join with the key pair beside the plug-ins; a refresh stores a new pair, with which both
 * reconnect while the old pair no longer logs in; a refresh that cannot write in the key folder fails
 * with its reason and leaves the pair as it was.
 */
class SshKeyJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.SSHLinuxPlugin", "Server", new SshLinuxPlugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void refreshedKeysReplaceTheOldOnBothHostsAndAFailedRefreshChangesNothing() throws Exception {
		int h1 = ServerRmiTest.addNode("l1", "SSHLinuxPlugin", EntityProperty.INBAND_ADDRESS, "127.0.10.1");
		int h2 = ServerRmiTest.addNode("l2", "SSHLinuxPlugin", EntityProperty.INBAND_ADDRESS, "127.0.10.2");
		Path keys = Path.of(root.getPath(), "bin/plugins", SshLinuxPlugin.KEY_FOLDER);
		Path publicKey = keys.resolve(SshLinuxPlugin.PUBLIC_KEY);
		Path privateKey = keys.resolve(SshLinuxPlugin.PRIVATE_KEY);
		byte[] oldPublic = Files.readAllBytes(publicKey);
		byte[] oldPrivate = Files.readAllBytes(privateKey);

		rmi.refreshSSHAuthenticationKeys();
		byte[] newPublic = Files.readAllBytes(publicKey);
		byte[] newPrivate = Files.readAllBytes(privateKey);
		assertFalse(Arrays.equals(oldPublic, newPublic));
		rmi.reconnectEntity(h1);
		rmi.reconnectEntity(h2);

		// the hosts no longer accept the old pair
		Files.write(publicKey, oldPublic);
		Files.write(privateKey, oldPrivate);
		DcmCommunicationException refused = assertThrows(DcmCommunicationException.class, () -> rmi.reconnectEntity(h1));
		assertTrue(refused.getMessage().contains("Permission denied (publickey)"), refused.getMessage());
		Files.write(publicKey, newPublic);
		Files.write(privateKey, newPrivate);
		rmi.reconnectEntity(h1);

		// the new private key cannot be written in the key folder (a folder stands where its file goes,
		// which holds for root too)
		Files.createDirectory(keys.resolve(SshLinuxPlugin.PRIVATE_KEY + ".new"));
		DcmOperationFailedException failed = assertThrows(DcmOperationFailedException.class, rmi::refreshSSHAuthenticationKeys);
		assertTrue(failed.getMessage().contains("Cannot store a new SSH key pair"), failed.getMessage());
		assertArrayEquals(newPublic, Files.readAllBytes(publicKey));
		rmi.reconnectEntity(h2);
	}
}
