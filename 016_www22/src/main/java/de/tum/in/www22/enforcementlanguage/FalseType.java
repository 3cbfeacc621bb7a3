/*
 * Stands for an element with no attributes or content: reading it creates or reuses an instance
 * and records nothing, and writing it adds nothing between the caller's tags.
 */
package de.tum.in.www22.enforcementlanguage;

/**
 * Item {@link FalseType}
 */
public class FalseType {

    // Constants

    public static final java.lang.String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    // Static unmarshalling factory method

    public static FalseType JiBX_binding_newinstance_1_0(FalseType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // A caller-supplied instance is kept; a new one is built only when none is given.
        if (obj == null) {
            obj = new FalseType();
        }
        return obj;
    }

    // Static unmarshalling method

    public static FalseType JiBX_binding_unmarshal_1_0(FalseType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        ctx.popObject();
        return obj;
    }

    // Static marshalling method

    public static void JiBX_binding_marshal_1_0(FalseType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        ctx.popObject();
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_test_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Always true, because empty content matches whatever follows, so this check never rejects
        // input.
        return true;
    }

}
