/*
 * Derives a 256-bit key from a salt and the concatenation of two strings, then keeps one AES/CBC
 * encrypting cipher and one decrypting cipher built with a fixed IV. encrypt prepends a fixed
 * header, encrypts and Base64-encodes the result. decrypt reverses those steps and checks the
 * header before stripping it. Setup and encrypt failures become RuntimeException, while decrypt
 * returns fixed message strings instead of throwing.
 */
package com.valrotra.verbs;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class StringCipher {
// Initialization vector for both AES ciphers.
	private static final byte[] iv = { 
		-92, 97, 8, -6, 
		51, -18, 104, 64, 
		123, 34, 50, -30, 
		120, 104, -91, -81
	};

	private Cipher encryptor;
	private Cipher decryptor;

	public StringCipher(byte[] salt, String p1, String p2) {
		try {
			SecretKeyFactory factory = SecretKeyFactory
					.getInstance("PBEWITHSHAAND256BITAES-CBC-BC");
			// Uses 1024 iterations and a 256-bit key length; because p1 and p2 are joined first,
			// ("ab","c") and ("a","bc") derive the same key.
			SecretKey key = factory.generateSecret(new PBEKeySpec(
					(p1 + p2).toCharArray(), salt, 1024, 256));

			SecretKeySpec AESsecret = new SecretKeySpec(key.getEncoded(), "AES");

			// Create the encryption and decryption ciphers
			encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// With the IV fixed, the same plaintext always encrypts to the same Base64 text.
			encryptor.init(Cipher.ENCRYPT_MODE, AESsecret, new IvParameterSpec(iv));
			decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
			decryptor.init(Cipher.DECRYPT_MODE, AESsecret, new IvParameterSpec(iv));

		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

// The plain text is prefixed with the licensing obfuscator header before encryption.
	public final String encrypt(String original) {
		try {
			// A null input returns null without touching the cipher.
			return original == null ? null : Base64Coder.encode(
				encryptor.doFinal( ( "com.android.vending.licensing." + "AESObfuscator-1" + "|" +
								original ).getBytes("UTF-8") ) );
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Invalid environment", e);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	public final String decrypt(String encrypted) {
		// Returned unchanged when Base64 decoding throws VerbException, because that catch leaves
		// this value in place.
		String decryptedString = "Failure in Base64";
		try {
			if ( encrypted == null ) return null;

			byte[] bytes = Base64Coder.decode(encrypted);

			decryptedString = new String( decryptor.doFinal(bytes), "UTF-8" );
			
			// The header is 30 + 15 + 1 = 46 characters, so substring(46) removes exactly it; for
			// example, "<header>hello" yields "hello". Text that does not start with the header
			// becomes "No header".
			if ( decryptedString.indexOf( "com.android.vending.licensing." + "AESObfuscator-1" + "|" ) != 0 )
				decryptedString = "No header";
			else
				decryptedString = decryptedString.substring(46, decryptedString.length());
			
		} catch (VerbException e) {
// Base64 decoding failed - keep the failure message
		} catch (IllegalBlockSizeException e) {
			decryptedString = "Failure in Crypto";
		} catch (BadPaddingException e) {
			decryptedString = "Failure in Crypto";
		} catch (UnsupportedEncodingException e) {
			decryptedString = "Invalid environment";
		}

		return decryptedString;
	}

}
