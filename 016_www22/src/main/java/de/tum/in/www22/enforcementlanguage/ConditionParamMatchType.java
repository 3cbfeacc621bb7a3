package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Value holder for a parameter match with name and value attributes and an optional comparison
 * operator.
 */
public class ConditionParamMatchType {

	/**
	 * The name attribute.
	 */
	private String name;
	
	/**
	 * The value attribute.
	 */
	private String value;
	
	/**
	 * The optional cmpOp attribute.
	 */
	private ComparisonOperatorTypes cmpOp;
	
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public ComparisonOperatorTypes getCmpOp() {
		return cmpOp;
	}
	
	public void setCmpOp(ComparisonOperatorTypes op) {
		this.cmpOp = op;
	}
	
	
	
	/**
	 * Reuses the given instance when there is one, so unmarshalling can fill an existing object
	 * instead of replacing it.
	 */
	public static ConditionParamMatchType JiBX_binding_newinstance_1_0(ConditionParamMatchType a_instance, UnmarshallingContext ctx) throws JiBXException {
		if (a_instance == null) {
			a_instance = new ConditionParamMatchType();
		}
		return a_instance;
	}
	
	
	/**
	 * Unmarshal attributes for an mapped class.
	 *
	 */
	public static ConditionParamMatchType JiBX_binding_unmarshalAttr_1_0(ConditionParamMatchType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		// unmarshal attributes
		obj.setName(ctx.attributeText(null, "name"));
		obj.setValue(ctx.attributeText(null, "value"));
		String cmpOpText;
		// The three-argument form returns null when cmpOp is absent, which keeps the operator
		// optional.
		cmpOpText = ctx.attributeText(null, "cmpOp", null);
		// Only present text is converted; an absent cmpOp leaves the field null rather than
		// failing.
		obj.setCmpOp((cmpOpText != null ? ComparisonOperatorTypes._jibx_deserialize(cmpOpText) : null));

		ctx.popObject();
		return obj;
	}		// end unmarshalAttr() method


	/**
	 * Marshal attributes for a mapped class.
	 *
	 */
	public static void JiBX_binding_marshalAttr_1_0(ConditionParamMatchType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// name and value are always written; cmpOp is only written when set, matching the optional
		// read.
		MarshallingContext parent = ctx.attribute(0, "name", obj.getName()).attribute(0, "value", obj.getValue());
		if (obj.getCmpOp() != null) {
			parent.attribute(0, "cmpOp", ComparisonOperatorTypes._jibx_serialize(obj.getCmpOp()));
		}

		ctx.popObject();
	}		// end marshalAttr() method


	/**
	 * Test for presence of attributes for a mapped class with marshaller/unmarshaller methods.
	 *
	 */
	public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
		// True if any one of the three attributes is present, not all of them.
		boolean test = false;
		test |= ctx.hasAttribute(null, "name");
		test |= ctx.hasAttribute(null, "value");
		test |= ctx.hasAttribute(null, "cmpOp");

		return test;
	}		// end attrTest() method



	

	// binding factories for this class
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
