/*
 * Holds an event pattern, a time amount attribute group and a numeric limit, and maps them to XML
 * through the JiBX runtime. The attribute methods read and write the time amount group and limit
 * on the enclosing start tag. The content methods then handle the single event child element.
 * Callers therefore run the attribute step before the start tag is passed and the content step
 * after it, in both directions.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.time.TimeAmountAttributeGroup;

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class OccurMinEventType {

    /**
     * Specifies the event that is expected to occur min. n number of time
     */
    private EventMatchingOperatorType event;

    /**
     * Factored out time amount attributes
     */
    private TimeAmountAttributeGroup timeAmountAttributeGroup;

    /**
     * Mandatory: The amount of time the event should occur within this interval
     */
    private long limit;

    public OccurMinEventType() {
    }

    public EventMatchingOperatorType getEvent() {
        return this.event;
    }

    public void setEvent(EventMatchingOperatorType event) {
        this.event = event;
    }

    public TimeAmountAttributeGroup getTimeAmountAttributeGroup() {
        return this.timeAmountAttributeGroup;
    }

    public void setTimeAmountAttributeGroup(TimeAmountAttributeGroup timeAmountAttributeGroup) {
        this.timeAmountAttributeGroup = timeAmountAttributeGroup;
    }

    public long getLimit() {
        return this.limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public static OccurMinEventType JiBX_binding_newinstance_1_0(OccurMinEventType obj, UnmarshallingContext ctx) throws JiBXException {
        OccurMinEventType value = obj;
        if (obj == null) {
            value = new OccurMinEventType();
        }

        return value;
    }

    /**
     * Attributes are read in a fixed order: first the time amount group, through its own factory
     * and reader, then limit. attributeLong without a default throws JiBXException if limit is
     * absent or is not a valid long, so limit is required, while the group's attributes follow
     * that group's own rules.
     */
    public static OccurMinEventType JiBX_binding_unmarshalAttr_1_0(OccurMinEventType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        TimeAmountAttributeGroup timeAmount = TimeAmountAttributeGroup.JiBX_binding_newinstance_1_0(obj.getTimeAmountAttributeGroup(), ctx);
        timeAmount = TimeAmountAttributeGroup.JiBX_binding_unmarshalAttr_1_0(timeAmount, ctx);
        obj.setTimeAmountAttributeGroup(timeAmount);
        long limit = ctx.attributeLong((String)null, "limit");
        obj.setLimit(limit);
        ctx.popObject();
        return obj;
    }

    /**
     * The event element is mandatory: parseToStartTag throws if the parser is not at event. Its
     * attributes are read before passing its start tag, its content after it, and then its end tag
     * is consumed.
     */
    public static OccurMinEventType JiBX_binding_unmarshal_1_0(OccurMinEventType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "event");
        EventMatchingOperatorType event = EventMatchingOperatorType.JiBX_binding_newinstance_1_0(obj.getEvent(), ctx);
        event = EventMatchingOperatorType.JiBX_binding_unmarshalAttr_1_0(event, ctx);
        ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "event");
        event = EventMatchingOperatorType.JiBX_binding_unmarshal_1_0(event, ctx);
        ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "event");
        obj.setEvent(event);
        ctx.popObject();
        return obj;
    }

    public static void JiBX_binding_marshalAttr_1_0(OccurMinEventType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        TimeAmountAttributeGroup.JiBX_binding_marshalAttr_1_0(obj.getTimeAmountAttributeGroup(), ctx);
        // The JiBX Utility turns the long limit into decimal text, for example 5 becomes "5",
        // which is the form attributeLong reads back.
        ctx.attribute(0, "limit", Utility.serializeLong(obj.getLimit()));
        ctx.popObject();
    }

    public static void JiBX_binding_marshal_1_0(OccurMinEventType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        // The event start tag is opened with namespace declarations attached. Its attributes must
        // be written before closeStartContent and its content after it.
        MarshallingContext mctx = ctx.startTagNamespaces(5, "event", new int[]{3, 5}, new String[]{"ns0", ""});
        EventMatchingOperatorType.JiBX_binding_marshalAttr_1_0(obj.getEvent(), ctx);
        mctx = mctx.closeStartContent();
        EventMatchingOperatorType.JiBX_binding_marshal_1_0(obj.getEvent(), ctx);
        mctx.endTag(5, "event");
        ctx.popObject();
    }

    /**
     * True if any time amount attribute or limit is present, which is how a caller detects this
     * type's attributes.
     */
    public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
        return TimeAmountAttributeGroup.JiBX_binding_attrTest_1_0(ctx) || ctx.hasAttribute((String)null, "limit");
    }

    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return ((IUnmarshallingContext)ctx).isAt("http://www22.in.tum.de/enforcementLanguage", "event");
    }

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
