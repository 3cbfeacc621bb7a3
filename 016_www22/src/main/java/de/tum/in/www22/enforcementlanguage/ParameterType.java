package de.tum.in.www22.enforcementlanguage;

/**
 * JiBX interface for parameters with names and values
 */

public class ParameterType {
	
    /**
     * name
     */
    private String name;
    /**
     * value
     */
    private String value;
    /**
     * type
     */
    private ParamInstanceTypes type;

    /**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the type
	 */
	public ParamInstanceTypes getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(ParamInstanceTypes type) {
		this.type = type;
	}
	
	/**
	 * Lists the binding factory this class is bound through; it must stay in step with that
	 * factory, or JiBX cannot find the marshalling code for this class.
	 */
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
	/** 
	 * Create new instance for unmarshalling.
	 * @param obj
	 * @param ictx
	 * @return instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static ParameterType JiBX_binding_newinstance_1_0
		(ParameterType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		if (obj == null) {
			obj = new ParameterType();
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
	public static ParameterType JiBX_binding_unmarshalAttr_1_0
		(ParameterType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		String attrValue;
		ictx.pushTrackedObject(obj);
		// name and value are read with the two-argument attributeText, which treats them as
		// required, so unmarshalling fails if either attribute is missing. type uses the
		// three-argument form with a null default, so it is optional.
		obj.setName
			(ictx.attributeText(null, "name"));
		obj.setValue
			(ictx.attributeText(null, "value"));
		attrValue = ictx.attributeText(null, "type", null);
		// A missing type attribute leaves the field null instead of going through the enum
		// deserializer.
		obj.setType(attrValue == null ? null : ParamInstanceTypes._jibx_deserialize(attrValue));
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
		(ParameterType obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {

		octx.pushObject(obj);
		octx.attribute(0, "name", obj.getName());
		octx.attribute(0, "value", obj.getValue());
		// type is written only when set, which matches the optional read above. name and value are
		// always written, even when null.
		if (obj.getType() != null) {
			octx.attribute(0, "type", ParamInstanceTypes._jibx_serialize(obj.getType()));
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

		// Reports data present if any one of the three attributes appears, including the optional
		// type.
		if (ictx.hasAttribute(null, "name") || ictx.hasAttribute(null, "value") || ictx.hasAttribute(null, "type")) {
			return true;
		}
		return false;
	}
}
