package de.tum.in.ase.athene.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Clustering {

    static final Descriptors.Descriptor internal_static_Segment_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_Segment_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_DistanceMatrixEntry_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_DistanceMatrixEntry_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_Cluster_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_Cluster_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_ClusterNode_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_ClusterNode_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_AtheneResponse_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_AtheneResponse_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = { "\n\u0010clustering.proto\"\u00a9\u0001\n\u0007Segment\u0012\n\n\u0002id\u0018"
                + "\u0001 \u0001(\t\u0012\u0019\n\fsubmissionId\u0018\u0002 \u0001(\u0005H\u0000\u0088\u0001\u0001\u0012"
                + "\u0011\n\u0004text\u0018\u0003 \u0001(\tH\u0001\u0088\u0001\u0001\u0012\u0017\n\nstartIndex\u0018"
                + "\u0004 \u0001(\u0005H\u0002\u0088\u0001\u0001\u0012\u0015\n\bendIndex\u0018\u0005 \u0001(\u0005H"
                + "\u0003\u0088\u0001\u0001B\u000f\n\r_submissionIdB\u0007\n\u0005_textB\r\n\u000b_startIndexB\u000b"
                + "\n\t_endIndex\":\n\u0013DistanceMatrixEntry\u0012\t\n\u0001x\u0018\u0001 \u0001(\u0005\u0012\t\n\u0001"
                + "y\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005value\u0018\u0003 \u0001(\u0002\"c\n\u0007Cluster\u0012"
                + "\u000e\n\u0006treeId\u0018\u0001 \u0001(\u0005\u0012\u001a\n\bsegments\u0018\u0002 \u0003(\u000b2\b."
                + "Segment\u0012,\n\u000edistanceMatrix\u0018\u0003 \u0003(\u000b2\u0014.DistanceMatrixEntry\"R\n"
                + "\u000bClusterNode\u0012\u000e\n\u0006parent\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005child\u0018\u0002 \u0001"
                + "(\u0005\u0012\u0011\n\tlambdaVal\u0018\u0003 \u0001(\u0002\u0012\u0011\n\tchildSize\u0018\u0004 \u0001(\u0005"
                + "\"\u0099\u0001\n\u000eAtheneResponse\u0012\u001a\n\bsegments\u0018\u0001 \u0003(\u000b2\b.Segment\u0012"
                + "\u001a\n\bclusters\u0018\u0002 \u0003(\u000b2\b.Cluster\u0012,\n\u000edistanceMatrix\u0018\u0003 \u0003(\u000b2"
                + "\u0014.DistanceMatrixEntry\u0012!\n\u000bclusterTree\u0018\u0004 \u0003(\u000b2\f.ClusterNodeB!\n"
                + "\u001dde.tum.in.ase.athene.protobufP\u0001b\u0006proto3" };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {});
        internal_static_Segment_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_Segment_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_Segment_descriptor, new String[] { "Id", "SubmissionId", "Text", "StartIndex", "EndIndex",
                "SubmissionId", "Text", "StartIndex", "EndIndex", });
        internal_static_DistanceMatrixEntry_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_DistanceMatrixEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_DistanceMatrixEntry_descriptor, new String[] { "X", "Y", "Value", });
        internal_static_Cluster_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_Cluster_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Cluster_descriptor,
                new String[] { "TreeId", "Segments", "DistanceMatrix", });
        internal_static_ClusterNode_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_ClusterNode_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_ClusterNode_descriptor, new String[] { "Parent", "Child", "LambdaVal", "ChildSize", });
        internal_static_AtheneResponse_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_AtheneResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_AtheneResponse_descriptor, new String[] { "Segments", "Clusters", "DistanceMatrix",
                "ClusterTree", });
    }

    private Clustering() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
