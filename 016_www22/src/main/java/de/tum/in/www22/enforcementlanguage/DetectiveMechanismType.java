package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Binding definition class for element type "detectiveMechanismType"
 */
public class DetectiveMechanismType extends MechanismBaseType {

	/**
	 * Unmarshal attributes for an mapped class.
	 *
	 */
	public static DetectiveMechanismType JiBX_binding_unmarshalAttr_2_0(DetectiveMechanismType obj, UnmarshallingContext ctx) throws JiBXException {
		// Object is tracked while inherited attributes are read.
		ctx.pushTrackedObject(obj);
		// unmarshal attributes
		MechanismBaseType.JiBX_binding_unmarshalAttr_1_0(obj, ctx);
		ctx.popObject();
		return obj;
	}		// end unmarshalAttr() method


	/**
	 * Unmarshal element content. This method is called by the unmarshalling framework to do the actual work of
	 * unmarshalling the object content.
	 *
	 */
	public static DetectiveMechanismType JiBX_binding_unmarshal_2_0(DetectiveMechanismType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// Element content is read entirely by the base type's binding.
		MechanismBaseType.JiBX_binding_unmarshal_1_0(obj, ctx);
		ctx.popObject();
		return obj;
	}		// end DetectiveMechanismType unmarshal method


	/**
	 * Marshal attributes for a mapped class.
	 *
	 */
	public static void JiBX_binding_marshalAttr_2_0(DetectiveMechanismType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		// Attributes are written by the base type so the output matches what the base reading
		// expects.
		MechanismBaseType.JiBX_binding_marshalAttr_1_0(obj, ctx);

		ctx.popObject();
	}		// end marshalAttr() method


	/**
	 * Marshal element content. This method is called by the marshalling framework to do the actual work of
	 * marshalling the object content.
	 *
	 */
	public static void JiBX_binding_marshal_2_0(DetectiveMechanismType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		// Content is written by the base type, mirroring the read path.
		MechanismBaseType.JiBX_binding_marshal_1_0(obj, ctx);

		ctx.popObject();
	}		// end marshal() method


	/**
	 * Test for presence of attributes for a mapped class with marshaller/unmarshaller methods.
	 *
	 */
	public static boolean JiBX_binding_attrTest_2_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Attributes count as present when the base type finds its own.
		test |= MechanismBaseType.JiBX_binding_attrTest_1_0(ctx);

		return test;
	}		// end attrTest() method


	/**
	 * Test for presence of element content. This method is called by the unmarshalling framework to test whether a
	 * set of elements applies to the mapped class.
	 *
	 */
	public static boolean JiBX_binding_test_2_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Content applies when the base type's content test passes.
		test |= MechanismBaseType.JiBX_binding_test_1_0(ctx);

		return test;
	}		// end test() method




	// binding factories for this class
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

	/**
	 * Creates the subclass so inherited binding code fills the right type.
	 */
	public static DetectiveMechanismType JiBX_binding_newinstance_2_0(DetectiveMechanismType a_instance,
			UnmarshallingContext ctx) throws JiBXException {
		if (a_instance == null) {
			a_instance = new DetectiveMechanismType();
		}
		return a_instance;
	}
}
