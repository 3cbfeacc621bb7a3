package de.tum.in.gagern.hornamente.storage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts angles between their XML strings and Java integer values.
 * The string "infinity" is represented by the value zero.
 */
public class InfinityAdapter extends XmlAdapter<String, Integer> {
    public static final String INFINITY = "infinity";

    @Override
    public Integer unmarshal(String value) {
        // Null passes through so an absent value stays absent instead of becoming zero.
        if (value == null) {
            return null;
        }

        if (INFINITY.equals(value)) {
            return 0;
        }

        // Any other non-numeric text throws NumberFormatException.
        return Integer.valueOf(value);
    }

    @Override
    public String marshal(Integer value) {
        if (value == null) {
            return null;
        }

        // Zero is the internal code for an infinite angle, so it can never be written as "0".
        if (value.intValue() == 0) {
            return INFINITY;
        }

        return value.toString();
    }

}
