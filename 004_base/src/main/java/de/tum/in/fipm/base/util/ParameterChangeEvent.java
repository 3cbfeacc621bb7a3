package de.tum.in.fipm.base.util;

/**
 * This class describes one change of a material's parameter to its listeners.
 */
public class ParameterChangeEvent {
	
	/**
	 * Source of the event.
	 */
	protected Object m_source;
	
	/**
	 * Changed parameter.
	 */
	protected String m_parameterName;
	
	/**
	 * The old parameter value.
	 */
	protected Object m_oldValue;
	
	/**
	 * The new parameter value.
	 */
	protected Object m_newValue;
	
	/**
	 * Constructor.
	 * 
	 * @param source Source of the event.
	 * @param parameterName The changed parameter.
	 * @param oldValue The old parameter value.
	 * @param newValue The new parameter value.
	 */
	public ParameterChangeEvent(Object source, String parameterName, Object oldValue, Object newValue) {
		// The references are stored as given, with no null checks or copies. Listeners see the
		// same value objects the source passed.
		m_source=source;
		m_parameterName=parameterName;
		m_oldValue=oldValue;
		m_newValue=newValue;
	}

	public Object getSource() {
		return m_source;
	}
	
	public String getParameterName() {
		return m_parameterName;
	}
	
	public Object getOldValue() {
		return m_oldValue;
	}
	
	public Object getNewValue() {
		return m_newValue;
	}
	
}
