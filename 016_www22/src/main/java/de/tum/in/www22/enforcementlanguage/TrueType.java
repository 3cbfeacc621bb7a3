/*
 * Represents an element with neither fields nor content, so its JiBX hooks only create an instance
 * and push and pop it on the context.
 */
package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class TrueType {


    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    public static TrueType JiBX_binding_newinstance_1_0(TrueType a, UnmarshallingContext ctx) throws JiBXException {
	if (a == null) {
	    a = new TrueType();
	}
	return a;
    }

    /**
     * Nothing is read, and the push and pop only keep the context's object stack balanced.
     */
    public static TrueType JiBX_binding_unmarshal_1_0(TrueType obj, UnmarshallingContext ctx) throws JiBXException {
	ctx.pushTrackedObject(obj);
	ctx.popObject();
	return obj;
    }

    public static void JiBX_binding_marshal_1_0(TrueType obj, MarshallingContext ctx) throws JiBXException {
	ctx.pushObject(obj);
	ctx.popObject();
    }

    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
	// Returns true without looking at the parser position, so the element is always treated as
	// present.
	return (true);
    }

}
