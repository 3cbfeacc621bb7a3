package de.telnetec.proguard;

/** Stand-in for the host program's marker of its public API (kept by its obfuscator). */
public @interface API {
}
