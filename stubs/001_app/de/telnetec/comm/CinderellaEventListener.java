package de.telnetec.comm;

/** Stand-in for the host program's listener of application events. */
public interface CinderellaEventListener {
	void handleEvent(CinderellaEvent event);
}
