package com.lannozo.dm.utilities;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the downloaded ePaper files, keyed by the bytes of the
 * key string. The whole input is read before the output is written, so a
 * file can be encrypted or decrypted in place.
 */
public class CryptoUtils {

	private static final String ALGORITHM = "AES";

	public static void encrypt(String key, File inputFile, File outputFile)
			throws CryptoException {
		doCrypto(Cipher.ENCRYPT_MODE, key, inputFile, outputFile);
	}

	public static void decrypt(String key, File inputFile, File outputFile)
			throws CryptoException {
		doCrypto(Cipher.DECRYPT_MODE, key, inputFile, outputFile);
	}

	private static void doCrypto(int cipherMode, String key, File inputFile,
			File outputFile) throws CryptoException {
		try {
			// The key string's UTF-8 bytes are the raw AES key, so the string must give 16, 24 or
			// 32 bytes. Any other length fails in init and surfaces as CryptoException.
			Key secretKey = new SecretKeySpec(key.getBytes("UTF-8"), ALGORITHM);
			// Bare "AES" leaves mode and padding to the provider's default, so encrypting and
			// decrypting must use the same provider.
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(cipherMode, secretKey);

			// The whole file is held in memory, and then held again as the output.
			byte[] inputBytes = new byte[(int) inputFile.length()];
			DataInputStream inputStream = new DataInputStream(new FileInputStream(inputFile));
			try {
				inputStream.readFully(inputBytes);
			} finally {
				inputStream.close();
			}

			// With a wrong key this almost always fails on the padding check, which the tests rely
			// on.
			byte[] outputBytes = cipher.doFinal(inputBytes);

			// The output is opened only after the input is closed and the result is ready, which
			// is what allows in-place use. A failure before this point leaves the output file
			// untouched.
			FileOutputStream outputStream = new FileOutputStream(outputFile);
			try {
				outputStream.write(outputBytes);
			} finally {
				outputStream.close();
			}
		} catch (GeneralSecurityException ex) {
			throw new CryptoException("Error encrypting/decrypting file", ex);
		} catch (IOException ex) {
			throw new CryptoException("Error encrypting/decrypting file", ex);
		}
	}

}
