/*
 * Tests that the JiBX binding turns enforcement-language XML into the policy, condition and event
 * classes and writes them back out. Two documents are class-path resources and the rest are inline
 * strings. Each positive test first checks values deep in the object tree and then checks the
 * round trip. That check compares the first written text with the text written again after reading
 * it back, not with the input, so differences in quoting or whitespace in the input do not matter.
 */
package de.tum.in.www22;

import static org.junit.Assert.*;

import de.tum.in.www22.enforcementlanguage.AuthorizationActionType;
import de.tum.in.www22.enforcementlanguage.ComparisonOperatorTypes;
import de.tum.in.www22.enforcementlanguage.ConditionType;
import de.tum.in.www22.enforcementlanguage.Operators;
import de.tum.in.www22.enforcementlanguage.PolicyType;
import de.tum.in.www22.event.EventType;
import de.tum.in.www22.time.TimeUnitType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.jibx.runtime.JiBXException;
import org.junit.Test;

public class BindingTest {

    /**
     * Wraps the text as UTF-8 bytes so that inline documents go through the same
     * PolicyExample.read path as the resource files.
     */
    static Object read(Class<?> root, String xml) throws JiBXException {
        return PolicyExample.read(root, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void policyReadsAndWritesBack() throws Exception {
        PolicyType policy = (PolicyType) PolicyExample.read(PolicyType.class,
            PolicyExample.class.getResourceAsStream("/examples/policy.xml"));
        assertEquals("confidentialFiles", policy.getName());
        // The first of the two choices holds the preventive mechanism checked below, and the
        // second must be a detective mechanism.
        assertEquals(2, policy.getChoices().size());
        AuthorizationActionType action =
            policy.getChoices().get(0).getPreventiveMechanism().getAuthorizationActions().get(0);
        assertEquals("default", action.getName());
        assertEquals(3, action.getDelay().getAmount());
        assertEquals(TimeUnitType.SECONDS, action.getDelay().getUnit());
        assertEquals("public.txt", action.getModify().getModifyActionTypes().get(0).getValue());
        assertEquals("log", action.getExecuteSyncActions().get(0).getName());
        assertTrue(policy.getChoices().get(1).ifDetectiveMechanism());

        String written = PolicyExample.write(policy);
        // The written form must be stable: reading it and writing again gives the same string.
        assertEquals(written, PolicyExample.write(read(PolicyType.class, written)));
    }

    @Test
    public void everyOperatorOfAConditionIsReadAndWritten() throws Exception {
        // Nests every operator once: and holds or, before and within, or holds not and always, and
        // the leaves are false, true, eventMatch with paramMatch, and conditionParamMatch.
        String xml = "<condition xmlns='http://www22.in.tum.de/enforcementLanguage'><and>"
            + "<or><not><false/></not><always><true/></always></or>"
            + "<before amount='2' unit='SECONDS'><eventMatch action='login' tryEvent='false'>"
            + "<paramMatch name='user' value='root' cmpOp='startsWith'/></eventMatch></before>"
            + "<within amount='10' unit='MINUTES'><conditionParamMatch name='n' value='v' cmpOp='notEquals'/></within>"
            + "</and></condition>";
        ConditionType condition = (ConditionType) read(ConditionType.class, xml);
        // The root Operators holds one choice, and ifAnd tells which one it is.
        Operators and = condition.getConditionType();
        assertTrue(and.ifAnd());
        // The and children come back in document order: index 0 is or, 1 is before, 2 is within.
        Operators or = and.getAnd().getAndTypes().get(0);
        Operators before = and.getAnd().getAndTypes().get(1);
        Operators within = and.getAnd().getAndTypes().get(2);
        assertTrue(or.getOr().getOrTypes().get(0).getNot().getNotType().ifFalse());
        assertTrue(or.getOr().getOrTypes().get(1).getAlways().getAlwaysType().ifTrue());
        assertEquals(2, before.getBefore().getTimeAmountAttributeGroup().getAmount());
        // The attribute text startsWith is read as the enum constant STARTS_WITH, and the contains
        // check further down shows it is written back as the same text.
        assertEquals(ComparisonOperatorTypes.STARTS_WITH,
            before.getBefore().getOperators().getEventMatch().getParamMatchs().get(0).getCmpOp());
        assertEquals(TimeUnitType.MINUTES, within.getWithin().getTimeAmountAttributeGroup().getUnit());
        assertEquals(ComparisonOperatorTypes.NOT_EQUALS,
            within.getWithin().getOperators().getConditionParamMatch().getCmpOp());

        String written = PolicyExample.write(condition);
        assertEquals(written, PolicyExample.write(read(ConditionType.class, written)));
        // The writer uses double quotes and keeps amount before unit, so these exact substrings
        // must appear.
        assertTrue(written.contains("<before amount=\"2\" unit=\"SECONDS\">"));
        assertTrue(written.contains("cmpOp=\"startsWith\""));
    }

    @Test
    public void eventReadsAndWritesBack() throws Exception {
        EventType event = (EventType) PolicyExample.read(EventType.class,
            PolicyExample.class.getResourceAsStream("/examples/event.xml"));
        assertEquals("copy", event.getAction());
        assertTrue(event.getIsTry());
        assertEquals("secret.txt", event.getParameters().get(0).getValue());
        String written = PolicyExample.write(event);
        assertEquals(written, PolicyExample.write(read(EventType.class, written)));
    }

    @Test
    public void bindingRefusesWrongDocuments() {
        // Every document is read with PolicyType as the root class, and each one must raise
        // JiBXException.
        String[] bad = {
            // unknown comparison operator
            "<condition xmlns='http://www22.in.tum.de/enforcementLanguage'>"
                + "<conditionParamMatch name='n' value='v' cmpOp='like'/></condition>",
            // the policy's required name is missing
            "<policy xmlns='http://www22.in.tum.de/enforcementLanguage'/>",
            // a root element of no namespace the binding knows
            "<policy xmlns='urn:other' name='p'/>",
        };
        for (String xml : bad) {
            try {
                read(PolicyType.class, xml);
                // fail throws AssertionError, not JiBXException, so the catch below does not
                // swallow it, and the message names the document that was accepted.
                fail(xml);
            } catch (JiBXException expected) {
            }
        }
    }
}
