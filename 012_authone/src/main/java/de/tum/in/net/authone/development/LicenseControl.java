/*
 * Scans a chosen subdirectory of the working directory for Java sources whose opening characters
 * differ from a fixed Apache license header, then writes that header in front of each one. The
 * combo box offers entries of the working directory whose names contain "src", after a blank first
 * entry. Picking a non-blank entry sets sourceDirectory and enables Search. Search runs on a new
 * thread and fills the shared missing list; Add runs on another thread over that list and advances
 * the progress bar. The intended order is choose directory, Search, then Add, which becomes
 * enabled only after a search finds files.
 */
package de.tum.in.net.authone.development;

import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.dialogs.AboutDialog;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Simple tool to add the Apache license header to the given source directory
 *
 */
public class LicenseControl extends JFrame {

	/* Needed for serialization */
	private static final long serialVersionUID = -8792432757482768944L;
	/**
	 * Set only in the combo box listener, in the same branch that enables Search, so the search
	 * thread never starts while this is null.
	 */
	private File sourceDirectory = null;
	/**
	 * Written verbatim in front of each file, and also the reference the search compares against.
	 */
	private static final String sLicenseText = "/*"
			+ "\n *"
			+ "\n * Copyright 2009 Example University, Jane Doe, John Roe and others"
			+ "\n *" + "\n * Licensed under the Apache License, Version 2.0 (the \"License\")"
			+ "\n * you may not use this file except in compliance with the License."
			+ "\n * You may obtain a copy of the License at" + "\n *"
			+ "\n * http://www.apache.org/licenses/LICENSE-2.0" + "\n *"
			+ "\n * Unless required by applicable law or agreed to in writing, software"
			+ "\n * distributed under the License is distributed on an \"AS IS\" BASIS,"
			+ "\n * WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied."
			+ "\n * See the License for the specific language governing permissions and"
			+ "\n * limitations under the License." + "\n *" + "\n */" + "\n\n";

	public static void main(String[] args) {
		BasicConfigurator.configure();
		try {
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			Logger.getLogger(LicenseControl.class).error(
					"Could not load Nimbus look and feel, falling back to normal");
		}

		new LicenseControl();
	}

	public LicenseControl() {
		setSize(350, 220);
		setLocation(UIHelper.getCenterPosition(getSize(), this));
		setLayout(new BorderLayout());
		setTitle("License header");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Title
		add(new TitleWidget(IconManager.getInstance().getImage(
				"applications/license", 48, 48), "License Header Tool"),
				BorderLayout.NORTH);

		// Main panel
		JPanel mainPanel = new JPanel(new GridLayout(4, 1));

		// Find source directories
		File currentDirectory = new File(".");
		// Matches any entry whose name contains "src", whether a file or a directory, such as
		// "src" or "testsrc".
		File[] sourceDirectories = currentDirectory
				.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return name.contains("src");
					}

				});
		// Slot 0 holds the blank entry, so the box starts with no directory selected. Two matches
		// give an array of length 3.
		String[] ids = new String[sourceDirectories.length + 1];
		ids[0] = "";
		for (int i = 0; i < sourceDirectories.length; i++)
			ids[i + 1] = sourceDirectories[i].getName();

		JComboBox directoryBox = new JComboBox(ids);
		mainPanel.add(directoryBox);

		// Control panel
		JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		final JButton searchButton = new JButton("Search");
		searchButton.setMnemonic('s');
		searchButton.setEnabled(false);
		controlPanel.add(searchButton);
		final JButton addButton = new JButton("Add");
		addButton.setMnemonic('a');
		addButton.setEnabled(false);
		controlPanel.add(addButton);
		JButton aboutButton = new JButton("About");
		controlPanel.add(aboutButton);
		mainPanel.add(controlPanel);

		// Label
		final JLabel infoLabel = new JLabel(
				"Press \"Search\" to find files without proper header");
		mainPanel.add(infoLabel);

		// Progress bar
		final JProgressBar bar = new JProgressBar();
		mainPanel.add(bar);

		add(mainPanel, BorderLayout.CENTER);

		// Add action listeners
		aboutButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new AboutDialog("License Header", "applications/license",
						"This tool adds the Apache license header to Java source files if necessary",
						"1.0", "Jane Doe", true);
			}
		});

		// List containing all files without header
		final List<File> missing = new ArrayList<File>();

		// Runnable to search, run in its own thread so the user interface
		// is not blocked
		final Runnable search = new Runnable() {

			@Override
			public void run() {
				// Restart
				missing.clear();
				// missing was cleared first, so repeated searches do not add the same files twice.
				searchDirectory(sourceDirectory);
				if (!missing.isEmpty())
					addButton.setEnabled(true);
				infoLabel.setText("Found " + missing.size()
						+ " files without license");
				// Restores the cursor that the Search handler set to waiting, and stops the
				// indeterminate bar.
				setCursor(Cursor.getDefaultCursor());
				bar.setIndeterminate(false);
			}

			public void searchDirectory(File dir) {
				// Recurses into every subdirectory. Any name ending in "java" counts as a source
				// file.
				for (File f : dir.listFiles()) {
					if (f.isDirectory())
						searchDirectory(f);
					else if (f.getName().endsWith("java"))
						try {

							FileReader in = new FileReader(f);
							// Reads up to 18 characters and flags the file when the header text
							// does not begin with them.
							char[] start = new char[18];
							in.read(start);
							if (!sLicenseText.startsWith(new String(start))) {
								missing.add(f);
							}
							in.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}

		};


		// Runnable to add the header to all found files, run in its own
		// thread so the user interface is not blocked
		final Runnable add = new Runnable() {

			public void addLicense(File f) throws IOException {
				// Read content
				byte[] data = new byte[(int) f.length()];
				FileInputStream in = new FileInputStream(f);
				in.read(data);
				in.close();
				// Write content
				FileOutputStream out = new FileOutputStream(f);
				// Add the header
				out.write(sLicenseText.getBytes());
				// Write the source code
				out.write(data);
				out.flush();
				out.close();
			}

			@Override
			public void run() {
				// Disabled while the list is processed, so the same files are not given the header
				// twice.
				addButton.setEnabled(false);
				for (File f : missing) {
					try {
						addLicense(f);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Advances even when a file fails, so the bar still reaches the maximum set
					// from missing.size().
					bar.setValue(bar.getValue() + 1);
				}
			}

		};

		// Action listener
		searchButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				bar.setValue(0);
				// Indeterminate mode is used while searching because the number of files is not
				// yet known.
				bar.setIndeterminate(true);
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				new Thread(search).start();
			}

		});

		addButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				bar.setMinimum(0);
				// One step per file, matching the increment in the add thread.
				bar.setMaximum(missing.size());
				new Thread(add).start();
			}
		});

		// Add item listener
		directoryBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Runs for both the deselected and the selected item, and the selection event
				// comes last. Choosing the blank entry disables Search but keeps the previous
				// sourceDirectory.
				if ("".equals(e.getItem()))
					searchButton.setEnabled(false);
				else {
					searchButton.setEnabled(true);
					// Resolved relative to the working directory, like the listing that filled the
					// box.
					sourceDirectory = new File(".", (String) e.getItem());
				}
			}
		});
		setVisible(true);
	}

}
