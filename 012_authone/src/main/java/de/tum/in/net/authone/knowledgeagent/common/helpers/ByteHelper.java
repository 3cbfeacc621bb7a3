package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.util.Arrays;

/**
 * Integers as four bytes (most significant first) and comparisons of byte arrays.
 */
public class ByteHelper {

	/**
	 * Most significant byte first, in two's complement: -1 gives FF FF FF FF, and 258 gives 00 00
	 * 01 02.
	 */
	public static byte[] getByte(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	/**
	 * @return the integer in the first four bytes
	 */
	public static int getInt(byte[] bytes) {
		// Needs at least four bytes. The & 0xFF keeps a negative byte from sign-extending over the
		// higher bytes.
		return (bytes[0] & 0xFF) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
	}

	public static byte[] getSubArray(byte[] bytes, int offset, int length) {
		return Arrays.copyOfRange(bytes, offset, offset + length);
	}

	/**
	 * @return whether <code>bytes</code> holds all of <code>pattern</code> from <code>offset</code> on
	 */
	public static boolean isEquals(byte[] bytes, int offset, byte[] pattern) {
		// An offset out of range answers false instead of throwing.
		if (offset < 0 || offset + pattern.length > bytes.length) return false;
		for (int i = 0; i < pattern.length; i++) {
			if (bytes[offset + i] != pattern[i]) return false;
		}
		return true;
	}
}
