/*
 * Checks the address and management regular expressions of KnowledgeObjectAddress directly, with
 * inputs ranging from a bare "node" to addresses with an agent prefix and a trailing path. The
 * captured groups are printed for inspection.
 */
package de.tum.in.net.authone.knowledgeagent.common.addressing;

import java.util.regex.Matcher;

import org.junit.Assert;
import org.junit.Test;

public class KnowledgeObjectAddressTest {

	private void showMatcher(Matcher m) {
		// The loop runs up to groupCount() - 1 and starts at group 0, so the whole match is
		// printed and the highest-numbered group is not.
		for (int i=0;i<m.groupCount();i++) {
			System.out.println(i+": "+m.group(i));
		}
		System.out.println();
	}
	
	/**
	 * <p>purpose: try out pattern matching for knowledge object address parsing</p>
	 */
	@Test
	public void testPattern() {
		String miniaddress="node";
		String mediumAddress="node[@id='nodeId0']/data";
		// Gives agent[@id='agentId0']/node[@id='nodeId0']/data[@configuration=''], whose trailing
		// path is taken by the final (/.*) group.
		String agentAddress="agent[@id='agentId0']/"+mediumAddress+"[@configuration='']";
		String managementSimpleAddress="management/hello";
		String managementAddress="agent[@id='sdfghj']/management/hello";
		Matcher m;
		m=KnowledgeObjectAddress.addressPattern.matcher(miniaddress);
		Assert.assertTrue(m.matches());
		showMatcher(m);
		m=KnowledgeObjectAddress.addressPattern.matcher(mediumAddress);
		Assert.assertTrue(m.matches());
		showMatcher(m);
		m=KnowledgeObjectAddress.addressPattern.matcher(agentAddress);
		Assert.assertTrue(m.matches());
		showMatcher(m);
		// Management addresses need "management" followed by a slash and at least one character;
		// the network and agent prefixes are optional.
		m=KnowledgeObjectAddress.managementPattern.matcher(managementSimpleAddress);
		Assert.assertTrue(m.matches());
		showMatcher(m);
		m=KnowledgeObjectAddress.managementPattern.matcher(managementAddress);
		Assert.assertTrue(m.matches());
		showMatcher(m);
	}


}
