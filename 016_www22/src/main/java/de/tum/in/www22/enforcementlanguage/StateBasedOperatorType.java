/*
 * Carries an operator name and up to three text parameters, all mapped to XML attributes through
 * JiBX. unmarshalAttr reads them from the start tag and marshalAttr writes them back. operator and
 * param1 are required, while param2 and param3 are optional.
 */
package de.tum.in.www22.enforcementlanguage;

import lombok.Getter;
import lombok.Setter;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class StateBasedOperatorType {

    @Getter @Setter private String operator;
    @Getter @Setter private String param1;
    @Getter @Setter private String param2;
    @Getter @Setter private String param3;

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";


    public static StateBasedOperatorType JiBX_binding_newinstance_1_0(StateBasedOperatorType a, UnmarshallingContext ctx) throws JiBXException {
		if (a == null) {
		    a = new StateBasedOperatorType();
		}
		return a;
    }

    public static StateBasedOperatorType JiBX_binding_unmarshalAttr_1_0(StateBasedOperatorType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		obj.setOperator(ctx.attributeText(null, "operator"));
		obj.setParam1(ctx.attributeText(null, "param1"));
		// The null default makes param2 and param3 optional, so an absent attribute leaves the
		// field null. operator and param1 above have no default and must be present.
		obj.setParam2(ctx.attributeText(null, "param2", null));
		obj.setParam3(ctx.attributeText(null, "param3", null));
		ctx.popObject();
		return obj;
    }

    public static void JiBX_binding_marshalAttr_1_0(StateBasedOperatorType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		// attribute returns a MarshallingContext, which lets the two required attributes be
		// chained.
		MarshallingContext _mapLevels = 
			ctx.attribute(0, "operator", obj.getOperator()).
			attribute(0, "param1", obj.getParam1());
		// Null optional parameters are skipped, so they round-trip as absent attributes rather
		// than empty ones.
		if (obj.getParam2() != null) {
		    _mapLevels = _mapLevels.attribute(0, "param2", obj.getParam2());
		}
		if (obj.getParam3() != null) {
		    _mapLevels.attribute(0, "param3", obj.getParam3());
		}
		ctx.popObject();
    }

    public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
		return ( 
			ctx.hasAttribute(null, "operator") || 
			ctx.hasAttribute(null, "param1") || 
			ctx.hasAttribute(null, "param2") || 
			ctx.hasAttribute(null, "param3") );
    }
}
