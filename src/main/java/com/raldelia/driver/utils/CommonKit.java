/*
 * Computes the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes; null is hashed as the
 * empty string.
 */
package com.raldelia.driver.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonKit {

	/**
	 * Maps a 4-bit value from 0 to 15 to its hex digit.
	 */
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private CommonKit() {
	}

	/**
	 * 小写十六进制的 MD5（UTF-8 字节），用于请求签名
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			// The 16-byte digest becomes 32 characters, two per byte.
			char[] out = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// The mask removes sign extension: byte 0xAB is -85, and -85 >> 4 is -6; -6 & 0x0f
				// is 10, giving 'a'. The low nibble is 11, giving 'b'.
				out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// every Java platform must provide MD5
			throw new IllegalStateException(e);
		}
	}
}
