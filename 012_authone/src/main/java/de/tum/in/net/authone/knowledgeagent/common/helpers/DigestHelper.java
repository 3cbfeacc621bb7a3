/*
 * Hashes data with MD5 and returns the digest as lower-case hex text: 32 characters for the
 * 16-byte sum.
 */
package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class DigestHelper {

	/**
	 * @return the MD5 sum of the data, in hexadecimal
	 */
	public static String generateMd5Sum(byte[] data) {
		try {
			return Hex.encodeHexString(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so its absence becomes an unchecked error
			// rather than a checked one for callers.
			throw new IllegalStateException("MD5 is not available", e);
		}
	}
}
