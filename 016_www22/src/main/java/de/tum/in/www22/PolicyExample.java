/*
 * Reads a policy document and an event document through the JiBX binding, prints a summary of
 * each, and writes each back as indented XML. A policy holds a list of choices, and each choice is
 * either a preventive or a detective mechanism. The condition of the first choice is written as a
 * document of its own only when that choice is preventive.
 */
package de.tum.in.www22;

import de.tum.in.www22.enforcementlanguage.ConditionType;
import de.tum.in.www22.enforcementlanguage.PolicyType;
import de.tum.in.www22.event.EventType;

import java.io.FileInputStream;
import java.io.InputStream;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Example: reads a policy, its first condition and an event through the binding, prints what it
 * read and writes each back. Arguments: policy file and event file (default: the bundled examples).
 */
public class PolicyExample {

    static Object read(Class<?> root, InputStream in) throws JiBXException {
        // The factory is looked up from the root class, and the document's root element must be
        // one that class is bound to.
        IUnmarshallingContext ctx = BindingDirectory.getFactory(root).createUnmarshallingContext();
        return ctx.unmarshalDocument(in, "UTF-8");
    }

    static String write(Object obj) throws JiBXException {
        // The factory is chosen from the object's runtime class, which lets a ConditionType taken
        // from inside a policy be written as a document of its own.
        IMarshallingContext ctx = BindingDirectory.getFactory(obj.getClass()).createMarshallingContext();
        java.io.StringWriter out = new java.io.StringWriter();
        // Output is indented by two spaces per nesting level.
        ctx.setIndent(2);
        ctx.setOutput(out);
        ctx.marshalDocument(obj);
        return out.toString();
    }

    static InputStream open(String[] args, int i, String example) throws Exception {
        // Uses the file given as argument i if there is one, otherwise the bundled classpath
        // resource; getResourceAsStream yields null if the resource is not found.
        return args.length > i ? new FileInputStream(args[i]) : PolicyExample.class.getResourceAsStream(example);
    }

    public static void main(String[] args) throws Exception {
        PolicyType policy = (PolicyType) read(PolicyType.class, open(args, 0, "/examples/policy.xml"));
        System.out.println("policy " + policy.getName() + " with " + policy.getChoices().size() + " mechanisms");
        for (PolicyType.Choice c : policy.getChoices()) {
            System.out.println("  " + (c.ifPreventiveMechanism() ? "preventive " + c.getPreventiveMechanism().getName()
                                                              : "detective " + c.getDetectiveMechanism().getName()));
        }
        System.out.println(write(policy));

        // This needs the policy to have at least one choice.
        if (policy.getChoices().get(0).ifPreventiveMechanism()) {
            ConditionType condition = policy.getChoices().get(0).getPreventiveMechanism().getCondition();
            System.out.println("condition of the first mechanism:");
            System.out.println(write(condition));
        }

        EventType event = (EventType) read(EventType.class, open(args, 1, "/examples/event.xml"));
        System.out.println("event " + event.getAction() + " with " + event.getParameters().size() + " parameters");
        System.out.println(write(event));
    }
}
