/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package de.tum.in.bode.JMic.Gesamt;

public class Template {

}
