package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

/**
 * Item {@link ImpliesType}
 */
public class ImpliesType {

    /**
     * The list starts empty, so getImpliesTypes returns null only after setImpliesTypes(null).
     */
    private java.util.List<Operators> impliesTypeList = new java.util.ArrayList<Operators>();

    /**
     * List of Operators used with implies
     *
     * @return the {@link java.util.List} of operator impliesTypeList
     */
    public java.util.List<Operators> getImpliesTypes() {
        // This returns the stored list itself, and changes made through it affect this object.
        return this.impliesTypeList;
    }

    /**
     * List of Operators used with implies
     *
     * @param impliesTypeList {@link java.util.List} of {@link Operators}
     * objects.
     */
    public void setImpliesTypes(java.util.List<Operators> impliesTypeList) {
        this.impliesTypeList = impliesTypeList;
    }
    // Constants

    public static final java.lang.String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    // Static unmarshalling factory method

    public static ImpliesType JiBX_binding_newinstance_1_0(ImpliesType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        if (obj == null) {
            obj = new ImpliesType();
        }
        return obj;
    }

    // Static unmarshalling method

    public static ImpliesType JiBX_binding_unmarshal_1_0(ImpliesType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        // The current list goes through the adapter, and the list it returns replaces the field. A
        // list set beforehand may be replaced rather than kept.
        obj.setImpliesTypes(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_1(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getImpliesTypes(), ctx), ctx));
        ctx.popObject();
        return obj;
    }

    // Static marshalling method

    public static void JiBX_binding_marshal_1_0(ImpliesType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        // The operators are written by the adapter in list order.
        JiBX_MungeAdapter.JiBX_binding_marshal_1_4(obj.getImpliesTypes(), ctx);
        ctx.popObject();
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_test_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Presence depends entirely on the adapter's test for the operator list.
        return JiBX_MungeAdapter.JiBX_binding_test_1_17(ctx);
    }

}
