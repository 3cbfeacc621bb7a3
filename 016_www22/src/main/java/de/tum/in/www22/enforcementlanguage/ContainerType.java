package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Named container with an optional comparison operator and a list of data ids carried as element
 * content.
 */
public class ContainerType {

	/**
	 * The data ids held by the container.
	 */
	private List<String> dataIdList = new ArrayList<String>();
	
	/**
	 * The name attribute.
	 */
	private String name;
	
	/**
	 * The optional cmpOp attribute.
	 */
	private ComparisonOperatorTypes cmpOp;
	
	

	/**
	 * Returns the live list, not a copy; changes by the caller alter what gets marshalled.
	 */
	public List<String> getDataIds() {
		return dataIdList;
	}

	/**
	 * Replaces the list outright; a null list here reaches the list marshaller as it is.
	 */
	public void setDataIds(List<String> to) {
		this.dataIdList = to;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public ComparisonOperatorTypes getCmpOp() {
		return cmpOp;
	}
	
	public void setCmpOp(ComparisonOperatorTypes op) {
		this.cmpOp = op;
	}
	
	
	
	/**
	 * Reuses the given instance when there is one, otherwise creates a new container.
	 */
	public static ContainerType JiBX_binding_newinstance_1_0(ContainerType a_instance, UnmarshallingContext ctx) throws JiBXException {
		if (a_instance == null) {
			a_instance = new ContainerType();
		}
		return a_instance;
	}
	
	
	/**
	 * Unmarshal attributes for an mapped class.
	 *
	 */
	public static ContainerType JiBX_binding_unmarshalAttr_1_0(ContainerType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		// unmarshal attributes
		obj.setName(ctx.attributeText(null, "name"));
		String cmpOpText;
		// Absent cmpOp yields null text and so a null operator, keeping it optional.
		cmpOpText = ctx.attributeText(null, "cmpOp", null);
		obj.setCmpOp((cmpOpText != null ? ComparisonOperatorTypes._jibx_deserialize(cmpOpText) : null));

		ctx.popObject();
		return obj;
	}		// end unmarshalAttr() method


	/**
	 * Unmarshal element content. This method is called by the unmarshalling framework to do the actual work of
	 * unmarshalling the object content.
	 *
	 */
	public static ContainerType JiBX_binding_unmarshal_1_0(ContainerType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// The current list is handed to the adapter first so that an existing list can be
		// refilled; the result replaces the field.
		obj.setDataIds(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_3(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getDataIds(), ctx), ctx));
		ctx.popObject();
		return obj;
	}		// end ContainerType unmarshal method


	/**
	 * Marshal attributes for a mapped class.
	 *
	 */
	public static void JiBX_binding_marshalAttr_1_0(ContainerType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// name is always written; cmpOp only when set.
		MarshallingContext parent = ctx.attribute(0, "name", obj.getName());
		if (obj.getCmpOp() != null) {
			parent.attribute(0, "cmpOp", ComparisonOperatorTypes._jibx_serialize(obj.getCmpOp()));
		}

		ctx.popObject();
	}		// end marshalAttr() method


	/**
	 * Marshal element content. This method is called by the marshalling framework to do the actual work of
	 * marshalling the object content.
	 *
	 */
	public static void JiBX_binding_marshal_1_0(ContainerType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		List<String> dataIds;
		dataIds = obj.getDataIds();
		// The id list is written through the shared adapter, the counterpart of the read done
		// during unmarshalling.
		JiBX_MungeAdapter.JiBX_binding_marshal_1_6(dataIds, ctx);

		ctx.popObject();
	}		// end marshal() method


	/**
	 * Test for presence of attributes for a mapped class with marshaller/unmarshaller methods.
	 *
	 */
	public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
		// True if either attribute is present.
		boolean test = false;
		test |= ctx.hasAttribute(null, "name");
		test |= ctx.hasAttribute(null, "cmpOp");

		return test;
	}		// end attrTest() method


	/**
	 * Test for presence of element content. This method is called by the unmarshalling framework to test whether a
	 * set of elements applies to the mapped class.
	 *
	 */
	public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Element content is judged by the adapter's test for the id list.
		test |= JiBX_MungeAdapter.JiBX_binding_test_1_23(ctx);

		return test;
	}		// end test() method




	

	// binding factories for this class
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
