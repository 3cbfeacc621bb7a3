package de.tum.in.bode.JMic.GUI;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

/** Diverse Ausnahmesituationen aufgrund von fehlerhaften Dateien werden
	mittels dieser Ausnahme realisiert. Der Konstruktor bekommt den
	Typ des Fehlers, eine optionale Umgebungsangabe, das Projekt (fuer
	Sprache) sowie die (optionale) Datei uebergeben. */

class DateiFormatException
	extends IOException
{

	DateiFormatException(String errkey, String hint, Projekt proj, File file,
		LineNumberReader reader, String line)
	{ super(composeMessage(errkey, hint, proj, file, reader, line)); }

	static String composeMessage(String errkey, String hint, Projekt proj, File file,
		LineNumberReader reader, String line)
	{
		Map ins = new HashMap();
		// The hint is stored under the empty key.
		if (hint != null) ins.put("", hint);
		if (file != null)
		{
			ins.put("filepath", file.getPath());
			ins.put("absolutepath", file.getAbsolutePath());
			ins.put("filename", file.getName());
		}
		if (reader != null)
			ins.put("lineno", new Integer(reader.getLineNumber()));
		if (line != null) ins.put("line", line);
		// The common text is built first and then inserted as "common", so the specific message
		// can embed it.
		String common = proj.res.getStringIns("file/error/common", ins);
		ins.put("common", common);

		try
		{ return proj.res.getStringIns("file/error/" + errkey, ins); }
		catch (MissingResourceException err)
		{ return proj.res.getStringIns("file/error/general", ins); }
	}

}
