package de.tum.in.i22.pip.core;

import de.tum.in.i22.uc.cm.datatypes.IStatus;

/**
 * Stand-in for the policy information point that hosts the handler plug-ins: it creates each
 * handler and calls execute(), printing what comes back.
 */
public class PipHost {
	public static IStatus[] run() {
		return new IStatus[] {
			new de.tum.in.i22.pip.core.actions.NewDummyActionHandler().execute(),
			new de.tum.in.i22.pip.core.eventdef.NewDummyActionHandler().execute()
		};
	}

	public static void main(String[] args) {
		IStatus[] status = run();
		System.out.println("actions.NewDummyActionHandler.execute() -> " + status[0]);
		System.out.println("eventdef.NewDummyActionHandler.execute() -> " + status[1]);
	}
}
