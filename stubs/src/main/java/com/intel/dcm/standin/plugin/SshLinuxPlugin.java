/*
 * Stand-in for the in-band SSH Linux plug-in (bundle com.intel.dcm.plugin.SSHLinuxPlugin, connector
 * ConnectorType.SSHLinux), reached at the host's INBAND_ADDRESS. It logs in to its simulated Linux
 * hosts with the SSH key pair kept beside the bundles (bin/plugins/sshkeys, made on the first start
 * when there is none): a host keeps the public key it accepts (the plug-in's key when it first reached
 * the host) and opens a session to whoever signs its fresh challenge with the matching private key.
 * When it starts it registers its key refresh with the server (DcControl's SSH key refresh handler):
 * a refresh makes a new key pair, stores it beside the bundles and has each host accept its public key
 * in place of the old one; a refresh that cannot store the pair changes nothing and fails with its
 * reason. A host reports the use of its processors and its disk throughput, following a load that
 * varies over time, averaged over the in-band sampling period the server sets.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.configuration.ConfigurationFile;
import com.intel.dcm.core.Core;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.OSMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PluginEventHandler;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailureReason;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osgi.framework.BundleContext;

public class SshLinuxPlugin extends StandInPlugin<SshLinuxPlugin.Host> implements PluginEventHandler {
	static final String ALGORITHM = "Ed25519";
	/** The key pair's folder beside the bundles and its files (PEM: PKCS#8 private key, X.509 public key). */
	public static final String KEY_FOLDER = "sshkeys";
	public static final String PRIVATE_KEY = "id_ed25519";
	public static final String PUBLIC_KEY = "id_ed25519.pub";
	/** The readings cover their sampling period; 60 s until the server sets one. */
	static final int DEFAULT_PERIOD_S = 60;
	private static final SecureRandom RANDOM = new SecureRandom();

	private final List<Host> hosts = new CopyOnWriteArrayList<Host>();
	private volatile KeyFolder keys;

	public SshLinuxPlugin() {
		super("SSHLinux", EntityProperty.INBAND_ADDRESS);
	}

	@Override
	public void start(BundleContext context) throws Exception {
		keys = new KeyFolder();
		super.start(context);
		Core.getInstance().getDcControl().setRefreshSshAuthKeyHandler(this);
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		return properties(new PropertyEx[] { property(EntityProperty.INBAND_ADDRESS, "MANDATORY=true"),
				property(EntityProperty.INBAND_USERNAME) },
				EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[] { NodeCapabilityType.MONITORING_NODE_CPU_UTIL,
				NodeCapabilityType.MONITORING_NODE_DISK_IO };
	}

	@Override
	protected Host newDevice(String address) {
		Host host = new Host(address);
		hosts.add(host);
		return host;
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new SshLinuxNode(this, address);
	}

	/** Each session with a host begins with a login by the key pair in the key folder. */
	@Override
	Host device(String address) throws PluginCommunicationException, PluginOperationFailedException {
		Host host = super.device(address);
		host.login(keys.read());
		return host;
	}

	/**
	 * The server's key refresh: a new key pair, stored in the key folder, which each host then
	 * accepts in place of the old one (in a session of the old pair).
	 */
	@Override
	public synchronized int handleEvent() throws PluginOperationFailedException {
		KeyPair old = keys.read();
		KeyPair next;
		try {
			next = KeyPairGenerator.getInstance(ALGORITHM).generateKeyPair();
			keys.store(next);
		} catch (Exception e) {
			throw new PluginOperationFailedException("Cannot store a new SSH key pair in " + keys.folder() + ": " + e,
					PluginOperationFailureReason.SPECIFIC_EXECUTOR_FAILURE);
		}
		for (Host host : hosts) {
			host.accept(old, next.getPublic());
		}
		return 0;
	}

	/** The folder of the key pair; on the first start, without a pair in it, a new pair is stored. */
	static class KeyFolder extends ConfigurationFile {
		KeyFolder() throws Exception {
			super(Position.PluginConfig, KEY_FOLDER);
		}

		Path folder() {
			return file().toPath();
		}

		@Override
		protected void load() throws Exception {
			if (!Files.exists(folder().resolve(PRIVATE_KEY))) {
				store(KeyPairGenerator.getInstance(ALGORITHM).generateKeyPair());
			}
		}

		KeyPair read() throws PluginOperationFailedException {
			try {
				KeyFactory factory = KeyFactory.getInstance(ALGORITHM);
				return new KeyPair(factory.generatePublic(new X509EncodedKeySpec(pem(PUBLIC_KEY))),
						factory.generatePrivate(new PKCS8EncodedKeySpec(pem(PRIVATE_KEY))));
			} catch (Exception e) {
				throw new PluginOperationFailedException("Cannot read the SSH key pair in " + folder() + ": " + e,
						PluginOperationFailureReason.SPECIFIC_EXECUTOR_FAILURE);
			}
		}

		/** Writes both files beside their places first, then moves them in. */
		void store(KeyPair next) throws Exception {
			Files.createDirectories(folder());
			Path privateKey = write(PRIVATE_KEY, "PRIVATE KEY", next.getPrivate().getEncoded());
			Path publicKey = write(PUBLIC_KEY, "PUBLIC KEY", next.getPublic().getEncoded());
			Files.move(privateKey, folder().resolve(PRIVATE_KEY), StandardCopyOption.REPLACE_EXISTING);
			Files.move(publicKey, folder().resolve(PUBLIC_KEY), StandardCopyOption.REPLACE_EXISTING);
		}

		private Path write(String name, String label, byte[] der) throws Exception {
			String pem = "-----BEGIN " + label + "-----\n" + Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der)
					+ "\n-----END " + label + "-----\n";
			return Files.writeString(folder().resolve(name + ".new"), pem);
		}

		private byte[] pem(String name) throws Exception {
			String pem = Files.readString(folder().resolve(name), StandardCharsets.US_ASCII);
			return Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
		}
	}

	/** A simulated Linux host: the public key it accepts, its kernel and a load that varies over time. */
	static class Host {
		final String address;
		final String kernel = "Linux 5.15.0-91-generic x86_64";
		private final long phaseMs;
		private int periodS = DEFAULT_PERIOD_S;
		/** Until the first login, the host accepts the key it is offered (as set up with the plug-in's key). */
		private PublicKey accepted;

		Host(String address) {
			this.address = address;
			// the hosts' loads are a quarter cycle apart, by the last part of their addresses
			this.phaseMs = Long.parseLong(address.substring(address.lastIndexOf('.') + 1)) * 150000L;
		}

		/** Opens a session to a client whose signature of a fresh challenge the accepted key verifies. */
		synchronized void login(KeyPair client) throws PluginOperationFailedException {
			byte[] challenge = new byte[32];
			RANDOM.nextBytes(challenge);
			if (accepted == null) {
				accepted = client.getPublic();
			}
			boolean accepts;
			try {
				Signature signature = Signature.getInstance(ALGORITHM);
				signature.initSign(client.getPrivate());
				signature.update(challenge);
				byte[] signed = signature.sign();
				signature.initVerify(accepted);
				signature.update(challenge);
				accepts = signature.verify(signed);
			} catch (GeneralSecurityException e) {
				accepts = false;
			}
			if (!accepts) {
				throw new PluginOperationFailedException("Permission denied (publickey) at " + address,
						PluginOperationFailureReason.WRONG_USER_OR_PASSWORD);
			}
		}

		/** In a session of the client's key pair, accepts the new public key in its place. */
		synchronized void accept(KeyPair client, PublicKey next) throws PluginOperationFailedException {
			login(client);
			accepted = next;
		}

		/** The load of its processors at the time, from 10 to 90 percent over a ten-minute cycle. */
		private double load(long timeMs) {
			return 50 + 40 * Math.sin(2 * Math.PI * ((timeMs + phaseMs) % 600000) / 600000.0);
		}

		/** The use of its processors (percent) averaged over the sampling period, sampled every tenth of it. */
		synchronized int cpuUse(long now) {
			double sum = 0;
			for (int i = 0; i < 10; i++) {
				sum += load(now - i * periodS * 100L);
			}
			return (int) Math.round(sum / 10);
		}

		/** Its disk throughput (KB/s) over the sampling period, which follows its processors' use. */
		long diskIo(long now) {
			return 200L * cpuUse(now);
		}

		synchronized Object setPeriod(int seconds) {
			periodS = seconds;
			return null;
		}
	}

	/** The in-band SSH endpoint of one simulated host. */
	public static class SshLinuxNode extends StandInNode<Host> implements OSMgmt, NodeMonitoring {
		SshLinuxNode(SshLinuxPlugin plugin, String address) {
			super(plugin, EntityProperty.INBAND_ADDRESS, address);
		}

		@Override
		protected NodeSysInfo sysInfo(Host host) {
			NodeSysInfo info = baseSysInfo("Server", "Linux host stand-in");
			info.vendor = Vendor.OTHERS;
			info.nodeFirmwareVer = host.kernel;
			return info;
		}

		@Override
		public void getUtilizationData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().cpuUse(System.currentTimeMillis()));
		}

		@Override
		public void getDiskIOData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().diskIo(System.currentTimeMillis()));
		}

		// the in-band sampling period (seconds) the readings are averaged over

		@Override
		public void getAvailablePowerSamplingPeriodsEx(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.INBAND, this::periods);
		}

		@Override
		public void setPowerSamplingPeriodEx(NodeCommEventHandler nceh, int samplingPeriod, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.INBAND, () -> device().setPeriod(checkedPeriod(samplingPeriod)));
		}

		@Override
		public void removePowerSamplingPeriodEx(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.INBAND, () -> device().setPeriod(DEFAULT_PERIOD_S));
		}

		@Override
		public void getEstimationData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}

		@Override
		public void getPerformanceData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}

		@Override
		public void getSmartData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}
	}
}
