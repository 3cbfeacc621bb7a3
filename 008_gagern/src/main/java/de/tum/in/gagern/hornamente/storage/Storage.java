package de.tum.in.gagern.hornamente.storage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is the XML storage facility for this marshalled package.
 *
 * @see Groups
 * @see Group
 * @see ObjectFactory
 *
 */
public class Storage extends ObjectFactory {

    private static final String PACKAGES = Storage.class.getPackage().getName();
    private static final String SCHEMA_FILE = "storage.xsd";

    private final JAXBContext context;
    private final Schema schema;

    {
        // Both fields are set in an instance initializer, which runs before the constructor body,
        // so a JAXBException here makes the constructor throw.
        context = JAXBContext.newInstance(PACKAGES);
        schema = createSchema();
    }

    private static Storage instance;

    /**
     * Returns the singleton Storage instance, and creates it
     * if it didn't exist yet.
     *
     */
    public static Storage getInstance() {
        // Lazy creation is not synchronized; concurrent first calls may each build an instance.
        if (instance == null) {
            try {
                instance = new Storage();
            } catch (Exception e) {
                // Failures to set up JAXB or the schema are treated as fatal, not as recoverable
                // IO errors.
                throw new Error("Error initializing XML subsystem", e);
            }
        }
        return instance;
    }

    private Storage() throws JAXBException {
        super();
    }

    private Schema createSchema() {
        // The schema is looked up next to this class on the classpath; without it no Storage can
        // be built.
        URL url = getClass().getResource(SCHEMA_FILE);
        if (url == null) {
            throw new MissingResourceException("missing XML Schema",
                getClass().getName(), SCHEMA_FILE);
        }
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        try {
            return sf.newSchema(url);
        } catch (SAXException e) {
            throw new Error("Error parsing XML schema", e);
        }
    }

    private Unmarshaller createUnmarshaller()
        throws JAXBException
    {
        // The unmarshaller gets no schema, so loaded files are only parsed, not validated; saving
        // is validated.
        return context.createUnmarshaller();
    }

    private Marshaller createMarshaller()
        throws JAXBException
    {
        Marshaller m = context.createMarshaller();
        // Marshalling fails with a JAXBException if the object does not match the schema.
        m.setSchema(schema);
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        return m;
    }

    /** Wraps the stream in a source whose parser resolves no external entities. */
    private static Source createSecureSource(InputStream in)
        throws IOException
    {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            // External entities and DTDs are switched off so a loaded file cannot make the parser
            // read other files or URLs.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(in));
        } catch (ParserConfigurationException | SAXException e) {
            // Parser setup problems are reported as IOException to keep the public methods'
            // signature.
            IOException ioe = new IOException("Error creating XML parser");
            ioe.initCause(e);
            throw ioe;
        }
    }

    private Object loadImpl(InputStream in)
        throws IOException
    {
        try {
            // Input must be gzip-compressed; plain XML fails here with an IOException.
            GZIPInputStream in2 = new GZIPInputStream(in);
            InputStream in3 = new BufferedInputStream(in2);
            Object result = createUnmarshaller().unmarshal(createSecureSource(in3));
            // Closing the outer wrapper also closes the caller's stream, but only on success; on
            // an exception it stays open.
            in3.close();
            return result;
        } catch (JAXBException e) {
                Throwable c = e.getCause();
                // IO errors wrapped by JAXB are rethrown unchanged so callers see the real cause.
                if (c != null && c instanceof IOException) {
                    throw (IOException)c;
                }
                IOException ioe = new IOException("Error unmarshalling XML");
                ioe.initCause(e);
                throw ioe;
        }
    }

    private void saveImpl(File file, Object obj)
        throws IOException
    {
        try {
            FileOutputStream out = new FileOutputStream(file);
            GZIPOutputStream out2 = new GZIPOutputStream(out);
            OutputStream out3 = new BufferedOutputStream(out2);
            createMarshaller().marshal(obj, out3);
            // Closing the buffered stream flushes it and finishes the gzip trailer; without this
            // the file would be truncated.
            out3.close();
        } catch (JAXBException e) {
            Throwable c = e.getCause();
            if (c != null && c instanceof IOException) {
                throw (IOException)c;
            }
            IOException ioe = new IOException("Error unmarshalling XML");
            ioe.initCause(e);
            throw ioe;
        }
    }

    /**
     * Load group data from the given file and return it as an
     * object. Typically, the return value would be cast to an
     * {@link Group} or {@link Groups} object, depending the content
     * of the file. Usage example: 
     * <pre>
     * Groups g = (Groups)Storage.load(new File("groups.xml.gz"));
     * for (Group x : g.getGroup()) {
     *     System.out.println(x.getName());
     * }
     * </pre>
     *
     * @see #save(File,Group)
     * @see #save(File,Groups)
     * @see #load(InputStream)
     * @see ObjectFactory#createGroup()
     * @see ObjectFactory#createGroups()
     *
     */
    public static Object load(File file)
        throws IOException
    {
        // The stream is closed by loadImpl only after a successful load.
        InputStream in = new FileInputStream(file);
        return getInstance().loadImpl(in);
    }

    /**
     * Load group data from the given stream and return it as an
     * object. This method works like {@link #load(File)}, except that
     * it reads from a generic stream rather than from a named file.
     * 
     * @see #load(File)
     *
     */
    public static Object load(InputStream stream)
        throws IOException
    {
        return getInstance().loadImpl(stream);
    }

    /**
     * Save a {@link Group} object to a file.
     *
     * @see #save(File,Groups)
     * @see #load(File)
     * @see #load(InputStream)
     *
     */
    public static void save(File target, Group toSave)
        throws IOException
    {
        getInstance().saveImpl(target, toSave);
    }

    /**
     * Save a {@link Groups} object to a file.
     *
     * @see #save(File,Group)
     * @see #load(File)
     * @see #load(InputStream)
     *
     */
    public static void save(File target, Groups toSave)
        throws IOException
    {
        getInstance().saveImpl(target, toSave);
    }

}
