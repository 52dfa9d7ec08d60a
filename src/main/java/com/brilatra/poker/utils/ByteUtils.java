/*
 * Hashes text with SHA-1 over its UTF-8 bytes and writes the 20-byte digest as 40 lowercase hex
 * characters.
 */
package com.brilatra.poker.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ByteUtils {

	/**
	 * 문자열의 SHA-1 해시를 소문자 16진수 문자열로 돌려준다.
	 */
	public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			// The mask gives 0..255 and %02x pads to two digits, so a byte of 10 prints as 0a.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
