package de.tum.in.net.authone.models.compiler.components.java;

import de.tum.in.net.authone.models.compiler.interfaces.ICompilerPackage;

import org.w3c.dom.Document;

/**
 * Compiler package for the "java" package name; CompilerFactory loads it by reflection, so it
 * needs a public no-argument constructor. It offers only directory output and accepts no compile
 * target.
 */
public class CompilerPackage implements ICompilerPackage {

    @Override
    public void compile() {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String[] getSupportedOutputMethods() {
        // Only directory output is listed, so callers should not offer store or publish for this
        // package.
        return new String[] { OUTPUT_DIRECTORY };
    }

    @Override
    public void setDocument(Document sourceDocument) {
    }

    @Override
    public void setObjectAlias(String alias) {
    }

    @Override
    public void setObjectId(String objectId) {
    }

    @Override
    public void setSaveDirectory(String directory) {
    }

    @Override
    public void setTarget(String target) {
    }

    @Override
    public boolean supportsCompileTarget(String target) {
        return false;
    }

    @Override
    public String validateData() {
        return null;
    }
}
