/*
 * Builds a window where the user picks a model definition file, sees its root element's type,
 * name, version and namespace, and fills in compiler, target, save directory, object id and alias.
 * Choosing a file parses it into loadedSource; the target controls are enabled only when parsing
 * and the header lookup both succeed. Pressing Compile copies the widget values into Properties
 * under ModelCompiler's keys and hands the parsed document to the shared ModelCompiler. It then
 * opens a progress dialog with that configuration. Closing the window exits the JVM.
 */
package de.tum.in.net.authone.models.compiler;

import de.tum.in.net.authone.development.LicenseControl;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;
import de.tum.in.net.authone.models.compiler.ui.CompileProcessDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The main UI of the model compiler
 * 
 */
public class ModelCompilerUI extends JFrame {

	/**
	 * 
	 */
	private static final long serialVersionUID = 4458264215968791848L;

	/**
	 * @param args Command line arguments
	 * @throws Exception Something went wrong
	 */
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();

		try {
			// Selects Nimbus by class name; on any failure the error is logged and the default
			// look and feel stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			// The message goes to the LicenseControl class's logger, not one for this class.
			Logger.getLogger(LicenseControl.class).error("Could not load Nimbus look and feel, falling back to normal");
		}

		// The constructor builds and shows the window itself, so no reference is kept.
		new ModelCompilerUI();
	}

	/**
	 * Icons specific to this UI come from this resource prefix, while the two open buttons use the
	 * shared IconManager.getInstance().
	 */
	private final IconManager iconManager = new IconManager("de/tum/in/net/authone/models/compiler/ui/icons/");

	private final ModelCompiler modelCompiler;

	/**
	 * Holds the last parsed document, which Compile hands to the compiler.
	 */
	private Document loadedSource = null;

	/**
	 * Written only on a successful load, so after a failed load they still show the previous model
	 * while the controls are disabled.
	 */
	private final JLabel modelType = new JLabel();
	private final JLabel modelName = new JLabel();
	private final JLabel modelNamespace = new JLabel();
	private final JLabel modelVersion = new JLabel();

	private final JButton compileButton;

	private final XPath xpath = XPathFactory.newInstance().newXPath();

	private final JComboBox compilerBox;
	private final JComboBox compilerTarget;
	private final JButton selectSaveDirectory;
	private final JTextField saveDirectory;
	private final JTextField objectId;
	private final JTextField objectAlias;

	/**
	 * Constructs the main UI
	 * 
	 * @throws Exception Something went wrong
	 */
	public ModelCompilerUI() throws Exception {
		// Created first because the compiler combo box reads its entries from this compiler's
		// factory.
		modelCompiler = new ModelCompiler();

		setSize(800, 500);
		setTitle("Model Compiler");
		setLayout(new BorderLayout());
		// The size must be set before centering, since the position is computed from getSize().
		setLocation(UIHelper.getCenterPosition(getSize(), this));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Add title
		add(new TitleWidget(iconManager.getImage("application", 48, 48), "Model Compiler"), BorderLayout.NORTH);

		// Content pane
		JPanel mainPanel = new JPanel(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);

		// Source File panel
		JPanel sourcePanel = new JPanel();
		sourcePanel.setLayout(new BoxLayout(sourcePanel, BoxLayout.Y_AXIS));
		sourcePanel.setBorder(new TitledBorder(new EtchedBorder(), "Source Configuration"));

		// Open field
		JPanel selectedPanel = new JPanel(new BorderLayout());

		final JTextField selectedFile = new JTextField();
		selectedFile.setEditable(false);
		selectedPanel.add(selectedFile, BorderLayout.CENTER);

		JButton selectFile = new JButton(IconManager.getInstance().getIcon("actions/open", 22, 22));
		selectFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Open model definition ...");

				int result = chooser.showOpenDialog(ModelCompilerUI.this);

				if (result == JFileChooser.APPROVE_OPTION) {
					selectedFile.setText(chooser.getSelectedFile().getAbsolutePath());

					// The path is shown before parsing, so a file that then fails to load still
					// appears in the field.
					updateModel(chooser.getSelectedFile());
				}

			}
		});

		selectedPanel.add(selectFile, BorderLayout.WEST);

		sourcePanel.add(selectedPanel);

		// Model Info
		JPanel modelInfo = new JPanel(new GridLayout(4, 2));
		modelInfo.setBorder(new TitledBorder(new EtchedBorder(), "Model Definition Information"));

		modelInfo.add(new JLabel("Model Type: "));
		modelInfo.add(modelType);

		modelInfo.add(new JLabel("Model Name: "));
		modelInfo.add(modelName);

		modelInfo.add(new JLabel("Model Version: "));
		modelInfo.add(modelVersion);

		modelInfo.add(new JLabel("Model Namespace:"));
		modelInfo.add(modelNamespace);

		sourcePanel.add(modelInfo);

		mainPanel.add(sourcePanel, BorderLayout.NORTH);

		// Target configuration
		JPanel targetPanel = new JPanel();
		targetPanel.setLayout(new BoxLayout(targetPanel, BoxLayout.Y_AXIS));
		targetPanel.setBorder(new TitledBorder(new EtchedBorder(), "Target Configuration"));

		// Each entry must be a String array. The renderer uses elements 0 and 1, and the Compile
		// handler sends element 0 as the compiler property.
		compilerBox = new JComboBox(modelCompiler.getCompilerFactory().getAvailableCompilerPackageMap());
		compilerBox.setRenderer(new CompilerListCellRenderer(iconManager));

		JPanel compilerSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		compilerSelectionPanel.add(new JLabel("Target Compiler: "));
		compilerSelectionPanel.add(compilerBox);

		// BoxLayout ignores the NORTH constraint, so this panel is simply the first row.
		targetPanel.add(compilerSelectionPanel, BorderLayout.NORTH);

		JPanel compilerConfigurationPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		// These strings must match the ones compared in CompilerTargetCellRenderer and
		// ModelCompiler, where "Directory" also enables the save-directory path.
		compilerTarget = new JComboBox(new String[] {"Publish", "Directory", "Store"});
		compilerTarget.setRenderer(new CompilerTargetCellRenderer(iconManager));
		compilerConfigurationPanel.add(new JLabel("Compilation Target: "));
		compilerConfigurationPanel.add(compilerTarget);

		targetPanel.add(compilerConfigurationPanel);

		// Save directory
		JPanel savePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		savePanel.add(new JLabel("Save Directory: "));

		selectSaveDirectory = new JButton(IconManager.getInstance().getIcon("actions/open", 22, 22));
		savePanel.add(selectSaveDirectory);

		saveDirectory = new JTextField(20);
		saveDirectory.setEditable(false);
		savePanel.add(saveDirectory);

		targetPanel.add(savePanel);

		selectSaveDirectory.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Starts in the working directory and accepts only directories.
				JFileChooser chooser = new JFileChooser(new File("."));
				chooser.setDialogTitle("Open target directory ...");
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				int result = chooser.showOpenDialog(ModelCompilerUI.this);

				if (result == JFileChooser.APPROVE_OPTION) {
					saveDirectory.setText(chooser.getSelectedFile().getAbsolutePath());
				}

			}
		});

		// Object id
		JPanel objectIdPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		objectIdPanel.add(new JLabel("Object ID: "));

		objectId = new JTextField(40);
		objectIdPanel.add(objectId);

		targetPanel.add(objectIdPanel);

		// Object alias
		JPanel objectAliasPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		objectAliasPanel.add(new JLabel("Alias: "));

		objectAlias = new JTextField(50);
		objectAliasPanel.add(objectAlias);

		targetPanel.add(objectAliasPanel);

		mainPanel.add(targetPanel, BorderLayout.CENTER);

		// Control panel
		JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		compileButton = new JButton("Compile", iconManager.getIcon("compile", 22, 22));
		compileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Setup the configuration
				Properties configuration = new Properties();

				// Example: with entry {"Name", "key"} selected, the compiler property becomes
				// "Name". Every value put here is a String, so getProperty on the compiler side
				// can read them.
				configuration.put(ModelCompiler.pTargetCompiler, ((String[]) compilerBox.getSelectedItem())[0]);
				configuration.put(ModelCompiler.pCompileTarget, compilerTarget.getSelectedItem());
				configuration.put(ModelCompiler.pObjectID, objectId.getText());
				configuration.put(ModelCompiler.pObjectAlias, objectAlias.getText());
				// Sent for every target; ModelCompiler uses it only for "Directory".
				configuration.put(ModelCompiler.pSaveDirectory, saveDirectory.getText());

				// No source file property is set here: the compiler compiles the loaded document.
				modelCompiler.setSource(loadedSource);
				// The document is set on each click, so a compile always uses the latest
				// successful load. The dialog gets the compiler and this configuration together.
				new CompileProcessDialog(modelCompiler, iconManager, configuration).setVisible(true);
			}
		});

		controlPanel.add(compileButton);

		add(controlPanel, BorderLayout.SOUTH);

		// Controls start disabled, so Compile cannot be pressed before a model has loaded.
		enable(false);
		setVisible(true);

	}

	/**
	 * Enables or disables the UI
	 * 
	 * @param enable <code>true</code> when the UI's should be enabled, otherwise
	 *               <code>false</code>
	 */
	@Override
	public void enable(boolean enable) {
		// Overrides Component.enable(boolean) without calling super, so only the listed controls
		// change. The file open button and the frame itself stay enabled.
		compileButton.setEnabled(enable);

		compilerBox.setEnabled(enable);
		compilerTarget.setEnabled(enable);

		selectSaveDirectory.setEnabled(enable);
		saveDirectory.setEnabled(enable);

		objectId.setEnabled(enable);
		objectAlias.setEnabled(enable);
	}

	/**
	 * Updates the model information
	 * 
	 * @param sourceFile The current model definition file
	 */
	public void updateModel(File sourceFile) {
		// Disabled first so that a failed load leaves Compile off; the early returns below skip
		// enable(true).
		enable(false);

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities of the loaded file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// On SAXException or IOException the field keeps the earlier document, and the
			// controls stay disabled.
			loadedSource = factory.newDocumentBuilder().parse(sourceFile);
		} catch (SAXException e) {
			JOptionPane.showMessageDialog(this, "Model definition is malformed", "XML Error", JOptionPane.ERROR_MESSAGE);
			return;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Could not load model definition file", "IO Error", JOptionPane.ERROR_MESSAGE);
			return;
		} catch (ParserConfigurationException e) {
			System.err.println("Internal JVM error, need proper XML parser");
			// setFeature or newDocumentBuilder throws ParserConfigurationException when the parser
			// cannot be configured, and the process then ends with status 1.
			System.exit(1);
		}

		try {
			loadedSource.normalizeDocument();
			Node modelNode = (Node) xpath.evaluate("/*", loadedSource, XPathConstants.NODE);

			String modelTypeName = modelNode.getNodeName();

			// Drops a namespace prefix, e.g. "m:model" becomes "model". A root name outside the
			// four cases below leaves the type label as it was.
			if (modelTypeName.indexOf(":") != -1)
				modelTypeName = modelTypeName.substring(modelTypeName.indexOf(":") + 1);

			if ("extended-datatype".equals(modelTypeName)) {
				modelType.setText("Extended Data Type");
			} else if ("composed-datatype".equals(modelTypeName)) {
				modelType.setText("Composed Data Type");
			} else if ("model".equals(modelTypeName)) {
				modelType.setText("Model Definition");
			} else if ("prototype".equals(modelTypeName)) {
				modelType.setText("Prototype");
			}

			// Attributes are read relative to the root; a missing attribute evaluates to an empty
			// string and blanks the label.
			modelName.setText(xpath.evaluate("./@name", modelNode));
			modelNamespace.setText(xpath.evaluate("./@namespace", modelNode));
			modelVersion.setText(xpath.evaluate("./@version", modelNode));

			// Reached only when every XPath call above succeeded.
			enable(true);
		} catch (XPathExpressionException e) {
			// Ignored, the UI stays disabled
		}
	}
}
