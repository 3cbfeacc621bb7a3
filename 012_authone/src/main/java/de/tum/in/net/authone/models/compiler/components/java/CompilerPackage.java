/*
 * Turns a model document into Java source text. compile() reads the document through
 * ModelDefinition and builds a class with three string constants and one public field per model
 * field. It then writes that class as a single UTF-8 file into the save directory. The setters
 * only store values, so the document, object id, alias and directory must be set before
 * validateData() and compile() are called. compile() logs its failures instead of throwing, so a
 * caller learns of them only through validateData() beforehand.
 */
package de.tum.in.net.authone.models.compiler.components.java;

import de.tum.in.net.authone.models.compiler.interfaces.ICompilerPackage;
import de.tum.in.net.authone.models.compiler.internal.ModelDefinition;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Compiler package for the "java" package name; CompilerFactory loads it by reflection, so it
 * needs a public no-argument constructor. It offers only directory output: a Java class for the
 * model's object, with its model, id and alias as constants and a field per field of the model,
 * written as &lt;Name&gt;.java into the save directory.
 */
public class CompilerPackage implements ICompilerPackage {

    private static final Logger sLogger = Logger.getLogger(CompilerPackage.class);

    private Document document;
    private String objectId, alias, directory, target;

    @Override
    public void compile() {
        try {
            ModelDefinition model = new ModelDefinition(document);
            // The class name is the model name in upper camel case; for example "sensor-reading"
            // gives "SensorReading".
            String className = javaName(model.name, true);
            StringBuilder b = new StringBuilder();
            b.append("/**\n * The knowledge object ").append(objectId).append(" of the model ").append(model.getModel())
                    .append(", version ").append(model.version).append(".\n */\n");
            b.append("public class ").append(className).append(" {\n\n");
            b.append("\tpublic static final String MODEL = \"").append(model.getModel()).append("\";\n");
            b.append("\tpublic static final String OBJECT_ID = \"").append(objectId).append("\";\n");
            // A null alias becomes an empty literal, so the ALIAS constant is declared in every
            // generated class.
            b.append("\tpublic static final String ALIAS = \"").append(alias == null ? "" : alias).append("\";\n");
            // Fields come out in the iteration order of model.fields. An entry "max-speed" mapped
            // to "decimal" becomes "public double maxSpeed;".
            for (Map.Entry<String, String> field : model.fields.entrySet()) {
                b.append("\n\tpublic ").append(javaType(field.getValue())).append(' ').append(javaName(field.getKey(), false)).append(";\n");
            }
            b.append("}\n");
            // Files.write with no options creates the file or truncates an existing one of the
            // same name.
            Files.write(new File(directory, className + ".java").toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            sLogger.error("Could not write the Java class", e);
        }
    }

    /**
     * @return the name in camel case, without the characters Java names can't hold
     */
    private static String javaName(String name, boolean type) {
        // Characters that cannot appear in a Java name are dropped, and the next kept character is
        // uppercased. "2nd value" becomes "2ndValue", which cannot start a name, so the method
        // returns "_2ndValue". An empty name gives "_".
        StringBuilder b = new StringBuilder();
        boolean upper = type;
        for (char c : name.toCharArray()) {
            if (!Character.isJavaIdentifierPart(c)) {
                // For a field name a leading separator sets no capital, because nothing has been
                // kept yet. So "-id" stays "id", while a type name always starts uppercase.
                upper = b.length() > 0 || type;
            } else {
                b.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return b.length() > 0 && Character.isJavaIdentifierStart(b.charAt(0)) ? b.toString() : "_" + b;
    }

    /**
     * The match ignores case. Every unlisted type name, such as "date", falls back to String, and
     * "float" widens to double.
     */
    private static String javaType(String type) {
        switch (type.toLowerCase()) {
        case "boolean":
            return "boolean";
        case "int":
        case "integer":
            return "int";
        case "long":
            return "long";
        case "float":
        case "double":
        case "decimal":
            return "double";
        default:
            return "String";
        }
    }

    @Override
    public String getName() {
        return "Java";
    }

    @Override
    public String[] getSupportedOutputMethods() {
        return new String[] { OUTPUT_DIRECTORY };
    }

    @Override
    public void setDocument(Document sourceDocument) {
        this.document = sourceDocument;
    }

    @Override
    public void setObjectAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public void setSaveDirectory(String directory) {
        this.directory = directory;
    }

    @Override
    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public boolean supportsCompileTarget(String target) {
        return OUTPUT_DIRECTORY.equals(target);
    }

    @Override
    public String validateData() {
        // The directory is checked before the model is parsed, so a missing directory is reported
        // even when the document is also bad.
        if (directory == null || !new File(directory).isDirectory()) return "No save directory: " + directory;
        try {
            // The result is passed through unchanged, with null meaning the model is valid.
            return new ModelDefinition(document).validate();
        } catch (Exception e) {
            // A parse failure is returned as a message, so callers of validateData() never see an
            // exception.
            return "Could not read the model: " + e.getMessage();
        }
    }
}
