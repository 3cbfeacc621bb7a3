/*
 * Keeps the operands of a disjunction as a list and binds it to XML with the JiBX runtime. List
 * creation, reading, writing and the start test are all passed to the shared adapter class.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class OrType {

    /**
     * operands combined by the disjunction
     */
    private List<Operators> orTypeList = new ArrayList();

    public OrType() {
    }

    /**
     * Returns the stored list itself, so changes a caller makes are what gets marshalled.
     */
    public List<Operators> getOrTypes() {
        return this.orTypeList;
    }

    public void setOrTypes(List<Operators> oT) {
        this.orTypeList = oT;
    }

    public static OrType JiBX_binding_newinstance_1_0(OrType obj, UnmarshallingContext ctx) throws JiBXException {
        OrType value = obj;
        if (obj == null) {
            value = new OrType();
        }

        return value;
    }

    /**
     * The adapter receives the current list before filling it from the operands at the current
     * position; the returned list replaces the field.
     */
    public static OrType JiBX_binding_unmarshal_1_0(OrType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        List<Operators> operands = JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getOrTypes(), ctx);
        operands = JiBX_MungeAdapter.JiBX_binding_unmarshal_1_1(operands, ctx);
        obj.setOrTypes(operands);
        ctx.popObject();
        return obj;
    }

    public static void JiBX_binding_marshal_1_0(OrType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_MungeAdapter.JiBX_binding_marshal_1_4(obj.getOrTypes(), ctx);
        ctx.popObject();
    }

    /**
     * Disjunction content is recognised by the adapter's operand list test alone.
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return JiBX_MungeAdapter.JiBX_binding_test_1_17(ctx);
    }

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
