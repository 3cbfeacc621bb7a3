package de.tum.in.net.authone.knowledgeagent;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
public class AllTests {

}
