/*
 * Lists the two textual kinds of parameter instance, string and xpath, and converts between the
 * constants and those exact lower-case strings.
 */
package de.tum.in.www22.enforcementlanguage;

import org.jibx.runtime.JiBXException;

public enum ParamInstanceTypes {

    STRING("string"),
    XPATH("xpath");

    private final String value;

    private ParamInstanceTypes(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * A linear search by text that returns null for an unknown or null value. For example, "XPATH"
     * gives null because equals is case-sensitive.
     */
    public static ParamInstanceTypes convert(String value) {
        ParamInstanceTypes[] types = values();
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            ParamInstanceTypes n = types[i];
            if (n.toString().equals(value)) {
                return n;
            }
        }

        return null;
    }

    public static String _jibx_serialize(ParamInstanceTypes value) {
        return value == null ? null : value.toString();
    }

    /**
     * Used when reading XML: null passes through as null, a matching text returns its constant,
     * and any other text throws JiBXException instead of returning null.
     */
    public static ParamInstanceTypes _jibx_deserialize(String name) throws JiBXException {
        if (name == null) {
            return null;
        } else {
            ParamInstanceTypes[] types = values();
            int count = types.length;

            for(int i = count - 1; i >= 0; --i) {
                ParamInstanceTypes n = types[i];
                if (name.equals(n.toString())) {
                    return n;
                }
            }

            throw new JiBXException("No match found for value \'" + name + "\' in enum class de.tum.in.www22.enforcementlanguage.ParamInstanceTypes");
        }
    }
}
