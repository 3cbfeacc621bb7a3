/*
 * Maps a whole enforcement policy to and from XML through the JiBX runtime: a required name
 * attribute, an optional initialRepresentations element, then a list of Choice entries that each
 * hold either a detective or a preventive mechanism. Reading runs newinstance, then unmarshalAttr
 * while at the start tag, then unmarshal for the child content. Writing mirrors that order. Both
 * directions push this object onto the context stack first and pop it at the end. The choice list
 * is read and written through JiBX_MungeAdapter, which calls back into Choice's own binding
 * methods per entry. The instance marshal and unmarshal methods look up the registered handler by
 * class name and pass this object to it.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * JiBX interface for an entire enforcement policy
 */

public class PolicyType implements IUnmarshallable, IMarshallable {
	
	/**
	 * use multiple
	 */
	private InitialRepresentationType initialRepresentations;
	
	/**
	 * use multiple
	 */
	private List<Choice> choiceList = new ArrayList<Choice>();
	
	/**
	 * One list entry holding one of the two mechanisms, with choiceSelect recording which branch a
	 * setter last fixed.
	 */
	public static class Choice {
	  /**
	   * use single
	   */
	  private int choiceSelect = -1;
	  /**
	   * The two constants double as indexes into the items array in JiBX_binding_unmarshal_1_0, so
	   * slot 0 is detective and slot 1 is preventive.
	   */
	  private static final int DETECTIVE_MECHANISM_CHOICE = 0;
	  private static final int PREVENTIVE_MECHANISM_CHOICE = 1;
	  
	  /**
	   * The first setter call fixes the branch; calling the same branch's setter again is allowed.
	   * Calling the other branch's setter throws; for example, setDetectiveMechanism followed by
	   * setPreventiveMechanism fails until clearChoiceSelect is called.
	   */
	  private void setChoiceSelect(int select) {
		if (choiceSelect == -1) {
			choiceSelect = select;
		} else if (choiceSelect != select) {
			throw new IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
		}
	  }
	  /**
	   * This resets only the selector. Both mechanism fields keep their values, so an old
	   * mechanism is still returned by its getter after a clear.
	   */
	  public void clearChoiceSelect() {
	    choiceSelect = -1;
	  }
	  
	  /**
	   * detectiveMechanism
	   */
	  private DetectiveMechanismType detectiveMechanism;

	  /**
	   * True only after setDetectiveMechanism was called, even with null. The getter can therefore
	   * return null while this reports true.
	   */
	  public boolean ifDetectiveMechanism() {
	    return choiceSelect == DETECTIVE_MECHANISM_CHOICE;
	  }
	  public DetectiveMechanismType getDetectiveMechanism() {
	    return detectiveMechanism;
	  }
	  public void setDetectiveMechanism(DetectiveMechanismType detectiveMechanism) {
	    // The branch check runs before the assignment, so a rejected switch leaves the stored
	    // mechanism unchanged.
	    setChoiceSelect(DETECTIVE_MECHANISM_CHOICE);
	    this.detectiveMechanism = detectiveMechanism;
	  }
	  
	  /**
	   * preventiveMechanism
	   */
	  private PreventiveMechanismType preventiveMechanism;

