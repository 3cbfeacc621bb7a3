/*
 * Fixed set of selectable display modes, without fields or behavior.
 */
package de.tum.in.gagern.hornamente;

public enum DisplayMode {
    TRIANGLES, HBRUSHTRI, ORBITS, SYMTYPE,
    DOMAINS, SYMPROPS, BLANK,
    KLEIN, GENERATOR, INV_GEN, ORBIT0, ORBIT1
}
