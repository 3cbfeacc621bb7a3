package de.tum.in.www22.enforcementlanguage;

/**
 * Item {@link ExecutorProcessors}
 */
public enum ExecutorProcessors {
    /**
     * Enumeration item {@link PEP}.
     */
    PEP("pep"),
    /**
     * Enumeration item {@link PXP}.
     */
    PXP("pxp");
    /**
     * Stored enumeration value.
     */
    private final String value;

    /**
     * Construct instance.
     *
     * @param value value for enumeration item
     */
    private ExecutorProcessors(String value) {
        this.value = value;
    }

    /**
     * Get string value corresponding to enumeration item.
     *
     * @return {@link String}
     */
    @Override
    public String toString() {
        // This returns the XML value ("pep", "pxp"), not the constant name. convert and both JiBX
        // lookups match against this string, so changing it changes the accepted XML.
        return value;
    }

    /**
     * Get enumeration corresponding to string value.
     *
     * @param value {@link String} value for item
     * @return <code>ExecutorProcessors</code>
     */
    public static ExecutorProcessors convert(String value) {
        // Matching is exact and case-sensitive, so "PEP" finds nothing. No match, or a null input,
        // returns null here, whereas _jibx_deserialize throws for an unknown value.
        for (ExecutorProcessors directResult : values()) {
            if (directResult.toString().equals(value)) {
                return directResult;
            }
        }
        return null;
    }

// Deserialization lookup method
    public static ExecutorProcessors _jibx_deserialize(String value) throws org.jibx.runtime.JiBXException {
        // Null maps to null, so an absent attribute becomes no processor instead of an error.
        if (value == null) {
            return null;
        }
        for (ExecutorProcessors directResult : values()) {
            if (value.equals(directResult.toString())) {
                return directResult;
            }
        }
        final StringBuffer sb = new StringBuffer("No match found for value '").
                append(value).
                append("' in enum class de.tum.in.www22.enforcementlanguage.ExecutorProcessors");
        throw new org.jibx.runtime.JiBXException(sb.toString());
    }

// Serialization lookup method
    public static String _jibx_serialize(ExecutorProcessors value) {
        if (value == null) {
            return null;
        }
        return value.toString();
    }

}
