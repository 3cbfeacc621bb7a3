/*
 * An unchecked IllegalArgumentException about instruction format, with an optional message.
 */
package de.tum.in.bode.JMic.GUI;

public class InstructionFormatException extends IllegalArgumentException {
    public InstructionFormatException() {
	super();
    } 
    
    public InstructionFormatException(String s) {
	super(s);
    } 
}
