package de.telnetec.math;

/** Stand-in for the host program's value that a script gives back. */
public interface Value {
}
