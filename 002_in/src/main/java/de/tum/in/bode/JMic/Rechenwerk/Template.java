/*
 * Declares an empty public class with no fields or methods.
 */
package de.tum.in.bode.JMic.Rechenwerk;

public class Template
{
}
