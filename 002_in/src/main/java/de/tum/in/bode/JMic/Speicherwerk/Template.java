/*
 * Declares an empty class that holds no state and does nothing.
 */
package de.tum.in.bode.JMic.Speicherwerk;

public class Template {

}
