package de.tum.in.net.authone.models.compiler.interfaces;

import org.w3c.dom.Document;

/**
 * This interface is to be implemented by all compiler packages.
 * 
 */
public interface ICompilerPackage {

    /** Indicates "Is stored in the models store". */
    public static final String OUTPUT_STORE = "Store";

    /** Indicates "Is stored in a directory on the hard disk". */
    public static final String OUTPUT_DIRECTORY = "Directory";

    /** Indicates "Is published to knowledge object". */
    public static final String OUTPUT_PUBLISH = "Publish";

    /**
     * Executes the compile process based on the previously set parameters.
     * 
     * @see {@link #setDocument(Document)}
     * @see {@link #setObjectId(String)}
     * @see {@link #setObjectAlias(String)}
     */
    public void compile();

    /**
     * Returns the name of this compiler package.
     * 
     * @return a String representation of the package name
     */
    public String getName();

    /**
     * Returns the supported output methods.
     * 
     * @return a String array of supported output methods
     */
    public String[] getSupportedOutputMethods();

    /**
     * Sets the input document to compile.
     * 
     * @param sourceDocument the source document to parse from
     */
    public void setDocument(Document sourceDocument);

    /**
     * Set a specific object alias.
     * 
     * @param alias the alias to use to identify the object
     */
    public void setObjectAlias(String alias);

    /**
     * Set a specific object id.
     * 
     * @param objectId the id to use during compilation
     */
    public void setObjectId(String objectId);

    /**
     * Set the directory if the store is supposed to be saved to a directory.
     * 
     * @param directory the directory to store the compiled output
     */
    public void setSaveDirectory(String directory);

    /**
     * Sets the target to which the model should be published.
     * 
     * @param target the compile target
     */
    public void setTarget(String target);

    /**
     * Whether the compiler supports a specific compile target.
     * 
     * @param target the target to check
     * @return true if supported, else false
     */
    public boolean supportsCompileTarget(String target);

    /**
     * Run a validation on the set parameters. This method should return a complete text representation of the errors
     * which occurred during validation.
     * 
     * @return the error which occurred OR null if validation was successful
     */
    public String validateData();

}