	  public boolean ifPreventiveMechanism() {
	    return choiceSelect == PREVENTIVE_MECHANISM_CHOICE;
	  }
	  public PreventiveMechanismType getPreventiveMechanism() {
	    return preventiveMechanism;
	  }
	  public void setPreventiveMechanism(PreventiveMechanismType preventiveMechanism) {
	    setChoiceSelect(PREVENTIVE_MECHANISM_CHOICE);
	    this.preventiveMechanism = preventiveMechanism;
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

		// Only inspects the current start tag and consumes no input. It returns true when either
		// branch element is next.
		if (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "detectiveMechanism")) {
			return true;
		}
		if (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "preventiveMechanism")) {
			return true;
		}
		return false;
	  }

	  /** 
	   * Create new instance for unmarshalling.
	   * @param obj
	   * @param ictx
	   * @return instance
	   * @throws org.jibx.runtime.JiBXException
	   */
	  public static Choice JiBX_binding_newinstance_1_0
		(Choice obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		if (obj == null) {
			obj = new Choice();
		}
		return obj;
	  }

	  /**
	   * Unmarshal object.
	   * @param obj
	   * @param ictx
	   * @throws org.jibx.runtime.JiBXException
	   */
	  public static Choice JiBX_binding_unmarshal_1_0
		(Choice obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		ictx.pushTrackedObject(obj);
		// Slots are set as each branch is read. Because the array is created fresh on every call,
		// the flags cover only this call's element.
		boolean[] items = new boolean[2];
		if (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "detectiveMechanism")) {
			if (items[0]) {
				ictx.throwNameException("Duplicate element ",
					"http://www22.in.tum.de/enforcementLanguage", "detectiveMechanism");
			}
			items[0] = true;
			if (!ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "detectiveMechanism")) {
				obj.setDetectiveMechanism((DetectiveMechanismType)null);
			} else {
				// Order matters here. Attributes can only be read while positioned on the start
				// tag, so parsing moves past the tag only after unmarshalAttr. The content is then
				// read, and finally the end tag is consumed. Any mechanism already stored is
				// reused rather than replaced by newinstance.
				ictx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "detectiveMechanism");
				obj.setDetectiveMechanism
					(DetectiveMechanismType.JiBX_binding_newinstance_2_0(obj.getDetectiveMechanism(), ictx));
				obj.setDetectiveMechanism
					(DetectiveMechanismType.JiBX_binding_unmarshalAttr_2_0(obj.getDetectiveMechanism(), ictx));
				ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "detectiveMechanism");
				obj.setDetectiveMechanism
					(DetectiveMechanismType.JiBX_binding_unmarshal_2_0(obj.getDetectiveMechanism(), ictx));
				ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "detectiveMechanism");
			}
		} else if (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "preventiveMechanism")) {
			if (items[1]) {
				ictx.throwNameException("Duplicate element ",
					"http://www22.in.tum.de/enforcementLanguage", "preventiveMechanism");
			}
			items[1] = true;
			if (!ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "preventiveMechanism")) {
				obj.setPreventiveMechanism((PreventiveMechanismType)null);
			} else {
				// Same sequence as the detective branch, but using the preventive mechanism's own
				// version-2 binding methods.
				ictx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "preventiveMechanism");
				obj.setPreventiveMechanism
					(PreventiveMechanismType.JiBX_binding_newinstance_2_0(obj.getPreventiveMechanism(), ictx));
				obj.setPreventiveMechanism
					(PreventiveMechanismType.JiBX_binding_unmarshalAttr_2_0(obj.getPreventiveMechanism(), ictx));
				ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "preventiveMechanism");
				obj.setPreventiveMechanism
					(PreventiveMechanismType.JiBX_binding_unmarshal_2_0(obj.getPreventiveMechanism(), ictx));
				ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "preventiveMechanism");
			}
		}
		// If the current element is neither branch, the object is returned unchanged and no input
		// is consumed.
		ictx.popObject();
		return obj;
	  }

	/**
	 * Marshal object element.
	 * @param obj
	 * @param octx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static void JiBX_binding_marshal_1_0
		(Choice obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {
		octx.pushObject(obj);
		// Output is driven by the selector, not by null checks. A Choice whose selector is -1
		// writes nothing, and a selected branch holding null is still passed to the mechanism's
		// marshal methods.
		if (obj.ifDetectiveMechanism()) {
			DetectiveMechanismType item = obj.getDetectiveMechanism();
			// startTagAttributes leaves the tag open so the mechanism can add its attributes.
			// closeStartContent then ends the tag before any child content.
			octx.startTagAttributes(5, "detectiveMechanism");
			DetectiveMechanismType.JiBX_binding_marshalAttr_2_0(item, octx);
			octx.closeStartContent();
			DetectiveMechanismType.JiBX_binding_marshal_2_0(item, octx);
			octx.endTag(5, "detectiveMechanism");
		}
		if (obj.ifPreventiveMechanism()) {
			PreventiveMechanismType item = obj.getPreventiveMechanism();
			octx.startTagAttributes(5, "preventiveMechanism");
			PreventiveMechanismType.JiBX_binding_marshalAttr_2_0(item, octx);
			octx.closeStartContent();
			PreventiveMechanismType.JiBX_binding_marshal_2_0(item, octx);
			octx.endTag(5, "preventiveMechanism");
		}
		octx.popObject();
	}

	}// Choice

	/**
	 * name
	 */
	private String name;

	public InitialRepresentationType getInitialRepresentations() {
		return initialRepresentations;
	}

	public void setInitialRepresentations(
			InitialRepresentationType initialRepresentations) {
		this.initialRepresentations = initialRepresentations;
	}

	/**
	 * Returns the live list rather than a copy, so additions made through it appear in the next
	 * marshal.
	 */
	public List<PolicyType.Choice> getChoices() {
		return choiceList;
	}

	/**
	 * Unmarshalling calls this with whatever list the adapter returns, replacing any list set
	 * earlier.
	 */
	public void setChoices(List<PolicyType.Choice> choiceList) {
		this.choiceList = choiceList;
	}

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

	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
	/** 
	 * Create new instance for unmarshalling.
	 * @param obj
	 * @param ictx
	 * @return instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static PolicyType JiBX_binding_newinstance_1_0
		(PolicyType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		// Reuses a supplied instance. That lets the runtime fill an existing policy, whose current
		// choices list is then handed to the adapter.
		if (obj == null) {
			obj = new PolicyType();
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
	public static PolicyType JiBX_binding_unmarshalAttr_1_0
		(PolicyType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		ictx.pushTrackedObject(obj);
		// The two-argument attributeText treats name as required; ParameterType uses the defaulted
		// three-argument form for its optional type attribute.
		obj.setName
			(ictx.attributeText(null, "name"));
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
		(PolicyType obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {

		octx.pushObject(obj);
		octx.attribute(0, "name", obj.getName());
		octx.popObject();
	}

	/**
	 * Unmarshal element content.
	 * @param obj 
	 * @param ictx
	 * @return the unmarshalled instance
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static PolicyType JiBX_binding_unmarshal_1_0(
		PolicyType obj, org.jibx.runtime.impl.UnmarshallingContext ictx)
			throws org.jibx.runtime.JiBXException {
		
		ictx.pushObject(obj);
		// initialRepresentations is optional and must precede the choices.
		if (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "initialRepresentations")) {
			ictx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "initialRepresentations");
			obj.setInitialRepresentations
				(InitialRepresentationType.JiBX_binding_newinstance_1_0(obj.getInitialRepresentations(), ictx));
			obj.setInitialRepresentations
				(InitialRepresentationType.JiBX_binding_unmarshal_1_0(obj.getInitialRepresentations(), ictx));
			ictx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "initialRepresentations");
		} else {
			// Absence sets null explicitly, so a reused instance loses any earlier value instead
			// of keeping stale data.
			obj.setInitialRepresentations((InitialRepresentationType)null);
		}
		// The adapter's newinstance is called before its unmarshal so the list it fills exists,
		// reusing the current list when present.
		obj.setChoices
			(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getChoices(), ictx));
		obj.setChoices
			(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_11(obj.getChoices(), ictx));
		ictx.popObject();
		return obj;
	}
	
    /**
     * Unmarshal from input object.
     * @param ictx
     * @throws org.jibx.runtime.JiBXException
     */
    public void unmarshal(org.jibx.runtime.IUnmarshallingContext ictx) 
			throws org.jibx.runtime.JiBXException {

        ((org.jibx.runtime.IUnmarshaller)ictx.
            getUnmarshaller("de.tum.in.www22.enforcementlanguage.PolicyType")).unmarshal(this, ictx);
	}

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IUnmarshallable#JiBX_getName()
	 */
	public String JiBX_getName() { return "de.tum.in.www22.enforcementlanguage.PolicyType"; }

	public String JiBX_className() { return "de.tum.in.www22.enforcementlanguage.PolicyType"; }
	
	/**
	 * Marshal element content.
	 * @param obj
	 * @param octx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public static void JiBX_binding_marshal_1_0
		(PolicyType obj, org.jibx.runtime.impl.MarshallingContext octx)
			throws org.jibx.runtime.JiBXException {
		
		octx.pushObject(obj);
		// A null value omits the element entirely, which matches unmarshal setting null when the
		// element is absent.
		if (obj.getInitialRepresentations() != null) {
			InitialRepresentationType item = obj.getInitialRepresentations();
			octx.startTag(5, "initialRepresentations");
			InitialRepresentationType.JiBX_binding_marshal_1_0(item, octx);
			octx.endTag(5, "initialRepresentations");
		}
		// Choices are written after initialRepresentations, the same order unmarshal expects to
		// read them.
		JiBX_MungeAdapter.JiBX_binding_marshal_1_15(obj.getChoices(), octx);
		octx.popObject();
	}

	/**
     * Marshal to output object.
     * @param octx
	 * @throws org.jibx.runtime.JiBXException
     */
    public void marshal(org.jibx.runtime.IMarshallingContext octx) 
			throws org.jibx.runtime.JiBXException {
        ((org.jibx.runtime.IMarshaller)octx.getMarshaller("de.tum.in.www22.enforcementlanguage.PolicyType")).marshal(this, octx);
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

		// Only the name attribute counts as attribute data for a policy.
		if (ictx.hasAttribute(null, "name")) {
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

		// Reports content when initialRepresentations is next, or when the adapter's test sees
		// choice content.
		if (ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "initialRepresentations")) {
			return true;
		}
		if (JiBX_MungeAdapter.JiBX_binding_test_1_24(ictx)) {
			return true;
		}
		return false;
	}
	
}
