/*
 * Holds a time amount as a long plus an optional unit, and maps both to the XML attributes
 * "amount" and "unit" through JiBX contexts. Unmarshalling reads the amount as a long and turns
 * the unit text into a TimeUnitType by constant name. Marshalling always writes the amount but
 * writes the unit only when one is set. The attribute test reports whether either attribute is
 * present.
 */
package de.tum.in.www22.time;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class TimeAmountAttributeGroup
{

    private long amount;

    private TimeUnitType unit;

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    public TimeAmountAttributeGroup()
    {
        super();
    }

    public long getAmount()
    {
        return this.amount;
    }

    public void setAmount(long amount)
    {
        this.amount = amount;
    }

    public TimeUnitType getUnit()
    {
        return this.unit;
    }

    public void setUnit(TimeUnitType unit)
    {
        this.unit = unit;
    }

    public static TimeAmountAttributeGroup JiBX_binding_newinstance_1_0(TimeAmountAttributeGroup obj,
        UnmarshallingContext ctx) throws JiBXException
    {
        // Fills a caller-supplied instance when one is given and creates a new one only for null.
        if (obj == null) {
            obj = new TimeAmountAttributeGroup();
        }
        return obj;
    }

    public static TimeAmountAttributeGroup JiBX_binding_unmarshalAttr_1_0(TimeAmountAttributeGroup obj,
        UnmarshallingContext ctx) throws JiBXException
    {
        // This push must stay paired with the pop below, so that the context's object stack is
        // balanced on return.
        ctx.pushTrackedObject(obj);
        // get amount @amount
        obj.setAmount(ctx.attributeLong(null, "amount"));
        // get unit @unit
        String tval = ctx.attributeText(null, "unit", null);
        // An absent unit attribute leaves unit null. Otherwise the text must match a constant name
        // exactly: "SECONDS" gives SECONDS, but "seconds" makes valueOf throw
        // IllegalArgumentException.
        obj.setUnit(tval == null ? null : TimeUnitType.valueOf(tval));
        ctx.popObject();
        return obj;
    }

    public static void JiBX_binding_marshalAttr_1_0(TimeAmountAttributeGroup obj, MarshallingContext ctx)
        throws JiBXException
    {
        ctx.pushObject(obj);
        // An amount that was never set is written as 0. Because a null unit is omitted, it reads
        // back as an absent attribute and so as null again.
        MarshallingContext mctx = ctx.attribute(0, "amount", Utility.serializeLong(obj.getAmount()));
        if (obj.getUnit() != null)
            mctx.attribute(0, "unit", obj.getUnit().toString());
        ctx.popObject();
    }

    /**
     * Test if any of the attributes is present
     */
    public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        return (ctx.hasAttribute(null, "amount")) || (ctx.hasAttribute(null, "unit"));
    }
}
