package de.tum.in.www22.event;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller and marshaller for the event element, backed by {@link EventType}.
 */
public class JiBX_bindingEventType_access implements IUnmarshaller, IMarshaller {

    /**
     * Checks whether the context is positioned at an event element.
     * 
     * @return true if an event element is present
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
	// Matches only the event element in the event namespace.
	return ctx.isAt("http://www22.in.tum.de/event", "event");
    }

    /**
     * Unmarshals an event element into an {@link EventType}, creating one if none is given.
     * 
     * @return the unmarshalled event
     */
    public final Object unmarshal(Object _obj, IUnmarshallingContext ictx) throws JiBXException {
	EventType obj = (EventType) _obj;
	UnmarshallingContext ctx = (UnmarshallingContext) ictx;
	// A new instance is made only when none is passed; otherwise the given object is filled.
	if (obj == null) {
	    obj = EventType.JiBX_binding_newinstance_1_0(obj, ctx);
	}
	ctx.parseToStartTag("http://www22.in.tum.de/event", "event");
	// Attributes must be read before moving past the start tag, since they belong to it.
	obj = EventType.JiBX_binding_unmarshalAttr_1_0(obj, ctx);
	ctx.parsePastStartTag("http://www22.in.tum.de/event", "event");
	// child handling
	obj = EventType.JiBX_binding_unmarshal_1_0(obj, ctx);
	// Requires the current end tag to be the event end tag, which ensures all children were
	// consumed.
	ctx.parsePastCurrentEndTag("http://www22.in.tum.de/event", "event");
	return obj;
    }

    /**
     * Marshals an {@link EventType} into an event element.
     */
    public final void marshal(Object _obj, IMarshallingContext ictx) throws JiBXException {
	EventType obj = (EventType) _obj;
	MarshallingContext ctx = (MarshallingContext) ictx;
	// Declares the namespace indices for this element, and the event tag uses index 4.
	ctx.startTagNamespaces(4, "event", new int[] { 3, 4 }, new String[] { "ns0", "" });
	EventType.JiBX_binding_marshalAttr_1_0(obj, ctx);
	// Closing the start tag must come after all attributes and before any child content.
	ctx.closeStartContent();
	// child handling
	EventType.JiBX_binding_marshal_1_0(obj, ctx);
	ctx.endTag(4, "event");
    }

    /**
     * Checks whether the given class name is the {@link EventType} class.
     * 
     * @return true only for the EventType class name
     */
    public final boolean isExtension(String name) {
	// Only the exact EventType class name counts; subclasses are not accepted.
	if (!name.equals("de.tum.in.www22.event.EventType")) {
	    return false;
	}
	return true;
    }

}
