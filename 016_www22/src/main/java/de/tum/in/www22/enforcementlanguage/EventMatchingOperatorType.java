package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Matches an event by action name and try flag, with a list of parameter matches as content.
 */
public class EventMatchingOperatorType {

	/**
	 * The parameter matches of the event.
	 */
	private List<ParamMatchType> paramMatchList = new ArrayList<ParamMatchType>();
	
	/**
	 * The action attribute.
	 */
	private String action;
	
	/**
	 * The tryEvent attribute.
	 */
	private boolean tryEvent;
	
	

	/**
	 * Returns the live list, not a copy; changes by the caller are marshalled.
	 */
	public List<ParamMatchType> getParamMatchs() {
		return paramMatchList;
	}

	public void setParamMatchs(List<ParamMatchType> to) {
		this.paramMatchList = to;
	}
	
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	
	public boolean getTryEvent() {
		return tryEvent;
	}

	public void setTryEvent(boolean tryEvent) {
		this.tryEvent = tryEvent;
	}
	
	
	
	
	/**
	 * Reuses the given instance when there is one, otherwise creates a new object.
	 */
	public static EventMatchingOperatorType JiBX_binding_newinstance_1_0(EventMatchingOperatorType a_instance, UnmarshallingContext ctx) throws JiBXException {
		if (a_instance == null) {
			a_instance = new EventMatchingOperatorType();
		}
		return a_instance;
	}
	
	
	/**
	 * Unmarshal attributes for an mapped class.
	 *
	 */
	public static EventMatchingOperatorType JiBX_binding_unmarshalAttr_1_0(EventMatchingOperatorType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		// unmarshal attributes
		obj.setAction(ctx.attributeText(null, "action"));
		// tryEvent is read as a required boolean, unlike the optional attributes handled elsewhere
		// with a default.
		obj.setTryEvent(ctx.attributeBoolean(null, "tryEvent"));

		ctx.popObject();
		return obj;
	}		// end unmarshalAttr() method


	/**
	 * Unmarshal element content. This method is called by the unmarshalling framework to do the actual work of
	 * unmarshalling the object content.
	 *
	 */
	public static EventMatchingOperatorType JiBX_binding_unmarshal_1_0(EventMatchingOperatorType obj, UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// The existing list is handed in so the adapter can refill it; the returned list replaces
		// the field.
		obj.setParamMatchs(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_2(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getParamMatchs(), ctx), ctx));
		ctx.popObject();
		return obj;
	}		// end EventMatchingOperatorType unmarshal method


	/**
	 * Marshal attributes for a mapped class.
	 *
	 */
	public static void JiBX_binding_marshalAttr_1_0(EventMatchingOperatorType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		// Attributes are chained on the returned context so they are written in order: action,
		// then tryEvent.
		MarshallingContext parent = ctx;
		parent = parent.attribute(0, "action", obj.getAction());
		// The boolean is always written, since a primitive has no absent state.
		parent = parent.attribute(0, "tryEvent", Utility.serializeBoolean(obj.getTryEvent()));

		ctx.popObject();
	}		// end marshalAttr() method


	/**
	 * Marshal element content. This method is called by the marshalling framework to do the actual work of
	 * marshalling the object content.
	 *
	 */
	public static void JiBX_binding_marshal_1_0(EventMatchingOperatorType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);

		List<ParamMatchType> paramMatches;
		paramMatches = obj.getParamMatchs();
		// Parameter matches are written through the shared adapter, the counterpart of the read.
		JiBX_MungeAdapter.JiBX_binding_marshal_1_5(paramMatches, ctx);

		ctx.popObject();
	}		// end marshal() method


	/**
	 * Test for presence of attributes for a mapped class with marshaller/unmarshaller methods.
	 *
	 */
	public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// True if either attribute is present.
		test |= ctx.hasAttribute(null, "action");
		test |= ctx.hasAttribute(null, "tryEvent");

		return test;
	}		// end attrTest() method


	/**
	 * Test for presence of element content. This method is called by the unmarshalling framework to test whether a
	 * set of elements applies to the mapped class.
	 *
	 */
	public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		boolean test = false;
		// Content is judged by the adapter's test for the parameter match list.
		test |= JiBX_MungeAdapter.JiBX_binding_test_1_19(ctx);

		return test;
	}		// end test() method




	

	// binding factories for this class
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
