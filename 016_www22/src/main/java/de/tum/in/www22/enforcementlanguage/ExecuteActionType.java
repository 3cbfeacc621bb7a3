package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

/**
 * Item {@link ExecuteActionType}
 */
public class ExecuteActionType {

    /**
     * The list starts empty, so getParameters returns null only after setParameters(null).
     */
    private java.util.List<ParameterType> parameterList = new java.util.ArrayList<ParameterType>();

    /**
     * Parameters passed to the action
     *
     * @return the {@link java.util.List} of parameter parameterList
     */
    public java.util.List<ParameterType> getParameters() {
        // This returns the stored list itself, so changes a caller makes to it change this object.
        return this.parameterList;
    }

    /**
     * Parameters passed to the action
     *
     * @param parameterList {@link java.util.List} of {@link ParameterType} entities.
     */
    public void setParameters(java.util.List<ParameterType> parameterList) {
        this.parameterList = parameterList;
    }
    private java.lang.String name;

    /**
     * Name of the action
     *
     * @return value of name
     */
    public java.lang.String getName() {
        return this.name;
    }

    /**
     * Name of the action
     *
     * @param name value for name
     */
    public void setName(java.lang.String name) {
        this.name = name;
    }
    private java.lang.String id;

    /**
     * Optional identifier of the action
     *
     * @return value of id
     */
    public java.lang.String getId() {
        return this.id;
    }

    /**
     * Optional identifier of the action
     *
     * @param id value for id
     */
    public void setId(java.lang.String id) {
        this.id = id;
    }
    // Constants

    public static final java.lang.String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    // Static unmarshalling method

    public static ExecuteActionType JiBX_binding_unmarshalAttr_1_0(ExecuteActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Attributes are read while the parser is still on the start tag. The two-argument
        // attributeText makes "name" required: a missing name throws JiBXException. The null
        // default makes "id" optional, so an absent id leaves the field null.
        ctx.pushTrackedObject(obj);
        obj.setName(ctx.attributeText(null, "name"));
        obj.setId(ctx.attributeText(null, "id", null));
        ctx.popObject();
        return obj;
    }

    // Static unmarshalling method

    public static ExecuteActionType JiBX_binding_unmarshal_1_0(ExecuteActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        // The adapter fills the current list and the list it returns replaces the field. A list
        // passed to setParameters can therefore be swapped for the adapter's result.
        obj.setParameters(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_7(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getParameters(), ctx), ctx));
        ctx.popObject();
        return obj;
    }

    // Static unmarshalling factory method

    public static ExecuteActionType JiBX_binding_newinstance_1_0(ExecuteActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        if (obj == null) {
            obj = new ExecuteActionType();
        }
        return obj;
    }

    // Static marshalling method

    public static void JiBX_binding_marshalAttr_1_0(ExecuteActionType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        // name is always written, matching its required read. id is written only when it is
        // non-null, so an unset id produces no attribute rather than an empty one.
        org.jibx.runtime.impl.MarshallingContext mCtx1 = ctx.attribute(0, "name", obj.getName());
        if (obj.getId() != null) {
            mCtx1.attribute(0, "id", obj.getId());
        }
        ctx.popObject();
    }

    // Static marshalling method

    public static void JiBX_binding_marshal_1_0(ExecuteActionType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        JiBX_MungeAdapter.JiBX_binding_marshal_1_11(obj.getParameters(), ctx);
        ctx.popObject();
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_attrTest_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // This counts as present if either attribute exists. An element carrying only "id" passes
        // this test and then fails in the required name read.
        return ctx.hasAttribute(null, "name") || ctx.hasAttribute(null, "id");
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_test_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return JiBX_MungeAdapter.JiBX_binding_test_1_16(ctx);
    }

}
