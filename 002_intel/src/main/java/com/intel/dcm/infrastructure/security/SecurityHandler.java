package com.intel.dcm.infrastructure.security;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.exceptions.DcmSecurityException.DcmSecurityExceptionReason;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Singleton that holds the two built-in AES keys and a key manager for keys submitted at run time.
 * PASS_KEY_NAME and DB_PASSWORD_KEY_NAME are served from the fields below. Every other name is
 * looked up in the key manager.
 */
public class SecurityHandler {
	private SecretKeyManager keyManager;
	private static final String PASS_KEY_NAME = "passKey";
	private static final String DB_PASSWORD_KEY_NAME = "DatabasePasswordKey";

	private SecretKey passkey = null;
	private SecretKey dbpasswordkey = null;

	/**
	 * Shared by every caller. getInstance sets it and clearAll sets it back to null, so the next
	 * getInstance builds a new handler.
	 */
	private static SecurityHandler instance = null;
	
	/**
	 * Lets callers check for a handler without supplying a datalogic, which getInstance needs in
	 * order to create one.
	 */
	public static boolean hasInstance(){
		return instance != null;
	}

	/**
	 * Initialized singleton get instance method.
	 * @param dl Datalogic to be used for key storage
	 * @return Security handler instance
	 * @throws DcmSecurityException Failed to create security handler
	 */
	public static SecurityHandler getInstance(DataLogicGeneralPersistenceInterface dl) throws DcmSecurityException {
		// dl is used only when no instance exists yet. On later calls it is ignored, even if it is
		// a different datalogic.
		synchronized (SecurityHandler.class) {
			if (instance == null) {
				instance = new SecurityHandler(dl);
			}
			return instance;
		}
	}

	/**
	 * Creates a new security handler, should be used only once for initialization
	 * @param dl Datalogic for the Secret-key manager.
	 * @throws DcmSecurityException Failed to create or active security handler
	 */

	private SecurityHandler(DataLogicGeneralPersistenceInterface dl) throws DcmSecurityException {
		keyManager = new SecretKeyManager();


		// Must run before the key generation below, which reads keys through the key manager that
		// this call configures.
		setDatalogic(dl);
		try {
			generatePasswordSecretKey();
			generateDatabasePasswordSecretKey();
		} catch (DcmDataAccessException e) {
			// A data-access failure while loading either built-in key is reported as an INIT
			// security failure, and no instance is created.
			throw new DcmSecurityException("Failed to generate SecretKey", DcmSecurityExceptionReason.INIT);
		}
	}

	/**
	 * Afterwards keyManager is null, so submitKeyByName builds keys without storing them. The next
	 * getInstance creates a fresh handler.
	 */
	public void clearAll(){
		keyManager = null;
		passkey = null;
		dbpasswordkey = null;
		instance = null;
	}

	private void setDatalogic(DataLogicGeneralPersistenceInterface dl) throws DcmSecurityException{
		try {
			keyManager.setDataLogic(dl);
		} catch (DcmDataAccessException e) {
			throw new DcmSecurityException("Failed to init set data logic in key manager", DcmSecurityExceptionReason.INIT);
		}
	}


	public void close(){
	}


	private SecretKey generatePasswordSecretKey() throws DcmSecurityException, DcmDataAccessException {
		// passkey is set only when the key manager holds no key under PASS_KEY_NAME. In that case
		// the raw bytes come from SecurityManager.getRootKey() and are wrapped as an AES key. The
		// return value is the stored key, or null when the field was filled instead.
		SecretKey key =  keyManager.getSecretKey(PASS_KEY_NAME);
		if(key == null){
			byte[] rawKey = SecurityManager.getRootKey();
			passkey = new SecretKeySpec(rawKey, EncryptionMethod.AES.toString());
		}
		return key;
	}

	private SecretKey generateDatabasePasswordSecretKey() throws DcmSecurityException, DcmDataAccessException {
		// Same rule as the password key, using SecurityManager.getDBPasswordKey() and the
		// dbpasswordkey field.
		SecretKey key =  keyManager.getSecretKey(DB_PASSWORD_KEY_NAME);
		if(key == null){
			byte[] rawKey = SecurityManager.getDBPasswordKey();
			dbpasswordkey = new SecretKeySpec(rawKey, EncryptionMethod.AES.toString());
		}
		return key;
	}

