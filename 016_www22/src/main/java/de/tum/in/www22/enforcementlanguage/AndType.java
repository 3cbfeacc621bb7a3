/*
 * Conjunction whose operands are read and written as a list through JiBX_MungeAdapter.
 * Unmarshalling passes the current list to the adapter's newinstance, fills the result from the
 * following operator elements and stores whatever list comes back. Marshalling writes the list out
 * element by element.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Conjunction over a list of operator operands, bound as a sequence of operator elements.
 */
public class AndType {

    /**
     * operands combined by the conjunction
     */
    private List<Operators> andTypeList = new ArrayList();

    /**
     * The operand list starts empty, never null, for a newly built object.
     */
    public AndType() {
    }

    public List<Operators> getAndTypes() {
        return this.andTypeList;
    }

    public void setAndTypes(List<Operators> aT) {
        this.andTypeList = aT;
    }

    public static AndType JiBX_binding_newinstance_1_0(AndType obj, UnmarshallingContext ctx) throws JiBXException {
        AndType value = obj;
        if (obj == null) {
            value = new AndType();
        }

        return value;
    }

    public static AndType JiBX_binding_unmarshal_1_0(AndType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        // The current list goes in as a candidate for reuse, and the list the adapter returns is
        // what is stored.
        List<Operators> operands = JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getAndTypes(), ctx);
        operands = JiBX_MungeAdapter.JiBX_binding_unmarshal_1_1(operands, ctx);
        obj.setAndTypes(operands);
        ctx.popObject();
        return obj;
    }

    public static void JiBX_binding_marshal_1_0(AndType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        // Writes the operands in list order, matching the order they are read back.
        JiBX_MungeAdapter.JiBX_binding_marshal_1_4(obj.getAndTypes(), ctx);
        ctx.popObject();
    }

    /**
     * Present when the next element starts the operand sequence, as decided by the adapter.
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return JiBX_MungeAdapter.JiBX_binding_test_1_17(ctx);
    }

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
