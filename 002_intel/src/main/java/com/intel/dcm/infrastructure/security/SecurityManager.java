/*
 * Static helpers that sign messages with HMAC and encrypt passwords and other secrets with AES
 * under a root key or a DB password key, and that rotate those keys. Each key and encrypted
 * password is a Base64 property that getConfProp and setConfProp read and write. Inside the
 * application they go through Core's configuration reader and writer; after setInExternaltool they
 * go directly to the XML file given to initialize. Byte-level encryption uses AES/CBC/PKCS5Padding
 * with a random 16-byte IV appended after the ciphertext, and fallback paths still read values
 * stored without an appended IV. updateRootKey and updateConsoleDBPasswordKey back up the old
 * properties, write new ones and re-encrypt database columns in one JDBC transaction on the shared
 * static connection, restoring the properties if a step fails.
 */
package com.intel.dcm.infrastructure.security;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.ConfigurationWriter;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.global.DcmConfigException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All members are static, so the mode flag, configuration path and JDBC connection below are
 * shared by every caller in the JVM.
 */
public class SecurityManager {

	/**
	 * 32 raw bytes encode to 44 Base64 characters: 10 full 3-byte groups plus 2 leftover bytes
	 * make 11 groups of 4 characters, the last padded with one '='. createSignature checks only
	 * the encoded length, not the decoded size.
	 */
	private static final int HMACSHA128_VALID_RAWKEY_SIZE = 32;
	private static final int HMACSHA128_VALID_STRINGKEY_LEN = 44;

	/**
	 * Same sizes as the HMAC-SHA-128 pair; generateKey produces exactly this many raw bytes, so
	 * its output always passes the 44-character check in createSignature.
	 */
	private static final int HMACSHA256_VALID_RAWKEY_SIZE = 32;
	private static final int HMACSHA256_VALID_STRINGKEY_LEN = 44;

	/**
	 * Used both as the AES-128 key length that every stored key must decode to and as the IV
	 * length that encryption appends and decryption splits off.
	 */
	public static final int AES_VALID_RAWKEY_SIZE = 16;

	/**
	 * Suffixes removed from the configured file path to find the installation directory when the
	 * keystore paths are built; the Windows form is tested first.
	 */
	private static final String DcmConfigRelativeFilePathInLinux = "conf/user.config.xml";
	private static final String DcmConfigRelativeFilePathInWin = "conf\\user.config.xml";
	/**
	 * File names appended to that directory, or used alone as relative paths when no configuration
	 * file is set.
	 */
	private static final String KeyStoreFileName = "keystore.ssl";
	private static final String FrontendKeyStoreFileName = "frontendkeystore.ssl";

	/**
	 * Set by initialize and reset to null by close. External-tool reads, every write and
	 * removeConfProp open this file, and the keystore paths are derived from it, so initialize
	 * must run first in that mode.
	 */
	private static String configfile = null;
	
	/**
	 * Once set it stays set, because close does not clear it. It switches property access from
	 * Core's reader and writer to direct XML file access and makes createRootKey and
	 * createDBPasswordKey refuse to overwrite an existing key.
	 */
	private static boolean isInExternaltool = false;

	protected static final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	protected static final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
	protected static final String MACHINE_PREFIX = "//";
	protected static final String MACHINE_POSTFIX = "/";
	protected static final String PORT_SEPARATOR = ":";
	
	/**
	 * Shared by createConn, createConsoleConn, closeConn and the re-encryption methods. Each
	 * create call replaces it, and closeConn closes it but leaves the reference in place.
	 */
	protected static Connection conn = null; 

	
	/**
	 * Call before any property access when running outside the application, together with
	 * initialize, so that reads and writes go to the XML file.
	 */
	public static void setInExternaltool() {

	    isInExternaltool = true;
	    
    }

	/**
	 * Only stores the path; the file is opened later, on each property read or write in
	 * external-tool mode.
	 */
	public static void initialize(String userConfigFile) {

		configfile = userConfigFile;

	}

	/**
	 * Clears the SecurityHandler singleton only if one exists, so close does not create one. A
	 * failure there is printed and the configuration path is still reset.
	 */
	public static void close() {

		if ( SecurityHandler.hasInstance() ) {
			try {
				SecurityHandler handler = SecurityHandler.getInstance(null);
				if ( handler != null ) {
					handler.clearAll();
				}
			} catch (DcmSecurityException e) {
				e.printStackTrace();
			}
		}

		configfile = null;

	}

