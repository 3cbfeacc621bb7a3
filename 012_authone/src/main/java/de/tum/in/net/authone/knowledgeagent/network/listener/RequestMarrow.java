/*
 * Holds one request's operation name, source and destination for network listeners, plus an
 * executed flag that execute sets and nothing clears. The constructor takes the operation first,
 * then source and destination. toString prints them as, for example, get(agentA -> agentB), and
 * writes any null part as null.
 */
package de.tum.in.net.authone.knowledgeagent.network.listener;

public class RequestMarrow {
    private final String source;
    private final String destination;
    private final String operation;
    private boolean executed = false;

    public RequestMarrow(String operation, String source, String destination) {
        this.source = source;
        this.destination = destination;
        this.operation = operation;
    }

    public void execute() {
        this.executed = true;
    }

    public String getDestination() {
        return this.destination;
    }

    public String getOperation() {
        return this.operation;
    }

    public String getSource() {
        return this.source;
    }

    public boolean isExecuted() {
        return this.executed;
    }

    @Override
    public String toString() {
        return new StringBuilder(String.valueOf(this.operation)).append("(")
                .append(this.source).append(" -> ").append(this.destination)
                .append(")").toString();
    }
}
