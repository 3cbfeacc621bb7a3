/*
 * Reads and writes a policy element in the enforcementLanguage namespace as a PolicyType. Unlike
 * the condition mapping, policy has attributes, so each direction runs two passes in a fixed
 * order: attributes while the parser or writer sits on the start tag, then child content before
 * the end tag.
 */
package de.tum.in.www22.enforcementlanguage;

public class JiBX_bindingPolicyType_access implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller {
    
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {
        return ictx.isAt("http://www22.in.tum.de/enforcementLanguage", "policy");
    }
    
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {
        if (obj == null) {
            obj = (de.tum.in.www22.enforcementlanguage.PolicyType.JiBX_binding_newinstance_1_0(null, (org.jibx.runtime.impl.UnmarshallingContext)ictx));
        }
        de.tum.in.www22.enforcementlanguage.PolicyType inst = (de.tum.in.www22.enforcementlanguage.PolicyType)obj;
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        
        // Stopping at the start tag rather than past it keeps its attributes readable for the
        // attribute pass on the next line.
        ctx.parseToStartTag("http://www22.in.tum.de/enforcementLanguage", "policy");
        inst = de.tum.in.www22.enforcementlanguage.PolicyType.JiBX_binding_unmarshalAttr_1_0(inst, ctx);
        // The start tag is consumed only after the attributes are taken, so the content pass
        // begins at the first child.
        ctx.parsePastStartTag("http://www22.in.tum.de/enforcementLanguage", "policy");
        inst = de.tum.in.www22.enforcementlanguage.PolicyType.JiBX_binding_unmarshal_1_0(inst, ctx);
        ctx.parsePastCurrentEndTag("http://www22.in.tum.de/enforcementLanguage", "policy");
        
        return inst;
    }
    
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {
        de.tum.in.www22.enforcementlanguage.PolicyType inst = (de.tum.in.www22.enforcementlanguage.PolicyType)obj;
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        
        ctx.startTagNamespaces(5, "policy", 
            new int[] {
                3,5
            }, 
            new java.lang.String[] {
                "ns0",""
            });
        // Attributes must be written before closeStartContent ends the start tag; written after it
        // they would have no tag to attach to.
        de.tum.in.www22.enforcementlanguage.PolicyType.JiBX_binding_marshalAttr_1_0(inst, ctx);
        ctx.closeStartContent();
        
        de.tum.in.www22.enforcementlanguage.PolicyType.JiBX_binding_marshal_1_0(inst, ctx);
        ctx.endTag(5, "policy");
    }
    
    public final boolean isExtension(String mapping) {
        if (!mapping.equals("de.tum.in.www22.enforcementlanguage.PolicyType")) {
            return false;
        }
        return true;
    }
}
