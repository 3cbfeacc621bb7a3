/*
 * Holds the single operand of a negation and moves it between objects and XML with the JiBX
 * runtime. The operand's own reading, writing and start test are delegated to the Operators type.
 */
package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class NotType {

    /**
     * negates the value of all child nodes
     */
    private Operators notType;

    public NotType() {
    }

    public Operators getNotType() {
        return this.notType;
    }

    public void setNotType(Operators oT) {
        this.notType = oT;
    }

    public static NotType JiBX_binding_newinstance_1_0(NotType obj, UnmarshallingContext ctx) throws JiBXException {
        NotType value = obj;
        if (obj == null) {
            value = new NotType();
        }

        return value;
    }

    /**
     * The operand is optional. When the Operators test does not match the current position, the
     * field is set to null, replacing any earlier operand.
     */
    public static NotType JiBX_binding_unmarshal_1_0(NotType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        Operators operand = null;
        if (Operators.JiBX_binding_test_1_0(ctx)) {
            operand = Operators.JiBX_binding_newinstance_1_0(obj.getNotType(), ctx);
            operand = Operators.JiBX_binding_unmarshal(operand, ctx);
        }

        obj.setNotType(operand);
        ctx.popObject();
        return obj;
    }

    /**
     * Writes nothing for a null operand, so a negation without an operand is written as an element
     * with no content, and it reads back as null.
     */
    public static void JiBX_binding_marshal_1_0(NotType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Operators operand = obj.getNotType();
        if (operand != null) {
            Operators.JiBX_binding_marshal(operand, ctx);
        }

        ctx.popObject();
    }

    /**
     * Uses the same test as the operand type, because negation content begins with an operand.
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return Operators.JiBX_binding_test_1_0(ctx);
    }

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
