/*
 * Builds the knowledge-object XML for a model and delivers it by the route named in target.
 * Publish registers it at a knowledge agent over a connection opened for this one call. Store
 * writes it to the folder named by a property, and any other target writes it to the save
 * directory. The object id serves as the node id and as the file name, which is why validateData()
 * limits it to letters, digits and dashes. As in the other packages, the setters only store values
 * and compile() logs failures instead of throwing.
 */
package de.tum.in.net.authone.models.compiler.components.knowledgeobject;

import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.common.properties.PropertyHandler;
import de.tum.in.net.authone.models.compiler.interfaces.ICompilerPackage;
import de.tum.in.net.authone.models.compiler.internal.ModelDefinition;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Compiler package for the "knowledgeobject" package name, loaded by reflection like the others.
 * It builds the model's knowledge object as the knowledge store reads it
 * (<code>&lt;node id model&gt;&lt;context/&gt;&lt;data configuration="default"&gt;</code> with an
 * empty element per field), and writes it as &lt;id&gt;.xml into the save directory (Directory)
 * or the agent's store folder (Store), or registers it at the local agent (Publish).
 */
public class CompilerPackage implements ICompilerPackage {

    private static final Logger sLogger = Logger.getLogger(CompilerPackage.class);

    private Document document;
    private String objectId, alias, directory, target;

    @Override
    public void compile() {
        try {
            ModelDefinition model = new ModelDefinition(document);
            Document d = XMLHelper.createNewDocument();
            Element node = d.createElement("node");
            d.appendChild(node);
            // The root carries the object id and the model string, which register() receives again
            // as separate arguments.
            node.setAttribute("id", objectId);
            node.setAttribute("model", model.getModel());
            Element context = d.createElement("context");
            node.appendChild(context);
            // The alias element is added only for a non-empty alias. The context element is always
            // present, because register() is passed it either way.
            if (alias != null && !"".equals(alias)) {
                Element a = d.createElement("alias");
                a.setTextContent(alias);
                context.appendChild(a);
            }
            Element data = d.createElement("data");
            data.setAttribute("configuration", "default");
            node.appendChild(data);
            // Each field name becomes the tag of an empty element. A name that is not a legal XML
            // name makes createElement throw a DOMException, which the catch below logs.
            for (String field : model.fields.keySet()) {
                data.appendChild(d.createElement(field));
            }
            if (OUTPUT_PUBLISH.equals(target)) {
                KnowledgeAgentConnector connector = KnowledgeAgentConnector.newInstance();
                // A dynamically generated identifier is set on every compile, and the connection
                // is closed again once the object is registered.
                connector.setProperties(ACMPIdentifier.generateDynamicIdentifier());
                connector.connect(null);
                // The data argument is the list of "data" elements below the node, taken from the
                // tree just built.
                connector.register(objectId, Arrays.asList(model.getModel()), null, false, true, context,
                        node.getElementsByTagName("data"), null);
                connector.disconnect();
            } else {
                // Every target other than Store and Publish, null included, writes into the save
                // directory. The store folder comes from a property whose default is the relative
                // path "store".
                String folder = OUTPUT_STORE.equals(target)
                        ? new PropertyHandler().getProperty("authone.knowledgeagent.store.source", "store") : directory;
                // The file is named after the object id, so an earlier file with that id is
                // overwritten.
                Files.write(new File(folder, objectId + ".xml").toPath(),
                        XMLHelper.serialize(d, true).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            sLogger.error("Could not make the knowledge object", e);
        }
    }

    @Override
    public String getName() {
        return "Knowledge object";
    }

    @Override
    public String[] getSupportedOutputMethods() {
        return new String[] { OUTPUT_STORE, OUTPUT_DIRECTORY, OUTPUT_PUBLISH };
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
        // Accepts exactly the three routes listed by getSupportedOutputMethods().
        return Arrays.asList(getSupportedOutputMethods()).contains(target);
    }

    @Override
    public String validateData() {
        // For example, "sensor-01" passes, while "sensor_01", an empty id and a null id all fail.
        if (objectId == null || !objectId.matches("[a-zA-Z0-9-]+")) return "The object id must be letters, digits and dashes";
        // Only the Directory route uses the save directory; Store reads its folder from a property
        // and Publish writes no file.
        if (OUTPUT_DIRECTORY.equals(target) && (directory == null || !new File(directory).isDirectory())) {
            return "No save directory: " + directory;
        }
        try {
            return new ModelDefinition(document).validate();
        } catch (Exception e) {
            return "Could not read the model: " + e.getMessage();
        }
    }
}
