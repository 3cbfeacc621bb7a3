/*
 * Holds a response made of four repeated sub-message lists (segments, clusters, distance matrix
 * entries and cluster tree nodes) and converts it to and from the protocol buffer wire format.
 * Incoming bytes go through the static PARSER, whose parsing constructor reads tagged fields into
 * lists and then freezes them. Outgoing bytes come from writeTo, which emits each list in
 * field-number order and then any retained unknown fields. The nested Builder keeps each list
 * either as a copy-on-write plain list or as a repeated field builder, and buildPartial hands
 * those lists to a new instance. Serialized size and hash code are computed once per instance and
 * cached.
 */
package de.tum.in.ase.athene.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class AtheneResponse extends
        com.google.protobuf.GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:AtheneResponse)
        AtheneResponseOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use AtheneResponse.newBuilder() to construct.
    private AtheneResponse(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Only Builder.buildPartial calls this, and it assigns the four list fields right after
        // construction, so they are not set here.
        super(builder);
    }

    /**
     * Every list starts as the shared immutable empty list, so a message with no occurrences of a
     * field reports a count of zero instead of holding null.
     */
    private AtheneResponse() {
        segments_ = java.util.Collections.emptyList();
        clusters_ = java.util.Collections.emptyList();
        distanceMatrix_ = java.util.Collections.emptyList();
        clusterTree_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({ "unused" })
    protected Object newInstance(UnusedPrivateParameter unused) {
        // Produces a fresh empty message with all four lists empty, for base-class code that needs
        // a new instance of this exact type.
        return new AtheneResponse();
    }

    @Override
    public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
        // These are fields whose tags the parsing constructor did not recognize. Keeping them lets
        // writeTo emit them again, and equals and hashCode take them into account.
        return this.unknownFields;
    }

    /**
     * Reads one tag at a time until the stream reports tag 0 or an unknown-field read asks to
     * stop. Each recognized tag appends one sub-message to its list, so repeated occurrences keep
     * their wire order and duplicates are kept.
     */
    private AtheneResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Runs the no-arg constructor first, so a list that never appears in the input stays the
        // empty list instead of null.
        this();
        // The registry is required even when no extension appears in the input.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // One bit per list (1 segments, 2 clusters, 4 distance matrix, 8 cluster tree). A bit is
        // set once that list has been replaced by a fresh ArrayList, and the finally block uses
        // the bits to wrap only the lists this constructor created.
        int mutable_bitField0_ = 0;
        // Collects every field with an unrecognized tag so it survives a parse and write round
        // trip.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                // readTag returns 0 at end of input, which is the normal way this loop ends.
                case 0:
                    done = true;
                    break;
                // Tag 10 is (1 << 3) | 2: field number 1 in the length-delimited wire type, which
                // carries one embedded Segment.
                case 10: {
                    // On the first segment, the shared immutable empty list is swapped for an
                    // ArrayList, because adding to the empty list would throw. Later segments
                    // append to the same ArrayList.
                    if ((mutable_bitField0_ & 1) == 0) {
                        segments_ = new ArrayList<Segment>();
                        mutable_bitField0_ |= 1;
                    }
                    segments_.add(input.readMessage(Segment.parser(), extensionRegistry));
                    break;
                }
                // Tag 18 is (2 << 3) | 2, so field 2 holds one length-delimited Cluster per
                // occurrence.
                case 18: {
                    // Bit 2 records that clusters_ is now a private ArrayList, using the same
                    // swap-on-first-use rule as for segments.
                    if ((mutable_bitField0_ & 2) == 0) {
                        clusters_ = new ArrayList<Cluster>();
                        mutable_bitField0_ |= 2;
                    }
                    clusters_.add(input.readMessage(Cluster.parser(), extensionRegistry));
                    break;
                }
                // Tag 26 is (3 << 3) | 2, field 3, one DistanceMatrixEntry per occurrence.
                case 26: {
                    if ((mutable_bitField0_ & 4) == 0) {
                        distanceMatrix_ = new ArrayList<DistanceMatrixEntry>();
                        mutable_bitField0_ |= 4;
                    }
                    distanceMatrix_.add(input.readMessage(DistanceMatrixEntry.parser(), extensionRegistry));
                    break;
                }
                // Tag 34 is (4 << 3) | 2, field 4, one ClusterNode per occurrence.
                case 34: {
                    if ((mutable_bitField0_ & 8) == 0) {
                        clusterTree_ = new ArrayList<ClusterNode>();
                        mutable_bitField0_ |= 8;
                    }
                    clusterTree_.add(input.readMessage(ClusterNode.parser(), extensionRegistry));
                    break;
                }
                default: {
                    // Any other tag, including a known field number sent with a different wire
                    // type, is stored in unknownFields. If this call returns false, the loop stops
                    // as if input had ended.
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                    break;
                }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception, so Builder.mergeFrom can still
            // merge what was read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped, so callers of the parser only see
            // InvalidProtocolBufferException, again carrying the partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Wrapping happens only when the bit shows this constructor allocated the list.
            // Untouched lists are already the immutable empty list.
            if ((mutable_bitField0_ & 1) != 0) {
                segments_ = java.util.Collections.unmodifiableList(segments_);
            }
            if ((mutable_bitField0_ & 2) != 0) {
                clusters_ = java.util.Collections.unmodifiableList(clusters_);
            }
            if ((mutable_bitField0_ & 4) != 0) {
                distanceMatrix_ = java.util.Collections.unmodifiableList(distanceMatrix_);
            }
            if ((mutable_bitField0_ & 8) != 0) {
                clusterTree_ = java.util.Collections.unmodifiableList(clusterTree_);
            }
            // Turns the collected unknown fields into an immutable set owned by this instance.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        // Returns the schema descriptor kept in Clustering. Reflection uses it, and hashCode mixes
        // it in.
        return Clustering.internal_static_AtheneResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflective field access to this class and its Builder. The table is prepared on
        // first use and then reused.
        return Clustering.internal_static_AtheneResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(AtheneResponse.class, de.tum.in.ase.athene.protobuf.AtheneResponse.Builder.class);
    }

    /**
     * Matches the 1 passed to writeMessage and computeMessageSize and the tag 10 read by the
     * parser.
     */
    public static final int SEGMENTS_FIELD_NUMBER = 1;
    /**
     * Never null on an instance. It holds the empty list, a list frozen by the parsing
     * constructor, or a list handed over by the Builder.
     */
    private List<Segment> segments_;

    @Override
    public List<Segment> getSegmentsList() {
        // Returns the stored list itself, not a copy.
        return this.segments_;
    }

    @Override
    public List<? extends SegmentOrBuilder> getSegmentsOrBuilderList() {
        // Same list as getSegmentsList, exposed under the wider read-only element type the
        // OrBuilder interface asks for.
        return this.segments_;
    }

    @Override
    public int getSegmentsCount() {
        return this.segments_.size();
    }

    @Override
    public Segment getSegments(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1. The OrBuilder
        // variant below behaves the same.
        return this.segments_.get(index);
    }

    @Override
    public SegmentOrBuilder getSegmentsOrBuilder(int index) {
        return this.segments_.get(index);
    }

    /**
     * Field 2, matching tag 18 on the wire.
     */
    public static final int CLUSTERS_FIELD_NUMBER = 2;
    /**
     * Same invariants as segments_: never null, and fixed once the instance is constructed.
     */
    private List<Cluster> clusters_;

    @Override
    public List<Cluster> getClustersList() {
        // Returns the stored list without copying.
        return this.clusters_;
    }

    @Override
    public List<? extends ClusterOrBuilder> getClustersOrBuilderList() {
        return this.clusters_;
    }

    @Override
    public int getClustersCount() {
        return this.clusters_.size();
    }

    @Override
    public Cluster getClusters(int index) {
        return this.clusters_.get(index);
    }

    @Override
    public ClusterOrBuilder getClustersOrBuilder(int index) {
        return this.clusters_.get(index);
    }

    /**
     * Field 3, matching tag 26 on the wire.
     */
    public static final int DISTANCEMATRIX_FIELD_NUMBER = 3;
    /**
     * Distance matrix entries in the order they were parsed or added. Never null.
     */
    private List<DistanceMatrixEntry> distanceMatrix_;

    @Override
    public List<DistanceMatrixEntry> getDistanceMatrixList() {
        // Returns the stored list without copying.
        return this.distanceMatrix_;
    }

    @Override
    public List<? extends DistanceMatrixEntryOrBuilder> getDistanceMatrixOrBuilderList() {
        return this.distanceMatrix_;
    }

    @Override
    public int getDistanceMatrixCount() {
        return this.distanceMatrix_.size();
    }

    @Override
    public DistanceMatrixEntry getDistanceMatrix(int index) {
        return this.distanceMatrix_.get(index);
    }

    @Override
    public DistanceMatrixEntryOrBuilder getDistanceMatrixOrBuilder(int index) {
        return this.distanceMatrix_.get(index);
    }

    /**
     * Field 4, matching tag 34 on the wire.
     */
    public static final int CLUSTERTREE_FIELD_NUMBER = 4;
    /**
     * Cluster tree nodes in wire or insertion order. Never null.
     */
    private List<ClusterNode> clusterTree_;

    @Override
    public List<ClusterNode> getClusterTreeList() {
        // Returns the stored list without copying.
        return this.clusterTree_;
    }

    @Override
    public List<? extends ClusterNodeOrBuilder> getClusterTreeOrBuilderList() {
        return this.clusterTree_;
    }

    @Override
    public int getClusterTreeCount() {
        return this.clusterTree_.size();
    }

    @Override
    public ClusterNode getClusterTree(int index) {
        return this.clusterTree_.get(index);
    }

    @Override
    public ClusterNodeOrBuilder getClusterTreeOrBuilder(int index) {
        return this.clusterTree_.get(index);
    }

    /**
     * -1 means not yet checked, 1 means initialized, 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // Reads the cached value once, so a recorded answer is returned without rechecking.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // Nothing is checked before this line, so the first call records 1 and every call returns
        // true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes every segment as field 1, then clusters, distance matrix entries and tree nodes.
        // Output is grouped by field number and keeps each list's element order, whatever order
        // the input had.
        for (int i = 0; i < this.segments_.size(); i++) {
            output.writeMessage(1, this.segments_.get(i));
        }
        for (int i = 0; i < this.clusters_.size(); i++) {
            output.writeMessage(2, this.clusters_.get(i));
        }
        for (int i = 0; i < this.distanceMatrix_.size(); i++) {
            output.writeMessage(3, this.distanceMatrix_.get(i));
        }
        for (int i = 0; i < this.clusterTree_.size(); i++) {
            output.writeMessage(4, this.clusterTree_.get(i));
        }
        // Unknown fields go last, so a parse-then-write round trip keeps them, though they may
        // move relative to the known fields.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation, so later calls return the cached total.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < this.segments_.size(); i++) {
            // Each element costs tag bytes, a length varint and its own bytes. A Segment encoding
            // to 5 bytes adds 1 + 1 + 5 = 7, because field 1 needs a one-byte tag and 5 fits in a
            // one-byte length.
            size += CodedOutputStream.computeMessageSize(1, this.segments_.get(i));
        }
        for (int i = 0; i < this.clusters_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, this.clusters_.get(i));
        }
        for (int i = 0; i < this.distanceMatrix_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, this.distanceMatrix_.get(i));
        }
        for (int i = 0; i < this.clusterTree_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, this.clusterTree_.get(i));
        }
        // Unknown fields count too, because writeTo emits them.
        size += this.unknownFields.getSerializedSize();
        // Caching relies on the instance not changing after construction.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same reference is equal without comparing lists.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AtheneResponse)) {
            // Any other type is passed to the base class's equals.
            return super.equals(obj);
        }
        AtheneResponse other = (AtheneResponse) obj;

        // List.equals compares element by element, so the same segments in a different order make
        // two responses unequal.
        if (!this.getSegmentsList().equals(other.getSegmentsList())) {
            return false;
        }
        if (!this.getClustersList().equals(other.getClustersList())) {
            return false;
        }
        if (!this.getDistanceMatrixList().equals(other.getDistanceMatrixList())) {
            return false;
        }
        if (!this.getClusterTreeList().equals(other.getClusterTreeList())) {
            return false;
        }
        // Unrecognized fields take part, so two responses with identical lists but different
        // unknown fields are unequal.
        if (!this.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed. A computed hash of 0 is simply recomputed on
        // every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor makes messages of different types with equal contents unlikely
        // to collide.
        hash = (19 * hash) + getDescriptor().hashCode();
        // Only non-empty lists contribute. With all four empty the result is 29 * (19 * 41 +
        // descriptor hash) + unknown-field hash, which stays consistent with equals because empty
        // lists are equal.
        if (this.getSegmentsCount() > 0) {
            // Adding the field number before the list hash keeps equal lists placed in different
            // fields from hashing alike.
            hash = (37 * hash) + SEGMENTS_FIELD_NUMBER;
            hash = (53 * hash) + this.getSegmentsList().hashCode();
        }
        if (this.getClustersCount() > 0) {
            hash = (37 * hash) + CLUSTERS_FIELD_NUMBER;
            hash = (53 * hash) + this.getClustersList().hashCode();
        }
        if (this.getDistanceMatrixCount() > 0) {
            hash = (37 * hash) + DISTANCEMATRIX_FIELD_NUMBER;
            hash = (53 * hash) + this.getDistanceMatrixList().hashCode();
        }
        if (this.getClusterTreeCount() > 0) {
            hash = (37 * hash) + CLUSTERTREE_FIELD_NUMBER;
            hash = (53 * hash) + this.getClusterTreeList().hashCode();
        }
        hash = (29 * hash) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    public static AtheneResponse parseFrom(java.nio.ByteBuffer data) throws InvalidProtocolBufferException {
        // Delegates to PARSER, which runs the parsing constructor over the buffer's remaining
        // bytes and throws InvalidProtocolBufferException on malformed input.
        return PARSER.parseFrom(data);
    }

    public static AtheneResponse parseFrom(java.nio.ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AtheneResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Parses the whole ByteString as one AtheneResponse.
        return PARSER.parseFrom(data);
    }

    public static AtheneResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AtheneResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Parses the whole array as one AtheneResponse. Trailing garbage or truncation is reported
        // as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static AtheneResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AtheneResponse parseFrom(InputStream input) throws IOException {
        // Reads the stream to its end as a single message. An I/O failure surfaces as the
        // underlying IOException rather than a protocol exception.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AtheneResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AtheneResponse parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow each other in one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static AtheneResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AtheneResponse parseFrom(CodedInputStream input) throws IOException {
        // Parses from an already positioned CodedInputStream, reading until its end or limit.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AtheneResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Lets base-class code obtain a fresh empty Builder for this type.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Gets an empty Builder by asking the default instance for its builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AtheneResponse prototype) {
        // Starts empty and appends the prototype's lists, giving a builder whose contents equal
        // the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would add nothing, so that case skips mergeFrom.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        // Used when this message is edited as a child of another builder, so changes here can
        // notify that parent.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart used to assemble an AtheneResponse. Each list lives either in its plain
     * list field or, after its get...FieldBuilder is first called, in a RepeatedFieldBuilderV3
     * that takes over while the plain field becomes null. A bit in bitField0_ tells whether the
     * plain list is an ArrayList this builder owns and may mutate, or a shared list that has to be
     * copied before any edit.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
    // @@protoc_insertion_point(builder_implements:AtheneResponse)
            AtheneResponseOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            // Same descriptor the message class returns.
            return Clustering.internal_static_AtheneResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // Same accessor table as the message, bound to both the message and Builder classes.
            return Clustering.internal_static_AtheneResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(AtheneResponse.class,
                    de.tum.in.ase.athene.protobuf.AtheneResponse.Builder.class);
        }

        // Construct using de.tum.in.ase.athene.protobuf.AtheneResponse.newBuilder()
        private Builder() {
            // Used by newBuilder, which goes through toBuilder. It has no parent to notify.
            maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            // Registers the parent before any field builder is created, so child edits can reach
            // it.
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the runtime flag is set, all four lists switch to field-builder form at once
            // instead of on first use.
            if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
                getSegmentsFieldBuilder();
                getClustersFieldBuilder();
                getDistanceMatrixFieldBuilder();
                getClusterTreeFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // Lets the base builder reset the state it keeps, such as unknown fields, before the
            // four lists are reset.
            super.clear();
            if (this.segmentsBuilder_ == null) {
                // Drops the reference instead of clearing it in place, because the old list may be
                // shared with a message already built. Clearing the bit makes the next edit copy
                // first.
                this.segments_ = java.util.Collections.emptyList();
                this.bitField0_ = (this.bitField0_ & ~0x00000001);
            } else {
                // In field-builder form the builder is emptied but kept, so the list stays in that
                // form.
                this.segmentsBuilder_.clear();
            }
            if (this.clustersBuilder_ == null) {
                // Same reset for clusters: shared empty list and bit 2 cleared.
                this.clusters_ = java.util.Collections.emptyList();
                this.bitField0_ = (this.bitField0_ & ~0x00000002);
            } else {
                this.clustersBuilder_.clear();
            }
            if (this.distanceMatrixBuilder_ == null) {
                // Same reset for the distance matrix, with bit 4.
                this.distanceMatrix_ = java.util.Collections.emptyList();
                this.bitField0_ = (this.bitField0_ & ~0x00000004);
            } else {
                this.distanceMatrixBuilder_.clear();
            }
            if (this.clusterTreeBuilder_ == null) {
                // Same reset for the cluster tree, with bit 8.
                this.clusterTree_ = java.util.Collections.emptyList();
                this.bitField0_ = (this.bitField0_ & ~0x00000008);
            } else {
                this.clusterTreeBuilder_.clear();
            }
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            // Descriptor for reflective access through this builder.
            return Clustering.internal_static_AtheneResponse_descriptor;
        }

        @Override
        public AtheneResponse getDefaultInstanceForType() {
            // Returns the shared empty message.
            return de.tum.in.ase.athene.protobuf.AtheneResponse.getDefaultInstance();
        }

        @Override
        public AtheneResponse build() {
            AtheneResponse result = this.buildPartial();
            // AtheneResponse.isInitialized returns true in every case, so build returns exactly
            // what buildPartial produces.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AtheneResponse buildPartial() {
            // Created through the builder constructor with empty-list fields unset. Each list is
            // assigned below.
            AtheneResponse result = new AtheneResponse(this);
            int from_bitField0_ = this.bitField0_;
            if (this.segmentsBuilder_ == null) {
                // A builder-owned ArrayList is frozen behind an unmodifiable view and its
                // ownership bit cleared. The new message and the builder then share one read-only
                // list, and the next builder edit copies it instead of changing the built message.
                if ((this.bitField0_ & 0x00000001) != 0) {
                    this.segments_ = java.util.Collections.unmodifiableList(this.segments_);
                    this.bitField0_ = (this.bitField0_ & ~0x00000001);
                }
                result.segments_ = this.segments_;
            } else {
                // In field-builder form the list comes from the field builder's own build.
                result.segments_ = this.segmentsBuilder_.build();
            }
            if (this.clustersBuilder_ == null) {
                // Same hand-over for clusters with bit 2.
                if ((this.bitField0_ & 0x00000002) != 0) {
                    this.clusters_ = java.util.Collections.unmodifiableList(this.clusters_);
                    this.bitField0_ = (this.bitField0_ & ~0x00000002);
                }
                result.clusters_ = this.clusters_;
            } else {
                result.clusters_ = this.clustersBuilder_.build();
            }
            if (this.distanceMatrixBuilder_ == null) {
                // Same hand-over for the distance matrix with bit 4.
                if ((this.bitField0_ & 0x00000004) != 0) {
                    this.distanceMatrix_ = java.util.Collections.unmodifiableList(this.distanceMatrix_);
                    this.bitField0_ = (this.bitField0_ & ~0x00000004);
                }
                result.distanceMatrix_ = this.distanceMatrix_;
            } else {
                result.distanceMatrix_ = this.distanceMatrixBuilder_.build();
            }
            if (this.clusterTreeBuilder_ == null) {
                // Same hand-over for the cluster tree with bit 8.
                if ((this.bitField0_ & 0x00000008) != 0) {
                    this.clusterTree_ = java.util.Collections.unmodifiableList(this.clusterTree_);
                    this.bitField0_ = (this.bitField0_ & ~0x00000008);
                }
                result.clusterTree_ = this.clusterTree_;
            } else {
                result.clusterTree_ = this.clusterTreeBuilder_.build();
            }
            // Informs the base builder that a message was built from its current state.
            this.onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // Overridden only to narrow the return type to Builder for chaining.
            return super.clone();
        }

        @Override
        public Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
            // Reflective set. The base builder does the work, and this only narrows the return
            // type.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
            // Reflective clear of one field by descriptor.
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            // Delegates to the base class.
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
            // Reflective replace of one element by index.
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
            // Reflective append of one element.
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of this exact type takes the typed merge below. Anything else goes through
            // the reflective merge of the base builder.
            if (other instanceof AtheneResponse) {
                return this.mergeFrom((AtheneResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(AtheneResponse other) {
            // Identity check against the shared empty message. Merging it would add nothing.
            if (other == de.tum.in.ase.athene.protobuf.AtheneResponse.getDefaultInstance()) {
                return this;
            }
            if (this.segmentsBuilder_ == null) {
                // Lists are appended, never replaced. If this builder holds [a, b] and other holds
                // [c], the result is [a, b, c].
                if (!other.segments_.isEmpty()) {
                    if (this.segments_.isEmpty()) {
                        // An empty list here simply adopts other's list without copying. The bit
                        // is cleared because that list belongs to other, so any later edit copies
                        // it first.
                        this.segments_ = other.segments_;
                        this.bitField0_ = (this.bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise the list is made builder-owned before other's elements are
                        // appended.
                        this.ensureSegmentsIsMutable();
                        this.segments_.addAll(other.segments_);
                    }
                    this.onChanged();
                }
            } else if (!other.segments_.isEmpty()) {
                // An empty field builder is discarded and other's list adopted directly, avoiding
                // per-element builders. It is recreated right away only when the runtime flag
                // demands field builders.
                if (this.segmentsBuilder_.isEmpty()) {
                    this.segmentsBuilder_.dispose();
                    this.segmentsBuilder_ = null;
                    this.segments_ = other.segments_;
                    this.bitField0_ = (this.bitField0_ & ~0x00000001);
                    this.segmentsBuilder_ = com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ? getSegmentsFieldBuilder() : null;
                } else {
                    // A non-empty field builder appends other's messages after its own.
                    this.segmentsBuilder_.addAllMessages(other.segments_);
                }
            }
            // Clusters are merged by the same rules as segments, using bit 2.
            if (this.clustersBuilder_ == null) {
                if (!other.clusters_.isEmpty()) {
                    if (this.clusters_.isEmpty()) {
                        this.clusters_ = other.clusters_;
                        this.bitField0_ = (this.bitField0_ & ~0x00000002);
                    } else {
                        this.ensureClustersIsMutable();
                        this.clusters_.addAll(other.clusters_);
                    }
                    this.onChanged();
                }
            } else if (!other.clusters_.isEmpty()) {
                if (this.clustersBuilder_.isEmpty()) {
                    this.clustersBuilder_.dispose();
                    this.clustersBuilder_ = null;
                    this.clusters_ = other.clusters_;
                    this.bitField0_ = (this.bitField0_ & ~0x00000002);
                    this.clustersBuilder_ = com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ? getClustersFieldBuilder() : null;
                } else {
                    this.clustersBuilder_.addAllMessages(other.clusters_);
                }
            }
            // Distance matrix entries are merged by the same rules, using bit 4.
            if (this.distanceMatrixBuilder_ == null) {
                if (!other.distanceMatrix_.isEmpty()) {
                    if (this.distanceMatrix_.isEmpty()) {
                        this.distanceMatrix_ = other.distanceMatrix_;
                        this.bitField0_ = (this.bitField0_ & ~0x00000004);
                    } else {
                        this.ensureDistanceMatrixIsMutable();
                        this.distanceMatrix_.addAll(other.distanceMatrix_);
                    }
                    this.onChanged();
                }
            } else if (!other.distanceMatrix_.isEmpty()) {
                if (this.distanceMatrixBuilder_.isEmpty()) {
                    this.distanceMatrixBuilder_.dispose();
                    this.distanceMatrixBuilder_ = null;
                    this.distanceMatrix_ = other.distanceMatrix_;
                    this.bitField0_ = (this.bitField0_ & ~0x00000004);
                    this.distanceMatrixBuilder_ = com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ? getDistanceMatrixFieldBuilder() : null;
                } else {
                    this.distanceMatrixBuilder_.addAllMessages(other.distanceMatrix_);
                }
            }
            // Cluster tree nodes are merged by the same rules, using bit 8.
            if (this.clusterTreeBuilder_ == null) {
                if (!other.clusterTree_.isEmpty()) {
                    if (this.clusterTree_.isEmpty()) {
                        this.clusterTree_ = other.clusterTree_;
                        this.bitField0_ = (this.bitField0_ & ~0x00000008);
                    } else {
                        this.ensureClusterTreeIsMutable();
                        this.clusterTree_.addAll(other.clusterTree_);
                    }
                    this.onChanged();
                }
            } else if (!other.clusterTree_.isEmpty()) {
                if (this.clusterTreeBuilder_.isEmpty()) {
                    this.clusterTreeBuilder_.dispose();
                    this.clusterTreeBuilder_ = null;
                    this.clusterTree_ = other.clusterTree_;
                    this.bitField0_ = (this.bitField0_ & ~0x00000008);
                    this.clusterTreeBuilder_ = com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ? getClusterTreeFieldBuilder() : null;
                } else {
                    this.clusterTreeBuilder_.addAllMessages(other.clusterTree_);
                }
            }
            // Unknown fields are merged too, so they pass from other into the next built message.
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No fields are required, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            AtheneResponse parsedMessage = null;
            try {
                // Parses into a temporary message, which is then merged into this builder.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the fields read before the failure are taken from the
                // exception so they can still be merged.
                parsedMessage = (AtheneResponse) e.getUnfinishedMessage();
                // If the failure came from an underlying IOException, that exception is rethrown
                // instead of the protocol wrapper.
                throw e.unwrapIOException();
            } finally {
                // Runs before the exception leaves, so this builder keeps everything that was read
                // up to the error.
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Bit 1 is segments, 2 clusters, 4 distance matrix and 8 cluster tree. A set bit means the
         * plain list is an ArrayList owned by this builder and may be mutated directly.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list and is not owned until ensureSegmentsIsMutable
         * runs.
         */
        private List<Segment> segments_ = java.util.Collections.emptyList();

        /**
         * Copy on write: the first edit copies the current contents into a new ArrayList and
         * claims ownership, so a list shared with a built message or another message is never
         * changed.
         */
        private void ensureSegmentsIsMutable() {
            if ((this.bitField0_ & 0x00000001) == 0) {
                this.segments_ = new ArrayList<Segment>(this.segments_);
                this.bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until getSegmentsFieldBuilder runs. After that it holds the segments and segments_
         * is null, so every accessor first checks which form is in use.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<Segment, Segment.Builder, SegmentOrBuilder> segmentsBuilder_;

        @Override
        public List<Segment> getSegmentsList() {
            if (this.segmentsBuilder_ == null) {
                // Wraps the list in an unmodifiable view, so callers cannot bypass the
                // copy-on-write bookkeeping.
                return java.util.Collections.unmodifiableList(this.segments_);
            } else {
                return this.segmentsBuilder_.getMessageList();
            }
        }

        @Override
        public int getSegmentsCount() {
            if (this.segmentsBuilder_ == null) {
                // Counts whichever form currently holds the segments.
                return this.segments_.size();
            } else {
                return this.segmentsBuilder_.getCount();
            }
        }

        @Override
        public Segment getSegments(int index) {
            if (this.segmentsBuilder_ == null) {
                return this.segments_.get(index);
            } else {
                // In field-builder form this returns a built message for the element.
                return this.segmentsBuilder_.getMessage(index);
            }
        }

        public Builder setSegments(int index, Segment value) {
            if (this.segmentsBuilder_ == null) {
                // Null is rejected before any copy is made, so the list never holds null.
                if (value == null) {
                    throw new NullPointerException();
                }
                // Copies first if the list is shared, so earlier built messages keep their old
                // element.
                this.ensureSegmentsIsMutable();
                this.segments_.set(index, value);
                this.onChanged();
            } else {
                this.segmentsBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setSegments(int index, Segment.Builder builderForValue) {
            if (this.segmentsBuilder_ == null) {
                this.ensureSegmentsIsMutable();
                // The value builder is built at once, so later changes to it do not reach the
                // stored element.
                this.segments_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.segmentsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addSegments(Segment value) {
            if (this.segmentsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureSegmentsIsMutable();
                // Appends at the end and keeps insertion order.
                this.segments_.add(value);
                this.onChanged();
            } else {
                this.segmentsBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addSegments(int index, Segment value) {
            if (this.segmentsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureSegmentsIsMutable();
                // Inserts at index, shifting later elements right. Valid indices run from 0 to the
                // current count.
                this.segments_.add(index, value);
                this.onChanged();
            } else {
                this.segmentsBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addSegments(Segment.Builder builderForValue) {
            if (this.segmentsBuilder_ == null) {
                this.ensureSegmentsIsMutable();
                // Builds the value now and appends the result.
                this.segments_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.segmentsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addSegments(int index, Segment.Builder builderForValue) {
            if (this.segmentsBuilder_ == null) {
                this.ensureSegmentsIsMutable();
                // Builds the value now and inserts it at index.
                this.segments_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.segmentsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllSegments(Iterable<? extends Segment> values) {
            if (this.segmentsBuilder_ == null) {
                this.ensureSegmentsIsMutable();
                // Appends the values in iteration order after making the list builder-owned.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.segments_);
                this.onChanged();
            } else {
                this.segmentsBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearSegments() {
            if (this.segmentsBuilder_ == null) {
                // Replaces the list instead of clearing it in place, so a list shared with a built
                // message is left intact.
                this.segments_ = java.util.Collections.emptyList();
                this.bitField0_ = (this.bitField0_ & ~0x00000001);
                this.onChanged();
            } else {
                // In field-builder form it empties the builder and keeps using it.
                this.segmentsBuilder_.clear();
            }
            return this;
        }

        public Builder removeSegments(int index) {
            if (this.segmentsBuilder_ == null) {
                this.ensureSegmentsIsMutable();
                // Copies first if shared, then removes and shifts later elements left.
                this.segments_.remove(index);
                this.onChanged();
            } else {
                this.segmentsBuilder_.remove(index);
            }
            return this;
        }

        public Segment.Builder getSegmentsBuilder(int index) {
            // Switches the segments to field-builder form for good, then returns a live builder
            // for the element at index. Edits to it appear in the next build.
            return getSegmentsFieldBuilder().getBuilder(index);
        }

        @Override
        public SegmentOrBuilder getSegmentsOrBuilder(int index) {
            if (this.segmentsBuilder_ == null) {
                return this.segments_.get(index);
            } else {
                // Returns the element's live builder if one exists, otherwise the message.
                return this.segmentsBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends SegmentOrBuilder> getSegmentsOrBuilderList() {
            if (this.segmentsBuilder_ != null) {
                // Field-builder form gives a read-only list mixing messages and live builders.
                return this.segmentsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(this.segments_);
            }
        }

        public Segment.Builder addSegmentsBuilder() {
            // Appends an empty Segment and returns its builder for in-place editing. This also
            // switches to field-builder form.
            return getSegmentsFieldBuilder().addBuilder(Segment.getDefaultInstance());
        }

        public Segment.Builder addSegmentsBuilder(int index) {
            // Inserts an empty Segment at index and returns its builder.
            return getSegmentsFieldBuilder().addBuilder(index, Segment.getDefaultInstance());
        }

        public List<Segment.Builder> getSegmentsBuilderList() {
            // Returns builders for every element, which forces field-builder form.
            return getSegmentsFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<Segment, Segment.Builder, SegmentOrBuilder> getSegmentsFieldBuilder() {
            if (this.segmentsBuilder_ == null) {
                // Hands over the current list and whether this builder owns it, plus the parent
                // for change notices and the current clean state.
                this.segmentsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<Segment, Segment.Builder, SegmentOrBuilder>(this.segments_,
                        (this.bitField0_ & 0x00000001) != 0, this.getParentForChildren(), this.isClean());
                // Nulled so only the field builder holds the segments from now on.
                this.segments_ = null;
            }
            return this.segmentsBuilder_;
        }

        /**
         * Plain storage for clusters. Bit 2 in bitField0_ marks it as owned.
         */
        private List<Cluster> clusters_ = java.util.Collections.emptyList();

        /**
         * Copy on write for clusters: the first edit copies into an owned ArrayList.
         */
        private void ensureClustersIsMutable() {
            if ((this.bitField0_ & 0x00000002) == 0) {
                this.clusters_ = new ArrayList<Cluster>(this.clusters_);
                this.bitField0_ |= 0x00000002;
            }
        }

        /**
         * Once created, it holds the clusters instead of clusters_.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<Cluster, Cluster.Builder, ClusterOrBuilder> clustersBuilder_;

        @Override
        public List<Cluster> getClustersList() {
            if (this.clustersBuilder_ == null) {
                // Read-only view, so edits must go through the builder methods.
                return java.util.Collections.unmodifiableList(this.clusters_);
            } else {
                return this.clustersBuilder_.getMessageList();
            }
        }

        @Override
        public int getClustersCount() {
            if (this.clustersBuilder_ == null) {
                // Counts whichever form currently holds the clusters.
                return this.clusters_.size();
            } else {
                return this.clustersBuilder_.getCount();
            }
        }

        @Override
        public Cluster getClusters(int index) {
            if (this.clustersBuilder_ == null) {
                return this.clusters_.get(index);
            } else {
                return this.clustersBuilder_.getMessage(index);
            }
        }

        public Builder setClusters(int index, Cluster value) {
            if (this.clustersBuilder_ == null) {
                // Null is refused, as for segments.
                if (value == null) {
                    throw new NullPointerException();
                }
                // Copies first if shared, then replaces the element at index.
                this.ensureClustersIsMutable();
                this.clusters_.set(index, value);
                this.onChanged();
            } else {
                this.clustersBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setClusters(int index, Cluster.Builder builderForValue) {
            if (this.clustersBuilder_ == null) {
                this.ensureClustersIsMutable();
                // Builds the value now, so later edits to builderForValue are not seen.
                this.clusters_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.clustersBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addClusters(Cluster value) {
            if (this.clustersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureClustersIsMutable();
                // Appends at the end.
                this.clusters_.add(value);
                this.onChanged();
            } else {
                this.clustersBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addClusters(int index, Cluster value) {
            if (this.clustersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureClustersIsMutable();
                // Inserts at index, shifting later elements right.
                this.clusters_.add(index, value);
                this.onChanged();
            } else {
                this.clustersBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addClusters(Cluster.Builder builderForValue) {
            if (this.clustersBuilder_ == null) {
                this.ensureClustersIsMutable();
                // Builds the value now and appends it.
                this.clusters_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.clustersBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addClusters(int index, Cluster.Builder builderForValue) {
            if (this.clustersBuilder_ == null) {
                this.ensureClustersIsMutable();
                // Builds the value now and inserts it at index.
                this.clusters_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.clustersBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllClusters(Iterable<? extends Cluster> values) {
            if (this.clustersBuilder_ == null) {
                this.ensureClustersIsMutable();
                // Appends in iteration order.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.clusters_);
                this.onChanged();
            } else {
                this.clustersBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearClusters() {
            if (this.clustersBuilder_ == null) {
                // Drops the reference instead of clearing, so a list shared with a built message
                // keeps its contents.
                this.clusters_ = java.util.Collections.emptyList();
                this.bitField0_ = (this.bitField0_ & ~0x00000002);
                this.onChanged();
            } else {
                this.clustersBuilder_.clear();
            }
            return this;
        }

        public Builder removeClusters(int index) {
            if (this.clustersBuilder_ == null) {
                this.ensureClustersIsMutable();
                // Removes at index after making the list owned.
                this.clusters_.remove(index);
                this.onChanged();
            } else {
                this.clustersBuilder_.remove(index);
            }
            return this;
        }

        public Cluster.Builder getClustersBuilder(int index) {
            // Forces field-builder form and returns a live builder for one cluster.
            return getClustersFieldBuilder().getBuilder(index);
        }

        @Override
        public ClusterOrBuilder getClustersOrBuilder(int index) {
            if (this.clustersBuilder_ == null) {
                return this.clusters_.get(index);
            } else {
                // Returns the live builder when one exists, otherwise the message.
                return this.clustersBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends ClusterOrBuilder> getClustersOrBuilderList() {
            if (this.clustersBuilder_ != null) {
                // In field-builder form, returns a read-only mixed view.
                return this.clustersBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(this.clusters_);
            }
        }

        public Cluster.Builder addClustersBuilder() {
            // Appends an empty Cluster and returns its editable builder.
            return getClustersFieldBuilder().addBuilder(Cluster.getDefaultInstance());
        }

        public Cluster.Builder addClustersBuilder(int index) {
            // Inserts an empty Cluster at index and returns its builder.
            return getClustersFieldBuilder().addBuilder(index, Cluster.getDefaultInstance());
        }

        public List<Cluster.Builder> getClustersBuilderList() {
            // Returns builders for all clusters, which forces field-builder form.
            return getClustersFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<Cluster, Cluster.Builder, ClusterOrBuilder> getClustersFieldBuilder() {
            if (this.clustersBuilder_ == null) {
                // Seeds the field builder with the current clusters and their ownership bit.
                this.clustersBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<Cluster, Cluster.Builder, ClusterOrBuilder>(this.clusters_,
                        (this.bitField0_ & 0x00000002) != 0, this.getParentForChildren(), this.isClean());
                // From here on, only the field builder holds the clusters.
                this.clusters_ = null;
            }
            return this.clustersBuilder_;
        }

        /**
         * Plain storage for distance matrix entries. Bit 4 marks ownership.
         */
        private List<DistanceMatrixEntry> distanceMatrix_ = java.util.Collections.emptyList();

        /**
         * Copy on write for distance matrix entries, using bit 4.
         */
        private void ensureDistanceMatrixIsMutable() {
            if ((this.bitField0_ & 0x00000004) == 0) {
                this.distanceMatrix_ = new ArrayList<DistanceMatrixEntry>(this.distanceMatrix_);
                this.bitField0_ |= 0x00000004;
            }
        }

        /**
         * Takes over from distanceMatrix_ once created.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<DistanceMatrixEntry, DistanceMatrixEntry.Builder, DistanceMatrixEntryOrBuilder> distanceMatrixBuilder_;

        @Override
        public List<DistanceMatrixEntry> getDistanceMatrixList() {
            if (this.distanceMatrixBuilder_ == null) {
                // Read-only view of the plain list.
                return java.util.Collections.unmodifiableList(this.distanceMatrix_);
            } else {
                return this.distanceMatrixBuilder_.getMessageList();
            }
        }

        @Override
        public int getDistanceMatrixCount() {
            if (this.distanceMatrixBuilder_ == null) {
                // Counts whichever form currently holds the entries.
                return this.distanceMatrix_.size();
            } else {
                return this.distanceMatrixBuilder_.getCount();
            }
        }

        @Override
        public DistanceMatrixEntry getDistanceMatrix(int index) {
            if (this.distanceMatrixBuilder_ == null) {
                return this.distanceMatrix_.get(index);
            } else {
                return this.distanceMatrixBuilder_.getMessage(index);
            }
        }

        public Builder setDistanceMatrix(int index, DistanceMatrixEntry value) {
            if (this.distanceMatrixBuilder_ == null) {
                // Null entries are refused.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureDistanceMatrixIsMutable();
                // Replaces the entry at index after copying if the list is shared.
                this.distanceMatrix_.set(index, value);
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setDistanceMatrix(int index, DistanceMatrixEntry.Builder builderForValue) {
            if (this.distanceMatrixBuilder_ == null) {
                this.ensureDistanceMatrixIsMutable();
                // Builds the value now and replaces the entry at index.
                this.distanceMatrix_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addDistanceMatrix(DistanceMatrixEntry value) {
            if (this.distanceMatrixBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureDistanceMatrixIsMutable();
                // Appends at the end.
                this.distanceMatrix_.add(value);
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addDistanceMatrix(int index, DistanceMatrixEntry value) {
            if (this.distanceMatrixBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureDistanceMatrixIsMutable();
                // Inserts at index, shifting later entries right.
                this.distanceMatrix_.add(index, value);
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addDistanceMatrix(DistanceMatrixEntry.Builder builderForValue) {
            if (this.distanceMatrixBuilder_ == null) {
                this.ensureDistanceMatrixIsMutable();
                // Builds the value now and appends it.
                this.distanceMatrix_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addDistanceMatrix(int index, DistanceMatrixEntry.Builder builderForValue) {
            if (this.distanceMatrixBuilder_ == null) {
                this.ensureDistanceMatrixIsMutable();
                // Builds the value now and inserts it at index.
                this.distanceMatrix_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllDistanceMatrix(Iterable<? extends DistanceMatrixEntry> values) {
            if (this.distanceMatrixBuilder_ == null) {
                this.ensureDistanceMatrixIsMutable();
                // Appends the values in iteration order.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.distanceMatrix_);
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearDistanceMatrix() {
            if (this.distanceMatrixBuilder_ == null) {
                // Drops the reference and clears bit 4, so a shared list is left untouched.
                this.distanceMatrix_ = java.util.Collections.emptyList();
                this.bitField0_ = (this.bitField0_ & ~0x00000004);
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.clear();
            }
            return this;
        }

        public Builder removeDistanceMatrix(int index) {
            if (this.distanceMatrixBuilder_ == null) {
                this.ensureDistanceMatrixIsMutable();
                // Removes the entry at index after making the list owned.
                this.distanceMatrix_.remove(index);
                this.onChanged();
            } else {
                this.distanceMatrixBuilder_.remove(index);
            }
            return this;
        }

        public DistanceMatrixEntry.Builder getDistanceMatrixBuilder(int index) {
            // Switches to field-builder form and returns a live builder for one entry.
            return getDistanceMatrixFieldBuilder().getBuilder(index);
        }

        @Override
        public DistanceMatrixEntryOrBuilder getDistanceMatrixOrBuilder(int index) {
            if (this.distanceMatrixBuilder_ == null) {
                return this.distanceMatrix_.get(index);
            } else {
                // Live builder if present, otherwise the message.
                return this.distanceMatrixBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends DistanceMatrixEntryOrBuilder> getDistanceMatrixOrBuilderList() {
            if (this.distanceMatrixBuilder_ != null) {
                // Read-only mixed view in field-builder form.
                return this.distanceMatrixBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(this.distanceMatrix_);
            }
        }

        public DistanceMatrixEntry.Builder addDistanceMatrixBuilder() {
            // Appends an empty DistanceMatrixEntry and returns its builder.
            return getDistanceMatrixFieldBuilder().addBuilder(DistanceMatrixEntry.getDefaultInstance());
        }

        public DistanceMatrixEntry.Builder addDistanceMatrixBuilder(int index) {
            // Inserts an empty entry at index and returns its builder.
            return getDistanceMatrixFieldBuilder().addBuilder(index, DistanceMatrixEntry.getDefaultInstance());
        }

        public List<DistanceMatrixEntry.Builder> getDistanceMatrixBuilderList() {
            // Builders for every entry, which forces field-builder form.
            return getDistanceMatrixFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<DistanceMatrixEntry, DistanceMatrixEntry.Builder, DistanceMatrixEntryOrBuilder> getDistanceMatrixFieldBuilder() {
            if (this.distanceMatrixBuilder_ == null) {
                // Seeds the field builder with the current entries and ownership bit 4.
                this.distanceMatrixBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<DistanceMatrixEntry, DistanceMatrixEntry.Builder, DistanceMatrixEntryOrBuilder>(
                        this.distanceMatrix_, (this.bitField0_ & 0x00000004) != 0, this.getParentForChildren(), this.isClean());
                // Only the field builder holds the entries after this.
                this.distanceMatrix_ = null;
            }
            return this.distanceMatrixBuilder_;
        }

        /**
         * Plain storage for cluster tree nodes. Bit 8 marks ownership.
         */
        private List<ClusterNode> clusterTree_ = java.util.Collections.emptyList();

        /**
         * Copy on write for tree nodes, using bit 8.
         */
        private void ensureClusterTreeIsMutable() {
            if ((this.bitField0_ & 0x00000008) == 0) {
                this.clusterTree_ = new ArrayList<ClusterNode>(this.clusterTree_);
                this.bitField0_ |= 0x00000008;
            }
        }

        /**
         * Takes over from clusterTree_ once created.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<ClusterNode, ClusterNode.Builder, ClusterNodeOrBuilder> clusterTreeBuilder_;

        @Override
        public List<ClusterNode> getClusterTreeList() {
            if (this.clusterTreeBuilder_ == null) {
                // Read-only view of the plain list.
                return java.util.Collections.unmodifiableList(this.clusterTree_);
            } else {
                return this.clusterTreeBuilder_.getMessageList();
            }
        }

        @Override
        public int getClusterTreeCount() {
            if (this.clusterTreeBuilder_ == null) {
                // Counts whichever form currently holds the nodes.
                return this.clusterTree_.size();
            } else {
                return this.clusterTreeBuilder_.getCount();
            }
        }

        @Override
        public ClusterNode getClusterTree(int index) {
            if (this.clusterTreeBuilder_ == null) {
                return this.clusterTree_.get(index);
            } else {
                return this.clusterTreeBuilder_.getMessage(index);
            }
        }

        public Builder setClusterTree(int index, ClusterNode value) {
            if (this.clusterTreeBuilder_ == null) {
                // Null nodes are refused.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureClusterTreeIsMutable();
                // Replaces the node at index after copying if the list is shared.
                this.clusterTree_.set(index, value);
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setClusterTree(int index, ClusterNode.Builder builderForValue) {
            if (this.clusterTreeBuilder_ == null) {
                this.ensureClusterTreeIsMutable();
                // Builds the value now and replaces the node at index.
                this.clusterTree_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addClusterTree(ClusterNode value) {
            if (this.clusterTreeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureClusterTreeIsMutable();
                // Appends at the end, keeping node order.
                this.clusterTree_.add(value);
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addClusterTree(int index, ClusterNode value) {
            if (this.clusterTreeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ensureClusterTreeIsMutable();
                // Inserts at index, shifting later nodes right.
                this.clusterTree_.add(index, value);
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addClusterTree(ClusterNode.Builder builderForValue) {
            if (this.clusterTreeBuilder_ == null) {
                this.ensureClusterTreeIsMutable();
                // Builds the value now and appends it.
                this.clusterTree_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addClusterTree(int index, ClusterNode.Builder builderForValue) {
            if (this.clusterTreeBuilder_ == null) {
                this.ensureClusterTreeIsMutable();
                // Builds the value now and inserts it at index.
                this.clusterTree_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllClusterTree(Iterable<? extends ClusterNode> values) {
            if (this.clusterTreeBuilder_ == null) {
                this.ensureClusterTreeIsMutable();
                // Appends the values in iteration order.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.clusterTree_);
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearClusterTree() {
            if (this.clusterTreeBuilder_ == null) {
                // Drops the reference and clears bit 8.
                this.clusterTree_ = java.util.Collections.emptyList();
                this.bitField0_ = (this.bitField0_ & ~0x00000008);
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.clear();
            }
            return this;
        }

        public Builder removeClusterTree(int index) {
            if (this.clusterTreeBuilder_ == null) {
                this.ensureClusterTreeIsMutable();
                // Removes the node at index after making the list owned.
                this.clusterTree_.remove(index);
                this.onChanged();
            } else {
                this.clusterTreeBuilder_.remove(index);
            }
            return this;
        }

        public ClusterNode.Builder getClusterTreeBuilder(int index) {
            // Switches to field-builder form and returns a live builder for one node.
            return getClusterTreeFieldBuilder().getBuilder(index);
        }

        @Override
        public ClusterNodeOrBuilder getClusterTreeOrBuilder(int index) {
            if (this.clusterTreeBuilder_ == null) {
                return this.clusterTree_.get(index);
            } else {
                // Live builder if present, otherwise the message.
                return this.clusterTreeBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends ClusterNodeOrBuilder> getClusterTreeOrBuilderList() {
            if (this.clusterTreeBuilder_ != null) {
                // Read-only mixed view in field-builder form.
                return this.clusterTreeBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(this.clusterTree_);
            }
        }

        public ClusterNode.Builder addClusterTreeBuilder() {
            // Appends an empty ClusterNode and returns its builder.
            return getClusterTreeFieldBuilder().addBuilder(ClusterNode.getDefaultInstance());
        }

        public ClusterNode.Builder addClusterTreeBuilder(int index) {
            // Inserts an empty ClusterNode at index and returns its builder.
            return getClusterTreeFieldBuilder().addBuilder(index, ClusterNode.getDefaultInstance());
        }

        public List<ClusterNode.Builder> getClusterTreeBuilderList() {
            // Builders for every node, which forces field-builder form.
            return getClusterTreeFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<ClusterNode, ClusterNode.Builder, ClusterNodeOrBuilder> getClusterTreeFieldBuilder() {
            if (this.clusterTreeBuilder_ == null) {
                // Seeds the field builder with the current nodes and ownership bit 8.
                this.clusterTreeBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<ClusterNode, ClusterNode.Builder, ClusterNodeOrBuilder>(
                        this.clusterTree_, (this.bitField0_ & 0x00000008) != 0, this.getParentForChildren(), this.isClean());
                // Only the field builder holds the nodes after this.
                this.clusterTree_ = null;
            }
            return this.clusterTreeBuilder_;
        }

        @Override
        public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set. The base class does the work, and this only
            // fixes the return type.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Combines the given unknown fields with those already held.
            return super.mergeUnknownFields(unknownFields);
        }
    }

    // @@protoc_insertion_point(class_scope:AtheneResponse)
    private static final AtheneResponse DEFAULT_INSTANCE;
    static {
        // One shared empty message. toBuilder and mergeFrom recognize it by identity to skip
        // needless work.
        DEFAULT_INSTANCE = new AtheneResponse();
    }

    public static AtheneResponse getDefaultInstance() {
        // Returns the same instance on every call, with all four lists empty.
        return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<AtheneResponse> PARSER = new com.google.protobuf.AbstractParser<AtheneResponse>() {
        @Override
        public AtheneResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            // Every parse entry point ends here. A failure carries the partial message inside the
            // thrown exception.
            return new AtheneResponse(input, extensionRegistry);
        }
    };

    public static com.google.protobuf.Parser<AtheneResponse> parser() {
        // Returns the shared parser. Nested messages and callers can reuse it without creating a
        // new one.
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<AtheneResponse> getParserForType() {
        // Same parser, reached through an instance.
        return PARSER;
    }

    @Override
    public AtheneResponse getDefaultInstanceForType() {
        // Same shared empty message as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