	public String getDatabasePasswordStringKey() throws DcmSecurityException{  
		// The key the database password encrypter uses.
		SecretKey key =  dbpasswordkey;
		if(key == null)
			return null;
		byte[] rawKey = key.getEncoded();
		return Base64Utils.base64Encode(rawKey);
	}

	/**
	 * Creates a new Decrypter, that will have the been encoded with the SecretKey with the given name.
	 * @param name SecretKey name
	 * @return Decrypter object
	 * @throws DcmSecurityException Failed to create SecretKey
	 */
	public Decrypter getDecrypterByName(String name) throws DcmSecurityException {
		SecretKey key;
		// A null name throws NullPointerException here. The two reserved names never reach the key
		// manager.
		if(name.equals(PASS_KEY_NAME)){
			key = passkey;
		}
		else if(name.equals(DB_PASSWORD_KEY_NAME)){
			key = dbpasswordkey;
		}
		else{
			key = keyManager.getSecretKey(name);
		}
		// A missing key ends in DcmSecurityException with reason DEC_ENC_NAME. This applies to
		// reserved and submitted names alike.
		if(key != null){
			return new Decrypter(key);
		}
		throw new DcmSecurityException("Failed to create decriptor for the name", DcmSecurityExceptionReason.DEC_ENC_NAME);
	}

	/**
	 * Creates a new Encrypter, that will have the been encoded with the SecretKey with the given name.
	 * @param name SecretKey name
	 * @return Encrypter object
	 * @throws DcmSecurityException Failed to create SecretKey
	 */
	public Encrypter getEncrypterByName(String name) throws DcmSecurityException {
		SecretKey key;
		// Same lookup rules as getDecrypterByName, so the encrypter and decrypter for one name
		// share one key.
		if(name.equals(PASS_KEY_NAME)){
			key = passkey;
		}
		else if(name.equals(DB_PASSWORD_KEY_NAME)){
			key = dbpasswordkey;
		}
		else{
			key = keyManager.getSecretKey(name);
		}
		if(key != null){ 
			return new Encrypter(key);
		}
		throw new DcmSecurityException("Failed to create encriptor for the name", DcmSecurityExceptionReason.DEC_ENC_NAME);
	}

	/**
	 * Creates a new Encrypter that will be use to encrypt the DB password.
	 * To decrypt please use corresponding Decrypter.
	 * @return Encrypter object, or null if it could not be created
	 */
	public Encrypter getDatabasePasswordEncrypter() {
		try {
			return getEncrypterByName(DB_PASSWORD_KEY_NAME);
		} catch (DcmSecurityException e) {
			// The security exception is dropped, and callers must treat null as "no key
			// available".
			return null;
		}
	}  

	/**
	 * Creates a new Decrypter, that will be use to decrypt the DB password.
	 * This decrypter matches to the encrypter created using getDatabasePasswordEncrypter function.
	 * @return Decrypter object, or null if it could not be created
	 */
	public Decrypter getDatabasePasswordDecrypter() {
		try {
			return getDecrypterByName(DB_PASSWORD_KEY_NAME);
		} catch (DcmSecurityException e) {
			return null;
		}
	}

	/**
	 * Creates a new Encrypter, that will be use to encrypted passwords for REST users.
	 * To decrypt please use corresponding Decrypter.
	 * @return Encrypter object, or null if it could not be created
	 */
	public Encrypter getPasswordEncrypter() {
		try {
			return getEncrypterByName(PASS_KEY_NAME);
		} catch (DcmSecurityException e) {
			return null;
		}
	}

	/**
	 * Creates a new Decrypter, that will be use to decrypt passwords for REST users.
	 * This decrypter matches to the encrypter created using getPasswordEncrypter function.
	 * @return Decrypter object, or null if it could not be created
	 */
	public Decrypter getPasswordDecrypter() {
		try {
			return getDecrypterByName(PASS_KEY_NAME);
		} catch  (DcmSecurityException e) {
			return null;
		}
	}

