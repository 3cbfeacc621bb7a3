package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.time.TimeAmountAttributeGroup;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Binding definition class for element type "delayActionType"
 */
public class DelayActionType extends TimeAmountAttributeGroup {

	/**
	 * Unmarshal attributes for an mapped class.
	 *
	 */
	public static DelayActionType JiBX_binding_unmarshalAttr_2_0(DelayActionType obj, UnmarshallingContext ctx) throws JiBXException {
		// Tracked while the inherited attributes are read so the context knows the object being
		// built.
		ctx.pushTrackedObject(obj);
		// unmarshal attributes
		TimeAmountAttributeGroup.JiBX_binding_unmarshalAttr_1_0(obj, ctx);
		ctx.popObject();
		return obj;
	}		// end unmarshalAttr() method


	/**
	 * Marshal attributes for a mapped class.
	 *
	 */
	public static void JiBX_binding_marshalAttr_2_0(DelayActionType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		TimeAmountAttributeGroup.JiBX_binding_marshalAttr_1_0(obj, ctx);

		ctx.popObject();
	}		// end marshalAttr() method


	/**
	 * Test for presence of attributes for a mapped class with marshaller/unmarshaller methods.
	 *
	 */
	public static boolean JiBX_binding_attrTest_2_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Present exactly when the time amount attributes are present.
		test |= TimeAmountAttributeGroup.JiBX_binding_attrTest_1_0(ctx);

		return test;
	}		// end attrTest() method




	// binding factories for this class
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

	/**
	 * Creates the subclass so inherited binding code fills a DelayActionType, not its parent type.
	 */
	public static DelayActionType JiBX_binding_newinstance_2_0(DelayActionType a_instance,
			UnmarshallingContext ctx) throws JiBXException {
		if (a_instance == null) {
			a_instance = new DelayActionType();
		}
		return a_instance;
	}
}
