package de.tum.in.salt.data;

/**
 * Immutable class for macros.
 *
 */

public class Macro {
	/**
	 * Range kinds stored in acceptsRange; NONE is the value the two-argument constructor uses.
	 */
	public static final int NONE = 0;
	public static final int INT_RANGE = 1;
	public static final int TIME_RANGE = 2;

	/**
	 * The name of the macro as known in the SALT language
	 */
	private String nameInSALT;
	
	/**
	 * Number of parameters of the macro
	 */
	private int parameterCount;
	
	/**
	 * Type of range accepted.
	 * One of NONE, INT_RANGE, TIME_RANGE
	 */
	private int acceptsRange;
	
	/**
	 * Creates a new Macro
	 * @param nameInSALT name in SALT
	 * @param parameterCount number of parameters
	 */
	public Macro(String nameInSALT, int parameterCount)
	{
		// A macro built without a range kind accepts no range.
		this(nameInSALT, parameterCount, NONE);
	}
	
	/**
	 * Creates a new Macro
	 * @param nameInSALT name in SALT
	 * @param parameterCount number of parameters
	 * @param acceptsRange one of NONE, INT_RANGE or TIME_RANGE
	 */
	public Macro(String nameInSALT, int parameterCount, int acceptsRange)
	{
		// The values are stored as given, with no check that the count is non-negative or that the
		// range kind is one of the three constants.
		this.nameInSALT = nameInSALT;
		this.parameterCount = parameterCount;
		this.acceptsRange = acceptsRange;
	}
	

	/**
	 * @return the nameInSALT
	 */
	public String getNameInSALT() {
		return nameInSALT;
	}

	/**
	 * @return the parameterCount
	 */
	public int getParameterCount() {
		return parameterCount;
	}
	
	/**
	 * @return the value of acceptsRange
	 * One of {@link Macro#NONE}, {@link Macro#INT_RANGE}, {@link Macro#TIME_RANGE}
	 */
	public int getAcceptsRange() {
		return acceptsRange;
	}
}
