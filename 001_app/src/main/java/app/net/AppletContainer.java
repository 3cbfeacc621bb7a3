/*
 * Collects the attributes of an applet tag and its nested parameters in two separate hashtables,
 * plus raw extra markup, and renders them with buildHtml. The same maps answer AppletInfo queries:
 * getParameter and getSize read the parameter map, and getCodeBase reads the codebase attribute.
 * createPort instantiates the class named by the viewport parameter by reflection and initializes
 * it with this container and a construction. Hashtable enumeration order is unspecified, so
 * attributes and parameters may come out in any order, not the order in which they were added.
 */
package app.net;

import de.telnetec.Application;
import de.telnetec.controls.AppletInfo;
import de.telnetec.ports.Construction;
import de.telnetec.ports.Viewport;
import de.telnetec.toolkit.TextUtil;

import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/** Builds the html applet tag with its attributes and parameters.
 */
public class AppletContainer  implements AppletInfo {

    private static final Logger LOG = Logger.getLogger("de.telnetec.parser.AppletContainer");
	
    /**
     * Parameters rendered as param tags and returned by getParameter; Hashtable rejects null, so
     * setAppletParam with a null key or value throws NullPointerException.
     */
    private Hashtable<String, String> appletParams = new Hashtable<String, String>();
    /**
     * Markup inserted verbatim after the param tags and before the closing tag.
     */
    private StringBuilder extraHtml = new StringBuilder(100);
    /**
     * Attributes of the opening tag; addEmbedParam stores only non-empty keys and values here.
     */
    private Hashtable<String, String> embedParams = new Hashtable<String, String>();
    
    public AppletContainer(String codeBase) {
        // A null or empty code base is dropped, which leaves no codebase attribute.
        addEmbedParam("codebase", codeBase);
    }

    public void setAppletParam(String key, String value) {
        this.appletParams.put(key, value);
    }

    /**
     * Output order is the opening tag, a newline, the param tags each ending in a newline, the
     * extra markup, then the closing tag and a newline; for example codebase lib/ and parameter
     * a=1 give <applet codebase="lib/">, then <param name="a" value="1"/>, then </applet>, each on
     * its own line.
     */
    public String buildHtml() {
        StringBuilder html = new StringBuilder();
        html.append(this.buildAppletTag());
        html.append(TextUtil.NEWLINE);
        html.append(this.buildParamTags(this.appletParams));
        html.append(this.extraHtml);
        html.append("</applet>" + TextUtil.NEWLINE);
        return html.toString();
    }

    private String buildAppletTag() {
        StringBuilder res = new StringBuilder();
        res.append("<applet");
        for (Enumeration<String> e = this.embedParams.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            String content = this.embedParams.get(name);
            res.append(' ').append(name).append('=').append(this.quoteValue(content));
        }
        res.append('>');
        return res.toString();
    }

    private String quoteValue(String val) {
        return "\"" + val + "\"";
    }

    private String buildParamTags(Hashtable<String, String> params) {
        StringBuilder res = new StringBuilder();
        for (Enumeration<String> e = params.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            String content = params.get(name);
            res.append("<param name=\"").append(name).append("\" value=\"").append(content).append("\"/>");
            res.append(TextUtil.NEWLINE);
        }
        return res.toString();
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder("AppletContainer" + TextUtil.NEWLINE);
        res.append(this.buildHtml());
        return res.toString();
    }

    /** appends html to the applet container.
     * One can use this method to put other html stuff inside the applet tag 
     * that should not be closed yet.
     */
    public void appendHtml(String html) {
        this.extraHtml.append(html);
    }

    /** adds an attribute to the applet tag.
     * Null or empty keys and values are ignored.
     */
    public void addEmbedParam(String key, String value) {
        // Rejected pairs are ignored silently, so passing an empty value keeps any earlier entry
        // for that key instead of removing it.
        if (this.isNonEmpty(key) && this.isNonEmpty(value)) {
            this.embedParams.put(key, value);
        }
    }

    private boolean isNonEmpty(String st) {
        return st != null && !st.isEmpty();
    }
    
    /** checks if the code attribute is de.telnetec.CindyApplet and the viewport
     * parameter names a Cinderella port class.
     * This does NOT check if the code is valid.
     */
    public boolean isCinderellaApplet() {
        // The code class comes from the tag attributes, while the viewport comes from the
        // parameters.
        String codeClass = this.getCodeClass();
        String viewport = this.getViewport();
        return codeClass != null && codeClass.equals("de.telnetec.CindyApplet") &&
                viewport != null && isCinderellaPort(viewport);
    }

    private String getViewport() {
        return this.appletParams.get("viewport");
    }

    private String getCodeClass() {
        return this.embedParams.get("code");
    }

    private boolean isCinderellaPort(String className) {
        LOG.debug("is Cinderella port?  " + className);
        boolean ret = false;
        try {
            // Loading the class by name also initializes it; an unknown name yields false instead
            // of an exception.
            Class<?> c = Class.forName(className);
            ret = Viewport.class.isAssignableFrom(c);
        } catch (ClassNotFoundException e) {
            ret = false;
        }
        return ret;
    }

    @Override
    public Dimension getSize() {
        Dimension res = null;
        try {
            // A missing parameter makes the parse receive null, which also throws
            // NumberFormatException, so width "500" with no height falls back to 400 by 300, not
            // 500 by 300.
            int width = Integer.parseInt(this.appletParams.get("width"));
            int height = Integer.valueOf(this.appletParams.get("height"));
            res = new Dimension(width, height);
        } catch (NumberFormatException ex) {
            res = new Dimension(400, 300);
        }
        return res;
    }

    public Viewport createPort(Application app, Construction construction) {
        Viewport res = null;
        try {
            String className = this.getViewport();
            // Without a viewport parameter no port is created and nothing is logged.
            if (className == null) {
                return null;
            }
            // The class needs an accessible no-argument constructor; a class that is not a
            // Viewport throws ClassCastException, which is not caught here.
            res = (Viewport) Class.forName(className).newInstance();
            res.construction = construction;
            res.init(this, construction);
        } catch (InstantiationException ex) {
            LOG.error("error: ", ex);
        } catch (IllegalAccessException ex) {
            LOG.error("error: ", ex);
        } catch (ClassNotFoundException ex) {
            LOG.error("error: ", ex);
        }
        // A failure while loading or instantiating the class leaves res null, so such failures are
        // logged and null is returned.
        return res;
    }

    @Override
    public URL getCodeBase() {
        URL url = null;
        try {
            // codebase is a tag attribute, as the constructor stores it. A null or malformed value
            // gives a null URL.
            url = new URL(this.embedParams.get("codebase"));
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        return url;
    }

    @Override
    public String getParameter(String key) {
        return this.appletParams.get(key);
    }

    /** returns the kernelID parameter.
     */
    public String getKernelId() {
        return this.getParameter("kernelID");
    }
    
    /**
     * These become tag attributes, not parameters, so getSize does not see them.
     */
    public void setEmbedSize(int width, int height) {
        this.addEmbedParam("width", String.valueOf(width));
        this.addEmbedParam("height", String.valueOf(height));
    }
    
    /**
     * String.valueOf writes a double with a decimal part, so 2 is stored as "2.0".
     */
    public void setAppletParam(String key, double value) {
        this.setAppletParam(key, String.valueOf(value));
    }

    public void setAppletParam(String key, boolean value) {
        this.setAppletParam(key, String.valueOf(value));
    }
}
