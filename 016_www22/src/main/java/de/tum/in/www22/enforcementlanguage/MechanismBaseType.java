/*
 * Holds the shared settings of an enforcement mechanism and maps them to and from XML in the
 * enforcement-language namespace with the JiBX runtime. The settings are a name, a description, a
 * timestep, a trigger, a condition and a list of asynchronous actions. Reading an element takes
 * two passes: the attribute method takes the name from the start tag, then the content method
 * walks the child elements in a fixed order (description, timestep, trigger, condition, then the
 * action list) and hands each child to its own type's static binding methods. Writing mirrors both
 * the split and the order, so element names and their sequence must be changed on both sides
 * together.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;
import de.tum.in.www22.time.TimeAmountType;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * A plain mutable holder; all XML handling is in the static methods below, which go through the
 * getters and setters rather than the fields.
 */
public class MechanismBaseType {

    /**
     * Optional: Description attached to the mechanism definition
     */
    private String description;

    /**
     * Optional: timestep of the mechanism
     */
    private TimeAmountType timestep;

    /**
     * Optional: event matching operator that triggers this mechanism
     */
    private EventMatchingOperatorType trigger;

    /**
     * Optional: Condition of the mechanism
     */
    private ConditionType condition;

    /**
     * List of actions to be executed
     */
    private List<ExecuteAsyncActionType> executeAsyncActionList = new ArrayList();

    // mechanism instance identification

    /**
     * Mandatory: The name of the mechanism
     */
    private String name;

