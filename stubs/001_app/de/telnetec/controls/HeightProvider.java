package de.telnetec.controls;

/** Stand-in for the host program's interface of window parts whose height depends on the width. */
public interface HeightProvider {
	int heightFor(int width);
}
