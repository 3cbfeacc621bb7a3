/*
 * Holds the ordered list of containers that form an initial representation and maps it to and from
 * XML through JiBX_MungeAdapter. Reading runs the factory, then the content pass, which hands the
 * current list to the adapter and stores whatever list it returns; writing hands the list to the
 * adapter's marshal method. IsMaxInType uses the same adapter methods for its own container list.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

/**
 * Item {@link InitialRepresentationType}
 */
public class InitialRepresentationType {

    /**
     * Starts empty rather than null, so callers may add to it directly; only
     * setInitialRepresentationTypes can make it null.
     */
    private java.util.List<ContainerType> initialRepresentationTypeList = new java.util.ArrayList<ContainerType>();

    /**
     * Containers making up the initial representation
     *
     * @return the {@link java.util.List} of container
     * initialRepresentationTypeList
     */
    public java.util.List<ContainerType> getInitialRepresentationTypes() {
        return this.initialRepresentationTypeList;
    }

    /**
     * Containers making up the initial representation
     *
     * @param initialRepresentationTypeList {@link java.util.List} of {@link
     * ContainerType} objects.
     */
    public void setInitialRepresentationTypes(java.util.List<ContainerType> initialRepresentationTypeList) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.initialRepresentationTypeList = initialRepresentationTypeList;
    }
    // Constants

    public static final java.lang.String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    // Static unmarshalling factory method

    public static InitialRepresentationType JiBX_binding_newinstance_1_0(InitialRepresentationType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        if (obj == null) {
            obj = new InitialRepresentationType();
        }
        return obj;
    }

    // Static unmarshalling method

    public static InitialRepresentationType JiBX_binding_unmarshal_1_0(InitialRepresentationType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        // The adapter's factory receives the existing list and its unmarshal method fills it from
        // the following container elements; the result replaces the field.
        obj.setInitialRepresentationTypes(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_4(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getInitialRepresentationTypes(), ctx), ctx));
        ctx.popObject();
        return obj;
    }

    // Static marshalling method

    public static void JiBX_binding_marshal_1_0(InitialRepresentationType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        JiBX_MungeAdapter.JiBX_binding_marshal_1_7(obj.getInitialRepresentationTypes(), ctx);
        ctx.popObject();
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_test_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return JiBX_MungeAdapter.JiBX_binding_test_1_18(ctx);
    }

}
