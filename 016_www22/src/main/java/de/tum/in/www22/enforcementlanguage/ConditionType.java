package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Binding definition class for element type "ConditionType"
 */
public class ConditionType implements IUnmarshallable, IMarshallable {

	/**
	 * The optional operator content of the condition.
	 */
	private Operators conditionType;
	
	

	public Operators getConditionType() {
		return conditionType;
	}
	
	public void setConditionType(Operators operator) {
		this.conditionType = operator;
	}
	
	
	
	
	
	
	
	/**
	 * Reuses the given instance when there is one, otherwise creates a new empty condition.
	 */
	public static ConditionType JiBX_binding_newinstance_1_0(ConditionType a_instance, UnmarshallingContext ctx) throws JiBXException {
		if (a_instance == null) {
			a_instance = new ConditionType();
		}
		return a_instance;
	}


	/**
	 * Unmarshal element content. This method is called by the unmarshalling framework to do the actual work of
	 * unmarshalling the object content.
	 *
	 */
	public static ConditionType JiBX_binding_unmarshal_1_0(ConditionType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);

		Operators operator;
		// The operator content is optional: when the next element is not an operator, the
		// condition is cleared to null instead of keeping an earlier value.
		if (Operators.JiBX_binding_test_1_0(ctx)) {
			// Passing the current operator lets an existing instance be refilled in place.
			operator = Operators.JiBX_binding_newinstance_1_0(obj.getConditionType(), ctx);
			operator = Operators.JiBX_binding_unmarshal(operator, ctx);
			obj.setConditionType(operator);
		}else {
			obj.setConditionType(null);
		}
		ctx.popObject();
		return obj;
	}		// end ConditionType unmarshal method

	// default implementation of IUnmarshallable interface method
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Looks up the unmarshaller registered under this class name, so the name string must
		// match the binding.
		ctx.getUnmarshaller("de.tum.in.www22.enforcementlanguage.ConditionType").unmarshal(this, ctx);
	}
	public String JiBX_getName() {
		// Must stay equal to the name used for marshaller and unmarshaller lookup.
		return "de.tum.in.www22.enforcementlanguage.ConditionType";
	}
	public String JiBX_className() {
		return "de.tum.in.www22.enforcementlanguage.ConditionType";
	}


	/**
	 * Marshal element content. This method is called by the marshalling framework to do the actual work of
	 * marshalling the object content.
	 *
	 */
	public static void JiBX_binding_marshal_1_0(ConditionType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// the operator content is optional
		Operators operator;
		operator = obj.getConditionType();
		// A null operator writes no content, so a condition without an operator round-trips as
		// empty.
		if (operator != null) {
			Operators.JiBX_binding_marshal(operator, ctx);
		}

		ctx.popObject();
	}		// end marshal() method



	// default implementation of IMarshallable interface method
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller("de.tum.in.www22.enforcementlanguage.ConditionType").marshal(this, ctx);
	}

	/**
	 * Test for presence of element content. This method is called by the unmarshalling framework to test whether a
	 * set of elements applies to the mapped class.
	 *
	 */
	public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Element content applies only if an operator element is at the current position.
		test |= Operators.JiBX_binding_test_1_0(ctx);

		return test;
	}		// end test() method



	

	// binding factories for this class
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
