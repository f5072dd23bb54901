/*
 * Turns a hex string of AES ciphertext back into text using a caller-supplied key, returning null
 * on any failure instead of throwing.
 */
package com.meltavex.mobile.rmsdk.core;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AesDecryptor {
	public static String decrypt(String encryptedStr, byte[] keyBytes) {
		try{
		SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decryptedByte = cipher.doFinal(hexToBytes(encryptedStr.getBytes()));
		String unicodeStr = new String(decryptedByte);
		String unicodeStr2 = new String(unicodeStr.getBytes(), "UTF-8");
		return unicodeStr2;

		}catch (Exception e){
			
		}            
		return null;
	}

	/**
	 * Each pair of ASCII hex digits becomes one byte, so "0aff" gives {0x0A, (byte)0xFF}; an odd
	 * length throws, which decrypt's catch turns into null.
	 */
	private static byte[] hexToBytes(byte[] b) {
		if ((b.length % 2) != 0)
			throw new IllegalArgumentException("length is not even");
		byte[] b2 = new byte[b.length / 2];
		for (int n = 0; n < b.length; n += 2) {
			String item = new String(b, n, 2);
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}
}
