package de.telnetec.proguard;

/** Stand-in for the host program's marker of the application class (kept by its obfuscator). */
public @interface Application {
}
