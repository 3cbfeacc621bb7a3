/*
 * Groups the byte helper, knowledge object address and node address tests into one JUnit 4 suite
 * that runs them together.
 */
package de.tum.in.net.authone.knowledgeagent;

import de.tum.in.net.authone.knowledgeagent.common.ByteHelperTest;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddressTest;
import de.tum.in.net.authone.knowledgeagent.common.addressing.NodeAddressTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({ ByteHelperTest.class, KnowledgeObjectAddressTest.class, NodeAddressTest.class })
public class AllTests {

}
