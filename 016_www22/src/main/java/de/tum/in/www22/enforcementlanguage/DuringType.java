package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.time.TimeAmountAttributeGroup;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Binding definition class for element type "DuringType"
 */
public class DuringType {

	/**
	 * The optional operator content.
	 */
	private Operators operators;
	
	/**
	 * The time amount attributes.
	 */
	private TimeAmountAttributeGroup timeAmountAttributeGroup;
	
	

	public Operators getOperators() {
		return operators;
	}
	
	public void setOperators(Operators operator) {
		this.operators = operator;
	}
	
	
	public TimeAmountAttributeGroup getTimeAmountAttributeGroup() {
		return timeAmountAttributeGroup;
	}
	
	public void setTimeAmountAttributeGroup(TimeAmountAttributeGroup group) {
		this.timeAmountAttributeGroup = group;
	}
	
	
	/**
	 * Reuses the given instance when there is one, otherwise creates a new object.
	 */
	public static DuringType JiBX_binding_newinstance_1_0(DuringType a_instance, UnmarshallingContext ctx) throws JiBXException {
		if (a_instance == null) {
			a_instance = new DuringType();
		}
		return a_instance;
	}


	/**
	 * Unmarshal attributes for an mapped class.
	 *
	 */
	public static DuringType JiBX_binding_unmarshalAttr_1_0(DuringType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		// unmarshal attributes
		TimeAmountAttributeGroup timeAmountAttributeGroup = TimeAmountAttributeGroup.JiBX_binding_newinstance_1_0(obj.getTimeAmountAttributeGroup(), ctx);
		timeAmountAttributeGroup = TimeAmountAttributeGroup.JiBX_binding_unmarshalAttr_1_0(timeAmountAttributeGroup, ctx);
		obj.setTimeAmountAttributeGroup(timeAmountAttributeGroup);
		ctx.popObject();
		return obj;
	}		// end unmarshalAttr() method


	/**
	 * Unmarshal element content. This method is called by the unmarshalling framework to do the actual work of
	 * unmarshalling the object content.
	 *
	 */
	public static DuringType JiBX_binding_unmarshal_1_0(DuringType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		Operators operator;
		// With no operator element at the current position the operator is set to null, so stale
		// content is not kept.
		if (Operators.JiBX_binding_test_1_0(ctx)) {
			operator = Operators.JiBX_binding_newinstance_1_0(obj.getOperators(), ctx);
			operator = Operators.JiBX_binding_unmarshal(operator, ctx);
			obj.setOperators(operator);
		}else {
			obj.setOperators(null);
		}
		ctx.popObject();
		return obj;
	}		// end DuringType unmarshal method


	/**
	 * Marshal attributes for a mapped class.
	 *
	 */
	public static void JiBX_binding_marshalAttr_1_0(DuringType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// Assumes a time amount group is set; it is handed on to be written without a null check
		// here.
		TimeAmountAttributeGroup.JiBX_binding_marshalAttr_1_0(obj.getTimeAmountAttributeGroup(), ctx);

		ctx.popObject();
	}		// end marshalAttr() method


	/**
	 * Marshal element content. This method is called by the marshalling framework to do the actual work of
	 * marshalling the object content.
	 *
	 */
	public static void JiBX_binding_marshal_1_0(DuringType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// the operator content is optional
		Operators operator;
		operator = obj.getOperators();
		// A null operator writes no content.
		if (operator != null) {
			Operators.JiBX_binding_marshal(operator, ctx);
		}

		ctx.popObject();
	}		// end marshal() method


	/**
	 * Test for presence of attributes for a mapped class with marshaller/unmarshaller methods.
	 *
	 */
	public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Attributes are present when the time amount group finds its own.
		test |= TimeAmountAttributeGroup.JiBX_binding_attrTest_1_0(ctx);

		return test;
	}		// end attrTest() method


	/**
	 * Test for presence of element content. This method is called by the unmarshalling framework to test whether a
	 * set of elements applies to the mapped class.
	 *
	 */
	public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Content applies when an operator element is at the current position.
		test |= Operators.JiBX_binding_test_1_0(ctx);

		return test;
	}		// end test() method




	// binding factories for this class
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