	/**
	 * Generate SecretKey.</br>
	 * Initialize SecretKey and store it in the key manager.
	 * 
	 * @param base64key The key in Base64 string format.
	 * @param algorithm The encryption algorithm name.
	 * @throws DcmSecurityException Failed to submit secret-key
	 * @throws DcmDataAccessException
	 * @throws DcmIllegalArgumentException 
	 * @return String Key name.
	 */
	public String submitSecretKey(String base64key, String algorithm)  throws DcmIllegalArgumentException, DcmSecurityException, DcmDataAccessException {

		if (base64key == null || algorithm == null) {
			throw new DcmIllegalArgumentException("Parameter cannot be null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
		}

		EncryptionMethod alg;
		try {
			// valueOf matches the enum constant name exactly, case included. Any other string
			// becomes ILLEGAL_ENCRYPTION_ALGORITHM.
			alg = EncryptionMethod.valueOf(algorithm);
		} catch (IllegalArgumentException e) {
			throw new DcmIllegalArgumentException("Illegal algorithm type", DcmIllegalArgumentExceptionReason.ILLEGAL_ENCRYPTION_ALGORITHM);
		}

		/*
		 * Create the key name in string SHA1 format. Used a sequence of the
		 * base64key and the algorithm.
		 */
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("SHA1");
		} catch (NoSuchAlgorithmException e) {
			// DcmInternalException is not in the throws clause, so it is unchecked and reaches the
			// caller as is.
			throw new DcmInternalException("Unexpected no such algorithm exception", e);
		}
		// The name is the 40-character lowercase hex of the 20-byte SHA-1 over base64key followed
		// by the algorithm name. Submitting the same key string and algorithm again therefore
		// yields the same name. getBytes() uses the platform default charset.
		String hashKey = byteArrayToString(md.digest((base64key+algorithm).getBytes()));
		submitKeyByName(hashKey, base64key, alg);
		return hashKey;
	}

	/**
	 * Adds a new SecretKey that can be later accessed with the given key access name.
	 * @param keyName The key access name (handle)
	 * @param base64key The key encoded using Base64-encoding.
	 * @param alg  The encryption algorithm.
	 * @return generated SecretKey.
	 * @throws DcmSecurityException Failed to submit secret-key
	 * @throws DcmDataAccessException
	 */
	private SecretKey submitKeyByName(String keyName, String base64key, EncryptionMethod alg) throws DcmSecurityException, DcmDataAccessException{
		// Convert the base64Key to byte and generate the key
		byte[] key;
		key = Base64Utils.base64Decode(base64key);
		SecretKey secretKey = new SecretKeySpec(key, alg.toString());

		// With keyManager null (after clearAll), the key is built and returned but not stored,
		// while submitSecretKey still returns its name.
		if(keyManager != null)
			keyManager.addSecretKey(secretKey, keyName);

		return secretKey;
	}
	// Array of hex characters used to generate the string
	private final static char[] hexChars = "0123456789abcdef".toCharArray();

	/**
	 * Convert byte array to string (Hex).
	 * @param arr
	 * @return String
	 */
	public static String byteArrayToString(byte[] arr) {
		StringBuilder builder = new StringBuilder(arr.length * 2);
		// Example: byte 0xA7 is -89 in Java. -89 >> 4 sign-extends to 0xFFFFFFFA, and & 0x0f keeps
		// 0xA, giving 'a'; the low nibble 0x7 gives '7', so the pair is "a7". The mask keeps
		// negative bytes within 0..15. An empty array gives "".
		for (int i = 0; i < arr.length; i++) {
			// look up high nibble char
			builder.append(hexChars[(arr[i] >> 4) & 0x0f]);

			// look up low nibble char
			builder.append(hexChars[arr[i] & 0x0f]);
		}
		return builder.toString();
	}

	/**
	 * Delete the secret key with the given keyHandle.
	 * @param keyHandle key name.
	 * @throws DcmIllegalIdException No such key to delete.
	 * @throws DcmSecurityException Dcm security exception. 
	 */
	public void deleteSecretKey(String keyHandle) throws DcmIllegalIdException, DcmSecurityException {  
		if (keyHandle == null) {
			// A null handle is rejected with id 0 before it reaches the key manager.
			throw new DcmIllegalIdException("Handle is null", 0, DcmIllegalIdExceptionReason.SECRET_KEY_ID);
		}
		keyManager.deleteSecretKey(keyHandle);
	}


}
