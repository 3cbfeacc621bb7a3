/*
 * Runs one compilation driven by Properties keys. compile resolves a compiler package through the
 * factory, checks and sets the target, then sets the save directory, object id and alias. It then
 * attaches a source document, validates, and compiles. Progress and failures are reported through
 * broadcasts to registered listeners rather than through return values or exceptions. The class
 * implements the listener interface itself, so its setStatus and setError fan out to every
 * listener. The source document is kept as state between calls; it is set by setSource beforehand
 * or from the source-file property.
 */
package de.tum.in.net.authone.models.compiler;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.models.compiler.interfaces.ICompilerPackage;
import de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener;
import de.tum.in.net.authone.models.compiler.internal.CompilerFactory;
import de.tum.in.net.authone.models.compiler.internal.exceptions.CompilerLoadException;
import de.tum.in.net.authone.models.compiler.internal.exceptions.NoSuchCompilerException;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.w3c.dom.Document;

/**
 * The headless version of the model compiler
 * 
 */
public class ModelCompiler implements IModelCompilerListener {

	/**
	 * Keys read from the Properties passed to compile. They are protected, so classes in this
	 * package build the same configuration.
	 */
	protected final static String pTargetCompiler = "authone.knowledgeagent.models.compiler";
	protected final static String pCompileTarget = "authone.knowledgeagent.models.target";
	protected final static String pObjectID = "authone.knowledgeagent.models.objectid";
	protected final static String pObjectAlias = "authone.knowledgeagent.models.objectAlias";
	protected final static String pSaveDirectory = "authone.knowledgeagent.models.saveDirectory";
	protected final static String pSourceFile = "authone.knowledgeagent.models.sourceFile";

	/**
	 * Main function of the headless version of the model compiler
	 * 
	 * @param args  Command line arguments
	 * @throws Exception Something went wrong
	 */
	public static void main(String[] args) throws Exception {
		// Configures log4j with its basic console setup.
		BasicConfigurator.configure();

		ModelCompiler compiler = new ModelCompiler();

		compiler.addListener(new IModelCompilerListener() {

			@Override
			public void setError(String message) {
				System.err.println(message);
			}

			@Override
			public void setError(String message, Exception cause) {
				// Calls this anonymous listener's own one-argument setError, so the message
				// reaches stderr before the stack trace.
				setError(message);
				cause.printStackTrace();
			}

			@Override
			public void setStatus(String message) {
				System.out.println(message);
			}

		});

		// Every option comes from -D system properties, e.g.
		// -Dauthone.knowledgeagent.models.target=Directory. The args array is not read.
		compiler.compile(System.getProperties());
	}

	private CompilerFactory compilerFactory = null;

	/**
	 * Guarded by synchronizing on the list itself, which addListener, removeListener and the three
	 * broadcast methods all do.
	 */
	private final List<IModelCompilerListener> listeners = new LinkedList<>();

	private ICompilerPackage compilerPackage = null;
	/**
	 * Kept between compile calls. Once non-null, later calls reuse it and ignore the source-file
	 * property until setSource replaces it.
	 */
	private Document sourceDocument = null;

	/**
	 * Constructs a new ModelCompiler
	 * 
	 * @throws Exception
	 */
	public ModelCompiler() throws Exception {
		compilerFactory = new CompilerFactory();
	}

	/**
	 * Adds a listener
	 * 
	 * @param listener The listener instance
	 */
	public void addListener(IModelCompilerListener listener) {
		synchronized (listeners) {
			// A listener added twice is stored once and so is notified once per event.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Compiles the model
	 * 
	 * @param configuration The configuration
	 */
	public synchronized void compile(Properties configuration) {
		// Each failed check broadcasts one error and returns without compiling. The method lock
		// makes concurrent calls take turns, since they share the compilerPackage field.
		setStatus("Preparing compiler ...");

		try {
			compilerPackage = compilerFactory.getCompilerPackage(configuration.getProperty(pTargetCompiler));
		} catch (NoSuchCompilerException e) {
			setError("Could not load the compiler " + configuration.getProperty(pTargetCompiler), e);
			return;
		} catch (CompilerLoadException e) {
			setError("Could not load compiler for " + configuration.getProperty(pTargetCompiler), e);
			return;
		}

		String target = configuration.getProperty(pCompileTarget);

		// The target is checked before the object id, so a bad target is reported even when the id
		// is also missing.
		if (!compilerPackage.supportsCompileTarget(target)) {
			setError("Selected compiler " + compilerPackage.getName() + " does not support the target " + target);
			return;
		}
		compilerPackage.setTarget(target);

		// Only a missing property is rejected; an empty string, such as a blank UI field, passes.
		if (configuration.getProperty(pObjectID) == null) {
			setError("The object id must not be null");
			return;
		}

		// The save directory is forwarded only for the "Directory" target; for the others the
		// property is ignored even when set.
		if ("Directory".equals(target)) {
			compilerPackage.setSaveDirectory(configuration.getProperty(pSaveDirectory));
		}

		compilerPackage.setObjectId(configuration.getProperty(pObjectID));
		compilerPackage.setObjectAlias(configuration.getProperty(pObjectAlias));

		// Example: with no earlier setSource and a source-file property of model.xml, the file is
		// parsed here. If that yields no document, the next check reports the read error.
		if (sourceDocument == null && configuration.getProperty(pSourceFile) != null) {
			setSource(new File(configuration.getProperty(pSourceFile)));
		}

		if (sourceDocument == null) {
			setError("Could not read source document");

			return;
		}

		compilerPackage.setDocument(sourceDocument);

		// Validate data
		String answer = compilerPackage.validateData();

		// A null answer means the data passed validation. Any other answer is prefixed and
		// broadcast as an error, and nothing is compiled.
		if (answer == null) {
			setStatus("Compiling ...");

			compilerPackage.compile();
		} else {
			setError("Compiler Package Error: " + answer);
		}

	}

	/**
	 * Returns the {@link CompilerFactory} instance
	 * 
	 * @return The CompilerFactory
	 */
	public CompilerFactory getCompilerFactory() {
		return compilerFactory;
	}

	/**
	 * Removes a listener
	 * 
	 * @param listener The listener to remove
	 */
	public void removeListener(IModelCompilerListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener#
	 * setError(java.lang.String)
	 */
	@Override
	public void setError(String message) {
		synchronized (listeners) {
			// Callbacks run while the list lock is held. A callback must not add or remove
			// listeners, because changing the list during this loop throws
			// ConcurrentModificationException.
			for (IModelCompilerListener l : listeners) {
				l.setError(message);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener#
	 * setError(java.lang.String, java.lang.Exception)
	 */
	@Override
	public void setError(String message, Exception cause) {
		synchronized (listeners) {
			for (IModelCompilerListener l : listeners) {
				l.setError(message, cause);
			}
		}
	}

	/**
	 * Sets the source document
	 * 
	 * @param document The source definition document
	 */
	public void setSource(Document document) {
		sourceDocument = document;
	}

	/**
	 * Sets the source document from a file
	 * 
	 * @param sourceFile The source definition file
	 */
	public void setSource(File sourceFile) {
		// Parses the file through the helper and replaces any previously held document with the
		// result.
		setSource(XMLHelper.getDocumentFromFile(sourceFile));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener#
	 * setStatus(java.lang.String)
	 */
	@Override
	public void setStatus(String message) {
		synchronized (listeners) {
			for (IModelCompilerListener l : listeners) {
				l.setStatus(message);
			}
		}
	}
}
