/*
 * Shows a Swing window that generates an RSA key pair of a chosen size and displays both keys
 * hex-encoded, along with a key ID derived from the private key. It can also save these as an XML
 * agent list or copy the ID to the clipboard. The generate handler fills the shared pair field and
 * the three text components. The save and copy handlers read back from those same components, so
 * saving before any generation does nothing and copying gives an empty string. All widgets are
 * built in the constructor, which ends by showing the frame.
 */
package de.tum.in.net.authone.tools.keygenerator;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.IndefiniteProgressDialog;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * A simple tool for generating RSA-key pairs.
 * 
 */
public class KeyGenerator extends JFrame {
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = -4698853891553625472L;

	/**
	 * Logging
	 */
	private static final Logger sLogger = Logger.getLogger(KeyGenerator.class);

	/**
	 * Configures basic console logging for log4j before the frame is built, so the look-and-feel
	 * message has an output; the constructor itself shows the window.
	 */
	public static void main(String[] args) {
		BasicConfigurator.configure();
		new KeyGenerator();

	}

	/**
	 * The Key-Pair
	 */
	private KeyPair pair = null;

	/**
	 * Builds the whole window: a title widget at the top, a vertical stack of ID, public key and
	 * private key panels in the centre, and the control row at the bottom.
	 */
	public KeyGenerator() {
		// Nimbus is requested by class name; if it cannot be loaded the exception is only logged
		// and Swing keeps its default look and feel.
		try {
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception ex) {
			sLogger.error("Could not load Nimbus LaF, falling back to default");
		}
		setTitle("Authone Key Generator");
		setSize(640, 480);
		setLocation(70, 70);
		setLayout(new BorderLayout());
		TitleWidget title = new TitleWidget(IconManager.getInstance()
				.getImage("tools/access-control", 48, 48), "Authone Key Generator");
		add(title, BorderLayout.NORTH);

		JPanel keyPanel = new JPanel();
		keyPanel.setLayout(new BoxLayout(keyPanel, BoxLayout.Y_AXIS));
		JPanel idPanel = new JPanel();
		keyPanel.add(idPanel);
		idPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
				"Key ID (for services/devices)"));
		// The display fields are read-only and only the generate handler writes them; they are
		// final so the anonymous listeners below can capture them.
		final JTextField idField = new JTextField("");
		idField.setEditable(false);
		idField.setColumns(40);
		idPanel.add(idField);

		JPanel pubKeyPanel = new JPanel();
		pubKeyPanel.setBorder(BorderFactory.createTitledBorder(
				new EtchedBorder(), "Public Key"));
		final JTextArea pubKey = new JTextArea(5, 40);
		pubKey.setEditable(false);
		// Line wrap with no horizontal scrollbar lets the long hex strings wrap inside the
		// 40-column area; each encoded key byte becomes two hex characters.
		pubKey.setLineWrap(true);
		JScrollPane sp = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.getViewport().add(pubKey);
		pubKeyPanel.add(sp);
		keyPanel.add(pubKeyPanel);

		JPanel privKeyPanel = new JPanel();
		privKeyPanel.setBorder(BorderFactory.createTitledBorder(
				new EtchedBorder(), "Private Key"));
		final JTextArea privKey = new JTextArea(5, 40);
		privKey.setEditable(false);
		privKey.setLineWrap(true);
		sp = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.getViewport().add(privKey);
		privKeyPanel.add(sp);
		keyPanel.add(privKeyPanel);

		add(keyPanel, BorderLayout.CENTER);

		JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		controlPanel.setBorder(new EtchedBorder());
		controlPanel.add(new JLabel("Desired key-length: "));
		// The combo box holds Integer items, which the generate handler casts back to use as the
		// RSA modulus size in bits.
		final JComboBox keyLength = new JComboBox(new Integer[] { 1024, 2048,
				4096 });
		controlPanel.add(keyLength);
		JButton generateKey = new JButton("Generate Key-Pair");
		generateKey.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The progress dialog stays up while the work runs and is hidden on each of the
				// three exit paths below, including the early returns when an algorithm is
				// unavailable.
				IndefiniteProgressDialog d = new IndefiniteProgressDialog(
						"Generating RSA key ...");
				d.setVisible(true);
				KeyPairGenerator generator;
				try {
					generator = KeyPairGenerator.getInstance("RSA");
				} catch (NoSuchAlgorithmException e1) {
					d.setVisible(false);
					sLogger.error("No generator for RSA? Damn!");
					return;
				}
				// The key size comes from the current selection, so 4096 gives a 4096-bit modulus;
				// generateKeyPair replaces any earlier pair in the field, so Save writes the
				// latest one.
				generator.initialize((Integer) keyLength.getSelectedItem());
				pair = generator.generateKeyPair();

				MessageDigest sha1;
				try {
					sha1 = MessageDigest.getInstance("SHA-1");
				} catch (NoSuchAlgorithmException e1) {
					d.setVisible(false);
					sLogger.error("No generator for SHA-1? Damn!");
					return;
				}

				// Both keys are shown as the hex of their default encoded form, which is also what
				// the saved XML contains.
				pubKey.setText(Hex.encodeHexString(pair.getPublic()
						.getEncoded()));
				privKey.setText(Hex.encodeHexString(pair.getPrivate()
						.getEncoded()));
				// the key ID is the hex-encoded SHA-1 digest of the encoded private key
				idField.setText(new String(Hex.encodeHex(sha1.digest(pair
						.getPrivate().getEncoded()))));
				d.setVisible(false);
			}
		});
		controlPanel.add(generateKey);
		JButton saveKey = new JButton("Save key-pair");
		saveKey.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Saved as an agent list holding this pair for this host, the form the agent reads
				// from config/agent-list.xml.
				if (pair == null) return;
				// The chooser starts in the working directory with agent-list.xml suggested;
				// cancelling or closing it returns without writing anything.
				JFileChooser chooser = new JFileChooser(new File("."));
				chooser.setSelectedFile(new File("agent-list.xml"));
				if (chooser.showSaveDialog(KeyGenerator.this) != JFileChooser.APPROVE_OPTION) return;
				try {
					// The document is built by concatenating the current field texts, with the
					// local host name as the host attribute; the getLocalHost lookup happens
					// inside the try.
					String list = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<agent-list>\n  <agent id=\"" + idField.getText()
							+ "\" host=\"" + InetAddress.getLocalHost().getHostName() + "\">\n    <pub>" + pubKey.getText()
							+ "</pub>\n    <priv>" + privKey.getText() + "</priv>\n  </agent>\n</agent-list>\n";
					Files.write(chooser.getSelectedFile().toPath(), list.getBytes(StandardCharsets.UTF_8));
				} catch (IOException ex) {
					// Files.write creates or truncates the chosen file; any IOException, including
					// an UnknownHostException from the host-name lookup, is shown in an error
					// dialog.
					JOptionPane.showMessageDialog(KeyGenerator.this, "Could not save: " + ex.getMessage(), "Error",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		controlPanel.add(saveKey);
		JButton copyId = new JButton("Copy ID to clipboard");
		copyId.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Copies whatever the ID field currently holds; passing null as owner means no
				// notification when the clipboard content is later replaced.
				Toolkit.getDefaultToolkit()
						.getSystemClipboard()
						.setContents(
								new StringSelection(idField.getText()), null);

			}
		});
		controlPanel.add(copyId);
		add(controlPanel, BorderLayout.SOUTH);

		// Closing the window ends the JVM, since this frame is the whole tool.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}

}
