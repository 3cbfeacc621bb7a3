package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.Utility;

/**
 * JiBX interface for defining a maximum of repeats (e.g. allow maximally 3 times).
 */

public class RepMaxType {
    
    /**
     * operators
     */
    private Operators operators;
	/**
	 * limit
	 */
	private long limit;

	/**
	 * @return the operators
	 */
	public Operators getOperators() {
		return operators;
	}

	/**
	 * @param operators the operators to set
	 */
	public void setOperators(Operators operators) {
		this.operators = operators;
	}

	/**
	 * @return the limit
	 */
	public long getLimit() {
		return limit;
	}

	/**
	 * @param limit the limit to set
	 */
	public void setLimit(long limit) {
		this.limit = limit;
	}

	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
	/** 
	 * Create new instance for unmarshalling.
	 * @param obj
	 * @param ictx
	 * @return instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static RepMaxType JiBX_binding_newinstance_1_0
		(RepMaxType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		if (obj == null) {
			obj = new RepMaxType();
		}
		return obj;
	}

	/**
	 * Unmarshal attributes.
	 * @param obj
	 * @param ictx
	 * @return the unmarshalled instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static RepMaxType JiBX_binding_unmarshalAttr_1_0
		(RepMaxType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		ictx.pushTrackedObject(obj);
		// limit is a required attribute. Unmarshalling fails if it is missing or is not a valid
		// long.
		obj.setLimit
			(ictx.attributeLong(null, "limit"));
		ictx.popObject();
		return obj;
	}
	
	/**
	 * Marshal attributes.
	 * @param obj
	 * @param octx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static void JiBX_binding_marshalAttr_1_0
		(RepMaxType obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {

		octx.pushObject(obj);
		// limit is always written, so an object whose limit was never set writes 0.
		octx.attribute(0, "limit", Utility.serializeLong(obj.getLimit()));
		octx.popObject();
	}

	/**
	 * Unmarshal element content.
	 * @param obj 
	 * @param ictx
	 * @return the unmarshalled instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static RepMaxType JiBX_binding_unmarshal_1_0(
		RepMaxType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		ictx.pushObject(obj);
		// operators are optional
		if (!Operators.JiBX_binding_test_1_0(ictx)) {
			obj.setOperators((Operators)null);
		} else {
			obj.setOperators
				(Operators.JiBX_binding_newinstance_1_0(obj.getOperators(), ictx));
			obj.setOperators
				(Operators.JiBX_binding_unmarshal(obj.getOperators(), ictx));
		}
		ictx.popObject();
		return obj;
	}
	
	/**
	 * Marshal element content.
	 * @param obj
	 * @param octx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static void JiBX_binding_marshal_1_0
		(RepMaxType obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {
		
		octx.pushObject(obj);
		Operators item = obj.getOperators();
		if (item != null) {
			Operators.JiBX_binding_marshal(item, octx);
		}
		octx.popObject();
	}

	/**
	 * Test if object has unmarshallable data present.
	 * @param ictx
	 * @return true if an attribute or element indicates data for the object
	 *  is available, false if not
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static boolean JiBX_binding_attrTest_1_0
		(org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {

		if (ictx.hasAttribute(null, "limit")) {
			return true;
		}
		return false;
	}

	/**
	 * Test if object has unmarshallable data present.
	 * @param ictx
	 * @return true if an attribute or element indicates data for the object
	 *  is available, false if not
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static boolean JiBX_binding_test_1_0(
		org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {

		// Element content is detected only through operators. The limit attribute is checked
		// separately in attrTest.
		if (Operators.JiBX_binding_test_1_0(ictx)) {
			return true;
		}
		return false;
	}
	
}
