package de.telnetec.proguard;

/** Stand-in for the host program's marker of classes that it loads by name (kept by its obfuscator). */
public @interface Load {
}
