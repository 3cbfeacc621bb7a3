/*
 * Wraps the list of parameters of a modify action and binds it to XML through the JiBX runtime.
 * The object's only content is that list, so reading, writing and the start test are all handed to
 * list routines in the shared adapter class.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ModifyActionType {

    /**
     * List of parameters to be modified
     */
    private List<ParameterType> modifyActionTypeList = new ArrayList();

    public ModifyActionType() {
    }

    /**
     * Returns the stored list itself, so edits a caller makes change what is later written out.
     */
    public List<ParameterType> getModifyActionTypes() {
        return this.modifyActionTypeList;
    }

    public void setModifyActionTypes(List<ParameterType> modifyActionTypes) {
        this.modifyActionTypeList = modifyActionTypes;
    }

    /**
     * Reuses the passed object when it is non-null; otherwise it creates one with an empty list.
     */
    public static ModifyActionType JiBX_binding_newinstance_1_0(ModifyActionType obj, UnmarshallingContext ctx) throws JiBXException {
        ModifyActionType value = obj;
        if (obj == null) {
            value = new ModifyActionType();
        }

        return value;
    }

    /**
     * The adapter gets the current list first and then fills it with the parameter entries at the
     * parse position; the returned list replaces the field.
     */
    public static ModifyActionType JiBX_binding_unmarshal_1_0(ModifyActionType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        List<ParameterType> parameters = JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getModifyActionTypes(), ctx);
        parameters = JiBX_MungeAdapter.JiBX_binding_unmarshal_1_7(parameters, ctx);
        obj.setModifyActionTypes(parameters);
        ctx.popObject();
        return obj;
    }

    public static void JiBX_binding_marshal_1_0(ModifyActionType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_MungeAdapter.JiBX_binding_marshal_1_11(obj.getModifyActionTypes(), ctx);
        ctx.popObject();
    }

    /**
     * Whether modify-action content starts here is decided entirely by the adapter's parameter
     * list test.
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return JiBX_MungeAdapter.JiBX_binding_test_1_16(ctx);
    }

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
