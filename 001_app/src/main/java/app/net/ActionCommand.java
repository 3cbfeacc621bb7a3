package app.net;

import de.telnetec.actions.Action;

/** An action chosen from a toolbar or menu, as a task of the application's queue. */
public class ActionCommand implements Runnable {
	private final Action action;

	private ActionCommand(Action action) {
		this.action = action;
	}

	/**
	 * The event, repeat flag and argument are not kept; run performs only the action.
	 */
	public static ActionCommand create(Action action, Object event, boolean repeated, Object argument) {
		return new ActionCommand(action);
	}

	@Override
	public void run() {
		action.perform();
	}
}
