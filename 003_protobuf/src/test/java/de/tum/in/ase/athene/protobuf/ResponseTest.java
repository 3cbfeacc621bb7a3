/*
 * Checks that the example response comes back equal after a protobuf round trip, field presence
 * included, and that parsing refuses the bytes with the last three cut off.
 */
package de.tum.in.ase.athene.protobuf;

import static org.junit.Assert.*;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class ResponseTest {
    @Test
    public void responseSurvivesBytes() throws Exception {
        AtheneResponse response = ResponseExample.build();
        AtheneResponse parsed = AtheneResponse.parseFrom(response.toByteArray());
        assertEquals(response, parsed);
        assertEquals("a queue is FIFO", parsed.getClusters(0).getSegments(1).getText());
        assertEquals(0.25f, parsed.getDistanceMatrix(0).getValue(), 0);
        assertEquals(1, parsed.getClusterTree(1).getChild());
        // proto3 optional fields keep presence, plain ones do not
        assertTrue(parsed.getSegments(0).hasStartIndex());
        assertFalse(parsed.getSegments(1).hasStartIndex());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedBytesAreRefused() throws Exception {
        byte[] bytes = ResponseExample.build().toByteArray();
        // Cutting three bytes ends the last cluster-tree entry partway through, so parseFrom must
        // throw InvalidProtocolBufferException.
        AtheneResponse.parseFrom(java.util.Arrays.copyOf(bytes, bytes.length - 3));
    }
}
