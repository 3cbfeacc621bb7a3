/*
 * Maps compile target names to compiler package names, which are read once from compiler.xml on
 * the class path. getCompilerPackage() turns a package name into a class name and creates a new
 * instance on each call, so settings from one compile never reach another. The constructor throws
 * if the declaration file cannot be read or queried.
 */
package de.tum.in.net.authone.models.compiler.internal;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.models.compiler.interfaces.ICompilerPackage;
import de.tum.in.net.authone.models.compiler.internal.exceptions.CompilerLoadException;
import de.tum.in.net.authone.models.compiler.internal.exceptions.NoSuchCompilerException;

import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class CompilerFactory {

    /** The static Logger. */
    private static final Logger sLogger = Logger.getLogger(CompilerFactory.class);

    /** Maps compile targets to their package names. */
    private final HashMap<String, String> availableCompilers;

    /**
     * Read the compiler declarations from the class path.
     */
    public CompilerFactory() throws Exception {
        this.availableCompilers = new HashMap<String, String>();

        Document d = XMLHelper.getDocumentFromClassPath("de/tum/in/net/authone/models/compiler/components/compiler.xml");
        XPath xpath = XPathFactory.newInstance().newXPath();
        // Each compiler element supplies a target and a package attribute. A missing attribute
        // evaluates to an empty string, and a repeated target replaces the earlier entry.
        NodeList l = (NodeList) xpath.evaluate("/compilers/compiler", d, XPathConstants.NODESET);
        for (int i = 0; i < l.getLength(); i++) {
            String compiler = xpath.evaluate("./@target", l.item(i));
            String packag = xpath.evaluate("./@package", l.item(i));
            sLogger.info("Found compiler declaration " + compiler);
            this.availableCompilers.put(compiler, packag);
        }
    }

    /**
     * A map of available packages.
     * 
     * @return an N(rows)x2 array representing [target][package]
     */
    public String[][] getAvailableCompilerPackageMap() {
        // Rows follow HashMap iteration order, so their order is not fixed.
        String[][] s = new String[this.availableCompilers.size()][2];
        int i = 0;
        for (String key : this.availableCompilers.keySet()) {
            s[i][0] = key;
            s[i][1] = this.availableCompilers.get(key);
            i++;
        }
        return s;
    }

    /**
     * Return the compiler package responsible for a target type
     * 
     * @param target the target type
     */
    public ICompilerPackage getCompilerPackage(String target) throws NoSuchCompilerException, CompilerLoadException {
        // An undeclared target is rejected before any class is loaded.
        if (!this.availableCompilers.containsKey(target)) {
            throw new NoSuchCompilerException(target);
        }
        try {
            // A package attribute "java" resolves to
            // de.tum.in.net.authone.models.compiler.components.java.CompilerPackage.
            Class<?> compilerPackage = Class.forName("de.tum.in.net.authone.models.compiler.components."
                    + this.availableCompilers.get(target) + ".CompilerPackage");
            // This needs a public no-argument constructor. Any failure here, including a class
            // that does not implement ICompilerPackage, is wrapped in a CompilerLoadException.
            return ((ICompilerPackage) compilerPackage.newInstance());
        } catch (Exception e) {
            throw new CompilerLoadException(target, e);
        }
    }

}
