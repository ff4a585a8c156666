/*
 * Command-line tool that keeps a configuration archive in a PostgreSQL database under hybrid
 * RSA/AES encryption, keyed by one or more registered recovery keys. createkeypare writes an RSA
 * key pair to keyFile.private and keyFile.public and prints the recovery key line, which showkey
 * can print again later. backup encrypts the given file once for each row of T_HA_Recovery_Key and
 * stores each copy in T_HA_Data as a large object. restore finds the row whose key matches the
 * local public key, pulls that object back to disk and decrypts it, and delkey clears all
 * registered keys. Each encrypted file is a header holding the RSA-wrapped Base64 AES key followed
 * by the AES ciphertext, so encryptfile and decryptfile must agree on that layout.
 */
package com.intel.dcm.install;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.postgresql.PGConnection;
import org.postgresql.largeobject.LargeObject;
import org.postgresql.largeobject.LargeObjectManager;

/**
 * Utility class to support High Availability function. <br>
 * The command as following:
 * <ul>
 * <li>createkeypare, create a kepare
 * <li>backup, backup the encrypted configuration file into database
 * <li>restore, restore configuration file from database
 * <li>showkey, show public key and hash value.
 * <li>delkey, delete the recovery keys from database.
 * </ul>
 */
public class HAUtil {
	protected static final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	protected static final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
	protected static final String MACHINE_PREFIX = "//";
	protected static final String MACHINE_POSTFIX = "/";
	protected static final String PORT_SEPARATOR = ":";

