package de.tum.in.bode.JMic.GUI;

import java.util.EventObject;

/**
 * Change notice covering one position, a range, or everything; typ holds WERT, LISTE, EDITIERBAR
 * or ALLES.
 */
public class ModelDataEvent extends EventObject {
	public final static int
			ALLES    = -1,
			WERT     =  1,
			LISTE    =  2,
			EDITIERBAR = 4;

	protected int
		typ, von, bis;
	protected boolean alles = false;
	
	
	/**
	 * Marks everything as changed, so every range check passes.
	 */
	public ModelDataEvent(Object source, int typ) {
		super(source);
		alles = true;
		this.typ = typ;
	} // ModelDataEvent(Object, int)

	
	public ModelDataEvent(Object source, int typ, int position) {
		super(source);
		bis = position;
		von = bis;
		this.typ = typ;
	} // ModelDataEvent(Object, int, int)
	
	
	public ModelDataEvent(Object source, int typ, int von, int bis) {
		super(source);
		this.von = von;
		this.bis = bis;
		this.typ = typ;
	} // ModelDataEvent(Object, int, int, int)
	
	
	// true if the given range overlaps the changed range
	public boolean inBereich(int von, int bis) {
		return alles || (this.von <= bis) &&
				(von <= this.bis);
	} // inBereich(int, int)
	
	
	public boolean inBereich(int position) {
		return alles || (von<=position) && (position<=bis);
	} // inBereich(int)
	
	
	public int typ() {
		return typ;
	} // typ()
	
	
} // ModelDataEvent
