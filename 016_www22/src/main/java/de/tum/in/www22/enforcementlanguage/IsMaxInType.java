package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

/**
 * Item {@link IsMaxInType}
 */
public class IsMaxInType {

    private java.lang.String dataId;

    /**
     * Data identifier
     *
     * @return value of dataId
     */
    public java.lang.String getDataId() {
        return this.dataId;
    }

    /**
     * Data identifier
     *
     * @param dataId value for dataId
     */
    public void setDataId(java.lang.String dataId) {
        this.dataId = dataId;
    }
    private java.util.List<ContainerType> containerList = new java.util.ArrayList<ContainerType>();

    /**
     * Containers checked together with the dataId
     *
     * @return the {@link java.util.List} of container containerList
     */
    public java.util.List<ContainerType> getContainers() {
        return this.containerList;
    }

    /**
     * Containers checked together with the dataId
     *
     * @param containerList {@link java.util.List} of {@link ContainerType}
     * objects.
     */
    public void setContainers(java.util.List<ContainerType> containerList) {
        this.containerList = containerList;
    }
    /**
     * This is a primitive, so it reads 0 until set and can never be null.
     */
    private long limit;

    /**
     * value of the limit
     *
     * @return value of limit
     */
    public long getLimit() {
        return this.limit;
    }

    /**
     * value of the limit
     *
     * @param limit value for limit
     */
    public void setLimit(long limit) {
        this.limit = limit;
    }
    // Constants

    public static final java.lang.String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    // Static unmarshalling factory method

    public static IsMaxInType JiBX_binding_newinstance_1_0(IsMaxInType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        if (obj == null) {
            obj = new IsMaxInType();
        }
        return obj;
    }

    // Static unmarshalling method

    public static IsMaxInType JiBX_binding_unmarshalAttr_1_0(IsMaxInType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        // limit is required. The two-argument attributeLong throws JiBXException when the
        // attribute is missing or is not a valid long.
        obj.setLimit(ctx.attributeLong(null, "limit"));
        ctx.popObject();
        return obj;
    }

    // Static unmarshalling method

    public static IsMaxInType JiBX_binding_unmarshal_1_0(IsMaxInType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        // dataId must come first as a child element in the enforcementLanguage namespace, before
        // the containers. This read and the write in marshal must keep the same order.
        obj.setDataId(ctx.parseElementText("http://www22.in.tum.de/enforcementLanguage", "dataId"));
        // The returned list replaces the field, as in InitialRepresentationType.
        obj.setContainers(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_4(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getContainers(), ctx), ctx));
        ctx.popObject();
        return obj;
    }

    // Static marshalling method

    public static void JiBX_binding_marshalAttr_1_0(IsMaxInType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        // limit is always written, even when it is 0; for example, a limit of 42 is written as
        // "42".
        ctx.attribute(0, "limit", org.jibx.runtime.Utility.serializeLong(obj.getLimit()));
        ctx.popObject();
    }

    // Static marshalling method

    public static void JiBX_binding_marshal_1_0(IsMaxInType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        // dataId is written before the containers, matching the order unmarshal expects.
        ctx.element(5, "dataId", obj.getDataId());
        JiBX_MungeAdapter.JiBX_binding_marshal_1_7(obj.getContainers(), ctx);
        ctx.popObject();
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_attrTest_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.hasAttribute(null, "limit");
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_test_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // This is true when the parser is at dataId or the adapter finds a container list.
        return ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "dataId") || JiBX_MungeAdapter.JiBX_binding_test_1_18(ctx);
    }

}
