/*
 * A text field for whole numbers in a chosen radix. Its document keeps only the digits of that
 * radix and limits the length to the column count. intValue parses the text back into a number,
 * and setValue formats a number into text. Changing the radix reads the current value first and
 * then writes it in the new base, so the number stays the same while its digits change.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class IntegerField extends JTextField {
    boolean zeroAsEmptyStr;
    int radix;
    /**
     * This is also the length cap that IntegerDocument applies; zero or less means there is no
     * cap.
     */
    int columns;
    boolean expand;
   
    private Toolkit toolkit;
    
    public IntegerField (int columns, int radix, boolean expand, boolean zeroAsEmptyStr) {
	super(columns);
	setHorizontalAlignment(JTextField.RIGHT);	
	toolkit = Toolkit.getDefaultToolkit();
	this.columns = columns;
	this.radix = radix;
	this.expand = expand;
	this.zeroAsEmptyStr = zeroAsEmptyStr;
    }

    public IntegerField (int columns, int radix) {
	this(columns, radix, false, false);
    }

    public IntegerField (int columns, int radix, boolean expand) {
	this(columns, radix, expand, false);
    }

    public int getRadix () { return radix; }

    public void setRadix (int radix) {
	int s = intValue();
	this.radix = radix;
	setValue(s);
    }

    public void setColumns (int columns) {
	super.setColumns(columns);
	this.columns = columns;
    }

    public synchronized void setRadCol (int r, int c) {
	// The cap is cleared first so that setRadix can write a value that needs more digits in the
	// new base, for example 255 becoming 11111111 in base 2 while the field has four columns.
	columns = 0;
	setRadix(r);
	setColumns(c);
    }

    public Integer getValue () {
	return new Integer(intValue());
    }
    
    public int intValue () {
	// Empty text counts as 0, and text that cannot be parsed beeps and also gives 0.
	if (getText().equals("")) return 0;
	int retval = 0;
	try
	    {
		retval = Integer.parseInt(getText(), radix);
		return retval;
	    }
	catch (NumberFormatException e)
	    {
		toolkit.beep();
		return 0;
	    }
    }
    
    public synchronized void setValue (int val) {
	if (val == 0 && zeroAsEmptyStr) setText("");
	else {
	    String s = Integer.toString(val, radix);
	    setText(s);
	}
    }

    public void setValue (Integer val) { setValue(val.intValue()); }

    protected Document createDefaultModel () {
	return new IntegerDocument(this);
    }

    static class IntegerDocument extends PlainDocument {
	private final IntegerField field;
	
	IntegerDocument (IntegerField field) {
	    this.field = field;
	}
	
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
	    char[] source = str.toCharArray();
	    char[] result = new char[source.length];
	    int j = 0;
	    
	    // The check counts the existing text plus the whole inserted string, so an insert that
	    // would pass the cap is dropped entirely rather than cut short.
	    if (source.length + field.getText().length() > field.columns
		&& field.columns > 0)
		{
		    field.toolkit.beep();
		    return;
		}

	    // Keeps only characters that are digits in the current radix and beeps once for each one
	    // dropped; in base 8, for example, inserting "19" keeps only "1".
	    for (int i = 0; i < result.length; i++) {
		if (Character.digit(source[i], field.radix) >= 0)
		    result[j++] = source[i];
		else field.toolkit.beep();
	    }
	    super.insertString(offs, new String(result, 0, j), a);
	}
    }
}
