/*
 * Binds a list of operators and a long limit to XML through JiBX: the limit travels as an
 * attribute, and the operators travel as child content handled by JiBX_MungeAdapter. Unmarshalling
 * calls newinstance, then unmarshalAttr on the start tag, then unmarshal for the children.
 * Marshalling mirrors this, with marshalAttr before marshal.
 */
package de.tum.in.www22.enforcementlanguage;

import de.tum.in.www22.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RepSinceType
{

    /**
     * Starts empty rather than null, so unmarshalling begins from an existing list.
     */
    private List<Operators> operatorList = new ArrayList<Operators>();
    private long limit;

    public RepSinceType() {
    }

    public List<Operators> getOperators() {
	return operatorList; 
    }

    public void setOperators(List<Operators> operatorList) { 
	this.operatorList = operatorList; 
    }

    public long getLimit() { 
	return limit; 
    }

    public void setLimit(long limit) { 
	this.limit = limit; 
    }
    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";




    public static RepSinceType JiBX_binding_newinstance_1_0(RepSinceType a, UnmarshallingContext ctx) throws JiBXException {
	if (a == null) {
	    a = new RepSinceType();
	}
	return a;
    }

    public static RepSinceType JiBX_binding_unmarshalAttr_1_0(RepSinceType obj, UnmarshallingContext ctx) throws JiBXException {
	ctx.pushTrackedObject(obj);
	// No default is given, so a missing or non-numeric limit attribute makes JiBX throw.
	obj.setLimit(ctx.attributeLong(null, "limit"));
	ctx.popObject();
	return obj;
    }

    public static RepSinceType JiBX_binding_unmarshal_1_0(RepSinceType obj, UnmarshallingContext ctx) throws JiBXException {
	ctx.pushObject(obj);
	// The adapter's newinstance hook is given the current list, and the field is then set to
	// whatever list the adapter's unmarshal hook returns.
	obj.setOperators(JiBX_MungeAdapter.JiBX_binding_unmarshal_1_1(
		JiBX_MungeAdapter.JiBX_binding_newinstance_1_0(obj.getOperators(), ctx), ctx));
	ctx.popObject();
	return obj;
    }

    public static void JiBX_binding_marshalAttr_1_0(RepSinceType obj, MarshallingContext ctx) throws JiBXException {
	ctx.pushObject(obj);
	// serializeLong writes the limit as decimal text, so 30 becomes "30".
	ctx.attribute(0, "limit", Utility.serializeLong(obj.getLimit()));
	ctx.popObject();
    }

    public static void JiBX_binding_marshal_1_0(RepSinceType obj, MarshallingContext ctx) throws JiBXException {
	ctx.pushObject(obj);
	JiBX_MungeAdapter.JiBX_binding_marshal_1_4(obj.getOperators(), ctx);
	ctx.popObject();
    }

    public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
	return ctx.hasAttribute(null, "limit");
    }

    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
	return (JiBX_MungeAdapter.JiBX_binding_test_1_17(ctx));
    }
}
