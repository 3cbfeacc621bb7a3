/*
 * Reads and writes a condition element in the enforcementLanguage namespace as a ConditionType,
 * placing the start and end tags around ConditionType's content methods. Because condition carries
 * no attributes here, the start tag is passed and closed at once, with no attribute pass in
 * between.
 */
package de.tum.in.www22.enforcementlanguage;

public class JiBX_bindingConditionType_access implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller {
    
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {
        return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "condition");
    }
    
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {
        if (obj == null) {
            // A null target is replaced by a fresh ConditionType; a non-null one is reused and
            // must already be a ConditionType or the cast below fails.
            obj = (de.tum.in.www22.enforcementlanguage.ConditionType.JiBX_binding_newinstance_1_0(null, (org.jibx.runtime.impl.UnmarshallingContext)ictx));
        }
        de.tum.in.www22.enforcementlanguage.ConditionType inst = (de.tum.in.www22.enforcementlanguage.ConditionType)obj;
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        
        ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "condition");
        inst = de.tum.in.www22.enforcementlanguage.ConditionType.JiBX_binding_unmarshal_1_0(inst, ctx);
        ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "condition");
        
        return inst;
    }
    
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {
        de.tum.in.www22.enforcementlanguage.ConditionType inst = (de.tum.in.www22.enforcementlanguage.ConditionType)obj;
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        
        // Declares namespace index 3 with prefix ns0 and index 5 as the default, empty-prefix
        // namespace that the condition tag itself uses.
        ctx.startTagNamespaces(5, "condition", 
            new int[] {
                3,5
            }, 
            new java.lang.String[] {
                "ns0",""
            }).closeStartContent();
        
        de.tum.in.www22.enforcementlanguage.ConditionType.JiBX_binding_marshal_1_0(inst, ctx);
        ctx.endTag(5, "condition");
    }
    
    public final boolean isExtension(String mapping) {
        // Claims only the exact ConditionType mapping name.
        if (!mapping.equals("de.tum.in.www22.enforcementlanguage.ConditionType")) {
            return false;
        }
        return true;
    }
}
