/*
 * Maps an authorization action to XML. The name attribute is read and written by separate
 * attribute methods, which run before the methods for the child content. Children are read in a
 * fixed order: an optional delay, an optional modify, then any number of executeSyncAction
 * elements. A missing optional child sets its field to null, so a reused object keeps nothing from
 * before.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

/**
 * What a preventive mechanism does with the event it intercepted: an optional delay, an optional
 * modification of the event's parameters, and the actions executed synchronously.
 * <pre>
 * &lt;authorizationAction name="..."&gt;
 *   &lt;delay amount="..." unit="..."/&gt;
 *   &lt;modify&gt;&lt;parameter .../&gt;...&lt;/modify&gt;
 *   &lt;executeSyncAction name="..."&gt;...&lt;/executeSyncAction&gt;...
 * &lt;/authorizationAction&gt;
 * </pre>
 */
public class AuthorizationActionType {

    private java.lang.String name;

    public java.lang.String getName() {
        return this.name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }
    private DelayActionType delay;

    public DelayActionType getDelay() {
        return this.delay;
    }

    public void setDelay(DelayActionType delay) {
        this.delay = delay;
    }
    private ModifyActionType modify;

    public ModifyActionType getModify() {
        return this.modify;
    }

    public void setModify(ModifyActionType modify) {
        this.modify = modify;
    }
    private java.util.List<ExecuteActionType> executeSyncActionList = new java.util.ArrayList<ExecuteActionType>();

    public java.util.List<ExecuteActionType> getExecuteSyncActions() {
        return this.executeSyncActionList;
    }

    public void setExecuteSyncActions(java.util.List<ExecuteActionType> executeSyncActionList) {
        this.executeSyncActionList = executeSyncActionList;
    }
    // Constants

    public static final java.lang.String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

    // Static unmarshalling method

    public static AuthorizationActionType JiBX_binding_unmarshalAttr_1_0(AuthorizationActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        // The name is an unqualified attribute, so no namespace is given.
        obj.setName(ctx.attributeText(null, "name"));
        ctx.popObject();
        return obj;
    }

    // Static unmarshalling method

    public static AuthorizationActionType JiBX_binding_unmarshal_1_0(AuthorizationActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        // isAt tests the current start tag without consuming it, which lets the optional element
        // be skipped.
        if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "delay")) {
            // The parser stops on the delay start tag so that its attributes can be read, then
            // moves past the start tag and on to its end tag, since delay has no content here.
            ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "delay");
            obj.setDelay(DelayActionType.JiBX_binding_unmarshalAttr_2_0(DelayActionType.JiBX_binding_newinstance_2_0(obj.getDelay(), ctx), ctx));
            ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "delay");
            ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "delay");
        } else {
            // Cleared when absent, so a reused object does not keep an earlier delay.
            obj.setDelay(null);
        }
        if (ctx.isAt("http://www22.in.tum.de/enforcementLanguage", "modify")) {
            // The modify content is read between its start and end tags by ModifyActionType.
            ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "modify");
            obj.setModify(ModifyActionType.JiBX_binding_unmarshal_1_0(ModifyActionType.JiBX_binding_newinstance_1_0(obj.getModify(), ctx), ctx));
            ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "modify");
        } else {
            obj.setModify(null);
        }
        // Reads zero or more executeSyncAction elements into the current list, which is reused if
        // present.
        obj.setExecuteSyncActions(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_9(JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getExecuteSyncActions(), ctx), ctx));
        ctx.popObject();
        return obj;
    }

    // Static unmarshalling factory method

    public static AuthorizationActionType JiBX_binding_newinstance_1_0(AuthorizationActionType obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        if (obj == null) {
            obj = new AuthorizationActionType();
        }
        return obj;
    }

    // Static marshalling method

    public static void JiBX_binding_marshalAttr_1_0(AuthorizationActionType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        // Namespace index 0 is "no namespace" in the binding factory's table.
        ctx.attribute(0, "name", obj.getName());
        ctx.popObject();
    }

    // Static marshalling method

    public static void JiBX_binding_marshal_1_0(AuthorizationActionType obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        if (obj.getDelay() != null) {
            // Index 5 is the enforcement-language namespace. The start tag stays open for the
            // delay attributes and is then closed as an empty element.
            ctx.startTagAttributes(5, "delay");
            DelayActionType.JiBX_binding_marshalAttr_2_0(obj.getDelay(), ctx);
            ctx.closeStartEmpty();
        }
        if (obj.getModify() != null) {
            // Unlike delay, modify is opened as a full start tag because it has child content.
            ctx.startTag(5, "modify");
            ModifyActionType.JiBX_binding_marshal_1_0(obj.getModify(), ctx);
            ctx.endTag(5, "modify");
        }
        // The sync actions are written last, matching the order they are read.
        JiBX_MungeAdapter.JiBX_binding_marshal_1_13(obj.getExecuteSyncActions(), ctx);
        ctx.popObject();
    }
}
