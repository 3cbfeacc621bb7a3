package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.time.TimeAmountAttributeGroup;

import org.jibx.runtime.Utility;

/**
 * JiBX interface for defining a limit for a time period (e.g. allow maximally 10 times per week).
 */

public class RepLimType {
    
    /**
     * operators
     */
    private Operators operators;
    
    /**
     * time unit
     */
    private TimeAmountAttributeGroup timeAmountAttributeGroup;
	/**
	 * lowerLimit
	 */
	private long lowerLimit;
	/**
	 * upperLimit
	 */
	private long upperLimit;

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

	public TimeAmountAttributeGroup getTimeAmountAttributeGroup() {
		return timeAmountAttributeGroup;
	}

	public void setTimeAmountAttributeGroup(
			TimeAmountAttributeGroup timeAmountAttributeGroup) {
		this.timeAmountAttributeGroup = timeAmountAttributeGroup;
	}

	/**
	 * @return the lowerLimit
	 */
	public long getLowerLimit() {
		return lowerLimit;
	}

	/**
	 * @param lowerLimit the lowerLimit to set
	 */
	public void setLowerLimit(long lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	/**
	 * @return the upperLimit
	 */
	public long getUpperLimit() {
		return upperLimit;
	}

	/**
	 * @param upperLimit the upperLimit to set
	 */
	public void setUpperLimit(long upperLimit) {
		this.upperLimit = upperLimit;
	}

	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
	/** 
	 * Create new instance for unmarshalling.
	 * @param obj
	 * @param ictx
	 * @return instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static RepLimType JiBX_binding_newinstance_1_0
		(RepLimType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		if (obj == null) {
			obj = new RepLimType();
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
	public static RepLimType JiBX_binding_unmarshalAttr_1_0
		(RepLimType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		ictx.pushTrackedObject(obj);
		// The time amount attributes sit directly on this element and are read through the group's
		// own binding before the limits.
		obj.setTimeAmountAttributeGroup
			(TimeAmountAttributeGroup.JiBX_binding_newinstance_1_0(obj.getTimeAmountAttributeGroup(), ictx));
		obj.setTimeAmountAttributeGroup
			(TimeAmountAttributeGroup.JiBX_binding_unmarshalAttr_1_0(obj.getTimeAmountAttributeGroup(), ictx));
		// attributeLong without a default makes lowerLimit and upperLimit required attributes. A
		// missing attribute or a value that is not a long fails the unmarshal.
		obj.setLowerLimit
			(ictx.attributeLong(null, "lowerLimit"));
		obj.setUpperLimit
			(ictx.attributeLong(null, "upperLimit"));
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
		(RepLimType obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {

		octx.pushObject(obj);
		TimeAmountAttributeGroup.JiBX_binding_marshalAttr_1_0(obj.getTimeAmountAttributeGroup(), octx);
		// Both limits are always written, so an object whose limits were never set writes 0 for
		// each.
		octx.attribute(0, "lowerLimit", Utility.serializeLong(obj.getLowerLimit()));
		octx.attribute(0, "upperLimit", Utility.serializeLong(obj.getUpperLimit()));
		octx.popObject();
	}

	/**
	 * Unmarshal element content.
	 * @param obj 
	 * @param ictx
	 * @return the unmarshalled instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static RepLimType JiBX_binding_unmarshal_1_0(
		RepLimType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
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
		(RepLimType obj, org.jibx.runtime.impl.MarshallingContext octx)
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

		// Any one of the time amount attributes, lowerLimit or upperLimit is enough to report
		// attribute data.
		if (TimeAmountAttributeGroup.JiBX_binding_attrTest_1_0(ictx)) {
			return true;
		}
		if (ictx.hasAttribute(null, "lowerLimit")) {
			return true;
		}
		if (ictx.hasAttribute(null, "upperLimit")) {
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

		if (Operators.JiBX_binding_test_1_0(ictx)) {
			return true;
		}
		return false;
	}
	
}
