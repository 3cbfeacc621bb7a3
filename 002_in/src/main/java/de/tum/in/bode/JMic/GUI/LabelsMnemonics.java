/*
 * Maps int values to names and back through a Lookup. MpsLookup returns the label of the entry
 * stored under that value in the project's getMpsInhalt map, and OpCodeLookup first translates the
 * value through a mapping array. bezeichnung names a single value, array builds a cached list of
 * all named values together with their addresses, and wert parses either a name or a number back
 * into a value. When the project reports a change, the cache is rebuilt, and listeners get event
 * type 2 only if the names or addresses differ.
 */
package de.tum.in.bode.JMic.GUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LabelsMnemonics extends ModelDataProvider implements WerteBezeichnungen, MicChangeListener {
    public static interface Lookup {
	String lookup (int wert);
	int getSize ();
    }
    public static class MpsLookup implements Lookup {
	protected Projekt projekt;
	
	public MpsLookup (Projekt projekt) {
	    this.projekt = projekt;
	}
	
	public String lookup (int wert) {
	    Map mps = projekt.getMpsInhalt();
	    ExtUInst mi = (ExtUInst)mps.get(new Integer(wert));
	    if (mi != null) return mi.getLabel();
	    else return null;
	}
	/**
	 * The size is fixed at 4096, so array and wert scan the values 0 to 4095.
	 */
	public int getSize () { return 4096; }
    }

    public static class OpCodeLookup extends MpsLookup {
	int[] mapping;
	
	public OpCodeLookup (Projekt projekt, int[] mapping) {
	    super(projekt);
	    this.mapping = mapping;
	}
	
	public String lookup (int wert) {
	    // The value is an index into mapping: with mapping {7, 9}, the value 1 yields the label
	    // stored under 9, and getSize limits scans to the length of the array.
	    return super.lookup(mapping[wert]);
	}
	public int getSize () { return mapping.length; }
    }

    private String defaultName = null;
    private Lookup lookup;
    private String[] cache;
    private int[] addrcache;

    public LabelsMnemonics (Projekt p) {
	this(new MpsLookup(p));
	p.addMicListener(this);
    }

    public LabelsMnemonics (Projekt p, int[] mapping) {
	this(p, mapping, null);
    }
    
    public LabelsMnemonics (Projekt p, int[] mapping, String defaultName) {
	this(new OpCodeLookup(p, mapping));
	p.addMicListener(this);
	this.defaultName = defaultName;
    }
    
    public LabelsMnemonics (Lookup lookup) {
	this.lookup = lookup;
    }


    public String bezeichnung (int wert, boolean lang) {
	String res = lookup.lookup(wert);
	if (res != null) return res;
	else if (defaultName != null) return defaultName;
	else return Integer.toString(wert);
    }

    public String[] array (boolean lang) {
	if (cache == null) {
	    List names = new ArrayList(lookup.getSize());
	    List values = new ArrayList(lookup.getSize());
	    for (int i = 0; i < lookup.getSize(); i++) {
		String li = lookup.lookup(i);
		if (li != null) {
		    names.add(li);
		    values.add(new Integer(i));
		}
	    }
	    // names and values are filled in step, so addrcache[i] is the value whose name is
	    // cache[i].
	    cache = 
		(String[])names.toArray(new String[0]);
	    addrcache = new int[cache.length];
	    for (int i = 0; i < addrcache.length; i++)
		addrcache[i] = ((Number)values.get(i)).intValue();
	}

	return cache;
    }

    public int wert (String bezeichnung) {
	bezeichnung = bezeichnung.trim();

	try {
	    // Integer.decode accepts decimal, 0x or # hex, and octal with a leading 0, so "0x10" gives
	    // 16 before any name is matched.
	    return Integer.decode(bezeichnung).intValue();
	}
	catch (NumberFormatException e) { /* continue */ }

	for (int i = 0; i < lookup.getSize(); i++) {
	    String li = lookup.lookup(i);
	    if ((li != null) && bezeichnung.equals(li)) return i;
	}

	// Returns -1 when the input is neither a number nor a known name; for duplicate names, the
	// lowest value wins.
	return -1;
    }
    
    public void handleEvent (MpsChangeEvent evnt) { refreshWerte(); }
    
    public void refreshWerte () {
	String[] oldcache = cache;
	int[] oldaddr = addrcache;
	cache = null;
	array(true);
	// The event is skipped when the rebuilt names and addresses equal the old ones, but the first
	// rebuild always fires because the old arrays were null.
	if (oldcache != null && oldaddr != null
	    && Arrays.equals(cache, oldcache)
	    && Arrays.equals(addrcache, oldaddr))
            return;
	
	fireModelDataChange(new ModelDataEvent(this, 2));
    }
}
