package com.intel.dcm.intf.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.apibackend.GeneralImpl;
import com.intel.dcm.core.Core;
import com.intel.dcm.global.DcmConstants;

/**
 * Runs Core's configuration and RMI start steps on a user.config.xml that puts the registry on a
 * free loopback port, binds an RmiImpl there and calls it as a client does. The full DcmApi needs
 * the database, device control and events modules, so the test gives Core a DcmApi holding only
 * the General section getVersion reads.
 */
class RmiImplTest {

	@TempDir
	File dir;

	@AfterEach
	void closeCore() throws Exception {
		if (getField(Core.class, null, "coreInstance") != null) {
			Core.getInstance().getRmiService().close();
			setField(Core.class, null, "coreInstance", null);
		}
	}

	@Test
	void clientGetsVersionOnlyOnceApiAndPluginsAreReady() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		File userFile = new File(dir, "user.config.xml");
		Properties user = new Properties();
		user.setProperty("RMI_REGISTRY_PORT", String.valueOf(port));
		user.setProperty("RMI_AUTHENTICATION", "false");
		for (String mandatory : new String[] { "DB_USER_PASSWD", "DB_USER_PASSWD_KEY", "DCM_ROOT_KEY" }) {
			user.setProperty(mandatory, "x");
		}
		store(user, userFile);
		store(new Properties(), new File(dir, "superUser.config.xml"));

		Constructor<Core> constructor = Core.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		Core core = constructor.newInstance();
		setField(Core.class, null, "coreInstance", core);
		Method parseArgs = Core.class.getDeclaredMethod("parseArgs", String[].class);
		parseArgs.setAccessible(true);
		parseArgs.invoke(core, (Object) new String[] { userFile.getPath() });
		for (String step : new String[] { "initEventDispatcher", "initDefaultConfiguration", "initUserConfiguration",
				"initRmi" }) {
			Method method = Core.class.getDeclaredMethod(step);
			method.setAccessible(true);
			method.invoke(core);
		}
		RmiImpl rmiImpl = new RmiImpl();

		DcmRmiInterface client = (DcmRmiInterface) LocateRegistry.getRegistry("127.0.0.1", port)
				.lookup(DcmConstants.DCM_RMI_INTERFACE_INSTANCE);
		String notCompleted = new DcmInitializationException(
				DcmInitializationException.DcmInitializationExceptionReason.INIT_NOT_COMPLETED, "").getMessage();
		assertEquals(notCompleted, assertThrows(DcmInitializationException.class, client::getVersion).getMessage());

		// the plug-in thread may finish before Core hands the API over: still not ready
		rmiImpl.setInitDone();
		assertEquals(notCompleted, assertThrows(DcmInitializationException.class, client::getVersion).getMessage());

		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		DcmApi api = (DcmApi) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(DcmApi.class);
		setField(DcmApi.class, api, "generalApi", new GeneralImpl(null, null));
		setField(Core.class, core, "dcmApi", api);
		rmiImpl.init();
		assertEquals(Core.getVersion(), client.getVersion());
	}

	private static void store(Properties properties, File file) throws Exception {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.storeToXML(out, null);
		}
	}

	private static Object getField(Class<?> type, Object target, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
