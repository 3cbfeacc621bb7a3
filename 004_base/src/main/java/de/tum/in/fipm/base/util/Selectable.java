package de.tum.in.fipm.base.util;

/** Base class enabling easy visual selection of an object.
 */
public abstract class Selectable {
	
	/**
	 * Every instance starts unselected, and setSelected sends no notification.
	 */
	private boolean selected = false;
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean b){
		selected = b;
	}

}
