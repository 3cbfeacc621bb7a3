/*
 * Describes one event parameter by name, value and optional data type, all carried as XML
 * attributes through JiBX. unmarshalAttr reads them on the start tag and marshalAttr writes them
 * back.
 */
package de.tum.in.www22.event;

import lombok.Getter;
import lombok.Setter;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class EventParameterType {
	
	@Getter @Setter private String name;
	@Getter @Setter private String value;
	@Getter @Setter private EventParameterDataTypes type;
	public static final String JiBX_bindingList = "|de.tum.in.www22.JiBX_bindingFactory|";

	public static EventParameterType JiBX_binding_newinstance_1_0(EventParameterType a, UnmarshallingContext ctx) throws JiBXException {
		if (a == null) {
			a = new EventParameterType();
		}
		return a;
	}

	public static EventParameterType JiBX_binding_unmarshalAttr_1_0(EventParameterType obj, UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushTrackedObject(obj);
		obj.setName(ctx.attributeText(null, "name"));
		obj.setValue(ctx.attributeText(null, "value"));
		// type is optional, so an absent attribute gives null. A present but unknown type makes
		// _jibx_deserialize throw. name and value above are required.
		String tmp = ctx.attributeText(null, "type", null);
		obj.setType((tmp == null) ? null : EventParameterDataTypes._jibx_deserialize(tmp));
		ctx.popObject();
		return obj;
	}

	public static void JiBX_binding_marshalAttr_1_0(EventParameterType obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		MarshallingContext _mapLevels = ctx.attribute(0, "name", obj.getName()).attribute(0, "value", obj.getValue());
		// A null type is left out rather than written as an empty attribute.
		if (obj.getType() != null) {
			_mapLevels.attribute(0, "type", EventParameterDataTypes._jibx_serialize(obj.getType()));
		}
		ctx.popObject();
	}

	public static boolean JiBX_binding_attrTest_1_0(UnmarshallingContext ctx) throws JiBXException {
		// True when any one of the three attributes is there, even if a required one is missing.
		return (ctx.hasAttribute(null, "name") || ctx.hasAttribute(null, "value") || ctx.hasAttribute(null, "type"));
	}
	
}
