/*
 * Binds a list of operators, with no attributes, to XML through JiBX, and JiBX_MungeAdapter reads
 * and writes all of its content. Unmarshalling first gets an instance from newinstance and then
 * fills the list through unmarshal. marshal writes the same list back out.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class SinceType {

    /**
     * Initialised empty so the first unmarshal hands the adapter a list rather than null.
     */
    @Getter @Setter private List<Operators> sinceTypes = new ArrayList<Operators>();
    
    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";


    public static SinceType JiBX_binding_newinstance_1_0(SinceType a, UnmarshallingContext ctx) throws JiBXException {
		if (a == null) {
		    a = new SinceType();
		}
		return a;
    }

    public static SinceType JiBX_binding_unmarshal_1_0(SinceType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		obj.setSinceTypes(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_1(
			JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getSinceTypes(), ctx), ctx));
		ctx.popObject();
		return obj;
    }

    public static void JiBX_binding_marshal_1_0(SinceType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		JiBX_MungeAdapter.JiBX_binding_marshal_1_4(obj.getSinceTypes(), ctx);
		ctx.popObject();
    }

    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		// Whether this content is present is decided entirely by the adapter's test, not by
		// anything in this class.
		return (JiBX_MungeAdapter.JiBX_binding_test_1_17(ctx));
    }
}
