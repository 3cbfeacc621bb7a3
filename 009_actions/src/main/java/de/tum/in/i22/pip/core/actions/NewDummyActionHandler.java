/*
 * Defines an action handler extending BaseActionHandler whose execute performs no work.
 */
package de.tum.in.i22.pip.core.actions;

import de.tum.in.i22.uc.cm.datatypes.IStatus;

public class NewDummyActionHandler extends BaseActionHandler {
	
	@Override
	public IStatus execute() {
		return null;
	}
	
}
