/*
 * Builds one clustering response: two segments, a cluster holding both plus a distance entry, the
 * same entry again at the top level, and two cluster-tree links from node 2 to children 0 and 1.
 * main turns it into protobuf bytes and parses them back. It prints the byte count, whether the
 * parsed copy equals the original, and the copy itself.
 */
package de.tum.in.ase.athene.protobuf;

/**
 * Example: builds a clustering response with segments, clusters, a distance matrix and a cluster
 * tree, writes it to bytes and parses it back.
 */
public final class ResponseExample {

    static AtheneResponse build() {
        Segment a = Segment.newBuilder().setId("s1").setSubmissionId(7).setText("a stack is LIFO")
            .setStartIndex(0).setEndIndex(15).build();
        // Segment b leaves its start and end index unset, which the test uses to check that field
        // presence survives parsing.
        Segment b = Segment.newBuilder().setId("s2").setSubmissionId(8).setText("a queue is FIFO").build();
        DistanceMatrixEntry ab = DistanceMatrixEntry.newBuilder().setX(0).setY(1).setValue(0.25f).build();
        return AtheneResponse.newBuilder()
            .addSegments(a).addSegments(b)
            .addClusters(Cluster.newBuilder().setTreeId(2).addSegments(a).addSegments(b).addDistanceMatrix(ab))
            .addDistanceMatrix(ab)
            .addClusterTree(ClusterNode.newBuilder().setParent(2).setChild(0).setLambdaVal(4.0f).setChildSize(1))
            .addClusterTree(ClusterNode.newBuilder().setParent(2).setChild(1).setLambdaVal(4.0f).setChildSize(1))
            .build();
    }

    public static void main(String[] args) throws Exception {
        AtheneResponse response = build();
        byte[] bytes = response.toByteArray();
        AtheneResponse parsed = AtheneResponse.parseFrom(bytes);
        System.out.println(bytes.length + " bytes, parsed back equal: " + parsed.equals(response));
        System.out.println(parsed);
    }
}
