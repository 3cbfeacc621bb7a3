package de.tum.in.i22.pip.core.eventdef;

import de.tum.in.i22.uc.cm.datatypes.IStatus;

/***
 * This class is a subclass of BaseEventHandler that performs no action.
 */
public class NewDummyActionHandler extends BaseEventHandler {

	/**
	 * Returns null, not a status object, so callers must handle a null result.
	 */
	@Override
	public IStatus execute() {
		// Do nothing.
		return null;
	}
}
