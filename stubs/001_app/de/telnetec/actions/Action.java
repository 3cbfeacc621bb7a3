package de.telnetec.actions;

/** Stand-in for the host program's action (a toolbar button or menu entry), known by its name. */
public abstract class Action {
	private final String name;

	protected Action(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** does what the action stands for */
	public abstract void perform();
}
