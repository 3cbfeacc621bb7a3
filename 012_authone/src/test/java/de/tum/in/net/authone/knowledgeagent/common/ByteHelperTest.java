/*
 * Unit tests for ByteHelper: a round trip through getByte and getInt for a positive and a negative
 * int, and isEquals checks of a byte pattern against a source array at a given offset.
 */
package de.tum.in.net.authone.knowledgeagent.common;

import de.tum.in.net.authone.knowledgeagent.common.helpers.ByteHelper;

import org.junit.Assert;
import org.junit.Test;

public class ByteHelperTest {

	@Test
	public void testGetByte() {
		Assert.assertEquals(4L,ByteHelper.getInt(ByteHelper.getByte(4)));
		Assert.assertEquals(-4L,ByteHelper.getInt(ByteHelper.getByte(-4)));
	}

	@Test
	public void testIsEquals() {
		byte[] src=new byte[]{(byte) 'T',(byte) 'h',(byte) 'e',(byte) 32,(byte) 'S',(byte) 'e',(byte) 'c',(byte) 'r',(byte) 'e',(byte) 't',(byte) 32,(byte) 'L',(byte) 'i',(byte) 'f',(byte) 'e',(byte) 32,(byte) 'o',(byte) 'f',(byte) 32,(byte) 't',(byte) 'h',(byte) 'e',(byte) 32,(byte) 'V',(byte) 'e',(byte) 'r',(byte) 'o',(byte) 'n',(byte) 'i',(byte) 'c',(byte) 'a',(byte) 's'};
		byte[] test1=new byte[]{(byte) 'S',(byte) 'e',(byte) 'c',(byte) 'r',(byte) 'e',(byte) 't'};
		byte[] test2=new byte[]{(byte) 'S',(byte) 'i',(byte) 'c',(byte) 'r',(byte) 'e',(byte) 't'};
		byte[] test3=new byte[]{(byte) 'V',(byte) 'e',(byte) 'r',(byte) 'o',(byte) 'n',(byte) 'i',(byte) 'c',(byte) 'a',(byte) 's',(byte) 32};
		
		Assert.assertTrue(ByteHelper.isEquals(src, 0, src));
		// "Secret" starts at offset 4 in src, after "The" and a space.
		Assert.assertTrue(ByteHelper.isEquals(src, 4, test1));
		// test2 differs from the bytes at offset 4 in its second byte, 'i' against 'e'.
		Assert.assertFalse(ByteHelper.isEquals(src, 4, test2));
		// At offset 24 src holds 'e', the byte after 'V' at 23. Only eight bytes remain from
		// there, while test3 is ten bytes long.
		Assert.assertFalse(ByteHelper.isEquals(src, 24, test3));
	}

}
