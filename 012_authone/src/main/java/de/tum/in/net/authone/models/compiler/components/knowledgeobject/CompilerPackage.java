package de.tum.in.net.authone.models.compiler.components.knowledgeobject;

import de.tum.in.net.authone.models.compiler.interfaces.ICompilerPackage;

import org.w3c.dom.Document;

/**
 * Compiler package for the "knowledgeobject" package name, loaded by reflection like the others.
 * Every method here is empty or returns a default.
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
        // This returns null rather than an empty array, so callers must check for null before
        // iterating.
        return null;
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