    public MechanismBaseType() {
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TimeAmountType getTimestep() {
        return this.timestep;
    }

    public void setTimestep(TimeAmountType timestep) {
        this.timestep = timestep;
    }

    public EventMatchingOperatorType getTrigger() {
        return this.trigger;
    }

    public void setTrigger(EventMatchingOperatorType trigger) {
        this.trigger = trigger;
    }

    public ConditionType getCondition() {
        return this.condition;
    }

    public void setCondition(ConditionType condition) {
        this.condition = condition;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object and in the
     * next marshal.
     */
    public List<ExecuteAsyncActionType> getExecuteAsyncActions() {
        return this.executeAsyncActionList;
    }

    /**
     * Stores the given list as is; the content unmarshal uses it to install the list produced by
     * the adapter.
     */
    public void setExecuteAsyncActions(List<ExecuteAsyncActionType> executeAsyncAction) {
        this.executeAsyncActionList = executeAsyncAction;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the name from the current start tag, so it must run before the parser moves past that
     * tag. The attributeText overload without a default throws JiBXException when name is absent.
     */
    public static MechanismBaseType JiBX_binding_unmarshalAttr_1_0(MechanismBaseType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setName(ctx.attributeText((String)null, "name"));
        ctx.popObject();
        return obj;
    }

    /**
     * Consumes the children of a mechanism element one after another. Each optional child is
     * recognised only when the parser currently stands on it, so the branches run in the same
     * sequence as the marshal method writes them.
     */
    public static MechanismBaseType JiBX_binding_unmarshal_1_0(MechanismBaseType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        // With a null default, description stays null when the element is not there.
        obj.setDescription(ctx.parseElementText("http://www22.in.tum.de/enforcementLanguage", "description", (String)null));
        TimeAmountType timestep;
        if (((IUnmarshallingContext)ctx).isAt("http://www22.in.tum.de/enforcementLanguage", "timestep")) {
            ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "timestep");
            // The factory receives the current timestep so that it can reuse an existing object
            // rather than always building a new one.
            timestep = TimeAmountType.JiBX_binding_newinstance_2_0(obj.getTimestep(), ctx);
            timestep = TimeAmountType.JiBX_binding_unmarshalAttr_2_0(timestep, ctx);
            // timestep carries only attributes, so right after reading them the start tag is
            // passed and the end tag consumed, with no content step.
            ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "timestep");
            ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "timestep");
        } else {
            // An absent timestep element clears any earlier value instead of keeping it; trigger
            // and condition behave the same way.
            timestep = (TimeAmountType)null;
        }

        obj.setTimestep(timestep);
        EventMatchingOperatorType trigger;
        if (((IUnmarshallingContext)ctx).isAt("http://www22.in.tum.de/enforcementLanguage", "trigger")) {
            ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "trigger");
            trigger = EventMatchingOperatorType.JiBX_binding_newinstance_1_0(obj.getTrigger(), ctx);
            trigger = EventMatchingOperatorType.JiBX_binding_unmarshalAttr_1_0(trigger, ctx);
            ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "trigger");
            // Unlike timestep, trigger has both attributes and child content: attributes are read
            // before passing the start tag and content after it.
            trigger = EventMatchingOperatorType.JiBX_binding_unmarshal_1_0(trigger, ctx);
            ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "trigger");
        } else {
            trigger = (EventMatchingOperatorType)null;
        }

        obj.setTrigger(trigger);
        ConditionType condition;
        if (((IUnmarshallingContext)ctx).isAt("http://www22.in.tum.de/enforcementLanguage", "condition")) {
            // condition has no attributes, so the parser moves straight past its start tag before
            // its content is read.
            ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "condition");
            condition = ConditionType.JiBX_binding_newinstance_1_0(obj.getCondition(), ctx);
            condition = ConditionType.JiBX_binding_unmarshal_1_0(condition, ctx);
            ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "condition");
        } else {
            condition = (ConditionType)null;
        }

        obj.setCondition(condition);
        // The adapter is given the current action list, and its unmarshal then fills it with the
        // action entries that follow condition; the result replaces the field.
        List<ExecuteAsyncActionType> actions = JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getExecuteAsyncActions(), ctx);
        actions = JiBX_MungeAdapter.JiBX_binding_unmarshal_1_8(actions, ctx);
        obj.setExecuteAsyncActions(actions);
        ctx.popObject();
        return obj;
    }

    /**
     * Writes the name attribute while the mechanism start tag is still open, before the content
     * method runs.
     */
    public static void JiBX_binding_marshalAttr_1_0(MechanismBaseType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        ctx.attribute(0, "name", obj.getName());
        ctx.popObject();
    }

    public static void JiBX_binding_marshal_1_0(MechanismBaseType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        // Optional children are written only when set, in the order the unmarshal method reads
        // them.
        if (obj.getDescription() != null) {
            ctx.element(5, "description", obj.getDescription());
        }

        TimeAmountType timestep = obj.getTimestep();
        if (timestep != null) {
            ctx.startTagAttributes(5, "timestep");
            TimeAmountType.JiBX_binding_marshalAttr_2_0(timestep, ctx);
            // Closes timestep as an empty element because it has only attributes, which matches
            // the reader that expects no content.
            ctx.closeStartEmpty();
        }

        EventMatchingOperatorType trigger = obj.getTrigger();
        if (trigger != null) {
            ctx.startTagAttributes(5, "trigger");
            EventMatchingOperatorType.JiBX_binding_marshalAttr_1_0(trigger, ctx);
            // Ends the trigger start tag so that its child content can follow.
            ctx.closeStartContent();
            EventMatchingOperatorType.JiBX_binding_marshal_1_0(trigger, ctx);
            ctx.endTag(5, "trigger");
        }

        ConditionType condition = obj.getCondition();
        if (condition != null) {
            ctx.startTag(5, "condition");
            ConditionType.JiBX_binding_marshal_1_0(condition, ctx);
            ctx.endTag(5, "condition");
        }

        JiBX_MungeAdapter.JiBX_binding_marshal_1_12(obj.getExecuteAsyncActions(), ctx);
        ctx.popObject();
    }

    /**
     * Returns the given object when there is one, so the parser can fill an existing instance;
     * only a null argument creates a new, empty mechanism.
     */
    public static MechanismBaseType JiBX_binding_newinstance_1_0(MechanismBaseType obj, UnmarshallingContext ctx) throws JiBXException {
        MechanismBaseType value = obj;
        if (obj == null) {
            value = new MechanismBaseType();
        }

        return value;
    }

    /**
     * True when the current start tag has a name attribute, which tells a caller that mechanism
     * attributes are present.
     */
    public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
        return ctx.hasAttribute((String)null, "name");
    }

    /**
     * True when the parser stands on any element that can begin mechanism content: one of the four
     * optional children, or whatever the adapter's action list test accepts.
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "description")
            || ((IUnmarshallingContext)ctx).isAt("http://www22.in.tum.de/enforcementLanguage", "timestep")
            || ((IUnmarshallingContext)ctx).isAt("http://www22.in.tum.de/enforcementLanguage", "trigger")
            || ((IUnmarshallingContext)ctx).isAt("http://www22.in.tum.de/enforcementLanguage", "condition")
            || JiBX_MungeAdapter.JiBX_binding_test_1_21(ctx);
    }

    /**
     * Names the binding factory this class is tied to, with bar characters around the class name.
     */
    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
