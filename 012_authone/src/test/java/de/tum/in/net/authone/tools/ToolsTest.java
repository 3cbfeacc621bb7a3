/*
 * Exercises the model tools from outside. ModelCompiler runs headless from a Properties object,
 * the compiler window is driven through its Swing components, the model editor loads a directory
 * of definitions, and the key generator saves a key pair that KeyManager reads back. The helpers
 * all and find walk the component tree, so the tests rely on the order in which each window adds
 * its components. GUI work runs on the event thread through invokeAndWait. Results that appear
 * later are polled with loops of at most 100 sleeps of 100 ms.
 */
package de.tum.in.net.authone.tools;

import static org.junit.Assert.*;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.management.KeyManager;
import de.tum.in.net.authone.models.compiler.ModelCompiler;
import de.tum.in.net.authone.models.compiler.ModelCompilerUI;
import de.tum.in.net.authone.models.compiler.ui.CompileProcessDialog;
import de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener;
import de.tum.in.net.authone.models.editor.ModelEditor;
import de.tum.in.net.authone.models.editor.components.FieldEditor;
import de.tum.in.net.authone.tools.keygenerator.KeyGenerator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class ToolsTest {

	/**
	 * Three fields of three types: the Java check expects boolean and int members, and the
	 * knowledge object check expects three data children, one per field.
	 */
	static final String MODEL = "<extended-datatype name='dimmer-state' namespace='hardware/devices' version='2'>"
			+ "<fields><field name='state' type='boolean'/><field name='intensity' type='integer'/><field name='label' type='string'/></fields>"
			+ "</extended-datatype>";

	/**
	 * Runs one compilation and returns every error the listener heard, whether or not a cause came
	 * with it; status text is dropped, so an empty list means success.
	 */
	static List<String> compile(File model, String compiler, String target, String directory) throws Exception {
		List<String> errors = new ArrayList<String>();
		ModelCompiler modelCompiler = new ModelCompiler();
		modelCompiler.addListener(new IModelCompilerListener() {
			public void setError(String error) {
				errors.add(error);
			}

			public void setError(String error, Exception cause) {
				errors.add(error);
			}

			public void setStatus(String status) {
			}
		});
		Properties p = new Properties();
		p.setProperty("authone.knowledgeagent.models.compiler", compiler);
		p.setProperty("authone.knowledgeagent.models.target", target);
		// The object id names the written knowledge object: d1a0 gives d1a0.xml in the save
		// directory, as read below.
		p.setProperty("authone.knowledgeagent.models.objectid", "d1a0");
		p.setProperty("authone.knowledgeagent.models.objectAlias", "lamp");
		p.setProperty("authone.knowledgeagent.models.saveDirectory", directory);
		p.setProperty("authone.knowledgeagent.models.sourceFile", model.getPath());
		modelCompiler.compile(p);
		return errors;
	}

	@Test
	public void compilerWritesAJavaClassAndAKnowledgeObject() throws Exception {
		File dir = Files.createTempDirectory("models").toFile();
		File model = new File(dir, "dimmer.xml");
		Files.write(model.toPath(), MODEL.getBytes());

		// The class file name follows the model name: dimmer-state is expected as
		// DimmerState.java.
		assertEquals(List.of(), compile(model, "Java", "Directory", dir.getPath()));
		File java = new File(dir, "DimmerState.java");
		// Compiles the generated source with the JDK compiler; 0 means no errors, and a runtime
		// without a compiler makes getSystemJavaCompiler return null.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, java.getPath()));
		String source = new String(Files.readAllBytes(java.toPath()));
		assertTrue(source, source.contains("public boolean state;") && source.contains("public int intensity;")
				&& source.contains("\"hardware/devices:dimmer-state\""));

		assertEquals(List.of(), compile(model, "Knowledge object", "Directory", dir.getPath()));
		Document object = XMLHelper.getDocumentFromFile(new File(dir, "d1a0.xml"));
		// The model attribute joins namespace and name with a colon.
		assertEquals("hardware/devices:dimmer-state", XPathFactory.newInstance().newXPath().evaluate("/node/@model", object));
		assertEquals("3", XPathFactory.newInstance().newXPath().evaluate("count(/node/data[@configuration='default']/*)", object));

		// what a compiler does not offer, and a model without a name
		assertEquals(1, compile(model, "Java", "Publish", dir.getPath()).size());
		// An empty root leaves the model without a name, which must give exactly one error.
		Files.write(model.toPath(), "<extended-datatype/>".getBytes());
		assertEquals(1, compile(model, "Knowledge object", "Directory", dir.getPath()).size());
	}

	/** the components of the type below c, in the order they were added */
	static <T extends Component> List<T> all(Container c, Class<T> type) {
		// Depth-first: a match is added before its descendants, and a matching container is
		// searched as well.
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			// Nested containers are searched by recursion, so their matches follow the child
			// itself.
			if (child instanceof Container) found.addAll(all((Container) child, type));
		}
		return found;
	}

	@Test
	public void compilerWindowCompilesTheLoadedModelAndItsDialogEnds() throws Exception {
		File dir = Files.createTempDirectory("models").toFile();
		File model = new File(dir, "dimmer.xml");
		Files.write(model.toPath(), MODEL.getBytes());
		// One-element array so the lambda can hand the window to the test thread.
		ModelCompilerUI[] ui = new ModelCompilerUI[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				ui[0] = new ModelCompilerUI();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			ui[0].updateModel(model);
			List<JComboBox> boxes = all(ui[0], JComboBox.class);
			for (int i = 0; i < boxes.get(0).getItemCount(); i++) {
				// The first box holds String arrays whose first entry is the compiler name; the
				// matching index is selected.
				if ("Java".equals(((String[]) boxes.get(0).getItemAt(i))[0])) boxes.get(0).setSelectedIndex(i);
			}
			boxes.get(1).setSelectedItem("Directory");
			// the source file, the save directory, the object id and its alias
			List<JTextField> fields = all(ui[0], JTextField.class);
			// The alias field stays empty here.
			fields.get(1).setText(dir.getPath());
			fields.get(2).setText("d1a0");
			// The outcome is polled below rather than checked inside this block.
			find(ui[0], AbstractButton.class, "Compile").doClick();
		});
		File java = new File(dir, "DimmerState.java");
		// Waits up to about 10 s until the Java file exists and no progress dialog shows; the
		// asserts then fail if either is still not so.
		for (int i = 0; i < 100 && (!java.exists() || compileDialogShows()); i++) Thread.sleep(100);
		// The object id typed into the window must show up in the generated class.
		assertTrue(new String(Files.readAllBytes(java.toPath())).contains("\"d1a0\""));
		assertFalse(compileDialogShows());
		ui[0].dispose();
	}

	/**
	 * True while any CompileProcessDialog in this JVM is showing.
	 */
	static boolean compileDialogShows() {
		for (Window w : Window.getWindows()) {
			if (w instanceof CompileProcessDialog && w.isShowing()) return true;
		}
		return false;
	}

	@Test
	public void modelEditorShowsTheGeneralDataAndFieldsOfADefinition() throws Exception {
		File dir = Files.createTempDirectory("models").toFile();
		// Same model with the root renamed to model-definition.
		Files.write(new File(dir, "mtd_dimmer.xml").toPath(), MODEL.replace("extended-datatype", "model-definition").getBytes());
		ModelEditor[] editor = new ModelEditor[1];
		SwingUtilities.invokeAndWait(() -> {
			editor[0] = new ModelEditor();
			editor[0].updateModels(dir);
			// Selecting the first entry of the first list fills the editor's fields, which are
			// read after invokeAndWait returns.
			all(editor[0], JList.class).get(0).setSelectedIndex(0);
		});
		List<String> texts = new ArrayList<String>();
		for (JTextField field : all(editor[0], JTextField.class)) texts.add(field.getText());
		assertTrue(texts.toString(), texts.containsAll(List.of("dimmer-state", "hardware/devices")));
		List<String> fields = new ArrayList<String>();
		// FieldEditor items are gathered from every list in list order, so the expected order is
		// the definition's.
		for (JList list : all(editor[0], JList.class)) {
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if (list.getModel().getElementAt(i) instanceof FieldEditor) {
					FieldEditor field = (FieldEditor) list.getModel().getElementAt(i);
					fields.add(field.getFieldName() + ":" + field.getFieldType());
				}
			}
		}
		assertEquals(List.of("state:boolean", "intensity:integer", "label:string"), fields);
		editor[0].dispose();
	}

	/** the first component of the type below c, with the text if one is given (a button's) */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (T found : all(c, type)) {
			// With a text given, each match is cast to AbstractButton, so text works only for
			// button types; with null the first match is returned, and null if there is none.
			if (text == null || text.equals(((AbstractButton) found).getText())) return found;
		}
		return null;
	}

	@Test
	public void savedKeyPairIsTheAgentsKeyPair() throws Exception {
		// The list file goes to the config package path under the directory the test classes load
		// from, where the asserts below expect KeyManager to read it.
		File list = new File(new File(ToolsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
				"de/tum/in/net/authone/knowledgeagent/config/agent-list.xml");
		list.getParentFile().mkdirs();
		KeyGenerator[] generator = new KeyGenerator[1];
		SwingUtilities.invokeAndWait(() -> generator[0] = new KeyGenerator());
		SwingUtilities.invokeAndWait(() -> find(generator[0], AbstractButton.class, "Generate Key-Pair").doClick());
		String id = find(generator[0], JTextField.class, null).getText();
		// The generated id, shown in the first text field, is 40 characters long.
		assertEquals(40, id.length());
		// Queued with invokeLater because the click opens a modal file chooser and blocks until it
		// closes; the test looks for the chooser from its own thread.
		SwingUtilities.invokeLater(() -> find(generator[0], AbstractButton.class, "Save key-pair").doClick());
		JFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				// Any showing window other than the generator that contains a JFileChooser counts.
				if (w.isShowing() && w != generator[0]) chooser = find(w, JFileChooser.class, null);
			}
		}
		JFileChooser found = chooser;
		SwingUtilities.invokeAndWait(() -> {
			found.setSelectedFile(list);
			// Approving closes the chooser and lets the save go on.
			found.approveSelection();
		});
		// Waits up to about 10 s for the save to write the file.
		for (int i = 0; i < 100 && !list.exists(); i++) Thread.sleep(100);
		generator[0].dispose();

		KeyManager keys = new KeyManager();
		assertEquals(id, keys.getIdFromAgentList());
		assertNotNull(keys.getPublicKey(id));
		// Removed so later runs start without it.
		list.delete();
	}
}
