package de.tum.in.net.authone.knowledgeagent.network.internal;

/**
 * Holds all constants used by the network layer and different property keys.
 *
 */
public interface NetworkConstants {

    /** The TCP port pool for this agent */
    public final static int sAgentPort = 6005;

    /** The UDP port pool for this agent */
    public final static int sDatagramPort = 6006;

    /** The UDP port pool for multicast */
    public final static int sMulticastPort = 6007;

    /** Property key for maximal amount of resend tries */
    public final static String pMaximalResendTries
    = "authone.knowledgeagent.network.maximal_resend";

    /** Defaults */
    public final static int sDefaultResendMaximum = 3;

    /** The lower bound for the port range */
    public final static int sClientMinValue = 23000;

    /** The highest value for the public port */
    public final static int sClientMaxValue = 25999;

    /** Multicast address for the master discovery */
    public final static String sMasterMulticastAddress = "226.141.123.231";

    /** Multicast address that all agents use */
    public final static String sAgentMulticastAddress = "225.140.122.230";
}
