/*
 * Reads a whole file into memory as one byte array; failures come out as IOException.
 */
package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileHelper {

	public static byte[] readFile(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
