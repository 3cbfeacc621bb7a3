/*
 * Adds no state of its own to the amount and unit attributes. Its binding methods push this
 * object, delegate to the matching parent methods, then pop, so the parent methods do all
 * attribute reading and writing.
 */
package de.tum.in.www22.time;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class TimeAmountType extends TimeAmountAttributeGroup
{

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    public TimeAmountType()
    {
        super();
    }

    public static TimeAmountType JiBX_binding_newinstance_2_0(TimeAmountType obj, UnmarshallingContext ctx)
        throws JiBXException
    {
        // Creates a TimeAmountType rather than the parent type, so the unmarshalled object keeps
        // the subtype.
        if (obj == null) {
            obj = new TimeAmountType();
        }
        return obj;
    }

    public static TimeAmountType JiBX_binding_unmarshalAttr_2_0(TimeAmountType obj, UnmarshallingContext ctx)
        throws JiBXException
    {
        ctx.pushTrackedObject(obj);
        // get content from superclass
        TimeAmountAttributeGroup.JiBX_binding_unmarshalAttr_1_0(obj, ctx);
        ctx.popObject();
        return obj;
    }

    public static void JiBX_binding_marshalAttr_2_0(TimeAmountType obj, MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(obj);
        // content from superclass
        TimeAmountAttributeGroup.JiBX_binding_marshalAttr_1_0(obj, ctx);
        ctx.popObject();
    }

    /**
     * Test if any of the attributes is present
     */
    public static boolean JiBX_binding_attrTest_2_0(UnmarshallingContext ctx) throws JiBXException
    {
        // The subtype declares no extra attributes, so the parent's presence test is the complete
        // check.
        return TimeAmountAttributeGroup.JiBX_binding_attrTest_1_0(ctx);
    }
}
