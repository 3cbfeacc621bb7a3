/*
 * IOException with a fixed message for an unexpected file format version.
 */
package de.tum.in.gagern.hornamente;

import java.io.IOException;

public class FormatVersionException extends IOException {
    public FormatVersionException() {
	super("Unexpected file format version");
    }
}
