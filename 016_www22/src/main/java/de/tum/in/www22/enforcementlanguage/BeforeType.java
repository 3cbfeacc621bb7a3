/*
 * Binds an optional operator together with a time amount taken from the element's attributes.
 * Lombok provides the getters and setters that the binding methods call. The attribute methods
 * handle the time amount, and the content methods handle the operator. attrTest and test report
 * whether an element carries a time amount and whether an operator follows.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.time.TimeAmountAttributeGroup;

import lombok.Getter;
import lombok.Setter;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * An optional operator that held the given time amount (attributes) ago.
 */
public class BeforeType {

    /**
     * Both fields default to null until they are read from XML or set.
     */
    @Getter @Setter private Operators operators;
    @Getter @Setter private TimeAmountAttributeGroup timeAmountAttributeGroup;
    
    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    public static BeforeType JiBX_binding_newinstance_1_0(BeforeType a, UnmarshallingContext ctx) throws JiBXException {
		if (a == null) {
		    a = new BeforeType();
		}
		return a;
    }

    public static BeforeType JiBX_binding_unmarshalAttr_1_0(BeforeType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		// The time amount is parsed from the current element's attributes, reusing any existing
		// group object.
		obj.setTimeAmountAttributeGroup(TimeAmountAttributeGroup.JiBX_binding_unmarshalAttr_1_0(TimeAmountAttributeGroup.JiBX_binding_newinstance_1_0(obj.getTimeAmountAttributeGroup(), ctx), ctx));
		ctx.popObject();
		return obj;
    }

    public static BeforeType JiBX_binding_unmarshal_1_0(BeforeType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		// Set to null when no operator element follows, so a reused object loses any earlier
		// operand.
		obj.setOperators((Operators.JiBX_binding_test_1_0(ctx)) ?
			Operators.JiBX_binding_unmarshal(Operators.JiBX_binding_newinstance_1_0(obj.getOperators(), ctx), ctx) : null);
		ctx.popObject();
		return obj;
    }

    public static void JiBX_binding_marshalAttr_1_0(BeforeType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		// Writes the time amount as attributes of the element that is currently open.
		TimeAmountAttributeGroup.JiBX_binding_marshalAttr_1_0(obj.getTimeAmountAttributeGroup(), ctx);
		ctx.popObject();
    }

    public static void JiBX_binding_marshal_1_0(BeforeType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		Operators operators = obj.getOperators();
		// An operand is written only when set, which mirrors the optional read.
		if (operators != null) {
		    Operators.JiBX_binding_marshal(operators, ctx);
		}
		ctx.popObject();
    }

    /**
     * True when the current element carries the attributes of a time amount, as judged by
     * TimeAmountAttributeGroup.
     */
    public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
		return (TimeAmountAttributeGroup.JiBX_binding_attrTest_1_0(ctx));
    }

    /**
     * True when an operator element comes next.
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		return (Operators.JiBX_binding_test_1_0(ctx));
    }
}
