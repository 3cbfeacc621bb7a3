package de.tum.in.bode.JMic.Leitwerk;

/**
 * Muster für neue Klassen. In der ersten Zeile die Ableitung und in den
 * Kommentaren die Oberklasse und Methodeneinträge kopieren, dann jeweils
 * Interface kopieren. Das richtige Paket muss natürlich noch angepasst werden.
 */
public class Template {
}
