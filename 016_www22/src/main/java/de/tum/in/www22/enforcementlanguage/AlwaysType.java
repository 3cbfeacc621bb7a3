/*
 * Holds one optional operator operand, together with the binding hooks that read and write it.
 * newinstance supplies the object, or reuses one passed in. unmarshal reads an operand only if the
 * next element is an operator and stores the result even when none is found. marshal writes the
 * operand only when it is set.
 */
package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Wraps a single operator that has to hold at every time step.
 */
public class AlwaysType {

    /**
     * the operand that always holds
     */
    private Operators alwaysType;

    public AlwaysType() {
    }

    public Operators getAlwaysType() {
        return this.alwaysType;
    }

    public void setAlwaysType(Operators oT) {
        this.alwaysType = oT;
    }

    public static AlwaysType JiBX_binding_newinstance_1_0(AlwaysType obj, UnmarshallingContext ctx) throws JiBXException {
        AlwaysType value = obj;
        if (obj == null) {
            value = new AlwaysType();
        }

        return value;
    }

    public static AlwaysType JiBX_binding_unmarshal_1_0(AlwaysType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        Operators operand = null;
        if (Operators.JiBX_binding_test_1_0(ctx)) {
            // Any existing operand is passed in as the target to fill, instead of always making a
            // new one.
            operand = Operators.JiBX_binding_newinstance_1_0(obj.getAlwaysType(), ctx);
            operand = Operators.JiBX_binding_unmarshal(operand, ctx);
        }

        // The operand is stored even when null, so reading content with no operator clears a
        // previous operand.
        obj.setAlwaysType(operand);
        ctx.popObject();
        return obj;
    }

    public static void JiBX_binding_marshal_1_0(AlwaysType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Operators operand = obj.getAlwaysType();
        if (operand != null) {
            Operators.JiBX_binding_marshal(operand, ctx);
        }

        ctx.popObject();
    }

    /**
     * Present exactly when an operator element comes next.
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return Operators.JiBX_binding_test_1_0(ctx);
    }

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
