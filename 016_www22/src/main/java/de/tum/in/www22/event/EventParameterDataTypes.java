/*
 * Maps the two parameter data types to and from their text forms "string" and "data". convert is a
 * lenient lookup, and _jibx_deserialize is a strict one used by JiBX.
 */
package de.tum.in.www22.event;

import org.jibx.runtime.JiBXException;

public enum EventParameterDataTypes {
	STRING("string"), DATA("data");
	
	private final String value;
	
	private EventParameterDataTypes(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return value;
	}
	
	/**
	 * Returns null for an unknown or null value. For example, convert("DATA") gives null because
	 * the match is case-sensitive.
	 */
	public static EventParameterDataTypes convert(String value) {
		EventParameterDataTypes[] convertValues = EventParameterDataTypes.values();
		
		for (EventParameterDataTypes t : convertValues) {
			if (t.toString().equals(value)) {
				return t;
			}
		}
		
		return null;
	}
	
	public static String _jibx_serialize(EventParameterDataTypes value) {
		 return value == null? null : value.toString();
	}

	public static EventParameterDataTypes _jibx_deserialize(String rep) throws JiBXException {
		if (rep == null) {
			return null;
		}
		// Scans from the last constant down to the first. Unlike convert, an unknown text throws a
		// JiBXException that names it.
		for (int i = EventParameterDataTypes.values().length; --i >= 0;) {
			if (rep.equals(EventParameterDataTypes.values()[i].toString())) {
				return EventParameterDataTypes.values()[i];
			}
		}
		throw new JiBXException("No match found for value '" + rep +
			"' in enum class de.tum.in.www22.event.EventParameterDataTypes");
	}
}
