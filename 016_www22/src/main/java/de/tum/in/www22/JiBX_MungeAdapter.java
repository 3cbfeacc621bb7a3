/*
 * Converts between runs of XML elements and java.util.List values for the enforcement-language and
 * event classes. Each unmarshal method pushes the target list onto the unmarshalling context's
 * object stack. It then loops while the parser sits on one expected element, or while a helper
 * test in Operators or PolicyType.Choice reports a match, builds each entry through that type's
 * instance, attribute and content methods, appends it, and pops the list. Each marshal method
 * mirrors this: it pushes the list, writes elements for the entries in iterator order, then pops.
 * The test methods expose the same lookahead checks on their own.
 */
package de.tum.in.www22;

import de.tum.in.www22.enforcementlanguage.AuthorizationActionType;
import de.tum.in.www22.enforcementlanguage.ContainerType;
import de.tum.in.www22.enforcementlanguage.ExecuteActionType;
import de.tum.in.www22.enforcementlanguage.ExecuteAsyncActionType;
import de.tum.in.www22.enforcementlanguage.Operators;
import de.tum.in.www22.enforcementlanguage.ParamMatchType;
import de.tum.in.www22.enforcementlanguage.ParameterType;
import de.tum.in.www22.enforcementlanguage.PolicyType;
import de.tum.in.www22.event.EventParameterType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX generated helper methods for marshalling and unmarshalling the
 * collections used by the bound classes.
 */
