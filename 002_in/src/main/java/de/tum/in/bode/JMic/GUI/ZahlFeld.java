/*
 * Shows a ValueManip's value as text in one of five number formats, optionally as a signed value
 * of the given bit width. Pressing Enter or losing focus runs fertig, which parses the input,
 * writes the value back masked to the bit width, picks the display format from the input prefix
 * and reprints. Model events with bit 1 set reprint the value, and events with bit 4 set refresh
 * whether the field is enabled.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Erlaubt direktes Editieren eines Wertes.
 */
public class ZahlFeld extends JTextField
    implements ActionListener, FocusListener, ModelDataListener
{
    public static final int FMT_DEC    = 1;
    public static final int FMT_OCT    = 2;
    public static final int FMT_HEXLWR = 3;
    public static final int FMT_HEXUPR = 4;
    public static final int FMT_HEXNUM = 5;
    
    protected ValueManip valmanip;
    protected int bits;
    
    int format;
    boolean signed = false;
    

    public ZahlFeld(ValueManip vm, int bits) {
    	// Default width from bits: 16 bits gives 18/3+2 = 8 columns, and 8 bits gives 11/4+3 = 5.
    	this(vm, bits, bits>12 ? ((bits+2)/3 + 2) : ((bits+3)/4 + 3) );
    } 
	


    public ZahlFeld(ValueManip vm, int bits, int laenge) {
    	this(vm, bits, laenge, FMT_HEXNUM);
    }
	
	
    public ZahlFeld(ValueManip vm, int bits,
			int laenge, int format) {
    	super(laenge);
    	this.format = format;
    	this.bits = bits;

    	valmanip = vm;
    	valmanip.addModelDataListener(this);
		
    	addActionListener(this);
    	addFocusListener(this);
		
    	printValue();
    }
	
	
    protected void printValue() {
    	int v = valmanip.getValue();
	
    	String sign = "";
	    
    	if (signed) {
    		// Sign extension from bit width: with bits 8, 0xF0 = 240 is at least 128, so it
    		// becomes -16 and is shown as "-#10".
    		if (v >= (1<<(bits-1)) ) v |= ~((1<<bits)-1);
		
    		if (v<0) {
    			sign = "-";
    			v= -v;
    		} else sign = "+";
    	} 

    	switch (format) {
    	case FMT_DEC: 
    		setText(sign + Integer.toString(v, 10));	
    		break;
		
    	case FMT_OCT: 
    		setText(sign + "0" + Integer.toString(v,  8));	
    		break;
		
    	case FMT_HEXLWR:
    		setText(sign + "0x" + Integer.toString(v, 16).toLowerCase());
    		break;
		
    	case FMT_HEXUPR:
    		setText(sign + "0X" + Integer.toString(v, 16).toUpperCase());
    		break;
		
    	case FMT_HEXNUM:
    		setText(sign + "#" + Integer.toString(v, 16));
    		break;
		
    	default: 
    		throw new IllegalStateException("invalid format");
    	}
    }
	
	
	
    /**
     * Ist die vollstaendige Eingabe eingelesen, wird diese hier
     * bearbeitet und an den Manipulator weitergeleitet.
     */
    void fertig() {
    	String num = getText().trim();
	
    	// A ":" command only switches the format or the signed mode and leaves the value
    	// unchanged; unknown commands just reprint the value.
    	if (num.startsWith(":")) {
    		if (num.equals(":"))    format = FMT_DEC;
    		else if (num.equals(":0"))   format = FMT_OCT;
    		else if (num.equals(":0x"))  format = FMT_HEXLWR;
    		else if (num.equals(":0X"))  format = FMT_HEXUPR;
    		else if (num.equals(":#"))   format = FMT_HEXNUM;
    		else if (num.equals(":+"))    signed = false;
    		else if (num.equals(":-"))    signed = true;

    	} else {
	
    		try {
    			boolean sgn = true;
		    
    			// An explicit sign turns on signed mode. Stripping "+" lets the prefix checks
    			// below see "#" or "0x" directly.
    			if (num.startsWith("+")) {
    				num = num.substring(1);
    			} else if (!num.startsWith("-")) {
    				sgn = false;
    			}
		    
    			int v = Integer.decode(num);
		    
    			// The signed mode changes even when the value is rejected by the range check
    			// below.
    			signed = sgn;
		    
    			// Prüfung ob Bits ausreichen zur Anzeige, nicht ob Eingabe 
    			// schon korrekt
    			if( ( signed && (v>=-(1<<(bits-1)) && v<(1<<(bits-1))) ) ||
    					(!signed && ( v>=0          && v< (1<<(bits  ))) ) ) {

    				// Out-of-range input is dropped silently. Masking stores negatives in two's
    				// complement, for example -16 & 0xFF = 240.
    				valmanip.setValue(v&((1<<bits)-1));			
    			}

    			if (num.startsWith("#")) {
    				format = FMT_HEXNUM;
    			} else if (num.startsWith("0X")) {
    				format = FMT_HEXUPR;
    			} else if (num.startsWith("0x")) {
    				format = FMT_HEXLWR;
    			} else if (num.startsWith("0") && v != 0) {
    				format = FMT_OCT;
    			} else if (num.startsWith("00")) {
    				format = FMT_OCT;
    			} else {
    				format = FMT_DEC;
    			}
    		} catch (NumberFormatException e) { 
    			// Invalid text is only logged, and the printValue call below restores the model's
    			// value.
    			System.out.println("NumberFormatException: Ungueltige Zahl " +
    					"als Eingabe im Zahlfeld!");
    		}
    	}
    	// Reprinting normalises the field to the current format, whatever was typed.
    	printValue();
    }
	
    
    //-- Interfaces-----------------------------------------------------------
    
    /** 
     * Interface Methode:
     */
    public void actionPerformed(ActionEvent evnt) {    
    	fertig();
    }

    /** 
     * Interface Methode:
     */
    public void focusGained(FocusEvent evnt) {}

    /** 
     * Interface Methode:
     */
    public void focusLost(FocusEvent evnt) {
    	fertig();
    }

    /** 
     * Interface Methode:
     * Spiegelt Aenderungen des Wertes in diesem Zahlfeld
     */
    public void modelDataChange(ModelDataEvent evnt) {
	
    	// Bit 4 of the event type signals a change in editability, and bit 1 signals a value
    	// change.
    	if ((evnt.typ() & 4) != 0)
    		setEnabled(valmanip.isEditable());
    	
	
    	if ((evnt.typ() & 1) != 0)
    		printValue();
    }
}
