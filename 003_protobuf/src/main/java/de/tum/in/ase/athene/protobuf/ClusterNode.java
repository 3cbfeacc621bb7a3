/*
 * Holds one immutable four-field protobuf message (two int32 ids, a float lambdaVal and an int32
 * childSize) and its mutable Builder. Values enter either through Builder setters, which
 * buildPartial copies into a fresh instance, or through PARSER, whose parsePartialFrom runs the
 * private stream constructor that decodes one tag at a time. writeTo and getSerializedSize emit
 * only non-zero fields plus any unknown fields kept from parsing. The serialized size and hash are
 * cached on the instance after their first computation, and the descriptor and reflection accessor
 * table are shared static state held by Clustering.
 */
package de.tum.in.ase.athene.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Fields are only assigned during construction or buildPartial, which is why the serialized size,
 * hash code and initialization state can be cached once per instance.
 */
public final class ClusterNode extends GeneratedMessageV3 implements ClusterNodeOrBuilder {
    private static final long serialVersionUID = 0L;

    public static final int PARENT_FIELD_NUMBER = 1;
    /**
     * Wire field 1, int32; 0 is the proto3 default, so a zero parent is neither written nor
     * distinguishable from an absent one.
     */
    private int parent;

    public static final int CHILD_FIELD_NUMBER = 2;
    private int child;

    public static final int LAMBDAVAL_FIELD_NUMBER = 3;
    /**
     * Wire field 3 is encoded as a fixed 32-bit float rather than a varint, so when written it
     * always takes 4 bytes plus its 1-byte tag.
     */
    private float lambdaVal;

    public static final int CHILDSIZE_FIELD_NUMBER = 4;
    private int childSize;

    /**
     * Used only by buildPartial, which assigns the four fields after this returns.
     */
    private ClusterNode(Builder builder) {
        super(builder);
    }

    /**
     * Leaves every field at zero; used for DEFAULT_INSTANCE, newInstance and as the first step of
     * the parsing constructor.
     */
    private ClusterNode() {}

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new ClusterNode();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads fields until tag 0 (end of input) or a tag that parseUnknownField declines, such as an
     * end-group marker. A field seen more than once keeps its last value, since each case simply
     * assigns.
     */
    private ClusterNode(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Each tag is the field number shifted left three bits OR the wire type: 8 is
                // field 1 varint, 16 is field 2 varint, 29 is field 3 fixed32 (3*8+5), 32 is field
                // 4 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        parent = input.readInt32();
                        break;
                    case 16:
                        child = input.readInt32();
                        break;
                    case 29:
                        lambdaVal = input.readFloat();
                        break;
                    case 32:
                        childSize = input.readInt32();
                        break;
                    default:
                        // Other field numbers, or a known number arriving with a different wire
                        // type, are kept in unknownFields so they are written back out by writeTo.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this half-filled instance lets callers such as Builder.mergeFrom recover
            // the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs even when decoding fails, so the unfinished message carries the unknown fields
            // collected so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Clustering.internal_static_ClusterNode_descriptor;
    }

