package de.tum.in.i22.pip.core.actions;

import de.tum.in.i22.uc.cm.datatypes.IStatus;

/**
 * Stand-in for the host framework's base class of action handler plug-ins: the host creates a
 * handler and calls {@link #execute()}.
 */
public abstract class BaseActionHandler {
	public abstract IStatus execute();
}
