package de.tum.in.fipm.base.util;

/**
 * This listener informs listeners to changes of a material's parameter.
 */
public interface ParameterChangeListener {
	
	/**
	 * Informs the listener of a change of an material's parameter.
	 * 
	 * @param e Occurring event. 
	 */
	public void parameterChanged(ParameterChangeEvent e);

}
