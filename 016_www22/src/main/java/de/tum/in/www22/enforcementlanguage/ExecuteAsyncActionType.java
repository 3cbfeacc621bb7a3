/*
 * Represents an action element that adds an optional processor attribute to the name, id and
 * parameter list it inherits from ExecuteActionType. Each binding method wraps the matching
 * ExecuteActionType method between a push and a pop of this object on the context, so the base
 * fields are read or written first and the processor after them. Attribute methods and content
 * methods are separate: the attribute pass runs while the start tag is current, and the content
 * pass runs afterwards.
 */
package de.tum.in.www22.enforcementlanguage;

/**
 * Item {@link ExecuteAsyncActionType}
 */
public class ExecuteAsyncActionType extends ExecuteActionType {

    /**
     * Null when the attribute is absent; on output a null processor produces no attribute at all.
     */
    private ExecutorProcessors processor;

    /**
     * Processor used to execute the action, optional
     *
     * @return value of processor
     */
    public ExecutorProcessors getProcessor() {
        return this.processor;
    }

    /**
     * Processor used to execute the action, optional
     *
     * @param processor value for processor
     */
    public void setProcessor(ExecutorProcessors processor) {
        this.processor = processor;
    }
    // Constants

    public static final java.lang.String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    // Static unmarshalling factory method

    public static ExecuteAsyncActionType JiBX_binding_newinstance_2_0(ExecuteAsyncActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        if (obj == null) {
            obj = new ExecuteAsyncActionType();
        }
        return obj;
    }

    // Static unmarshalling method

    public static ExecuteAsyncActionType JiBX_binding_unmarshalAttr_2_0(ExecuteAsyncActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        ExecuteActionType.JiBX_binding_unmarshalAttr_1_0(obj, ctx);
        // Passing null as the default means a missing processor attribute yields null rather than
        // an error.
        String s2 = ctx.attributeText(null, "processor", null);
        // A present value must match an enum string exactly, e.g. "pxp" gives PXP, while any other
        // text makes _jibx_deserialize throw a JiBXException.
        obj.setProcessor(s2 == null ? null : ExecutorProcessors._jibx_deserialize(s2));
        ctx.popObject();
        return obj;
    }

    // Static unmarshalling method

    public static ExecuteAsyncActionType JiBX_binding_unmarshal_2_0(ExecuteAsyncActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        ExecuteActionType.JiBX_binding_unmarshal_1_0(obj, ctx);
        ctx.popObject();
        return obj;
    }

    // Static marshalling method

    public static void JiBX_binding_marshalAttr_2_0(ExecuteAsyncActionType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        ExecuteActionType.JiBX_binding_marshalAttr_1_0(obj, ctx);
        if (obj.getProcessor() != null) {
            // _jibx_serialize writes the enum's lowercase string, so PEP is written as
            // processor="pep".
            ctx.attribute(0, "processor", ExecutorProcessors._jibx_serialize(obj.getProcessor()));
        }
        ctx.popObject();
    }

    // Static marshalling method

    public static void JiBX_binding_marshal_2_0(ExecuteAsyncActionType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        ExecuteActionType.JiBX_binding_marshal_1_0(obj, ctx);
        ctx.popObject();
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_attrTest_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // True when any of name, id or processor appears, so an element carrying only processor
        // still counts as holding this type's attributes.
        return ExecuteActionType.JiBX_binding_attrTest_1_0(ctx) || ctx.hasAttribute(null, "processor");
    }

    // Static unmarshalling try method

    public static boolean JiBX_binding_test_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ExecuteActionType.JiBX_binding_test_1_0(ctx);
    }

}