public abstract class JiBX_MungeAdapter {
	/**
	 * JiBX instance creation method; creates a new list if none is given.
	 */
	public static List JiBX_binding_newinstance_1_0(List obj, final UnmarshallingContext ictx) throws JiBXException {
		// A given list is reused, so entries read later are appended to it rather than replacing
		// it; only a null argument yields a fresh ArrayList.
		if (obj == null) {
			obj = new ArrayList<>();
		}
		return obj;
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_0(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		// The push here and the popObject before return must stay paired, so the context's object
		// stack is balanced again when control returns to the caller.
		ictx.pushTrackedObject(obj);
		// Matching needs both the event namespace and the local name, so a parameter element in
		// the enforcementLanguage namespace (read by JiBX_binding_unmarshal_1_7) ends this loop.
		// With no matching element the list comes back unchanged.
		while (ictx.isAt("http://www22.in.tum.de/event", "parameter")) {
			ictx.parseToStartTag("http://www22.in.tum.de/event", "parameter");
			// Attributes are read while the parser is still on the start tag. Afterwards it steps
			// past the start tag and the end tag, so no child content of a parameter is read.
			EventParameterType entry = EventParameterType.JiBX_binding_unmarshalAttr_1_0(
					EventParameterType.JiBX_binding_newinstance_1_0(null, ictx), ictx);
			ictx.parsePastStartTag("http://www22.in.tum.de/event", "parameter");
			ictx.parsePastCurrentEndTag("http://www22.in.tum.de/event", "parameter");
			// Entries are appended in document order, after anything the list already held.
			obj.add(entry);
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_0(final List obj, final MarshallingContext ictx) throws JiBXException {
		// Every entry must be an EventParameterType, or the cast below throws ClassCastException.
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			final EventParameterType entry2 = (EventParameterType) iter2.next();
			// Each entry is written as an attribute-only element closed by closeStartEmpty. This
			// matches the unmarshal method, which reads only attributes.
			ictx.startTagNamespaces(4, "parameter", new int[] { 3, 4 }, new String[] { "ns0", "" });
			EventParameterType.JiBX_binding_marshalAttr_1_0(entry2, ictx);
			ictx.closeStartEmpty();
		}
		ictx.popObject();
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_1(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		// Both the lookahead and the per-entry parsing are left to Operators, so what counts as
		// one entry is decided there and not by a fixed element name.
		while (Operators.JiBX_binding_test_1_0(ictx)) {
			obj.add(Operators.JiBX_binding_unmarshal(Operators.JiBX_binding_newinstance_1_0(null, ictx), ictx));
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_2(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		// Same pattern as event parameters, for paramMatch elements: attributes only, no child
		// content.
		while (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "paramMatch")) {
			ictx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "paramMatch");
			ParamMatchType entry6 = ParamMatchType.JiBX_binding_unmarshalAttr_1_0(
					ParamMatchType.JiBX_binding_newinstance_1_0(null, ictx), ictx);
			ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "paramMatch");
			ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "paramMatch");
			obj.add(entry6);
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_3(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		while (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "dataId")) {
			// parseElementText consumes one whole dataId element and returns its text, so each
			// element becomes one String entry.
			obj.add(ictx.parseElementText("http://www22.in.tum.de/enforcementLanguage", "dataId"));
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_4(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		while (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "container")) {
			// A container carries attributes and child content. Attributes are read on the start
			// tag, children after parsePastStartTag, then the end tag is consumed. The order must
			// match JiBX_binding_marshal_1_7.
			ictx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "container");
			ContainerType entry27 = ContainerType.JiBX_binding_unmarshalAttr_1_0(
					ContainerType.JiBX_binding_newinstance_1_0(null, ictx), ictx);
			ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "container");
			// The result is reassigned because the content method returns the instance to keep.
			entry27 = ContainerType.JiBX_binding_unmarshal_1_0(entry27, ictx);
			ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "container");
			obj.add(entry27);
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_4(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			// Every entry must be an Operators instance. Operators writes its own markup, so this
			// method adds no tags.
			Operators.JiBX_binding_marshal((Operators) iter2.next(), ictx);
		}
		ictx.popObject();
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_5(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			final ParamMatchType entry2 = (ParamMatchType) iter2.next();
			// Counterpart of JiBX_binding_unmarshal_1_2: each ParamMatchType becomes an
			// attribute-only paramMatch element.
			ictx.startTagNamespaces(5, "paramMatch", new int[] { 3, 5 }, new String[] { "ns0", "" });
			ParamMatchType.JiBX_binding_marshalAttr_1_0(entry2, ictx);
			ictx.closeStartEmpty();
		}
		ictx.popObject();
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_6(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		// element() writes one complete text-only element and returns a context. That return value
		// is kept in ctx so the next call chains on it.
		MarshallingContext ctx = ictx;
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			final String entry2 = (String) iter2.next();
			// Counterpart of JiBX_binding_unmarshal_1_3: each String becomes one dataId element
			// holding it as text. A non-String entry fails the cast.
			ctx = ctx.element(5, "dataId", entry2);
		}
		ictx.popObject();
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_7(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			final ContainerType entry29 = (ContainerType) iter2.next();
			// Written in the order the matching unmarshal method reads: start tag, attributes,
			// closeStartContent, child content, then the end tag.
			ictx.startTagNamespaces(5, "container", new int[] { 3, 5 }, new String[] { "ns0", "" });
			ContainerType.JiBX_binding_marshalAttr_1_0(entry29, ictx);
			ictx.closeStartContent();
			ContainerType.JiBX_binding_marshal_1_0(entry29, ictx);
			ictx.endTag(5, "container");
		}
		ictx.popObject();
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_7(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		// Reads enforcementLanguage parameter elements. The writing counterpart is
		// JiBX_binding_marshal_1_11, not marshal_1_7: suffix numbers here do not pair marshal and
		// unmarshal methods.
		while (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "parameter")) {
			ictx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "parameter");
			ParameterType entry35 = ParameterType.JiBX_binding_unmarshalAttr_1_0(
					ParameterType.JiBX_binding_newinstance_1_0(null, ictx), ictx);
			ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "parameter");
			ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "parameter");
			obj.add(entry35);
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_8(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		while (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "executeAsyncAction")) {
			ictx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "executeAsyncAction");
			// executeAsyncAction uses the _2_0 methods of ExecuteAsyncActionType, and
			// JiBX_binding_marshal_1_12 writes with the matching _2_0 methods. The two sides must
			// stay on the same family.
			ExecuteAsyncActionType entry23 = ExecuteAsyncActionType.JiBX_binding_unmarshalAttr_2_0(
					ExecuteAsyncActionType.JiBX_binding_newinstance_2_0(null, ictx), ictx);
			ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "executeAsyncAction");
			entry23 = ExecuteAsyncActionType.JiBX_binding_unmarshal_2_0(entry23, ictx);
			ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "executeAsyncAction");
			obj.add(entry23);
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_9(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		// The element name executeSyncAction maps to ExecuteActionType. JiBX_binding_marshal_1_13
		// writes back under this same name.
		while (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "executeSyncAction")) {
			ictx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "executeSyncAction");
			ExecuteActionType entry18 = ExecuteActionType.JiBX_binding_unmarshalAttr_1_0(
					ExecuteActionType.JiBX_binding_newinstance_1_0(null, ictx), ictx);
			ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "executeSyncAction");
			entry18 = ExecuteActionType.JiBX_binding_unmarshal_1_0(entry18, ictx);
			ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "executeSyncAction");
			obj.add(entry18);
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_10(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		while (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "authorizationAction")) {
			ictx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "authorizationAction");
			// Attributes, then child content through the type's content method, as for containers
			// and the execute actions.
			AuthorizationActionType entry22 = AuthorizationActionType.JiBX_binding_unmarshalAttr_1_0(
					AuthorizationActionType.JiBX_binding_newinstance_1_0(null, ictx), ictx);
			ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "authorizationAction");
			entry22 = AuthorizationActionType.JiBX_binding_unmarshal_1_0(entry22, ictx);
			ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "authorizationAction");
			obj.add(entry22);
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX unmarshaling method.
	 */
	public static List JiBX_binding_unmarshal_1_11(final List obj, final UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(obj);
		// Each pass adds one PolicyType.Choice. The loop ends when the Choice test no longer
		// matches, so an empty run leaves the list as given.
		while (PolicyType.Choice.JiBX_binding_test_1_0(ictx)) {
			obj.add(PolicyType.Choice.JiBX_binding_unmarshal_1_0(
					PolicyType.Choice.JiBX_binding_newinstance_1_0(null, ictx), ictx));
		}
		ictx.popObject();
		return obj;
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_11(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			final ParameterType entry2 = (ParameterType) iter2.next();
			// Each ParameterType becomes an attribute-only element, the form
			// JiBX_binding_unmarshal_1_7 expects to read.
			ictx.startTagNamespaces(5, "parameter", new int[] { 3, 5 }, new String[] { "ns0", "" });
			ParameterType.JiBX_binding_marshalAttr_1_0(entry2, ictx);
			ictx.closeStartEmpty();
		}
		ictx.popObject();
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_12(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			final ExecuteAsyncActionType entry2 = (ExecuteAsyncActionType) iter2.next();
			// Attributes and content go through the _2_0 methods, matching
			// JiBX_binding_unmarshal_1_8.
			ictx.startTagNamespaces(5, "executeAsyncAction", new int[] { 3, 5 }, new String[] { "ns0",
					"" });
			ExecuteAsyncActionType.JiBX_binding_marshalAttr_2_0(entry2, ictx);
			ictx.closeStartContent();
			ExecuteAsyncActionType.JiBX_binding_marshal_2_0(entry2, ictx);
			ictx.endTag(5, "executeAsyncAction");
		}
		ictx.popObject();
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_13(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			final ExecuteActionType entry2 = (ExecuteActionType) iter2.next();
			// Entries are ExecuteActionType objects but are written as executeSyncAction, the name
			// JiBX_binding_unmarshal_1_9 looks for.
			ictx.startTagNamespaces(5, "executeSyncAction", new int[] { 3, 5 }, new String[] { "ns0",
					"" });
			ExecuteActionType.JiBX_binding_marshalAttr_1_0(entry2, ictx);
			ictx.closeStartContent();
			ExecuteActionType.JiBX_binding_marshal_1_0(entry2, ictx);
			ictx.endTag(5, "executeSyncAction");
		}
		ictx.popObject();
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_14(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			final AuthorizationActionType entry2 = (AuthorizationActionType) iter2.next();
			// Mirrors JiBX_binding_unmarshal_1_10: attributes on the start tag, then content, then
			// the end tag.
			ictx.startTagNamespaces(5, "authorizationAction", new int[] { 3, 5 }, new String[] { "ns0",
					"" });
			AuthorizationActionType.JiBX_binding_marshalAttr_1_0(entry2, ictx);
			ictx.closeStartContent();
			AuthorizationActionType.JiBX_binding_marshal_1_0(entry2, ictx);
			ictx.endTag(5, "authorizationAction");
		}
		ictx.popObject();
	}

	/**
	 * JiBX marshaling method.
	 */
	public static void JiBX_binding_marshal_1_15(final List obj, final MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(obj);
		Iterator iter2 = obj.iterator();
		while (iter2.hasNext()) {
			// Writing each Choice is left to PolicyType.Choice. Every entry must be that type, or
			// the cast throws.
			PolicyType.Choice.JiBX_binding_marshal_1_0((PolicyType.Choice) iter2.next(), ictx);
		}
		ictx.popObject();
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_15(final UnmarshallingContext ictx) throws JiBXException {
		// True only for parameter in the event namespace. JiBX_binding_test_1_16 checks the same
		// name in the enforcementLanguage namespace.
		return ictx.isAt("http://www22.in.tum.de/event", "parameter");
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_16(final UnmarshallingContext ictx) throws JiBXException {
		return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "parameter");
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_17(final UnmarshallingContext ictx) throws JiBXException {
		// Delegates to the Operators lookahead used by JiBX_binding_unmarshal_1_1.
		return Operators.JiBX_binding_test_1_0(ictx);
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_18(final UnmarshallingContext ictx) throws JiBXException {
		// Same check that controls the container loop in JiBX_binding_unmarshal_1_4.
		return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "container");
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_19(final UnmarshallingContext ictx) throws JiBXException {
		// Same check that controls the paramMatch loop in JiBX_binding_unmarshal_1_2.
		return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "paramMatch");
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_20(final UnmarshallingContext ictx) throws JiBXException {
		// Matches on the element name executeSyncAction, whose entries are ExecuteActionType
		// objects.
		return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "executeSyncAction");
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_21(final UnmarshallingContext ictx) throws JiBXException {
		// Same check that controls the loop in JiBX_binding_unmarshal_1_8.
		return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "executeAsyncAction");
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_22(final UnmarshallingContext ictx) throws JiBXException {
		// Same check that controls the loop in JiBX_binding_unmarshal_1_10.
		return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "authorizationAction");
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_23(final UnmarshallingContext ictx) throws JiBXException {
		// Same check that controls the dataId loop in JiBX_binding_unmarshal_1_3.
		return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "dataId");
	}

	/**
	 * JiBX test method.
	 */
	public static boolean JiBX_binding_test_1_24(final UnmarshallingContext ictx) throws JiBXException {
		// Delegates to the PolicyType.Choice lookahead used by JiBX_binding_unmarshal_1_11.
		return PolicyType.Choice.JiBX_binding_test_1_0(ictx);
	}
}
