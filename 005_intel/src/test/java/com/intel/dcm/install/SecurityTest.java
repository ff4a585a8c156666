package com.intel.dcm.install;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intel.dcm.infrastructure.security.Base64Utils;
import com.intel.dcm.infrastructure.security.Decrypter;

import java.nio.file.Path;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The installer's password tools on a config file. */
class SecurityTest {

	@Test
	void securityWritesThePasswordItReadsBack(@TempDir Path dir) throws Exception {
		String config = TestConfig.write(dir, "user.config.xml", "dcm", "Se:cret1").toString();
		assertEquals("DB password: Se:cret1",
				TestConfig.stdout(() -> Security.main(new String[] {"-read", "dbpasswd", "-file", config})).trim());
	}

	@Test
	void encryptDatabasePasswordPrintsACipherThatDecryptsBack(@TempDir Path dir) throws Exception {
		Path config = TestConfig.write(dir, "user.config.xml", "dcm");
		TestConfig.security(config, "-create", "rootkey");
		System.setProperty("com.intel.dcm.configfile", config.toString());
		String[] out, again;
		try {
			out = TestConfig.stdout(() -> EncryptDatabasePassword.main(new String[] {"-p", "x"})).split("\\R");
			// -c takes a cipher text of the password and prints a new cipher of it
			again = TestConfig.stdout(() -> EncryptDatabasePassword.main(new String[] {"-c", out[1]})).split("\\R");
		} finally {
			System.clearProperty("com.intel.dcm.configfile");
		}
		assertEquals("Success", out[0]);
		assertEquals("x", new Decrypter(new SecretKeySpec(Base64Utils.base64Decode(out[2]), "AES")).decrypt(out[1]));
		assertEquals("x", new Decrypter(new SecretKeySpec(Base64Utils.base64Decode(again[2]), "AES")).decrypt(again[1]));
	}
}
