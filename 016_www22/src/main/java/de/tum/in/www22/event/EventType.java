/*
 * Represents an event with an action, a try flag, a timestamp and a list of parameters, and is the
 * root type JiBX reads and writes for the event element. The three scalars travel as attributes
 * through the attr hooks, and the parameters are child content handled by JiBX_MungeAdapter. The
 * instance methods unmarshal and marshal look up the handler registered under this class name.
 * That handler runs newinstance, then the attribute hook at the start tag, then the content hook.
 */
package de.tum.in.www22.event;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX binding for the event element and its {@link EventParameterType} parameters.
 */
public class EventType implements IUnmarshallable, IMarshallable {

    @Getter @Setter private List<EventParameterType> parameters = new ArrayList<>();
    @Getter @Setter private String action;
    /**
     * Has hand-written getIsTry and setIsTry below because the binding hooks call those names.
     * Lombok would name the accessors of a boolean field called isTry differently.
     */
    private boolean isTry;
    @Getter @Setter private long timestamp;
    
    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    public boolean getIsTry() {
	return isTry;
    }

    public void setIsTry(boolean isTry) {
	this.isTry = isTry;
    }

    public static EventType JiBX_binding_newinstance_1_0(EventType a, UnmarshallingContext ctx) throws JiBXException {
	if (a == null) {
	    a = new EventType();
	}
	return a;
    }

    public static EventType JiBX_binding_unmarshalAttr_1_0(EventType obj, UnmarshallingContext ctx) throws JiBXException {
	ctx.pushTrackedObject(obj);
	obj.setAction(ctx.attributeText(null, "action"));
	// isTry and timestamp have no default here, so both attributes must be present, and a missing
	// one makes JiBX throw.
	obj.setIsTry(ctx.attributeBoolean(null, "isTry"));
	obj.setTimestamp(ctx.attributeLong(null, "timestamp"));
	ctx.popObject();
	return obj;
    }

    public static EventType JiBX_binding_unmarshal_1_0(EventType obj, UnmarshallingContext ctx) throws JiBXException {
	ctx.pushObject(obj);
	obj.setParameters(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_0(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getParameters(),
		ctx), ctx));
	ctx.popObject();
	return obj;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
	// Looks up the unmarshaller by the same class name that JiBX_getName and JiBX_className
	// return, so these strings must stay in step.
	ctx.getUnmarshaller("de.tum.in.www22.event.EventType").unmarshal(this, ctx);
    }

    public String JiBX_getName() {
	return "de.tum.in.www22.event.EventType";
    }

    public String JiBX_className() {
	return "de.tum.in.www22.event.EventType";
    }

    public static void JiBX_binding_marshalAttr_1_0(EventType obj, MarshallingContext ctx) throws JiBXException {
	ctx.pushObject(obj);
	// Booleans and longs are written as text through Utility, so a fresh instance gives isTry
	// "false" and timestamp "0".
	ctx.attribute(0, "action", obj.getAction()).attribute(0, "isTry", Utility.serializeBoolean(obj.getIsTry()))
		.attribute(0, "timestamp", Utility.serializeLong(obj.getTimestamp()));
	ctx.popObject();
    }

    public static void JiBX_binding_marshal_1_0(EventType obj, MarshallingContext ctx) throws JiBXException {
	ctx.pushObject(obj);
	JiBX_MungeAdapter.JiBX_binding_marshal_1_0(obj.getParameters(), ctx);
	ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
	ctx.getMarshaller("de.tum.in.www22.event.EventType").marshal(this, ctx);
    }

    public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
	return (ctx.hasAttribute(null, "action") || ctx.hasAttribute(null, "isTry") || ctx.hasAttribute(null, "timestamp"));
    }

    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
	return (JiBX_MungeAdapter.JiBX_binding_test_1_15(ctx));
    }
}
