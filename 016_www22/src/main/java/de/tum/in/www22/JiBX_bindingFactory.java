package de.tum.in.www22;

import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.impl.BindingFactoryBase;

/**
 * Binding factory of the policy language binding: the root elements policy, condition and event,
 * the classes that handle them and the namespace table the generated code indexes (0 no
 * namespace, 1 XML, 2 XML Schema instance, 3 time, 4 event, 5 enforcement language).
 */
public class JiBX_bindingFactory extends BindingFactoryBase {

    private static final String[] NAMESPACES = {
        "",
        "http://www.w3.org/XML/1998/namespace",
        "http://www.w3.org/2001/XMLSchema-instance",
        "http://www22.in.tum.de/time",
        "http://www22.in.tum.de/event",
        "http://www22.in.tum.de/enforcementLanguage"
    };

    private static final String[] PREFIXES = { "", "xml", "xsi", "ns0", "", "" };

    /** Mapped classes; the same index selects the element name and its access class. */
    private static final String MAPPED = "de.tum.in.www22.enforcementlanguage.PolicyType"
        + "|de.tum.in.www22.enforcementlanguage.ConditionType|de.tum.in.www22.event.EventType";

    private static final String ACCESS = "de.tum.in.www22.enforcementlanguage.JiBX_bindingPolicyType_access"
        + "|de.tum.in.www22.enforcementlanguage.JiBX_bindingConditionType_access"
        + "|de.tum.in.www22.event.JiBX_bindingEventType_access";

    private static final JiBX_bindingFactory INSTANCE = new JiBX_bindingFactory();

    private JiBX_bindingFactory() {
        // element namespaces are given as namespace index + 2, one character per element
        super("binding", 1, 0, MAPPED, MAPPED, ACCESS, ACCESS, NAMESPACES, PREFIXES,
            "policy|condition|event", "\u0007\u0007\u0006", null, "", "", "", "", "", new String[0]);
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }

    public int getCompilerVersion() {
        return CURRENT_VERSION_NUMBER;
    }

    public String getCompilerDistribution() {
        return CURRENT_VERSION_NAME;
    }

    public int getTypeIndex(String type) {
        return -1;
    }
}
