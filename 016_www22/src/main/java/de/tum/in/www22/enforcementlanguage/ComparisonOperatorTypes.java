package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;

/**
 * Comparison operators of the cmpOp attribute, each tied to the exact text used in XML.
 */
public enum ComparisonOperatorTypes {

    EQUALS("equals"),
    NOT_EQUALS("notEquals"),
    LESS("less"),
    LESS_EQUALS("lessEquals"),
    GREATER("greater"),
    GREATER_EQUALS("greaterEquals"),
    STARTS_WITH("startsWith"),
    ENDS_WITH("endsWith"),
    SUBSTRING("substring");

    private final String value;

    private ComparisonOperatorTypes(String value) {
        this.value = value;
    }

    /**
     * Gives the XML text, not the constant name. Deserialising matches against this text, so
     * changing a value changes which documents are accepted.
     */
    public String toString() {
        return this.value;
    }

    /**
     * A null operator is passed through as null.
     */
    public static String _jibx_serialize(ComparisonOperatorTypes value) {
        return value == null ? null : value.toString();
    }

    /**
     * An unknown non-null name raises JiBXException; only a null name yields null.
     */
    public static ComparisonOperatorTypes _jibx_deserialize(String name) throws JiBXException {
        if (name == null) {
            return null;
        }
        // The match is exact and case-sensitive. For example "startsWith" is accepted, but
        // "StartsWith" and "STARTS_WITH" raise the exception below.
        for (ComparisonOperatorTypes n : values()) {
            if (name.equals(n.toString())) {
                return n;
            }
        }
        throw new JiBXException("No match found for value '" + name + "' in enum class de.tum.in.www22.enforcementlanguage.ComparisonOperatorTypes");
    }
}
