/*
 * Opens a Swing window with two tabs: a read-only table of the JVM system properties and a list of
 * the host's network interfaces. Double-clicking an interface opens a modal dialog with its names
 * and addresses. The constructor takes both data sets once. It copies the properties into an array
 * backing an inline table model. It keys the interfaces in a map by the label the list shows,
 * which the double-click handler uses to look them up. The property table is never refreshed
 * afterwards, while each dialog reads its interface's addresses when it opens.
 */
package de.tum.in.net.authone.tools.platform;

import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * A GUI for the generation of Platform descriptions.
 * 
 */
public class DescriptionGenerator extends JFrame {
	/**
	 * Dialog for showing information about a single network interface.
	 * 
	 */
	private class InterfaceInfoDialog extends JDialog {
		private static final long serialVersionUID = 640419355033756218L;

		/**
		 * Builds the dialog for one interface; because it is modal, the caller's setVisible(true)
		 * blocks until the dialog is closed.
		 */
		public InterfaceInfoDialog(final NetworkInterface iface) {
			setModal(true);
			setLayout(new BorderLayout());
			setTitle(new StringBuilder("Information for Network Interface ")
					.append(iface.getName()).toString());
			setSize(640, 480);
			// The size must be set first, since the centred position is computed from getSize().
			setLocation(UIHelper.getCenterPosition(getSize(), this));

			add(new TitleWidget(IconManager.getInstance().getImage(
					"models/device", 48, 48), new StringBuilder(
					"Network Interface ").append(iface.getDisplayName())
					.toString()), BorderLayout.NORTH);

			JPanel main = new JPanel();
			main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));

			JPanel general = new JPanel();
			general.setBorder(new TitledBorder(new EtchedBorder(), "General"));
			general.add(new JLabel(new StringBuilder("Display Name: ")
					.append(iface.getDisplayName()).toString()));
			general.add(new JLabel(new StringBuilder("Real Name: ").append(
					iface.getName()).toString()));
			// TODO more information here
			main.add(general);

			JPanel addresses = new JPanel(new BorderLayout());
			addresses.setBorder(new TitledBorder(new EtchedBorder(), "Addresses"));
			Enumeration<InetAddress> inetAddresses = iface.getInetAddresses();
			ArrayList<String> addressList = new ArrayList<String>();
			while (inetAddresses.hasMoreElements()) {
				InetAddress address = inetAddresses.nextElement();
				addressList
						.add(new StringBuilder(String.valueOf(address
								.getHostAddress())).append("(")
								.append(address.getCanonicalHostName())
								.append(")").toString());
			}
			JList list = new JList(addressList.toArray());
			addresses.add(new JScrollPane(list));
			main.add(addresses);

			add(main);
		}
	}

	/**
	 * Serializations ID
	 */
	private static final long serialVersionUID = -7638785174770286285L;

	/**
	 * Logging and Nimbus are set before the frame exists so its components get the look and feel;
	 * a SocketException from interface enumeration aborts construction and is only printed.
	 */
	public static void main(String[] args) {
		BasicConfigurator.configure();
		try {
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception ex) {
			Logger.getLogger(DescriptionGenerator.class).error(
					"Could not load Nimbus LaF, falling back to default");
		}
		try {
			new DescriptionGenerator();
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Declares SocketException because NetworkInterface.getNetworkInterfaces can throw it while
	 * the network tab is built.
	 */
	public DescriptionGenerator() throws SocketException {
		setTitle("Platform Description Editor");
		setSize(800, 600);
		setLayout(new BorderLayout());
		add(new TitleWidget(IconManager.getInstance().getImage("platform", 48,
				48), "Platform Description Editor"), BorderLayout.NORTH);

		JTabbedPane pane = new JTabbedPane();
		add(pane, BorderLayout.CENTER);

		// system properties
		JPanel propertyPanel = new JPanel(new BorderLayout());
		// Properties are copied into a fixed n-by-2 array of key and value, one row per key at the
		// moment of copying. Keys are cast to String, so a non-String key would raise
		// ClassCastException here.
		Properties props = System.getProperties();
		final String[][] propArray = new String[props.size()][2];
		Iterator<Object> iter = props.keySet().iterator();
		for (int i = 0; i < propArray.length; ++i) {
			String key = (String) iter.next();
			propArray[i][0] = key;
			propArray[i][1] = props.getProperty(key);
		}
		// The model serves the array directly, with two String columns, a fixed row count and no
		// editing. Listener registration can be ignored because the data never changes after
		// construction.
		JTable table = new JTable(new TableModel() {

			@Override
			public void addTableModelListener(TableModelListener l) {
				// not implemented
			}

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				return String.class;
			}

			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public String getColumnName(int columnIndex) {
				// Column 0 is titled Key; every other index is titled Property.
				if (columnIndex == 0) {
					return "Key";
				}

				return "Property";
			}

			@Override
			public int getRowCount() {
				return propArray.length;
			}

			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				return propArray[rowIndex][columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}

			@Override
			public void removeTableModelListener(TableModelListener l) {
				// not implemented
			}

			@Override
			public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
				// nothing here
			}
		});
		// Columns are created from the model's getColumnCount and getColumnName.
		table.setAutoCreateColumnsFromModel(true);
		JScrollPane tablePane = new JScrollPane(table);
		propertyPanel.add(tablePane);
		pane.addTab(
				"System Properties",
				new ImageIcon(IconManager.getInstance().getImage("meta", 22, 22)),
				propertyPanel);

		final JPanel networkPanel = new JPanel(new BorderLayout());
		Enumeration<NetworkInterface> interfaces = NetworkInterface
				.getNetworkInterfaces();
		// Maps each list label to its interface so the double-click handler can turn the selected
		// label back into a NetworkInterface; two interfaces with the same label would leave only
		// the later one in the map.
		final HashMap<String, NetworkInterface> ifs = new HashMap<String, NetworkInterface>();
		while (interfaces.hasMoreElements()) {
			final NetworkInterface iface = interfaces.nextElement();
			String hw = null;
			// getHardwareAddress gives null for interfaces without one, and the hex encoder then
			// throws NullPointerException. That is caught and logged, hw stays null, and the label
			// becomes name(null).
			try {
				hw = Hex.encodeHexString(iface.getHardwareAddress());
			} catch (NullPointerException e) {
				Logger.getLogger(DescriptionGenerator.class).fatal(e);
			}
			ifs.put(new StringBuilder(String.valueOf(iface.getDisplayName()))
					.append("(").append(hw).append(")").toString(), iface);
		}
		// The list order follows the HashMap's key order, not the order in which the system
		// reported the interfaces.
		final JList deviceList = new JList(ifs.keySet().toArray());
		deviceList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);

				// Only a left-button double click opens the dialog; the first click of the pair
				// has already selected the row whose label is looked up in ifs.
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					// launch info dialog
					new InterfaceInfoDialog(ifs.get(deviceList
							.getSelectedValue())).setVisible(true);
				}
			}
		});
		networkPanel.add(new JScrollPane(deviceList));
		pane.addTab("Network Interfaces",
				new ImageIcon(
						IconManager.getInstance().getImage("network", 22, 22)),
				networkPanel);

		// Closing this window ends the JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}
}