	// encrypt or decrypt file function.
	static void cryptoProcessor(int cipherMode, SecretKey secKey, File input,
			int skipBytes, File output, boolean attach)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IOException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(cipherMode, secKey);
		FileInputStream inputStream = new FileInputStream(input);
		try {
			// attach true opens in append mode so encryptfile's ciphertext lands after the header
			// it already wrote; false truncates the output.
			FileOutputStream outputStream = new FileOutputStream(output, attach);
			try {
				// skipBytes lets decryption start after the key header; encryption passes 0.
				if (skipBytes != 0)
					inputStream.skip(skipBytes);
				byte[] ibuf = new byte[1024];
				int len;
				// Streams the input in 1024-byte chunks; update may return null while a partial
				// block is still buffered, hence the null check.
				while ((len = inputStream.read(ibuf)) != -1) {
					byte[] obuf = cipher.update(ibuf, 0, len);
					if (obuf != null)
						outputStream.write(obuf);
				}
				// doFinal emits whatever remains in the cipher's buffer; without it the final
				// block would be lost.
				byte[] obuf = cipher.doFinal();
				if (obuf != null)
					outputStream.write(obuf);
			} finally {
				outputStream.close();
			}
		} finally {
			inputStream.close();
		}
	}

	// Encrypt text by public key.
	static String encrypt(String plainText, PublicKey publicKey)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		// The result is Base64 so it can be stored as text; with the 2048-bit keys from
		// generateKeyPair the ciphertext is 256 bytes, or 344 Base64 characters.
		Cipher encryptCipher = Cipher.getInstance("RSA");
		encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);

		byte[] cipherText = encryptCipher.doFinal(plainText
				.getBytes(StandardCharsets.UTF_8));

		return Base64.getEncoder().encodeToString(cipherText);
	}

	// Decrypt text by private key.
	static String decrypt(String cipherText, PrivateKey privateKey)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		// Reverses encrypt: Base64-decode, RSA-decrypt, then read the bytes as UTF-8.
		byte[] bytes = Base64.getDecoder().decode(cipherText);

		Cipher decriptCipher = Cipher.getInstance("RSA");
		decriptCipher.init(Cipher.DECRYPT_MODE, privateKey);

		return new String(decriptCipher.doFinal(bytes), StandardCharsets.UTF_8);
	}

	// Generate keypaire, used by command: createkeypare.
	static KeyPair generateKeyPair() throws NoSuchAlgorithmException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048, new SecureRandom());
		return generator.generateKeyPair();
	}

	// Load private key from key file.
	static PrivateKey loadPrivateKey(String keyFile) throws IOException,
			NoSuchAlgorithmException, InvalidKeySpecException {
		Path path = Paths.get(keyFile);
		// Expects the raw PKCS#8 bytes that createKeypare writes, not Base64 or PEM text.
		byte[] bytes = Files.readAllBytes(path);

		PKCS8EncodedKeySpec ks = new PKCS8EncodedKeySpec(bytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePrivate(ks);
	}

	// Get public key by public key string, used by backup.
	static PublicKey getPublickey(String keyString)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		// keyString is the Base64 of the X.509-encoded public key, i.e. a recovery key line after
		// the caller has cut off its hash suffix.
		byte[] bytes = Base64.getDecoder().decode(keyString);

		X509EncodedKeySpec ks = new X509EncodedKeySpec(bytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePublic(ks);
	}

	// Load public key from key file.
	static PublicKey loadPublickey(String keyFile) throws IOException,
			NoSuchAlgorithmException, InvalidKeySpecException {
		Path path = Paths.get(keyFile);
		// Reads the raw X.509 bytes written by createKeypare to keyFile.public.
		byte[] bytes = Files.readAllBytes(path);

		X509EncodedKeySpec ks = new X509EncodedKeySpec(bytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePublic(ks);
	}

	// Create keypaire command's implement.
	static void createKeypare(String keyFile) throws NoSuchAlgorithmException,
			IOException {
		MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
		KeyPair pair = generateKeyPair();
		// The private key is written as its encoded PKCS#8 bytes and the public key as X.509
		// bytes, the forms loadPrivateKey and loadPublickey read back.
		FileOutputStream out = new FileOutputStream(keyFile + ".private");
		out.write(pair.getPrivate().getEncoded());
		out.close();

		FileOutputStream outpub = new FileOutputStream(keyFile + ".public");
		outpub.write(pair.getPublic().getEncoded());
		outpub.close();

		Base64.Encoder encoder = Base64.getEncoder();
		String recoveryKey = encoder.encodeToString(pair.getPublic()
				.getEncoded());
		// The hash is taken over the Base64 text, not the raw key bytes, and its hex form is
		// appended with no separator; backup and restore strip the last 64 characters to get the
		// key back.
		messageDigest.update(recoveryKey.getBytes("UTF-8"));

		String hashStr = CreateTomcatUser.byte2Hex(messageDigest.digest());
		System.out.println("------------Begin Recovery Key-----------------");
		System.out.println(recoveryKey + hashStr);
		System.out.println("------------End Recovery Key-------------------");
	}

	/**
	 * Hybrid-encrypts originFile into encFile: a fresh 256-bit AES key encrypts the data, and that
	 * key, Base64-encoded and RSA-encrypted under pubKey, goes in a header in front of it. The
	 * header is a 4-byte int count of characters, then those characters as 2-byte chars.
	 */
	static void encryptfile(String originFile, String encFile, String pubKey)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			InvalidKeyException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException, IOException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(256);
		// A new AES key on every call, so each recovery key's copy in a backup has its own data
		// key.
		SecretKey secKey = kgen.generateKey();
		String aesString = Base64.getEncoder().encodeToString(
				secKey.getEncoded());

		PublicKey pub = getPublickey(pubKey);
		String cipherText = encrypt(aesString, pub);

		File inputFile = new File(originFile);
		File encryptedFile = new File(encFile);

		FileOutputStream outputStream = new FileOutputStream(encryptedFile);
		DataOutputStream dos = new DataOutputStream(outputStream);
		// keylen counts characters; writeChars writes two bytes per character, which decryptfile
		// accounts for when skipping.
		int keylen = cipherText.length();
		dos.writeInt(keylen);
		dos.writeChars(cipherText);
		dos.close();
		// Closing here flushes the header before cryptoProcessor reopens the same file in append
		// mode.
		outputStream.close();

		cryptoProcessor(Cipher.ENCRYPT_MODE, secKey, inputFile, 0,
				encryptedFile, true);
	}

	/**
	 * Reverses encryptfile using the private key at keyFile.private, writing the plaintext to
	 * encFile followed by .tar.gz.
	 */
	static void decryptfile(String encFile, String keyFile)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			IOException, InvalidKeyException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException {
		PrivateKey pKey = loadPrivateKey(keyFile + ".private");

		File encryptedFile = new File(encFile);
		File decryptedFile = new File(encFile + ".tar.gz");

		FileInputStream inputStream = new FileInputStream(encryptedFile);
		DataInputStream dis = new DataInputStream(inputStream);

		int keylen;
		char[] keyBytes;
		try {
			// Reads the header count, then exactly that many characters to rebuild the wrapped key
			// string.
			keylen = dis.readInt();
			keyBytes = new char[keylen];
			for (int i = 0; i < keylen; i++) {
				keyBytes[i] = dis.readChar();
			}
		} finally {
			dis.close();
			inputStream.close();
		}

		String AESKey = new String(keyBytes);
		String decryptKey = decrypt(AESKey, pKey);

		// The RSA-unwrapped text is the Base64 AES key; for the 256-bit keys encryptfile makes it
		// decodes to 32 bytes.
		byte[] decodedKey = Base64.getDecoder().decode(decryptKey);
		SecretKey secKey = new SecretKeySpec(decodedKey, 0, decodedKey.length,
				"AES");
		// The header takes 4 bytes for the int plus 2 per character; with a 2048-bit key the
		// wrapped key is 344 characters, so decryption skips 4 + 688 = 692 bytes.
		cryptoProcessor(Cipher.DECRYPT_MODE, secKey, encryptedFile,
				keylen * 2 + 4, decryptedFile, false);
	}

	// Used by command showkey.
	static void showkey(String keyFile) throws NoSuchAlgorithmException,
			InvalidKeySpecException, IOException {
		// Rebuilds the same recovery key line as createKeypare from the saved public key alone,
		// without touching the private key.
		PublicKey pubkey = loadPublickey(keyFile + ".public");
		Base64.Encoder encoder = Base64.getEncoder();
		MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

		String recoveryKey = encoder.encodeToString(pubkey.getEncoded());
		messageDigest.update(recoveryKey.getBytes("UTF-8"));

		String hashStr = CreateTomcatUser.byte2Hex(messageDigest.digest());
		System.out.println("------------Begin Recovery Key-----------------");
		System.out.println(recoveryKey + hashStr);
		System.out.println("------------End Recovery Key-------------------");
	}

	// Used by backup command.
	static String decryptPassword(String encryptedValue, String encryptedKey)
			throws com.intel.dcm.console.dbupgrade.UpgradeException {

		// The Base64 key from DB_USER_PASSWD_KEY becomes an AES SecretKeySpec, and Decrypter turns
		// the stored DB_USER_PASSWD value back into the login password.
		byte[] key = com.intel.dcm.console.dbupgrade.security.Base64Utils
				.base64Decode(encryptedKey);
		SecretKey secretKey = new SecretKeySpec(key,
				com.intel.dcm.console.dbupgrade.security.EncryptionMethod.AES
						.name());

		com.intel.dcm.console.dbupgrade.security.Decrypter decrypter = new com.intel.dcm.console.dbupgrade.security.Decrypter(
				secretKey);
		return decrypter.decrypt(encryptedValue);
	}

	// backup command implement.
	static void backup(String originFile, String encFile, String configFile)
			throws Exception {
		// Stops before any database work when ConfigManager rejects the configuration file.
		if (false == ConfigManager.isConfigFileValid(configFile)) {
			throw new Exception("The user configuration file is not valid.");
		}

		String serverName = ConfigManager
				.getProperty(InternalProperty.DB_SERVER_NAME);
		String databaseName = ConfigManager
				.getProperty(InternalProperty.DB_DATABASE_NAME);
		String user = ConfigManager
				.getProperty(InternalProperty.DB_USER_NAME);
		String password = ConfigManager
				.getProperty(InternalProperty.DB_USER_PASSWD);
		String passwordKey = ConfigManager
				.getProperty(InternalProperty.DB_USER_PASSWD_KEY);
		String port = ConfigManager
				.getProperty(InternalProperty.DB_SERVER_PORT);

		// The stored password is encrypted and must be decrypted with its key before it can be
		// used to connect.
		password = decryptPassword(password, passwordKey);

		String serverPath = JDBC_DRIVER_PATH;
		// Without a server name the URL has no host part, and a port on its own is then ignored.
		if (serverName.length() != 0) {
			serverPath += MACHINE_PREFIX;
			serverPath += serverName;
			if (port.length() != 0) {
				serverPath += PORT_SEPARATOR;
				serverPath += port;
			}
			serverPath += MACHINE_POSTFIX;
		}
		serverPath += databaseName;

		try {
			// Loads the PostgreSQL driver so DriverManager can resolve the jdbc:postgresql URL.
			Class.forName(POSTGRESQL_DRIVER);
		} catch (ClassNotFoundException e) {
			throw new Exception("No jdbc driver found for database postgresql.",
					e);
		}

		// Maps each recovery key id to the encrypted file made for it; filled in the first phase
		// and consumed by the database writes in the second.
		Hashtable<Integer, String> databackup = new Hashtable<Integer, String>();
		Connection conn = DriverManager
				.getConnection(serverPath, user, password);

		// get the recovery keys from database, encrypt the specified file with each key.
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		try {
			String strSQL = "select * from \"T_HA_Recovery_Key\";";
			sqlStatement = conn.prepareStatement(strSQL);
			res = sqlStatement.executeQuery();

			while (res.next()) {
				// Column 1 is the key id and column 2 the stored recovery key line: the Base64
				// public key followed by a 64-character hash, cut off before use.
				int id = res.getInt(1);
				String fullkey = res.getString(2);
				// sub the key from fullkey, remove hash value.
				String key = fullkey.substring(0, fullkey.length() - 64);
				// encrypt the specified file with key.
				encryptfile(originFile, encFile + id, key);
				// Each key gets its own file named encFile followed by the id, e.g. cfg.enc3 for
				// id 3.
				databackup.put(id, encFile + id);
			}
			sqlStatement.close();
			res.close();
			sqlStatement = null;
			res = null;
		} catch (SQLException sqlException) {
			// Both catch paths close the connection before rethrowing, since the second phase that
			// would otherwise close it never runs.
			conn.close();
			throw new Exception(
					"backup: error get recovery key from database! "
							+ sqlException.getMessage());
		} catch (Exception e) {
			conn.close();
			throw e;
		} finally {
			if (sqlStatement != null) {
				try {
					sqlStatement.close();
				} catch (Exception e) {
				}
			}
			if (res != null) {
				try {
					res.close();
				} catch (Exception e) {
				}
			}
		}

		// With no registered recovery keys nothing is stored, and existing T_HA_Data rows are left
		// as they are.
		if (databackup.isEmpty()) {
			conn.close();
			throw new Exception("No recovery key found, program exit!");
		}

		Statement statement = null;
		try {
			Iterator<Map.Entry<Integer, String>> iter = databackup.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, String> entry = iter.next();
				// Delete then insert replaces the backup for this key id, so this code keeps at
				// most one row per key.
				String strSQL = "delete from \"T_HA_Data\" where key_id="
						+ entry.getKey() + ";";
				statement = conn.createStatement();
				statement.execute(strSQL);
				Date date = new Date();
				// lo_import in SQL runs on the database server, so the path in entry.getValue()
				// must be readable there.
				strSQL = "insert into \"T_HA_Data\" values(" + entry.getKey()
						+ ",'" + new Timestamp(date.getTime())
						+ "', lo_import('" + entry.getValue() + "'));";
				statement.execute(strSQL);
				statement.close();
				File file = new File(entry.getValue());
				// The local encrypted copy is removed once imported; from then on it exists only
				// as the large object.
				file.delete();
			}
			statement = null;
			res = null;
		} catch (SQLException sqlException) {
			throw new Exception("Error backup configuration to database! "
					+ sqlException.getMessage());
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception e) {
				}
			}
			// Closes the connection on every outcome of the second phase.
			conn.close();
		}
	}

	// restore command implement.
	static void restore(String encFile, String keyFile, String pgpassFile)
			throws Exception {
		// retrive user account informaito from pgpassfile.
		String line;
		// Only the first line of the pgpass file is used.
		BufferedReader reader = new BufferedReader(
				new FileReader(pgpassFile));
		line = reader.readLine();
		reader.close();
		if (line == null) {
			throw new Exception("Invalid pgpass file!");
		}
		// Splits on colons not preceded by a backslash, for host:port:database:user:password;
		// localhost:6443:db:dcmdba:a\:b gives five fields and password a:b. split drops trailing
		// empty strings, so an empty password leaves four fields and is rejected.
		String pginfo[] = line.split("(?<!\\\\):");
		if (pginfo.length != 5) {
			throw new Exception("Invalid pgpass file!");
		}

		// The host and database fields of the pgpass line are ignored; the connection always goes
		// to localhost and dcm_console, using only the port, user and password from the file.
		String serverName = "localhost";
		String databaseName = "dcm_console";
		String user = pginfo[3];
		String password = pginfo[4].replace("\\:", ":");
		String port = pginfo[1];

		String serverPath = JDBC_DRIVER_PATH;
		if (serverName.length() != 0) {
			serverPath += MACHINE_PREFIX;
			serverPath += serverName;
			if (port.length() != 0) {
				serverPath += PORT_SEPARATOR;
				serverPath += port;
			}
			serverPath += MACHINE_POSTFIX;
		}
		serverPath += databaseName;

		try {
			Class.forName(POSTGRESQL_DRIVER);
		} catch (ClassNotFoundException e) {
			throw new Exception("No jdbc driver found for database postgresql.",
					e);
		}

		Connection conn = DriverManager
				.getConnection(serverPath, user, password);

		PublicKey pubkey;
		try {
			// A missing or unreadable public key file closes the connection before the exception
			// escapes.
			pubkey = loadPublickey(keyFile + ".public");
		} catch (Exception e) {
			conn.close();
			throw e;
		}
		Base64.Encoder encoder = Base64.getEncoder();

		Statement sqlStatement = null;
		ResultSet res = null;
		// -1 marks that no stored recovery key matched the local one.
		int key_id = -1;
		try {
			String strSQL = "select * from \"T_HA_Recovery_Key\";";
			sqlStatement = conn.createStatement();
			res = sqlStatement.executeQuery(strSQL);

			while (res.next()) {
				int id = res.getInt(1);
				String fullkey = res.getString(2);

				// sub the key from fullkey, remove hash value.
				String key = fullkey.substring(0, fullkey.length() - 64);
				// Compares the Base64 of the local public key with the stored key after its hash
				// suffix is removed; the first match wins.
				if (key.equals(encoder.encodeToString(pubkey.getEncoded()))) {
					key_id = id;
					break;
				}
			}
			sqlStatement.close();
			res.close();
			sqlStatement = null;
			res = null;
		} catch (SQLException sqlException) {
			conn.close();
			throw new Exception("Error get recovery key from database! "
					+ sqlException.getMessage());
		} finally {
			if (sqlStatement != null) {
				try {
					sqlStatement.close();
				} catch (Exception e) {
				}
			}
			if (res != null) {
				try {
					res.close();
				} catch (Exception e) {
				}
			}
		}

		PreparedStatement ps = null;
		try {
			// Thrown inside the try so the finally below still closes the connection.
			if (key_id == -1) {
				throw new Exception(
						"Recovery Key dismatch, no backup data found in database.");
			}

			String strSQL = "select data from \"T_HA_Data\" where key_id="
					+ key_id + ";";

			// The PostgreSQL large object API has to be used inside a transaction, so auto-commit
			// is turned off before any object is opened.
			conn.setAutoCommit(false);
			LargeObjectManager lobj = ((PGConnection) conn)
					.getLargeObjectAPI();
			ps = conn.prepareStatement(strSQL);
			res = ps.executeQuery();
			if (res != null) {
				while (res.next()) {
					// The data column holds the large object's OID; the whole object is read into
					// memory at once, sized by obj.size().
					int oid = res.getInt(1);
					LargeObject obj = lobj.open(oid,
							LargeObjectManager.READ);
					byte[] buf = new byte[obj.size()];
					obj.read(buf, 0, obj.size());

					// Each row rewrites encFile, so if several rows came back only the last one's
					// content would remain.
					File outFile = new File(encFile);
					FileOutputStream outputStream = new FileOutputStream(outFile);
					try {
						outputStream.write(buf);
					} finally {
						outputStream.close();
						obj.close();
					}
				}
				res.close();
			}

			res = null;
			ps.close();
			ps = null;
		} catch (SQLException sqlException) {
			throw new Exception("Error get configuration from database! "
					+ sqlException.getMessage());
		} finally {
			if (res != null) {
				try {
					res.close();
				} catch (Exception e) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
				}
			}
			conn.close();
		}

		// Runs after the connection is closed; decryptfile reads encFile back and writes the
		// plaintext beside it.
		decryptfile(encFile, keyFile);
	}
	
	/**
	 * Removes every registered recovery key, after which backup stops with no recovery key found;
	 * T_HA_Data rows are not touched. Connection details come from the first pgpass line, as in
	 * restore.
	 */
	private static void delKey(String pgpassFile) throws Exception {
		// retrive user account informaito from pgpassfile.
		String line;
		BufferedReader reader = new BufferedReader(new FileReader(pgpassFile));
		line = reader.readLine();
		reader.close();
		if (line == null) {
			throw new Exception("Invalid pgpass file!");
		}
		String pginfo[] = line.split("(?<!\\\\):");
		if (pginfo.length != 5) {
			throw new Exception("Invalid pgpass file!");
		}

		String serverName = "localhost";
		String databaseName = "dcm_console";
		String user = pginfo[3];
		String password = pginfo[4].replace("\\:", ":");
		String port = pginfo[1];

		String serverPath = JDBC_DRIVER_PATH;
		if (serverName.length() != 0) {
			serverPath += MACHINE_PREFIX;
			serverPath += serverName;
			if (port.length() != 0) {
				serverPath += PORT_SEPARATOR;
				serverPath += port;
			}
			serverPath += MACHINE_POSTFIX;
		}
		serverPath += databaseName;

		try {
			Class.forName(POSTGRESQL_DRIVER);
		} catch (ClassNotFoundException e) {
			throw new Exception("No jdbc driver found for database postgresql.",
					e);
		}

		Connection conn = DriverManager
				.getConnection(serverPath, user, password);

		Statement statement = null;
		try {
			String strSQL = "delete from \"T_HA_Recovery_Key\";";
			statement = conn.createStatement();
			statement.execute(strSQL);
			statement.close();
			statement = null;
		} catch (SQLException sqlException) {
			throw new Exception(
					"Error delete recovery key from database! " + sqlException.getMessage());
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception e) {
				}
			}
			conn.close();
		}
	}

	private static void printUsage() {
		System.out
				.println("Parameters: command<createkeypare,backup,restore,showkey>");
	}

	/**
	 * @param args:
	 *            see the usage.
	 */
	public static void main(String[] args) {
		// With no arguments, prints usage and returns without running any command.
		if (args.length == 0) {
			printUsage();
			System.out.println("Failed to excute command!");
			return;
		}

		try {
			// Commands match case-insensitively. Missing arguments surface as
			// ArrayIndexOutOfBoundsException and print the usage; any other failure prints its
			// message, so no exception escapes main.
			String command = args[0];
			if (command.equalsIgnoreCase("createkeypare")) {
				String keyFile = args[1];
				createKeypare(keyFile);
			} else if (command.equalsIgnoreCase("backup")) {
				String originFile = args[1];
				String encFile = args[2];
				String configFile = args[3];
				backup(originFile, encFile, configFile);
			} else if (command.equalsIgnoreCase("restore")) {
				String encFile = args[1];
				String keyFile = args[2];
				String pgpassFile = args[3];
				restore(encFile, keyFile, pgpassFile);
			} else if (command.equalsIgnoreCase("showkey")) {
				String keyFile = args[1];
				showkey(keyFile);
			} else if (command.equalsIgnoreCase("delkey")) {
				String pgpassFile = args[1];
				delKey(pgpassFile);
			} else {
				System.out.println("Invalid command:" + command);
				return;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			printUsage();
			System.out.println("Failed to excute command!");
			return;
		} catch (Exception e) {
			System.out.println("Failed to excute command! " + e.getMessage());
			return;
		}
		// Reached only when a known command finished without throwing.
		System.out.println("Command execute successfully");
	}

}