    /**
     * The shared table binds its reflection accessors to ClusterNode and Builder on first use,
     * using the field names listed in Clustering.
     */
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return Clustering.internal_static_ClusterNode_fieldAccessorTable.ensureFieldAccessorsInitialized(ClusterNode.class, Builder.class);
    }

    public int getParent() {
        return parent;
    }

    public int getChild() {
        return child;
    }

    public float getLambdaVal() {
        return lambdaVal;
    }

    public int getChildSize() {
        return childSize;
    }

    /**
     * -1 means not yet computed and 1 means initialized; the value 0 is never stored here.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * No field is required, so the first call records 1 and every call returns true.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero values are skipped to match proto3 defaults; a reader that finds nothing for a
        // field yields 0, so the round trip keeps the value.
        if (parent != 0) {
            output.writeInt32(1, parent);
        }
        if (child != 0) {
            output.writeInt32(2, child);
        }
        // Because -0.0F != 0F is false in Java, negative zero is skipped and parses back as
        // positive zero; NaN compares unequal to 0F and is written.
        if (lambdaVal != 0F) {
            output.writeFloat(3, lambdaVal);
        }
        if (childSize != 0) {
            output.writeInt32(4, childSize);
        }
        // Unknown fields go last, after the known ones in field-number order.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; later calls return the cached value.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Example: parent=5 alone costs computeInt32Size(1,5)=2 bytes (tag 8, value 5), while
        // parent=-1 costs 11 bytes because a negative int32 is written as a 10-byte varint.
        size = 0;
        if (parent != 0) {
            size += CodedOutputStream.computeInt32Size(1, parent);
        }
        if (child != 0) {
            size += CodedOutputStream.computeInt32Size(2, child);
        }
        if (lambdaVal != 0F) {
            size += CodedOutputStream.computeFloatSize(3, lambdaVal);
        }
        if (childSize != 0) {
            size += CodedOutputStream.computeInt32Size(4, childSize);
        }
        size += unknownFields.getSerializedSize();
        // The fields cannot change after construction, so the cached size stays valid.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A message of another type is handed to the superclass comparison.
        if (!(obj instanceof ClusterNode other)) {
            return super.equals(obj);
        }

        if (getParent() != other.getParent()) {
            return false;
        }
        if (getChild() != other.getChild()) {
            return false;
        }
        // Comparing bit patterns makes NaN equal to itself and tells 0.0 apart from -0.0, matching
        // what hashCode mixes in.
        if (Float.floatToIntBits(getLambdaVal()) != Float.floatToIntBits(other.getLambdaVal())) {
            return false;
        }
        if (getChildSize() != other.getChildSize()) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks not computed, so a hash that happens to be 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // The descriptor hash and each field number are mixed in alongside the values, so the
        // message type and field positions both affect the result; int overflow simply wraps.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + PARENT_FIELD_NUMBER;
        hash = (53 * hash) + getParent();
        hash = (37 * hash) + CHILD_FIELD_NUMBER;
        hash = (53 * hash) + getChild();
        hash = (37 * hash) + LAMBDAVAL_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(getLambdaVal());
        hash = (37 * hash) + CHILDSIZE_FIELD_NUMBER;
        hash = (53 * hash) + getChildSize();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER, which throws InvalidProtocolBufferException
     * for malformed bytes; the stream variants go through parseWithIOException so plain I/O
     * failures surface as IOException.
     */
    public static ClusterNode parseFrom(final ByteBuffer data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ClusterNode parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ClusterNode parseFrom(final ByteString data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ClusterNode parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ClusterNode parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ClusterNode parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ClusterNode parseFrom(final InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ClusterNode parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another in one stream; at end of stream it returns null.
     */
    public static ClusterNode parseDelimitedFrom(final InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ClusterNode parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ClusterNode parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ClusterNode parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from an all-zero builder, since toBuilder on DEFAULT_INSTANCE skips the merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(final ClusterNode prototype) {
        // Only the prototype's non-zero fields and its unknown fields are copied, per
        // mergeFrom(ClusterNode).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a plain new Builder is returned.
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(final BuilderParent parent) {
        // A builder made with a parent reports its changes to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Holds its own copies of the four fields; nothing reaches a message until buildPartial copies
     * them.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ClusterNodeOrBuilder {
        private int parent;

        private int child;

        private float lambdaVal;

        private int childSize;

        public static final Descriptors.Descriptor getDescriptor() {
            return Clustering.internal_static_ClusterNode_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Clustering.internal_static_ClusterNode_fieldAccessorTable.ensureFieldAccessorsInitialized(ClusterNode.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(final BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // super.clear resets the unknown fields; the four scalars are reset here.
            super.clear();
            parent = 0;
            child = 0;
            lambdaVal = 0F;
            childSize = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return Clustering.internal_static_ClusterNode_descriptor;
        }

        @Override
        public ClusterNode getDefaultInstanceForType() {
            return ClusterNode.getDefaultInstance();
        }

        @Override
        public ClusterNode build() {
            // Since isInitialized always returns true, this never throws and gives the same result
            // as buildPartial.
            ClusterNode result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ClusterNode buildPartial() {
            // The four values are primitives copied by assignment, so later setter calls on this
            // builder do not affect the returned message.
            ClusterNode result = new ClusterNode(this);
            result.parent = parent;
            result.child = child;
            result.lambdaVal = lambdaVal;
            result.childSize = childSize;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(final Message other) {
            // Messages of other types are merged by the superclass using the descriptors.
            if (other instanceof ClusterNode) {
                return mergeFrom((ClusterNode) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(final ClusterNode other) {
            // Identity check on the default instance skips a merge that could change nothing.
            if (other == ClusterNode.getDefaultInstance()) {
                return this;
            }
            // Only non-zero values overwrite, so merging can never reset a field to 0: merging
            // {parent=0, child=7} into {parent=3, child=2} yields parent=3, child=7.
            if (other.getParent() != 0) {
                setParent(other.getParent());
            }
            if (other.getChild() != 0) {
                setChild(other.getChild());
            }
            if (other.getLambdaVal() != 0F) {
                setLambdaVal(other.getLambdaVal());
            }
            if (other.getChildSize() != 0) {
                setChildSize(other.getChildSize());
            }
            // Unknown fields from both sides are combined, then onChanged marks this builder
            // modified.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            ClusterNode parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a decode error the fields read before the failure are still merged by the
                // finally block, then the error is rethrown, unwrapped to its IOException cause
                // when it has one.
                parsedMessage = (ClusterNode) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public int getParent() {
            return parent;
        }

        /**
         * Every int is accepted, including 0 and negatives; setting 0 has the same effect as
         * clearParent.
         */
        public Builder setParent(final int value) {

            parent = value;
            onChanged();
            return this;
        }

        /**
         * Resets to 0, which writeTo treats as absent.
         */
        public Builder clearParent() {

            parent = 0;
            onChanged();
            return this;
        }

        @Override
        public int getChild() {
            return child;
        }

        public Builder setChild(final int value) {

            child = value;
            onChanged();
            return this;
        }

        public Builder clearChild() {

            child = 0;
            onChanged();
            return this;
        }

        @Override
        public float getLambdaVal() {
            return lambdaVal;
        }

        /**
         * NaN and infinities are stored as given; -0.0F is stored but is not written by writeTo.
         */
        public Builder setLambdaVal(final float value) {

            lambdaVal = value;
            onChanged();
            return this;
        }

        public Builder clearLambdaVal() {

            lambdaVal = 0F;
            onChanged();
            return this;
        }

        @Override
        public int getChildSize() {
            return childSize;
        }

        public Builder setChildSize(final int value) {

            childSize = value;
            onChanged();
            return this;
        }

        public Builder clearChildSize() {

            childSize = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Created when the class initializes, with every field zero; getDefaultInstance, newBuilder,
     * toBuilder and the mergeFrom shortcut all use this one object.
     */
    private static final ClusterNode DEFAULT_INSTANCE = new ClusterNode();

    public static ClusterNode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * AbstractParser supplies the byte-array, ByteString, ByteBuffer and stream entry points on
     * top of this single method, which builds each message through the stream constructor.
     */
    private static final Parser<ClusterNode> PARSER = new AbstractParser<>() {
        @Override
        public ClusterNode parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return new ClusterNode(input, extensionRegistry);
        }
    };

    public static Parser<ClusterNode> parser() {
        return PARSER;
    }

    @Override
    public Parser<ClusterNode> getParserForType() {
        return PARSER;
    }

    @Override
    public ClusterNode getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
