package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Holds a type attribute and the text of a nested content element.
 */
public class EvalOperatorType {

	/**
	 * The &lt;content&gt; element.
	 */
	private String content;
	
	/**
	 * The type attribute.
	 */
	private String type;
	
	

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
	
	/**
	 * Reuses the given instance when there is one, otherwise creates a new object.
	 */
	public static EvalOperatorType JiBX_binding_newinstance_1_0(EvalOperatorType a_instance, UnmarshallingContext ctx) throws JiBXException {
		if (a_instance == null) {
			a_instance = new EvalOperatorType();
		}
		return a_instance;
	}
	
	
	/**
	 * Unmarshal attributes for an mapped class.
	 *
	 */
	public static EvalOperatorType JiBX_binding_unmarshalAttr_1_0(EvalOperatorType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		// unmarshal attributes
		obj.setType(ctx.attributeText(null, "type"));

		ctx.popObject();
		return obj;
	}		// end unmarshalAttr() method


	/**
	 * Unmarshal element content. This method is called by the unmarshalling framework to do the actual work of
	 * unmarshalling the object content.
	 *
	 */
	public static EvalOperatorType JiBX_binding_unmarshal_1_0(EvalOperatorType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// Reads the text of the content element in the enforcement language namespace; the element
		// must be present here.
		obj.setContent(ctx.parseElementText("http://www22.in.tum.de/enforcementLanguage", "content"));
		ctx.popObject();
		return obj;
	}		// end EvalOperatorType unmarshal method


	/**
	 * Marshal attributes for a mapped class.
	 *
	 */
	public static void JiBX_binding_marshalAttr_1_0(EvalOperatorType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		ctx.attribute(0, "type", obj.getType());

		ctx.popObject();
	}		// end marshalAttr() method


	/**
	 * Marshal element content. This method is called by the marshalling framework to do the actual work of
	 * marshalling the object content.
	 *
	 */
	public static void JiBX_binding_marshal_1_0(EvalOperatorType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// The namespace index must refer to the same enforcement language namespace used when
		// reading, or the output will not read back.
		ctx.element(5, "content", obj.getContent());

		ctx.popObject();
	}		// end marshal() method


	/**
	 * Test for presence of attributes for a mapped class with marshaller/unmarshaller methods.
	 *
	 */
	public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		test |= ctx.hasAttribute(null, "type");

		return test;
	}		// end attrTest() method


	/**
	 * Test for presence of element content. This method is called by the unmarshalling framework to test whether a
	 * set of elements applies to the mapped class.
	 *
	 */
	public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Content applies only when positioned at the content element in that namespace.
		test |= ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "content");

		return test;
	}		// end test() method




	

	// binding factories for this class
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
