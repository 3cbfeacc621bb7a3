/*
 * Describes one parameter to match and binds it to the attributes of an XML element through the
 * JiBX runtime. Name and value are required; type, comparison operator and data identifier are
 * optional. The type has no child content, so reading, writing and the presence test all work on
 * attributes only. The comparison operator is the one field converted between text and an enum
 * value along the way.
 */
package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ParamMatchType {

    /**
     * Mandatory: name of the parameter to be used / matched
     */
    private String name;

    /**
     * Mandatory: value of the parameter
     */
    private String value;

    /**
     * Optional: type of the value of the parameter
     */
    private String type;

    /**
     * Optional: comparison operator to match with `this` value
     */
    private ComparisonOperatorTypes cmpOp;

    /**
     * Optional: ParamInstance identifier to use
     */
    private String dataID;

    public ParamMatchType() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String n) {
        this.name = n;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String v) {
        this.value = v;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String t) {
        this.type = t;
    }

    public ComparisonOperatorTypes getCmpOp() {
        return this.cmpOp;
    }

    public void setCmpOp(ComparisonOperatorTypes cmp) {
        this.cmpOp = cmp;
    }

    public String getDataID() {
        return this.dataID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public static ParamMatchType JiBX_binding_newinstance_1_0(ParamMatchType obj, UnmarshallingContext ctx) throws JiBXException {
        ParamMatchType value = obj;
        if (obj == null) {
            value = new ParamMatchType();
        }

        return value;
    }

    /**
     * name and value use attributeText without a default, so a missing one throws JiBXException;
     * the other three default to null when absent.
     */
    public static ParamMatchType JiBX_binding_unmarshalAttr_1_0(ParamMatchType obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        String name = ctx.attributeText((String)null, "name");
        obj.setName(name);
        String value = ctx.attributeText((String)null, "value");
        obj.setValue(value);
        String type = ctx.attributeText((String)null, "type", (String)null);
        obj.setType(type);
        String cmpOp = ctx.attributeText((String)null, "cmpOp", (String)null);
        // Conversion is skipped when the attribute is absent, which leaves cmpOp null.
        obj.setCmpOp(cmpOp == null ? null : ComparisonOperatorTypes._jibx_deserialize(cmpOp));
        String dataID = ctx.attributeText((String)null, "dataID", (String)null);
        obj.setDataID(dataID);
        ctx.popObject();
        return obj;
    }

    /**
     * name and value are always written, while the optional attributes are left out when null.
     * This matches the null defaults used when reading, so an unset field stays unset after a
     * round trip.
     */
    public static void JiBX_binding_marshalAttr_1_0(ParamMatchType obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        ctx.attribute(0, "name", obj.getName());
        ctx.attribute(0, "value", obj.getValue());
        if (obj.getType() != null) {
            ctx.attribute(0, "type", obj.getType());
        }

        if (obj.getCmpOp() != null) {
            ctx.attribute(0, "cmpOp", ComparisonOperatorTypes._jibx_serialize(obj.getCmpOp()));
        }

        if (obj.getDataID() != null) {
            ctx.attribute(0, "dataID", obj.getDataID());
        }

        ctx.popObject();
    }

    /**
     * True if any of the five attributes is present, not only the required ones, so a tag carrying
     * just type still counts.
     */
    public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
        return ctx.hasAttribute((String)null, "name")
            || ctx.hasAttribute((String)null, "value")
            || ctx.hasAttribute((String)null, "type")
            || ctx.hasAttribute((String)null, "cmpOp")
            || ctx.hasAttribute((String)null, "dataID");
    }

    public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";
}
