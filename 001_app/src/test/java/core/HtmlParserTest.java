/*
 * Parses one HTML string with two applet tags and checks how each tag's attributes, parameters and
 * code base come out.
 */
package core;

import static org.junit.Assert.*;

import app.net.AppletContainer;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The applet tags of an HTML page as the application reads them when it loads the page. */
public class HtmlParserTest {

	@Test
	public void appletTagsKeepAttributesParametersAndTheirCodeBase() {
		List<ParsedElement> parsed = new ArrayList<>();
		// Tags and attributes mix upper case, single, double and no quotes, and a self-closing
		// param.
		new HtmlParser(new StringReader("<p>text</p><APPLET code='de.telnetec.CindyApplet' codebase=\"lib/\">"
				+ "<param name=kernelID value=k1><param name=\"viewport\" value=\"de.telnetec.ports.SphericalPort\"/>"
				+ "</applet> between <applet code=de.telnetec.CindyApplet><param name=viewport value=java.lang.String></applet>"),
				"file:/pages/index.html").parse(parsed);
		// Four parts: the paragraph, the first applet, the text between, the second applet.
		assertEquals(4, parsed.size());
		assertFalse(parsed.get(0).isApplet());
		AppletContainer first = parsed.get(1).getApplet();
		assertEquals("k1", first.getKernelId());
		// The code base lib/ resolves against the page URL, giving file:/pages/lib/; with none the
		// page's folder is used.
		assertEquals("file:/pages/lib/", first.getCodeBase().toString());
		assertTrue(first.isCinderellaApplet());
		AppletContainer second = parsed.get(3).getApplet();
		assertEquals("file:/pages/", second.getCodeBase().toString());
		// Its viewport parameter is java.lang.String, and isCinderellaApplet is false for it.
		assertFalse(second.isCinderellaApplet());
	}
}
