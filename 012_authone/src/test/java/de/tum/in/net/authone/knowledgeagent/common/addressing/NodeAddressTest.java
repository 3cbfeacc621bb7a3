/*
 * Tests KnowledgeObjectAddress.match with one base address and several query addresses on the same
 * node id. In the base, value1 carries attr1=100 and attr2='text1'. Each assertion checks whether
 * the base satisfies every condition the query states.
 */
package de.tum.in.net.authone.knowledgeagent.common.addressing;

import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;

import org.junit.Assert;
import org.junit.Test;

public class NodeAddressTest {

	/**
	 * <p>purpose: test node name resolution</p>
	 * @throws InvalidAddressException 
	 */
	@Test
	public void testMatch() throws InvalidAddressException  {
		// definitions
		String baseAddress="node[@id='1234567890123456789012345678901234567890']/data[@configuration='running']/value1[@attr1=100][@attr2='text1']/value2";
		// The query stops at value1 while the base goes on to value2; a query that ends early
		// still matches.
		String match1="node[@id='1234567890123456789012345678901234567890']/data[@configuration='running']/value1";
		// 100 compared with 200 gives a negative result, which "<" accepts.
		String match2="node[@id='1234567890123456789012345678901234567890']/data[@configuration='running']/value1[@attr1<200]";
		// The base's 100 is not greater than 200, so this one must fail.
		String match3="node[@id='1234567890123456789012345678901234567890']/data[@configuration='running']/value1[@attr1>200]";
		// The comparison gives 0, which ">=" accepts.
		String match4="node[@id='1234567890123456789012345678901234567890']/data[@configuration='running']/value1[@attr1>=100]";
		// Both conditions must hold: 100 > 90, and the string patterns 'text1' are equal, quotes
		// included.
		String match5="node[@id='1234567890123456789012345678901234567890']/data[@configuration='running']/value1[@attr1>90][@attr2='text1']";
		// The query sets no condition on data, so the base's configuration selector does not stop
		// the match.
		String nmatch="node[@id='1234567890123456789012345678901234567890']/data/value1";
		KnowledgeObjectAddress n1;
		KnowledgeObjectAddress n2;
		KnowledgeObjectAddress n3;
		KnowledgeObjectAddress n4;
		KnowledgeObjectAddress n5;
		KnowledgeObjectAddress n6;
		KnowledgeObjectAddress n7;
		// execution
		n1=new KnowledgeObjectAddress(baseAddress);
		n2=new KnowledgeObjectAddress(match1);
		n3=new KnowledgeObjectAddress(match2);
		n4=new KnowledgeObjectAddress(match3);
		n5=new KnowledgeObjectAddress(match4);
		n6=new KnowledgeObjectAddress(match5);
		n7=new KnowledgeObjectAddress(nmatch);
		// verification
		Assert.assertTrue(n1.match(n2));
		Assert.assertTrue(n1.match(n3));
		Assert.assertFalse(n1.match(n4));
		Assert.assertTrue(n1.match(n5));
		Assert.assertTrue(n1.match(n6));
		Assert.assertTrue(n1.match(n7));
	}

}
