package de.telnetec.controls;

import app.net.AppletContainer;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;
import de.telnetec.ports.Viewport;
import de.telnetec.toolkit.TextUtil;
import de.telnetec.ports.Construction;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.swing.JOptionPane;

/**
 * Stand-in for the host program's construction files. The host's file format is not part of the
 * project; the stand-in reads its own plain one: a point per line, {@code name x y}.
 */
public class ConstructionFiles {

	/** 1 when the file was read into the construction, 0 when not */
	public static int load(Construction k, File file) {
		try {
			int done = load(k, Files.readAllBytes(file.toPath()));
			if (done == 1) k.setFile(file);
			return done;
		} catch (IOException e) {
			return 0;
		}
	}

	/** 1 when the content was read into the construction, 0 when it is not in the stand-in's format */
	public static int load(Construction k, byte[] content) {
		for (String line : new String(content, StandardCharsets.UTF_8).split("\n")) {
			String[] p = line.trim().split("\\s+");
			if (p.length == 1 && p[0].isEmpty()) continue;
			if (p.length != 3) return 0;
			try {
				k.elements.add(new PGPoint(p[0], Double.parseDouble(p[1]), Double.parseDouble(p[2])));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 1;
	}

	/** the construction in the stand-in's format */
	static byte[] save(Construction k) {
		StringBuilder b = new StringBuilder();
		for (PGElement e : k.elements) {
			if (!(e instanceof PGPoint)) continue;
			Vec p = new Vec(0, 0, 0).set(((PGPoint) e).coordinates).dehomogenize();
			b.append(e.name).append(' ').append(p.xRe).append(' ').append(p.yRe).append('\n');
		}
		return b.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** writes a page whose applet tag holds the construction and names the viewport's kind */
	public static void exportHtml(Construction k, Viewport port, File file) {
		AppletContainer applet = new AppletContainer(".");
		applet.addEmbedParam("code", "de.telnetec.CindyApplet");
		applet.setEmbedSize(port.getWidth(), port.getHeight());
		applet.setAppletParam("width", String.valueOf(port.getWidth()));
		applet.setAppletParam("height", String.valueOf(port.getHeight()));
		applet.setAppletParam("kernelID", k.kernelId);
		applet.setAppletParam("viewport", port.getClass().getName());
		applet.setAppletParam("base64file", Base64.getEncoder().encodeToString(save(k)));
		try {
			Files.writeString(file.toPath(), "<html><body>" + TextUtil.NEWLINE + applet.buildHtml() + "</body></html>" + TextUtil.NEWLINE);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String stripExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	/** 1 when the window may close: nothing changed, or the user lets the changes go */
	public static int confirmSave(String reason, Construction k, ConstructionWindow window) {
		if (!k.state.modified) return 1;
		int answer = JOptionPane.showConfirmDialog(window.getFrame(), Localization.getString("discard.changes"),
				Localization.getString(reason), JOptionPane.OK_CANCEL_OPTION);
		return answer == JOptionPane.OK_OPTION ? 1 : 0;
	}
}