	/*
	 * get HMACSHA1 signature for the message according to the key
	 * param
	 * data : a byte array of the message to be signed
	 * key :a byte array of the key used to generate the signature
	 */
	private static byte[] createHMACSHA1Signature(byte[] data, byte[] key) throws DcmSecurityException {

		// The whole message is signed in one doFinal call, producing a 20-byte HMAC-SHA1 value.
		SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");

		Mac mac;

		try {
			// Provider lookup and key checks are mapped to ILLEGAL_METHOD and KEY_INVALID, so
			// callers see only DcmSecurityException.
			mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
		} catch (NoSuchAlgorithmException e) {
			throw new DcmSecurityException("No such algorithm.",
					DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (InvalidKeyException e) {
			throw new DcmSecurityException("Invalid key.",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		}

		byte[] rawHmac = mac.doFinal(data);

		return rawHmac;
	}

	/*
	 * get HMACSHA256 signature for the message according to the key
	 * param
	 * data : a byte array of the message to be signed
	 * key :a byte array of the key used to generate the signature
	 */
	private static byte[] createHMACSHA256Signature(byte[] data, byte[] key) throws DcmSecurityException {

		// Same flow as the SHA-1 variant, producing a 32-byte HMAC-SHA256 value.
		SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");

		Mac mac;

		try {
			mac = Mac.getInstance("HmacSHA256");
			mac.init(signingKey);
		} catch (NoSuchAlgorithmException e) {
			throw new DcmSecurityException("No such algorithm.",
					DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (InvalidKeyException e) {
			throw new DcmSecurityException("Invalid key.",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		}

		byte[] rawHmac = mac.doFinal(data);

		return rawHmac;
	}

	/*
	 * create the signature of the message according to the given key and
	 * algorithm
	 * param
	 * message : String representation of the message to be signed
	 * base64Key : base 64 encoded raw key, allowed size 32 bytes
	 * algorithm: the signature algorithm to be used, currently HMAC-SHA-128/HMAC-SHA-256 are
	 * supported
	 */
	public static String createSignature(String message, String base64Key, String algorithm)
			throws DcmSecurityException {

		byte[] rawSignature;
		// The name is matched case-insensitively, and HMAC-SHA-128 is computed with HmacSHA1, so
		// its signature is 20 bytes, 28 Base64 characters. A null algorithm throws
		// NullPointerException here before any check.
		if ( algorithm.equalsIgnoreCase("HMAC-SHA-128") ) {

			// The encoded length is checked before decoding, so a 43- or 45-character key is
			// rejected with KEY_INVALID even if it would decode.
			if ( base64Key.length() != HMACSHA128_VALID_STRINGKEY_LEN ) {
				throw new DcmSecurityException("Invalid key size.",
						DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID);
			}

			byte[] rawKey;

			try {
				rawKey = Base64Utils.base64Decode(base64Key);
			} catch (Exception e) {
				throw new DcmSecurityException("Invalid base 64 encoded key.",
						DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
			}
			// getBytes uses the platform default charset, so signer and verifier must share it for
			// messages that are not plain ASCII.
			rawSignature = createHMACSHA1Signature(message.getBytes(), rawKey);
		} else if ( algorithm.equalsIgnoreCase("HMAC-SHA-256") ) {
			if ( base64Key.length() != HMACSHA256_VALID_STRINGKEY_LEN ) {
				throw new DcmSecurityException("Invalid key size.",
						DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID);
			}

			byte[] rawKey;

			try {
				rawKey = Base64Utils.base64Decode(base64Key);
			} catch (Exception e) {
				throw new DcmSecurityException("Invalid base 64 encoded key.",
						DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
			}

			rawSignature = createHMACSHA256Signature(message.getBytes(), rawKey);

		} else {
			// Any other name, including an empty one, is rejected with ILLEGAL_METHOD.
			throw new DcmSecurityException("Unsupported algorithm!",
					DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD);
		}

		// convert the byte to base 64 String
		String strSignature = Base64Utils.base64Encode(rawSignature);

		return strSignature;
	}

	/*
	 * verify the signature of the message according to the given key and
	 * algorithm
	 * param
	 * message : message to be validated
	 * base64Key: base 64 encoded raw key
	 * signature: base 64 encoded signature in BASE64 format
	 * algorithm: the signature algorithm to be used
	 */
	public static boolean verifySignature(String message, String base64Key, String signature, String algorithm)
			throws DcmSecurityException {

		// Recomputes the signature with the same rules, so an unsupported algorithm or a key of
		// the wrong length throws rather than returning false.
		String sig = createSignature(message, base64Key, algorithm);

		// Plain string equality on the Base64 text: a signature that differs only in padding or
		// letter case does not match.
		return sig.equals(signature);

	}

	/*
	 * encrypt the secret with the rootkey stored in the conf properties
	 */
	public static String encryptSecretWithRootkey(String secret) throws DcmSecurityException {

		// The text format is produced by Encrypter; decryptSecretWithRootkey(String) is the
		// matching reader.
		byte[] rawRootKey = getRootKey();

		SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

		Encrypter encrypter = new Encrypter(key);

		return encrypter.encrypt(secret);
	}

	/*
	 * encrypt the secret with the rootkey stored in the conf properties
	 */
	public static byte[] encryptSecretWithRootkey(byte[] secret) throws DcmSecurityException {

		byte[] rawRootKey;
		try {
			// Reads and checks the 16-byte root key on every call; nothing is cached.
			rawRootKey = getRootKey();
		}
		catch (IllegalArgumentException e) {
			throw new DcmSecurityException("Encryption method is not supported",
					DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		}

		SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

		// A fresh IV on each call means the same secret encrypts to different bytes each time; the
		// IV travels with the result.
		byte[] randIV = new byte[AES_VALID_RAWKEY_SIZE]; // for 128 bit
		new SecureRandom().nextBytes(randIV);
		AlgorithmParameterSpec paramSpec = new IvParameterSpec(randIV);

		Cipher ecipher;
		try {
			ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			byte[] enced = ecipher.doFinal(secret);

			// the result is the ciphertext followed by its IV
			byte[] ret = new byte[enced.length + randIV.length];
			// Example: a 20-byte secret pads to 32 bytes of ciphertext, and the 16-byte IV after
			// it gives a 48-byte result.
			System.arraycopy(enced, 0, ret, 0, enced.length);
			System.arraycopy(randIV, 0, ret, enced.length, randIV.length);
			return ret;
		} catch (NoSuchAlgorithmException e) {
			throw new DcmSecurityException("NoSuchAlgorithmException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (NoSuchPaddingException e) {
			throw new DcmSecurityException("NoSuchPaddingException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (InvalidKeyException e) {
			throw new DcmSecurityException("InvalidKeyException", DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new DcmSecurityException("InvalidAlgorithmParameterException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (IllegalBlockSizeException e) {
			// Block-size and padding failures are reported as INIT, like the other cipher setup
			// errors.
			throw new DcmSecurityException("IllegalBlockSizeException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
		} catch (BadPaddingException e) {
			throw new DcmSecurityException("BadPaddingException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
		}

	}

	/*
	 * decrypt the secret with the rootkey stored in the conf properties
	 */
	public static byte[] decryptSecretWithRootkey(byte[] secret) throws DcmSecurityException {

		byte[] rawRootKey;
		try {
			// Same root key as encryption; a key of any length other than 16 bytes has already
			// been rejected.
			rawRootKey = getRootKey();
		}
		catch (IllegalArgumentException e) {
			throw new DcmSecurityException("Encryption method is not supported",
					DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		}


		SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

		// The key bytes double as the IV, but only for the fallback below that reads values stored
		// without an appended IV.
		AlgorithmParameterSpec paramSpec = new IvParameterSpec(key.getEncoded()); // for 128 bit

		Cipher dcipher;
		try {
			dcipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			// the stored secret is the ciphertext followed by its IV
			int encryptedSize = secret.length - AES_VALID_RAWKEY_SIZE;
			// Example: a 48-byte input splits into 32 bytes of ciphertext and the last 16 bytes as
			// IV. Inputs of 16 bytes or fewer go straight to the fallback.
			if (encryptedSize > 0) {
				byte[] encryptedData = new byte[encryptedSize];
				byte[] randIV = new byte[AES_VALID_RAWKEY_SIZE];
				System.arraycopy(secret, 0, encryptedData, 0, encryptedSize);
				System.arraycopy(secret, encryptedSize, randIV, 0, AES_VALID_RAWKEY_SIZE);
				try {
					// A block-size or padding failure here is swallowed so the fallback below gets
					// a chance; other cipher errors still reach the outer handlers.
					dcipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(randIV));
					return dcipher.doFinal(encryptedData);
				} catch (IllegalBlockSizeException e) {
					// older data without an appended IV
				} catch (BadPaddingException e) {
					// older data without an appended IV
				}
			}

			// Fallback: the whole input is treated as ciphertext with the key as IV, and a failure
			// here is reported as DcmSecurityException.
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
			return dcipher.doFinal(secret);
		} catch (NoSuchAlgorithmException e) {
			throw new DcmSecurityException("NoSuchAlgorithmException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (NoSuchPaddingException e) {
			throw new DcmSecurityException("NoSuchPaddingException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (InvalidKeyException e) {
			throw new DcmSecurityException("InvalidKeyException", DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new DcmSecurityException("InvalidAlgorithmParameterException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (IllegalBlockSizeException e) {
			throw new DcmSecurityException("IllegalBlockSizeException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
		} catch (BadPaddingException e) {
			throw new DcmSecurityException("BadPaddingException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
		}

	}

	/*
	 * decrypt the secret with the rootkey stored in the conf properties
	 */
	public static String decryptSecretWithRootkey(String encryptedsecret) throws DcmSecurityException {

		// The root key is read once and used by both decoders below.
		byte[] rawRootKey = getRootKey();

		SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

		Decrypter decrypter = new Decrypter(key);

		String str;
		try {
			// Any exception from Decrypter triggers a second attempt with OldDecrypter; only the
			// second failure is reported, with reason NONE and that failure as cause.
			str = decrypter.decrypt(encryptedsecret);
		} catch (Exception e) {
			OldDecrypter oldDecrypter = new OldDecrypter(key);
			try {
				str = oldDecrypter.decrypt(encryptedsecret);
			} catch (Exception e1) {
				throw new DcmSecurityException("Decryption failed", DcmSecurityException.DcmSecurityExceptionReason.NONE, e1);
			}
		}
		return str;
	}

	/**
	 * Reads from the normal user configuration.
	 */
	private static String getConfProp (String propName) throws DcmSecurityException {
		return getConfProp (false, propName);
	}
	/**
	 * Returns null when the property is absent in either mode.
	 */
	private static String getConfProp (boolean isSuperUser, String propName) throws DcmSecurityException {

		String propStr;
		if ( !isInExternaltool ) {
			if ( isSuperUser ) {
				ConfigurationReader reader = Core.getInstance().getConfigurationReaderSuperUser();
				propStr = reader.getProperty(null, propName, true);
			} else {
				ConfigurationReader reader = Core.getInstance().getConfigurationReader();
				propStr = reader.getProperty(null, propName, true);
			}
		}
		else {
			// In external-tool mode the XML file is reloaded on every call, so edits made by
			// setConfProp are seen immediately.
			Properties prop = new Properties();
			FileInputStream file = null;
			try {
				String filePath = configfile;
				if ( isSuperUser ) {
					// Example: /opt/x/conf/user.config.xml becomes
					// /opt/x/conf/superUser.config.xml. A path without that name is used
					// unchanged.
					filePath = filePath.replace("user.config.xml", "superUser.config.xml");
				}
				file = new FileInputStream(filePath);
				prop.loadFromXML(file);
			} catch ( InvalidPropertiesFormatException e ) {
				throw new DcmSecurityException("Invalid properties format", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
			} catch ( FileNotFoundException e ) {
				throw new DcmSecurityException("File not found", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
			} catch ( IOException e ) {
				throw new DcmSecurityException("I/O error", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
			} finally {
				// The stream is closed whether or not loading succeeded; a close failure is only
				// printed.
				if ( file != null ) {
					try {
						file.close();
					} catch ( Exception e ) {
						e.printStackTrace();
					}
				}
			}
			propStr = prop.getProperty(propName);
		}

		return propStr;
	}

	/**
	 * In external-tool mode this always writes the user configuration file, never the super-user
	 * one.
	 */
	private static void setConfProp (String propName, String propValue)
			throws DcmSecurityException {


		if ( !isInExternaltool ) {
			// Inside the application the write goes through Core's writer and returns here, and
			// configuration and I/O errors become INIT.
			ConfigurationWriter writer = Core.getInstance().getConfigurationWriter();
			try {
				writer.setProperty(null, propName, propValue);
				return;
			} catch ( DcmConfigException e ) {
				throw new DcmSecurityException("Dcm config error", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
			} catch ( IOException e ) {
				throw new DcmSecurityException("I/O error", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
			}
		}

		// External-tool mode loads every entry, changes one and writes them all back, so the other
		// properties survive. The file is regenerated by storeToXML from the entries alone.
		Properties prop = new Properties();
		FileInputStream infile = null;
		FileOutputStream outfile = null;
		try {
			infile = new FileInputStream(configfile);
			prop.loadFromXML(infile);
		} catch ( InvalidPropertiesFormatException e ) {
			throw new DcmSecurityException("Invalid properties format", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} catch ( FileNotFoundException e ) {
			throw new DcmSecurityException("File not found", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} catch ( IOException e ) {
			throw new DcmSecurityException("I/O error", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} finally {
			if ( infile != null ) {
				try {
					infile.close();
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		}

		// Properties rejects a null value with NullPointerException, so the value must be non-null
		// in this mode.
		prop.setProperty(propName, propValue);

		try {
			// Opening the output stream truncates the file, so a failure while storing can leave
			// it incomplete.
			outfile = new FileOutputStream(configfile);
			prop.storeToXML(outfile, null);
		} catch ( InvalidPropertiesFormatException e ) {
			throw new DcmSecurityException("Invalid properties format", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} catch ( FileNotFoundException e ) {
			throw new DcmSecurityException("File not found", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} catch ( IOException e ) {
			throw new DcmSecurityException("I/O error", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} finally {
			if ( outfile != null ) {
				try {
					outfile.close();
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		}

		return;
	}

	/**
	 * Example: /opt/x/conf/user.config.xml gives /opt/x/keystore.ssl. A path containing neither
	 * suffix is kept whole and the file name is appended directly to it.
	 */
	public static String getKeystorepath() {

		String keystorepath;
		if ( configfile != null ) {
			// Checking the Windows suffix first keeps backslash paths from being left with the
			// suffix still in place.
			if ( configfile.contains(DcmConfigRelativeFilePathInWin)) {
				keystorepath = configfile.replace(DcmConfigRelativeFilePathInWin,"");
			} else {
				keystorepath = configfile.replace(DcmConfigRelativeFilePathInLinux, "");
			}

			keystorepath = keystorepath.concat(KeyStoreFileName);
		} else {
			// Without initialize the keystore is looked up relative to the working directory.
			keystorepath = KeyStoreFileName;
		}

		return keystorepath;
	}

	/**
	 * Same derivation as getKeystorepath, ending in the frontend keystore name.
	 */
	public static String getFrontendKeystorepath() {

		String keystorepath;
		if ( configfile != null ) {
			if ( configfile.contains(DcmConfigRelativeFilePathInWin)) {
				keystorepath = configfile.replace(DcmConfigRelativeFilePathInWin,"");
			} else {
				keystorepath = configfile.replace(DcmConfigRelativeFilePathInLinux, "");
			}

			keystorepath = keystorepath.concat(FrontendKeyStoreFileName);
		} else {
			keystorepath = FrontendKeyStoreFileName;
		}

		return keystorepath;
	}

	/**
	 * Reads DCM_ROOT_KEY, decodes it and requires exactly 16 bytes; any exception from decoding is
	 * reported as KEY_INVALID.
	 */
	public static byte[] getRootKey() throws DcmSecurityException {
		String strRootkey = getConfProp(InternalProperty.DCM_ROOT_KEY.toString());

		byte[] rawKey;

		try {
			rawKey = Base64Utils.base64Decode(strRootkey);
		} catch (Exception e) {
			throw new DcmSecurityException("Invalid base 64 encoded key.",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		}
		// Example: a 24-character Base64 value with two '=' pads decodes to 16 bytes and passes; a
		// 44-character value decodes to 32 bytes and is rejected.
		if ( rawKey.length != AES_VALID_RAWKEY_SIZE) {
			throw new DcmSecurityException("Invalid key size",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID);
		}
		return rawKey;
	}

	/**
	 * Authentication is on by default: only the value false, in any letter case, turns it off, and
	 * a missing property returns true.
	 */
	public static boolean isRMIAuthentication() throws DcmSecurityException {
		String isRMIAuth = getConfProp(InternalProperty.RMI_AUTHENTICATION.toString());
		if ( (isRMIAuth != null) && (isRMIAuth.equalsIgnoreCase("false")) ) {
			return false;
		}
		return true;
	}

	/**
	 * Generates 16 random bytes and stores them Base64-encoded as the root key.
	 */
	public static void createRootKey() throws DcmSecurityException {

		String strRootkey = getConfProp(InternalProperty.DCM_ROOT_KEY.toString());
		// Only the external tool refuses to replace an existing key; inside the application an
		// existing root key is overwritten without this check.
		if ( (strRootkey != null) && isInExternaltool ) {
			throw new DcmSecurityException("Root key already exists",
					DcmSecurityException.DcmSecurityExceptionReason.NONE);
		}

		byte[] rawRootKey = createRandomKey();

		strRootkey = Base64Utils.base64Encode(rawRootKey);

		setConfProp(InternalProperty.DCM_ROOT_KEY.toString(), strRootkey);

	}

	/**
	 * Same rule as createRootKey, applied to the DB user password key.
	 */
	public static void createDBPasswordKey() throws DcmSecurityException {

		String dbpasswdkey = getConfProp(InternalProperty.DB_USER_PASSWD_KEY.toString());
		if ( (dbpasswdkey != null) && isInExternaltool ) {
			throw new DcmSecurityException("DB user password key already exists.",
					DcmSecurityException.DcmSecurityExceptionReason.NONE);
		}

		byte[] rawRootKey = createRandomKey();

		dbpasswdkey = Base64Utils.base64Encode(rawRootKey);

		setConfProp(InternalProperty.DB_USER_PASSWD_KEY.toString(), dbpasswdkey);
	}

	public static byte[] getDBPasswordKey() throws DcmSecurityException {
		// Uses the normal user configuration and the DB_USER_PASSWD_KEY property.
		return getDBPasswordKey(false, InternalProperty.DB_USER_PASSWD_KEY.toString());
	}
	public static byte[] getDBPasswordKey(boolean isSuperUser, String key) throws DcmSecurityException {
		// With isSuperUser set, the key comes from the super-user reader or, in external-tool
		// mode, from the superUser configuration file.
		String strRootkey = getConfProp(isSuperUser, key);
		byte[] rawKey;
		try {
			rawKey = Base64Utils.base64Decode(strRootkey);
		} catch (Exception e) {
			throw new DcmSecurityException("Invalid base 64 encoded key.",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		}
		// Like the root key, the DB password key must decode to exactly 16 bytes.
		if ( rawKey.length != AES_VALID_RAWKEY_SIZE) {
			throw new DcmSecurityException("Invalid key size",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID);
		}
		return rawKey;
	}

	/**
	 * Decrypts the stored keystore password with the root key; both must come from the same key
	 * generation or decryption fails.
	 */
	public static String getKeystorepasswd() throws DcmSecurityException {

		byte[] rawRootKey = getRootKey();

		String encryptedPW = getConfProp(InternalProperty.DCM_KEYSOTRE_PASSWD.toString());

		SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

		Decrypter decrypter = new Decrypter(key);

		String pw;
		try {
			// Only DcmInternalException is wrapped, as KEY_STORAGE; other exceptions from
			// Decrypter pass through unchanged.
			pw = decrypter.decrypt(encryptedPW);
		} catch (DcmInternalException e) {
			throw new DcmSecurityException("Infalid key store password or root key, decryption failed",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		}

		return pw;
	}

    /**
     * Same as getKeystorepasswd but decodes with OldDecrypter, for values written in that format.
     */
    public static String getOldKeystorepasswd() throws DcmSecurityException{
        byte[] rawRootKey = getRootKey();

        String encryptedPW = getConfProp(InternalProperty.DCM_KEYSOTRE_PASSWD.toString());

        SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

        OldDecrypter decrypter = new OldDecrypter(key);

        String pw;
        try {
            pw = decrypter.decrypt(encryptedPW);
        }
        catch (DcmInternalException e) {
            throw new DcmSecurityException("Infalid key store password or root key, decryption failed", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
        }

        return pw;
    }

	/**
	 * Writes the password encrypted under the current root key, so a later root-key change must
	 * re-encrypt it.
	 */
	public static void setKeystorepasswd(String password) throws DcmSecurityException {
		byte[] rawRootKey = getRootKey();

		SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

		Encrypter encrypter = new Encrypter(key);

		String encryptedPW = encrypter.encrypt(password);

		setConfProp(InternalProperty.DCM_KEYSOTRE_PASSWD.toString(), encryptedPW);

		return;
	}

	public static String getDBUserpasswd() throws DcmSecurityException {
	    return getDBUserpasswd(false);
    }
	/**
	 * Key and ciphertext always come from the same configuration, user or super-user, so they
	 * match each other.
	 */
	public static String getDBUserpasswd(boolean isSuperUser) throws DcmSecurityException {

    	byte[] rawDBPasswdKey;
    	String encryptedPW;
    	if ( isSuperUser ) {
    		// The super-user branch reads both properties from the super-user source, which
    		// setConfProp never writes.
    		rawDBPasswdKey = getDBPasswordKey (true, InternalProperty.DB_SUPER_USER_PASSWD_KEY.toString());
    		encryptedPW = getConfProp(true, InternalProperty.DB_SUPER_USER_PASSWD.toString());
    	} else {
    		rawDBPasswdKey = getDBPasswordKey();
    		encryptedPW = getConfProp(InternalProperty.DB_USER_PASSWD.toString());
    	}

		SecretKey key = new SecretKeySpec(rawDBPasswdKey, EncryptionMethod.AES.name());

		Decrypter decrypter = new Decrypter(key);

		String pw;
		try {
			pw = decrypter.decrypt(encryptedPW);
		} catch (DcmInternalException e) {
			throw new DcmSecurityException("Infalid DB user password or db password key, decryption failed",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		}

		return pw;
	}

    /**
     * User-configuration variant that decodes with OldDecrypter instead of Decrypter.
     */
    public static String getOldDBUserpasswd() throws DcmSecurityException {

        byte[] rawDBPasswdKey = getDBPasswordKey();

        String encryptedPW = getConfProp(InternalProperty.DB_USER_PASSWD.toString());

        SecretKey key = new SecretKeySpec(rawDBPasswdKey, EncryptionMethod.AES.name());

        OldDecrypter decrypter = new OldDecrypter(key);

        String pw;
        try {
            pw = decrypter.decrypt(encryptedPW);
        }
        catch (DcmInternalException e) {
            throw new DcmSecurityException("Infalid DB user password or db password key, decryption failed", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
        }

        return pw;
    }

	/**
	 * Encrypts with the current DB password key, so that key must already exist.
	 */
	public static void setDBUserpasswd(String password) throws DcmSecurityException {

		byte[] rawDBPasswdKey = getDBPasswordKey();

		SecretKey key = new SecretKeySpec(rawDBPasswdKey, EncryptionMethod.AES.name());

		Encrypter encrypter = new Encrypter(key);

		String encryptedPW = encrypter.encrypt(password);

		setConfProp(InternalProperty.DB_USER_PASSWD.toString(), encryptedPW);

		return;
	}

	public static String getDBUser() throws DcmSecurityException {

		return getConfProp(InternalProperty.DB_USER_NAME.toString());

	}

	public static String getConsoleDBUser() throws DcmSecurityException {

	    // Reads the property by its literal name rather than through InternalProperty.
	    return getConfProp("DB_USER_NAME");

    }

	/**
	 * 16 random bytes from SecureRandom, the AES key size that getRootKey and getDBPasswordKey
	 * require.
	 */
	private static byte[] createRandomKey() {

		byte[] rawKey = new byte[AES_VALID_RAWKEY_SIZE];
		SecureRandom rand = new SecureRandom();

		rand.nextBytes(rawKey);

		return rawKey;
	}

	/**
	 * Returns 32 random bytes as a 44-character Base64 string, the shape createSignature accepts
	 * for both algorithms.
	 */
	public static String generateKey() {

		byte[] rawKey = new byte[HMACSHA256_VALID_RAWKEY_SIZE];
		SecureRandom rand = new SecureRandom();

		rand.nextBytes(rawKey);
		String key = Base64Utils.base64Encode(rawKey);

		return key;
	}

	protected static void createConn() throws DcmSecurityException {

		// Connection settings come from the same property source as the keys, user configuration
		// or XML file.
		String serverName = getConfProp (InternalProperty.DB_SERVER_NAME.toString());
		// A missing server name falls back to localhost and a missing database name to dcm.
		if (serverName == null) {
			serverName = "localhost";
		}
		String databaseName = getConfProp (InternalProperty.DB_DATABASE_NAME.toString());
		if (databaseName == null) {
			databaseName = "dcm";
		}
		String user = getConfProp (InternalProperty.DB_USER_NAME.toString());
		String port = getConfProp (InternalProperty.DB_SERVER_PORT.toString());
		// The DB password is decrypted before the driver is loaded, so a bad key or ciphertext
		// stops here without touching the database.
		String dbUserPassword = getDBUserpasswd();

		String serverPath = JDBC_DRIVER_PATH;

		if(serverName.length() != 0) {
			serverPath += MACHINE_PREFIX;
			serverPath += serverName;

			if(port != null && port.length() != 0) {
				serverPath += PORT_SEPARATOR;
				serverPath += port;
			}

			serverPath += MACHINE_POSTFIX;
		}

		serverPath += databaseName;

		try {
			// Loading the driver class by name registers it with DriverManager.
			Class.forName(POSTGRESQL_DRIVER);
		}

		catch(ClassNotFoundException exception) {
			throw new DcmSecurityException("No jdbc driver found for database postgresql.",
					DcmSecurityException.DcmSecurityExceptionReason.INIT, exception);
		}

		try {
			// Replaces the shared connection; an earlier one still held in conn is not closed
			// here.
			conn = DriverManager.getConnection (serverPath, user, dbUserPassword);
		}

		catch(SQLException exception) {
			throw new DcmSecurityException("Create connection failed to database postgresql.",
					DcmSecurityException.DcmSecurityExceptionReason.DB_STORAGE, exception);
		}
	}

	/**
	 * Close failures are only printed, so cleanup in finally blocks never throws from here.
	 */
	private static void closeConn() {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Always edits the file named by configfile, whatever the mode, so initialize must have been
	 * called. Removing an absent property still rewrites the file.
	 */
	private static void removeConfProp (String propName) throws DcmSecurityException {

		Properties prop = new Properties();
		FileInputStream infile = null;
		FileOutputStream outfile = null;
		try {
			infile = new FileInputStream(configfile);
			prop.loadFromXML(infile);
		} catch ( InvalidPropertiesFormatException e ) {
			throw new DcmSecurityException("Invalid properties format", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} catch ( FileNotFoundException e ) {
			throw new DcmSecurityException("File not found", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} catch ( IOException e ) {
			throw new DcmSecurityException("I/O error", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} finally {
			if ( infile != null ) {
				try {
					infile.close();
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		}

		prop.remove(propName);

		try {
			outfile = new FileOutputStream(configfile);
			prop.storeToXML(outfile, null);
		} catch ( InvalidPropertiesFormatException e ) {
			throw new DcmSecurityException("Invalid properties format", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} catch ( FileNotFoundException e ) {
			throw new DcmSecurityException("File not found", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} catch ( IOException e ) {
			throw new DcmSecurityException("I/O error", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		} finally {
			if ( outfile != null ) {
				try {
					outfile.close();
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		}

		return;
	}


    /**
     * Reads a value stored without an appended IV, using the old key bytes as IV, and returns it
     * in the appended-IV form under the new key.
     */
    private static byte[] reEncryptSecretWithOldDecrypter(byte[] oldkey, byte[] newkey, byte[] secret)
            throws DcmSecurityException {

        SecretKey ekey = new SecretKeySpec(newkey, EncryptionMethod.AES.name());

        try {
            byte[] randIV = new byte[oldkey.length];
            SecretKey olddkey = new SecretKeySpec(oldkey, EncryptionMethod.AES.name());

            // The key was built with the algorithm name AES, so valueOf resolves to
            // EncryptionMethod.AES and its transformation string.
            EncryptionMethod method = EncryptionMethod.valueOf(olddkey
                    .getAlgorithm());
            // The old key bytes serve as the IV, matching how such values were encrypted.
            AlgorithmParameterSpec keySpec = new IvParameterSpec(olddkey
                    .getEncoded()); // for 128 bit
            Cipher dcipher = Cipher.getInstance(method.getTransformation());
            dcipher.init(Cipher.DECRYPT_MODE, olddkey, keySpec);
            byte[] temp = dcipher.doFinal(secret);

            Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecureRandom random = new SecureRandom();
            // The new IV is as long as the new key, 16 bytes for AES-128, replacing the array
            // allocated above.
            randIV = new byte[newkey.length];
            random.nextBytes(randIV);
            AlgorithmParameterSpec eparamSpec = new IvParameterSpec(randIV);
            ecipher.init(Cipher.ENCRYPT_MODE, ekey, eparamSpec);
            byte[] enced = ecipher.doFinal(temp);

            // Example: 20 bytes of plaintext give 32 bytes of ciphertext plus 16 of IV, 48 bytes
            // in total.
            byte[] ret = new byte[enced.length + randIV.length];

            System.arraycopy(enced, 0, ret, 0, enced.length);
            System.arraycopy(randIV, 0, ret, enced.length, randIV.length);

            return ret;
        } catch (NoSuchAlgorithmException e) {
            throw new DcmSecurityException("NoSuchAlgorithmException",
                    DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
        } catch (NoSuchPaddingException e) {
            throw new DcmSecurityException("NoSuchPaddingException",
                    DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
        } catch (InvalidKeyException e) {
            throw new DcmSecurityException("InvalidKeyException",
                    DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new DcmSecurityException("InvalidAlgorithmParameterException",
                    DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
        } catch (IllegalBlockSizeException e) {
            throw new DcmSecurityException("IllegalBlockSizeException",
                    DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
        } catch (BadPaddingException e) {
            throw new DcmSecurityException("BadPaddingException",
                    DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
        }

    }
	/**
	 * Reads a value stored as ciphertext followed by its IV under the old key and returns the same
	 * form under the new key with a fresh IV.
	 */
	private static byte[] reEncryptSecret (byte[] oldkey, byte[] newkey, byte[] secret)
			throws DcmSecurityException {

		SecretKey dkey = new SecretKeySpec(oldkey, EncryptionMethod.AES.name());

		SecretKey ekey = new SecretKeySpec(newkey, EncryptionMethod.AES.name());

		try {
			Cipher dcipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			// the stored secret is the ciphertext followed by its IV
			int encryptedSize = secret.length - oldkey.length;
			// A value exactly as long as the IV has no ciphertext and is rejected as INIT. A
			// shorter one makes the array allocation below throw NegativeArraySizeException.
			if (encryptedSize == 0) {
				throw new DcmSecurityException("BadPaddingException",
					DcmSecurityException.DcmSecurityExceptionReason.INIT, null);
			}

			byte[] encryptedData = new byte[encryptedSize];
			// Example: a 48-byte value splits into 32 bytes of ciphertext and the last 16 bytes as
			// IV.
			byte[] randIV = new byte[oldkey.length];
			System.arraycopy(secret, 0, encryptedData, 0, encryptedSize);
			System.arraycopy(secret, encryptedSize, randIV, 0, oldkey.length);

			AlgorithmParameterSpec dparamSpec = new IvParameterSpec(randIV);
			
			dcipher.init(Cipher.DECRYPT_MODE, dkey, dparamSpec);
			byte[] temp = dcipher.doFinal(encryptedData);

			Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			SecureRandom random = new SecureRandom();
			// A new random IV each time, so re-encrypting the same data never repeats ciphertext.
			randIV = new byte[newkey.length];
			random.nextBytes(randIV);
			AlgorithmParameterSpec eparamSpec = new IvParameterSpec(randIV);

			ecipher.init(Cipher.ENCRYPT_MODE, ekey, eparamSpec);
			byte[] enced = ecipher.doFinal(temp);

            byte[] ret = new byte[enced.length + randIV.length];

            System.arraycopy(enced, 0, ret, 0, enced.length);
            System.arraycopy(randIV, 0, ret, enced.length, randIV.length);

			return ret;
		} catch (NoSuchAlgorithmException e) {
			throw new DcmSecurityException("NoSuchAlgorithmException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (NoSuchPaddingException e) {
			throw new DcmSecurityException("NoSuchPaddingException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (InvalidKeyException e) {
			throw new DcmSecurityException("InvalidKeyException", DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new DcmSecurityException("InvalidAlgorithmParameterException", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
		} catch (IllegalBlockSizeException e) {
			throw new DcmSecurityException("IllegalBlockSizeException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
		} catch (BadPaddingException e) {
			throw new DcmSecurityException("BadPaddingException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
		}

	}
	
	/**
	 * Turning auto-commit off makes every later updateRow part of one transaction that
	 * finalizeOperation commits or rolls back.
	 */
	protected static void openTransaction(Connection connection) throws DcmDataAccessException {

		try {
			connection.setAutoCommit(false);
		}
		catch(SQLException sqlException) {
			System.out.println("Failed to lock database. Reencrytion failed");
			throw new DcmDataAccessException("Can't lock the database", DcmDataAccessException.DcmDataAccessExceptionReason.LOCK, sqlException);
		}
	}

	/**
	 * Restores auto-commit after the transaction; a failure is only printed so the connection can
	 * still be closed.
	 */
	protected static void closeTransaction(Connection connection) {

		try {
			connection.setAutoCommit(true);
		}
		catch(SQLException sqlException) {
			System.out.println("Error while trying to release the database lock. Reencrytion failed");
		}
	}

	/**
	 * A failed commit or rollback is printed. A failed commit is then thrown as an
	 * IllegalStateException.
	 */
	protected static void finalizeOperation(Connection connection, boolean success) {

		try {
			// Commits when success is true and rolls back otherwise.
			if(success) {
				connection.commit();
			}
			else {
				connection.rollback();
			}
		}
		catch(SQLException sqlException) {
			System.out.println("Error while trying commit/roll back the operation. Reencrytion failed");
			// A failed rollback is only printed. A thrown commit failure replaces any exception
			// already in flight from the caller's try block.
			if(success) {
				throw new IllegalStateException("Commit failed", sqlException);
			}
		}
	}

    /**
     * Tries the appended-IV format first; any exception from it, including a value too short to
     * split, switches to the format with the key as IV.
     */
    private static byte[] reEncryptConsoleSecret(byte[] oldkey, byte[] newkey, byte[] secret)
            throws DcmSecurityException {

        try {
            return reEncryptSecret(oldkey, newkey, secret);
        }
        catch (Exception e) {
            return reEncryptSecretWithOldDecrypter(oldkey, newkey, secret);
        }
    }
	/**
	 * Re-encrypts three database tables from the old root key to the new one in one transaction,
	 * committing only if every row succeeds.
	 */
	private static void reEncrypt(byte[] rawoldkey, byte[] rawnewkey) throws DcmSecurityException {

		// Connects with the DB user password, which is encrypted under the DB password key rather
		// than the root key, so the connection does not depend on the key being changed.
		createConn();

		boolean operationSuccess;
		Statement sqlStatement;
		ResultSet res;

		try {
			// If auto-commit cannot be turned off, the connection is closed and only the message
			// is kept in the new exception.
			openTransaction(conn);
		}
		catch (Exception e) {
			closeConn();
			throw new DcmSecurityException(e.getMessage(), DcmSecurityException.DcmSecurityExceptionReason.NONE);
		}

		operationSuccess = false;
		sqlStatement = null;
		res = null;

		// An updatable, scroll-insensitive cursor is needed so each row can be rewritten in place
		// with updateString and updateRow.
		int resultSetConcurrency = ResultSet.CONCUR_UPDATABLE;
		int resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;

		try {

			sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

			if (sqlStatement == null) {
			    throw new DcmSecurityException("Fail to create sql statement.",
			    		DcmSecurityException.DcmSecurityExceptionReason.NONE);
			}

			// Only these credential properties are encrypted under the root key; all other entity
			// properties are left untouched.
			res = sqlStatement.executeQuery("SELECT entity_id, property_name, value FROM \"T_Entity_Property\" WHERE " +
	        		"property_name = 'SNMP_ENCRYPTION_PASSWORD' OR property_name = 'SNMP_AUTHENTICATION_PASSWORD' " +
	        		" OR property_name = 'BMC_KEY' OR property_name = 'BMC_PASSWORD' " +
	        		" OR property_name = 'SSH_PASSWORD' OR property_name = 'HTTP_BASIC_PASSWORD' OR property_name = 'UCS_PASSWORD' " +
	        		"OR property_name = 'INBAND_PASSWORD' ORDER BY entity_id;");

			if (res == null) {
			    throw new DcmSecurityException("Fail to excute query in DB.",
			    		DcmSecurityException.DcmSecurityExceptionReason.NONE);
	        }
			while (res.next()) {
				// Each value is Base64-decoded, re-encrypted and encoded again. An exception from
				// reEncryptSecret is not caught here: it leaves operationSuccess false, so the
				// finally block rolls everything back.
				byte[] temp1 = Base64Utils.base64Decode(res.getString("value"));
				byte[] temp2 = reEncryptSecret(rawoldkey, rawnewkey, temp1);
				res.updateString("value", Base64Utils.base64Encode(temp2));
				res.updateRow();
			}

			// Each cursor is closed and its variable nulled before the next query, so the finally
			// block closes only what is still open.
			sqlStatement.close();
			sqlStatement = null;
			res.close();
			res = null;

			sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

			if (sqlStatement == null) {
			    throw new DcmSecurityException("Fail to create sql statement.",
			    		DcmSecurityException.DcmSecurityExceptionReason.NONE);
			}

			// Event client handler security keys are also encrypted under the root key.
			res = sqlStatement.executeQuery("SELECT id, security_key FROM \"T_Event_Client_Handler\" ORDER BY id;");

			if (res == null) {
			    throw new DcmSecurityException("Fail to excute query in DB.",
			    		DcmSecurityException.DcmSecurityExceptionReason.NONE);
	        }
			while (res.next()) {
				byte[] temp1 = Base64Utils.base64Decode(res.getString("security_key"));
				byte[] temp2 = reEncryptSecret(rawoldkey, rawnewkey, temp1);
				res.updateString("security_key", Base64Utils.base64Encode(temp2));
				res.updateRow();
			}

			sqlStatement.close();
			sqlStatement = null;
			res.close();
			res = null;

			sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

			if (sqlStatement == null) {
			    throw new DcmSecurityException("Fail to create sql statement.",
			    		DcmSecurityException.DcmSecurityExceptionReason.NONE);
			}

			// Stored secret keys are the last table; reaching the flag below means all three
			// tables were updated.
			res = sqlStatement.executeQuery("SELECT secret_id, secret_key FROM \"T_SecretKey\" ORDER BY secret_id;");

			if (res == null) {
			    throw new DcmSecurityException("Fail to excute query in DB.",
			    		DcmSecurityException.DcmSecurityExceptionReason.NONE);
	        }
			while (res.next()) {
				byte[] temp1 = Base64Utils.base64Decode(res.getString("secret_key"));
				byte[] temp2 = reEncryptSecret(rawoldkey, rawnewkey, temp1);
				res.updateString("secret_key", Base64Utils.base64Encode(temp2));
				res.updateRow();
			}

			// Set only after every row in every table succeeded, so any earlier exception leads to
			// a rollback.
			operationSuccess = true;
		}
		catch(SQLException sqlException) {
			String msg = "Error while trying to update credentials with new root key";
			System.out.println(msg);
			// The SQL failure is printed and replaced by a DcmSecurityException with reason NONE.
			operationSuccess = false;
			throw new DcmSecurityException(msg, DcmSecurityException.DcmSecurityExceptionReason.NONE);
		}
		finally {
			if(sqlStatement != null) {
				try {
					sqlStatement.close();
				}
				catch(SQLException sqlException) {
				}
			}

			if(res != null) {
				try {
					res.close();
				}
				catch(SQLException sqlException) {
				}
			}

			// The inner finally makes sure auto-commit is restored and the connection closed even
			// when the commit throws.
			try {
				finalizeOperation(conn, operationSuccess);
			} finally {
				closeTransaction(conn);
				closeConn();
			}
		}
	}

	/**
	 * Rotates the root key: decrypts the keystore password, backs up the old values, stores the
	 * new key, re-encrypts the keystore password and database secrets, and puts the old values
	 * back on failure.
	 */
	public static void updateRootKey() throws DcmSecurityException {
		byte[] rawOldKey = getRootKey();
		byte[] rawNewKey = createRandomKey();

		// The keystore password is decrypted with the old key before anything changes, because
		// afterwards only the new key will be in the configuration.
		String keystorePassword = getKeystorepasswd();
		String oldEncryptedPW = null;
		String newEncryptedPW = null;
		String oldRootKey = null;
		String newRootKey = null;

		try {
            System.out.println("Backup keystore password.");
            // The encrypted keystore password is copied to the backup property before any value is
            // overwritten.
            oldEncryptedPW = getConfProp(InternalProperty.DCM_KEYSOTRE_PASSWD.toString());
            setConfProp(InternalProperty.DCM_KEYSOTRE_PASSWD_BACKUP.toString(), oldEncryptedPW);
        }
        catch (Exception e) {
            System.out.println("Backup keystore password failed. Cannot update root key");
            // The method returns without an exception here, so a caller cannot tell this outcome
            // from a successful rotation.
            return;
        }
        try {
            System.out.println("Backup root key.");
            oldRootKey = Base64Utils.base64Encode(rawOldKey);
            setConfProp(InternalProperty.DCM_ROOT_KEY_BACKUP.toString(), oldRootKey);
		}
		catch (Exception e) {
			System.out.println("Backup root key failed. Cannot update root key");
			// If the root key cannot be backed up, the keystore-password backup is removed again
			// so no partial backup remains.
			removeConfProp(InternalProperty.DCM_KEYSOTRE_PASSWD_BACKUP.toString());
			return;
		}
		try {
			System.out.println("create new root key.");
			newRootKey = Base64Utils.base64Encode(rawNewKey);
			// The new key is written before the keystore password, and both are put back together
			// in the catch below.
			setConfProp(InternalProperty.DCM_ROOT_KEY.toString(), newRootKey);

			System.out.println("Update keystore password with new root key.");
			SecretKey key = new SecretKeySpec(rawNewKey, EncryptionMethod.AES.name());
			Encrypter encrypter = new Encrypter(key);
			newEncryptedPW = encrypter.encrypt(keystorePassword);
			setConfProp(InternalProperty.DCM_KEYSOTRE_PASSWD.toString(), newEncryptedPW);

			System.out.println("Update database with new root key.");
			// reEncrypt commits or rolls back on its own, so a failure there leaves the database
			// under the old key, matching the restored properties.
			reEncrypt(rawOldKey, rawNewKey);
		}
		catch (Exception e) {
			// Only the two live properties are restored; the backup properties stay in the
			// configuration after both success and failure. A failing restore write throws out of
			// this method.
			System.out.println("Update root key failed. Restored with backup key");
			setConfProp(InternalProperty.DCM_KEYSOTRE_PASSWD.toString(), oldEncryptedPW);
			setConfProp(InternalProperty.DCM_ROOT_KEY.toString(), oldRootKey);
		}
		return;
	}

	public static byte[] getConsoleRootKey() throws DcmSecurityException {
		// Console keys are read by literal property names from the same property source as the
		// other keys.
		String strRootkey = getConfProp("APP_ROOT_KEY");
		byte[] rawKey;
		try {
			rawKey = Base64Utils.base64Decode(strRootkey);
		} catch (Exception e) {
			throw new DcmSecurityException("Invalid base 64 encoded key.",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		}
		// The console root key must also decode to 16 bytes.
		if (rawKey.length != AES_VALID_RAWKEY_SIZE) {
			throw new DcmSecurityException("Invalid key size",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID);
		}
		return rawKey;
	}

	private static byte[] getConsoleDBPasswordKey() throws DcmSecurityException {
		// Same checks as getDBPasswordKey, read through the literal property name.
		String strRootkey = getConfProp("DB_USER_PASSWD_KEY");
		byte[] rawKey;
		try {
			rawKey = Base64Utils.base64Decode(strRootkey);
		} catch (Exception e) {
			throw new DcmSecurityException("Invalid base 64 encoded key.",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID, e);
		}
		if (rawKey.length != AES_VALID_RAWKEY_SIZE) {
			throw new DcmSecurityException("Invalid key size",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_INVALID);
		}
		return rawKey;
	}

	/**
	 * The caller passes in the root key, so updateConsoleRootKey can decrypt with the old key
	 * while generating a new one.
	 */
	private static String getConsoleKeystorepasswd(byte[] rawRootKey) throws DcmSecurityException {

		String encryptedPW = getConfProp("APP_KEYSOTRE_PASSWD");

		SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

		Decrypter decrypter = new Decrypter(key);

		String pw;
		try {
			// Only DcmInternalException is wrapped, as KEY_STORAGE.
			pw = decrypter.decrypt(encryptedPW);
		} catch (DcmInternalException e) {
			throw new DcmSecurityException("Infalid key store password or root key, decryption failed",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		}
		return pw;
	}

	public static void setConsoleKeystorepasswd(String password) throws DcmSecurityException {
		// Encrypts under the console root key currently stored.
		byte[] rawRootKey = getConsoleRootKey();

		SecretKey key = new SecretKeySpec(rawRootKey, EncryptionMethod.AES.name());

		Encrypter encrypter = new Encrypter(key);

		String encryptedPW = encrypter.encrypt(password);

		setConfProp("APP_KEYSOTRE_PASSWD", encryptedPW);

		return;
	}

	public static void setConsoleDBUserpasswd(String password) throws DcmSecurityException {
		// Encrypts under the console DB password key currently stored.
		byte[] rawDBPasswdKey = getConsoleDBPasswordKey();

		SecretKey key = new SecretKeySpec(rawDBPasswdKey, EncryptionMethod.AES.name());

		Encrypter encrypter = new Encrypter(key);

		String encryptedPW = encrypter.encrypt(password);

		setConfProp("DB_USER_PASSWD", encryptedPW);

		return;
	}

	/**
	 * Takes the key as a parameter so the old key can be used while a new one is being prepared.
	 */
	private static String getConsoleDBUserpasswd(byte[] rawDBPasswdKey) throws DcmSecurityException {

		String encryptedPW = getConfProp("DB_USER_PASSWD");

		SecretKey key = new SecretKeySpec(rawDBPasswdKey, EncryptionMethod.AES.name());

		Decrypter decrypter = new Decrypter(key);

		String pw;
		try {
			pw = decrypter.decrypt(encryptedPW);
		} catch (DcmInternalException e) {
			throw new DcmSecurityException("Infalid DB user password or db password key, decryption failed",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		}

		return pw;
	}


	/**
	 * Same URL assembly as createConn, but the caller supplies the plaintext password and the
	 * default database name differs.
	 */
	protected static void createConsoleConn(String dbUserPassword) throws DcmSecurityException {

		String serverName = getConfProp ("DB_SERVER_NAME");
		if (serverName == null) {
			serverName = "localhost";
		}
		String databaseName = getConfProp ("DB_DATABASE_NAME");
		if (databaseName == null) {
			// Unlike createConn, a missing database name falls back to dcm_console.
			databaseName = "dcm_console";
		}
		String user = getConfProp ("DB_USER_NAME");
		String port = getConfProp ("DB_SERVER_PORT");


		String serverPath = JDBC_DRIVER_PATH;

		if(serverName.length() != 0) {
			serverPath += MACHINE_PREFIX;
			serverPath += serverName;

			if(port != null && port.length() != 0) {
				serverPath += PORT_SEPARATOR;
				serverPath += port;
			}

			serverPath += MACHINE_POSTFIX;
		}

		serverPath += databaseName;

		try {
			Class.forName(POSTGRESQL_DRIVER);
		}

		catch(ClassNotFoundException exception) {
			throw new DcmSecurityException("No jdbc driver found for database postgresql.",
					DcmSecurityException.DcmSecurityExceptionReason.INIT, exception);
		}

		try {
			conn = DriverManager.getConnection (serverPath, user, dbUserPassword);
		}

		catch(SQLException exception) {
			throw new DcmSecurityException("Create connection failed to database postgresql.",
					DcmSecurityException.DcmSecurityExceptionReason.DB_STORAGE, exception);
		}
	}

	/**
	 * Re-encrypts the console database secrets from the old DB password key to the new one in one
	 * transaction. Each value may be stored in either format and is always written back with an
	 * appended IV.
	 */
	private static void reEncryptDbPasswordKeyCredentials(byte[] rawoldkey, byte[] rawnewkey, String dbpassword) throws DcmSecurityException {

        // Connects with the plaintext password passed in, so the connection does not depend on
        // which key is currently stored in the configuration.
        createConsoleConn(dbpassword);

        boolean operationSuccess;
        Statement sqlStatement;
        ResultSet res;

        try {
            openTransaction(conn);
        }
        catch (Exception e) {
            closeConn();
            throw new DcmSecurityException(e.getMessage(), DcmSecurityException.DcmSecurityExceptionReason.NONE);
        }

        operationSuccess = false;
        sqlStatement = null;
        res = null;

        int resultSetConcurrency = ResultSet.CONCUR_UPDATABLE;
        int resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;

        try {

            sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

            if (sqlStatement == null) {
                throw new DcmSecurityException("Fail to create sql statement.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }

            // Discovery task protocol info is decoded, re-encrypted and written back like the
            // other secret columns.
            res = sqlStatement.executeQuery("SELECT task_id, protocol_info FROM \"T_Discovery_Task_Info\" order by task_id");

            if (res == null) {
                throw new DcmSecurityException("Fail to excute query in DB.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }
            while (res.next()) {
                String protocol_info = res.getString("protocol_info");
                byte[] temp1 = Base64Utils.base64Decode(protocol_info);
                // If neither format decrypts, the DcmSecurityException propagates,
                // operationSuccess stays false and every table is rolled back.
                byte[] temp2 = reEncryptConsoleSecret(rawoldkey, rawnewkey, temp1);
                res.updateString("protocol_info", Base64Utils.base64Encode(temp2));
                res.updateRow();
            }

            sqlStatement.close();
            sqlStatement = null;
            res.close();
            res = null;

            sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

            if (sqlStatement == null) {
                throw new DcmSecurityException("Fail to create sql statement.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }

        	// Email receiver passwords are handled first for the global receivers, then for the
        	// tenant receivers below.
        	res = sqlStatement.executeQuery("select receiver_id, password from \"T_Email_Receiver\" order by receiver_id");

        	if (res == null) {
                throw new DcmSecurityException("Fail to excute query in DB.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }
        	while (res.next()) {
        		byte[] temp1 = Base64Utils.base64Decode(res.getString("password"));
        		byte[] temp2 = reEncryptConsoleSecret(rawoldkey, rawnewkey, temp1);
        		res.updateString("password", Base64Utils.base64Encode(temp2));
        		res.updateRow();
        	}

        	sqlStatement.close();
            sqlStatement = null;
            res.close();
            res = null;

        	sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

            if (sqlStatement == null) {
                throw new DcmSecurityException("Fail to create sql statement.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }

            res = sqlStatement.executeQuery("select receiver_id, password from \"T_Tenant_Email_Receiver\" order by receiver_id");

            if (res == null) {
                throw new DcmSecurityException("Fail to excute query in DB.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }
        	while (res.next()) {
        		byte[] temp1 = Base64Utils.base64Decode(res.getString("password"));
        		byte[] temp2 = reEncryptConsoleSecret(rawoldkey, rawnewkey, temp1);
        		res.updateString("password", Base64Utils.base64Encode(temp2));
        		res.updateRow();
        	}

        	sqlStatement.close();
            sqlStatement = null;
            res.close();
            res = null;

            sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

            if (sqlStatement == null) {
                throw new DcmSecurityException("Fail to create sql statement.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }

            // Only the kvm_psw and ldap_bind_psw configuration rows hold values encrypted with
            // this key.
            res = sqlStatement.executeQuery("select config_id, name, value from \"T_Configuration\" where name = 'kvm_psw' OR name = 'ldap_bind_psw'");

            if (res == null) {
                throw new DcmSecurityException("Fail to excute query in DB.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }
            while (res.next()) {
                byte[] temp1 = Base64Utils.base64Decode(res.getString("value"));
                byte[] temp2 = reEncryptConsoleSecret(rawoldkey, rawnewkey, temp1);
                res.updateString("value", Base64Utils.base64Encode(temp2));
                res.updateRow();
            }

            sqlStatement.close();
            sqlStatement = null;
            res.close();
            res = null;

            sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

            if (sqlStatement == null) {
                throw new DcmSecurityException("Fail to create sql statement.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }

        	// User salts are stored encrypted under the same key and must move with it, or they
        	// could no longer be decrypted.
        	res = sqlStatement.executeQuery("SELECT id, salt FROM \"T_User\" ");

        	if (res == null) {
        	    throw new DcmSecurityException("Fail to excute query in DB.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
        	}
        	while (res.next()) {
        		byte[] temp1 = Base64Utils.base64Decode(res.getString("salt"));
        		byte[] temp2 = reEncryptConsoleSecret(rawoldkey, rawnewkey, temp1);
        		res.updateString("salt", Base64Utils.base64Encode(temp2));
        		res.updateRow();
        	}

        	sqlStatement.close();
            sqlStatement = null;
            res.close();
            res = null;

            sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

            if (sqlStatement == null) {
                throw new DcmSecurityException("Fail to create sql statement.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }

        	// Every import row's data is re-encrypted, with no filter on sheet or row.
        	res = sqlStatement.executeQuery("SELECT task_id, sheet_index, row_index, row_data FROM \"T_Import_Device_Info\" ;");

        	if (res == null) {
        	    throw new DcmSecurityException("Fail to excute query in DB.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
        	}
        	while (res.next()) {
        		byte[] temp1 =  Base64Utils.base64Decode(res.getString("row_data"));
        		byte[] temp2 = reEncryptConsoleSecret(rawoldkey, rawnewkey, temp1);
        		res.updateString("row_data", Base64Utils.base64Encode(temp2));
        		res.updateRow();
        	}

        	sqlStatement.close();
            sqlStatement = null;
            res.close();
            res = null;

            sqlStatement = conn.createStatement (resultSetType, resultSetConcurrency);

            if (sqlStatement == null) {
                throw new DcmSecurityException("Fail to create sql statement.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }

            res = sqlStatement.executeQuery("SELECT task_id, target_file_name FROM \"T_Firmware_Update_Task_Info\" order by task_id");

            if (res == null) {
                throw new DcmSecurityException("Fail to excute query in DB.", DcmSecurityException.DcmSecurityExceptionReason.NONE);
            }
            while (res.next()) {
                String file_name = res.getString("target_file_name");
                // Firmware tasks without a target file name are skipped; every other table here
                // processes each row.
                if(file_name ==null || file_name.isEmpty()) {
                    continue;
                }
                byte[] temp1 = Base64Utils.base64Decode(file_name);
                byte[] temp2 = reEncryptConsoleSecret(rawoldkey, rawnewkey, temp1);
                res.updateString("target_file_name", Base64Utils.base64Encode(temp2));
                res.updateRow();
            }

            // Set only after every table succeeded, so any failure above leads to a rollback.
            operationSuccess = true;
        }
        catch(SQLException sqlException) {
            String msg = "Error while trying to update credentials with new key";
            System.out.println(msg);
            System.out.println(sqlException.getMessage());
            operationSuccess = false;
            throw new DcmSecurityException(msg, DcmSecurityException.DcmSecurityExceptionReason.NONE);
        }
        finally {
            if(sqlStatement != null) {
                try {
                    sqlStatement.close();
                }
                catch(SQLException sqlException) {
                }
            }

            if(res != null) {
                try {
                    res.close();
                }
                catch(SQLException sqlException) {
                }
            }

            // Commit or rollback runs first; the inner finally still restores auto-commit and
            // closes the connection if it throws.
            try {
                finalizeOperation(conn, operationSuccess);
            } finally {
                closeTransaction(conn);
                closeConn();
            }
        }
    }

	/**
	 * Rotates the console root key by re-encrypting the keystore password under a new key and then
	 * storing that key; no backup is taken.
	 */
	public static void updateConsoleRootKey() throws DcmSecurityException {
		byte[] rawOldRootKey = getConsoleRootKey();
		byte[] rawNewRootKey = createRandomKey();

		// Decrypted with the old key, which is still the stored one at this point.
		String keystorePassword = getConsoleKeystorepasswd(rawOldRootKey);
		System.out.println("Update keystore password with new root key.");
		SecretKey key = new SecretKeySpec(rawNewRootKey, EncryptionMethod.AES.name());
		Encrypter encrypter = new Encrypter(key);
		String newEncryptedKeystorePassword;
		newEncryptedKeystorePassword = encrypter.encrypt(keystorePassword);
		// The password is rewritten under the new key before the key is stored;
		// getConsoleKeystorepasswd needs both writes to decrypt it later.
		setConfProp("APP_KEYSOTRE_PASSWD", newEncryptedKeystorePassword);

		String newRootkey = Base64Utils.base64Encode(rawNewRootKey);
		setConfProp("APP_ROOT_KEY", newRootkey);
		return;
	}

	/**
	 * Decrypts the fixed ciphertext below with OldDecrypter under the key given by the caller;
	 * only DcmInternalException is wrapped.
	 */
	public static String decrptinfo(byte[] rawDBPasswdKey) throws DcmSecurityException {

		String encryptedPW = "K5PVc5uHaqKmaQaOwAGngCCmz5P8jB9YUS6EULA1xX9udy8wXZLmQtovHSjPISJW";

		SecretKey key = new SecretKeySpec(rawDBPasswdKey, EncryptionMethod.AES.name());

		OldDecrypter decrypter = new OldDecrypter(key);

		String pw;
		try {
			pw = decrypter.decrypt(encryptedPW);
		} catch ( DcmInternalException e ) {
			throw new DcmSecurityException("Infalid DB user password or db password key, decryption failed",
					DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE, e);
		}

		return pw;
	}

	/**
	 * Rotates the console DB password key with backups, re-encrypts the stored DB password and the
	 * console database secrets, records a creation time and restores the old values on failure.
	 */
	public static void updateConsoleDBPasswordKey() throws DcmSecurityException {
		byte[] rawOldDBPasswordKey = getConsoleDBPasswordKey();
		byte[] rawNewDBPasswordKey = createRandomKey();

		// The DB password is decrypted with the old key first; the plaintext is needed to encrypt
		// it again and to connect for re-encryption.
		String dbPassword = getConsoleDBUserpasswd(rawOldDBPasswordKey);
		String oldEncryptedDBPassword = null;
		String newEncryptedDBPassword = null;
		String oldDBPasswordKey = null;
		String newDBPasswordKey = Base64Utils.base64Encode(rawNewDBPasswordKey);

        System.out.println("Backup passwords.");
        try {
            // The encrypted DB password is backed up before anything is overwritten; if this fails
            // the method returns with nothing changed.
            oldEncryptedDBPassword = getConfProp("DB_USER_PASSWD");
            setConfProp("DB_USER_PASSWD_BACKUP", oldEncryptedDBPassword);
        }
        catch (Exception e) {
            System.out.println("Backup password failed. Cannot update console keys");
            return;
        }
        System.out.println("Backup keys.");
        try {
            oldDBPasswordKey = Base64Utils.base64Encode(rawOldDBPasswordKey);
            setConfProp("DB_USER_PASSWD_KEY_BACKUP", oldDBPasswordKey);
        }
		catch (Exception e) {
			System.out.println("Backup root key failed. Cannot update root key");
			// If the key backup fails, the password backup is removed so the backups stay
			// consistent.
			removeConfProp("DB_USER_PASSWD_BACKUP");
			return;
		}
		try {
			System.out.println("create new db password key.");
			newDBPasswordKey = Base64Utils.base64Encode(rawNewDBPasswordKey);
			// The new key is stored before the password encrypted with it; the catch below
			// restores both old values.
			setConfProp("DB_USER_PASSWD_KEY", newDBPasswordKey);

			SecretKey dbkey = new SecretKeySpec(rawNewDBPasswordKey, EncryptionMethod.AES.name());
			Encrypter dbEncrypter = new Encrypter(dbkey);
			newEncryptedDBPassword = dbEncrypter.encrypt(dbPassword);
			setConfProp("DB_USER_PASSWD", newEncryptedDBPassword);

			System.out.println("Update database with new key.");
			// The database is updated last and in its own transaction, so a failure there rolls
			// back the tables while the catch restores the properties.
			reEncryptDbPasswordKeyCredentials(rawOldDBPasswordKey, rawNewDBPasswordKey, dbPassword);

			Date now = new Date();
			try {
				// The timestamp uses the pattern yyyy-MM-dd HH:mm:ss in the default time zone. A
				// failure here is only printed, so it never undoes a rotation that already
				// succeeded.
				setConfProp("CREATE_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
			} catch (Exception e) {
				System.out.println("Failed to record db password key creation time.");
			}
		}
		catch (Exception e) {
			// Restores the two live properties; the backup properties stay in place either way.
			System.out.println("Update root key failed. Restored with backup key");
			setConfProp("DB_USER_PASSWD", oldEncryptedDBPassword);
			setConfProp("DB_USER_PASSWD_KEY", oldDBPasswordKey);
		}
		return;
	}

	/**
	 * Replaces the DB password key and re-encrypts only the stored DB user password; no database
	 * rows are touched and no backup is taken.
	 */
	public static void updateDBPasswordKey() throws DcmSecurityException {

		byte[] rawNewKey = createRandomKey();

		String dbUserPassword = getDBUserpasswd();

		SecretKey key = new SecretKeySpec(rawNewKey, EncryptionMethod.AES.name());

		Encrypter encrypter = new Encrypter(key);

		// The password is encrypted under the new key and stored before the key itself, so both
		// writes are needed for getDBUserpasswd to succeed later.
		String encryptedPW = encrypter.encrypt(dbUserPassword);

		setConfProp(InternalProperty.DB_USER_PASSWD.toString(), encryptedPW);

		String newRootkey = Base64Utils.base64Encode(rawNewKey);
		setConfProp(InternalProperty.DB_USER_PASSWD_KEY.toString(), newRootkey);

	}

	public static void updateConsoleDBUserPassword(String newpasswd) throws DcmSecurityException {

		// Encrypts the new password under the current console DB password key and stores it.
		setConsoleDBUserpasswd(newpasswd);

	}

	public static void updateDBUserPassword(String newpasswd) throws DcmSecurityException {

		// Encrypts the new password under the current DB password key and stores it.
		setDBUserpasswd(newpasswd);

	}

	public static void updateConsoleKeystorePassword(String newpasswd) throws DcmSecurityException {

		// Encrypts the new password under the current console root key and stores it.
		setConsoleKeystorepasswd(newpasswd);

	}

	public static void updateKeystorePassword(String newpasswd) throws DcmSecurityException {

		// Encrypts the new password under the current root key and stores it.
		setKeystorepasswd(newpasswd);

	}

}
