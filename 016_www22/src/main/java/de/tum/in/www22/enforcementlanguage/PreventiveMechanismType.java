package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * JiBX interface for a preventive mechanism
 */

public class PreventiveMechanismType extends MechanismBaseType {

	/**
	 * use multiple since use at least one
	 */
	private List<AuthorizationActionType> authorizationActionList = new ArrayList<AuthorizationActionType>();

	public List<AuthorizationActionType> getAuthorizationActions() {
		return authorizationActionList;
	}

	public void setAuthorizationActions(List<AuthorizationActionType> authorizationActionList) {
		this.authorizationActionList = authorizationActionList;
	}

	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
	/** 
	 * Create new instance for unmarshalling.
	 * @param obj
	 * @param ictx
	 * @return instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static PreventiveMechanismType JiBX_binding_newinstance_2_0
		(PreventiveMechanismType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		if (obj == null) {
			obj = new PreventiveMechanismType();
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
	public static PreventiveMechanismType JiBX_binding_unmarshalAttr_2_0
		(PreventiveMechanismType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		ictx.pushTrackedObject(obj);
		// Inherited base attributes are read through the MechanismBaseType binding. This type adds
		// no attributes of its own.
		MechanismBaseType.JiBX_binding_unmarshalAttr_1_0(obj, ictx);
		ictx.popObject();
		return obj;
	}
	
	/**
	 * Marshal attributes.
	 * @param obj
	 * @param octx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static void JiBX_binding_marshalAttr_2_0
		(PreventiveMechanismType obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {

		octx.pushObject(obj);
		MechanismBaseType.JiBX_binding_marshalAttr_1_0(obj, octx);
		octx.popObject();
	}

	/**
	 * Unmarshal element content.
	 * @param obj 
	 * @param ictx
	 * @return the unmarshalled instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static PreventiveMechanismType JiBX_binding_unmarshal_2_0(
		PreventiveMechanismType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		ictx.pushObject(obj);
		// The base content must be read before the authorization actions, because that is the
		// element order. The marshaller below writes them in the same order.
		MechanismBaseType.JiBX_binding_unmarshal_1_0(obj, ictx);
		obj.setAuthorizationActions
			(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getAuthorizationActions(), ictx));
		obj.setAuthorizationActions
			(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_10(obj.getAuthorizationActions(), ictx));
		ictx.popObject();
		return obj;
	}
	
	/**
	 * Marshal element content.
	 * @param obj
	 * @param octx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static void JiBX_binding_marshal_2_0
		(PreventiveMechanismType obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {
		
		octx.pushObject(obj);
		MechanismBaseType.JiBX_binding_marshal_1_0(obj, octx);
		JiBX_MungeAdapter.JiBX_binding_marshal_1_14(obj.getAuthorizationActions(), octx);
		octx.popObject();
	}

	/**
	 * Test if object has unmarshallable data present.
	 * @param ictx
	 * @return true if an attribute or element indicates data for the object
	 *  is available, false if not
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static boolean JiBX_binding_attrTest_2_0
		(org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {

		if (MechanismBaseType.JiBX_binding_attrTest_1_0(ictx)) {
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
	public static boolean JiBX_binding_test_2_0(
		org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {

		// Content is found if either the base-type test or the authorization-action test matches.
		if (MechanismBaseType.JiBX_binding_test_1_0(ictx)) {
			return true;
		}
		if (JiBX_MungeAdapter.JiBX_binding_test_1_22(ictx)) {
			return true;
		}
		return false;
	}
	
}
