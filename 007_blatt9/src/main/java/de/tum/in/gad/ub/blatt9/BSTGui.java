/*
 * Builds and runs an SWT window that shows a binary search tree of integers in a JFace TreeViewer
 * and lets the user add and remove keys. main first fills the shared static rootNode through
 * initBST. buildShell then wires the viewer to it and adds Add, Remove and Close buttons plus a
 * pop-up Remove menu, and getAddDialog opens a modal input dialog. Every handler changes the tree
 * through BSTNode, then refreshes and expands the viewer.
 */
package de.tum.in.gad.ub.blatt9;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

public class BSTGui {

	private static Shell shell;
	private static TreeViewer treeViewer;
	private static BSTContentProvider contentProvider;
	/**
	 * Key-less sentinel set by initBST; the real tree hangs under its left child, and it is the
	 * viewer's input.
	 */
	private static BSTNode rootNode;
	/**
	 * Pop-up menu item, assigned by createMenu and enabled or disabled together with the Remove
	 * button by the selection listener.
	 */
	private static MenuItem delete;

	private static Shell buildShell(Display display) {
		final Shell shell = new Shell(display, SWT.SHELL_TRIM);
		shell.setText(Messages.getString("BSTGui.Title"));
		shell.setSize(400, 350);
		shell.setMinimumSize(285, 170);
		shell.setLayout(new FormLayout());
		URL url = BSTGui.class.getResource("app.png");
		ImageDescriptor app = ImageDescriptor.createFromURL(url);
		shell.setImage(app.createImage());

		Tree tree = new Tree(shell, SWT.BORDER);
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 7);
		formData.left = new FormAttachment(0, 7);
		// Stops the tree 37 pixels above the bottom edge, leaving room for the button row that
		// spans from 30 to 7 pixels above it.
		formData.bottom = new FormAttachment(100, -37);
		formData.right = new FormAttachment(100, -7);
		tree.setLayoutData(formData);
		// Must run before the selection listener below is added, because that listener uses the
		// delete field that createMenu assigns.
		tree.setMenu(createMenu(shell));

		contentProvider = new BSTContentProvider();
		treeViewer = new TreeViewer(tree);
		treeViewer.setLabelProvider(new BSTLabelProvider());
		treeViewer.setContentProvider(contentProvider);
		// rootNode must already be set here, so initBST has to run before buildShell.
		treeViewer.setInput(rootNode);
		treeViewer.expandAll();

		Button pushButton = new Button(shell, SWT.NONE);
		formData = new FormData();
		formData.top = new FormAttachment(100, -30);
		formData.left = new FormAttachment(0, 7);
		formData.bottom = new FormAttachment(100, -7);
		formData.right = new FormAttachment(0, 82);
		pushButton.setLayoutData(formData);
		pushButton.setText(Messages.getString("BSTGui.Add"));
		pushButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				getAddDialog(shell).open();
			}
		});
		// Pressing Enter in the main window activates Add.
		shell.setDefaultButton(pushButton);

		final Button popButton = new Button(shell, SWT.NONE);
		formData = new FormData();
		formData.top = new FormAttachment(100, -30);
		formData.left = new FormAttachment(0, 86);
		formData.bottom = new FormAttachment(100, -7);
		formData.right = new FormAttachment(0, 161);
		popButton.setLayoutData(formData);
		popButton.setText(Messages.getString("BSTGui.Remove"));
		popButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// The tree is single-selection, so only the first selected node is removed; an
				// empty selection yields null and nothing happens.
				IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
				BSTNode node = (BSTNode) selection.getFirstElement();
				if (node == null) {
					return;
				}
				node.delete();
				// refresh rereads the changed structure, and expandAll keeps every level visible,
				// since a deletion can move nodes under other parents.
				treeViewer.refresh();
				treeViewer.expandAll();
			}
		});
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.isEmpty()) {
					popButton.setEnabled(false);
					delete.setEnabled(false);
				} else {
					popButton.setEnabled(true);
					delete.setEnabled(true);
				}
			}
		});

		Button closeButton = new Button(shell, SWT.NONE);
		formData = new FormData();
		formData.top = new FormAttachment(100, -30);
		// Anchored 82 to 7 pixels from the right edge, so Close stays at the bottom right when the
		// window is resized.
		formData.left = new FormAttachment(100, -82);
		formData.bottom = new FormAttachment(100, -7);
		formData.right = new FormAttachment(100, -7);
		closeButton.setLayoutData(formData);
		closeButton.setText(Messages.getString("BSTGui.Close"));
		closeButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				shell.close();

			}
		});

		return shell;
	}

	private static org.eclipse.swt.widgets.Menu createMenu(Shell shell) {
		org.eclipse.swt.widgets.Menu menu = new org.eclipse.swt.widgets.Menu(shell, SWT.POP_UP);
		delete = new MenuItem(menu, SWT.POP_UP);
		delete.setText(Messages.getString("BSTGui.Remove"));
		delete.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
				BSTNode node = (BSTNode) selection.getFirstElement();
				if (node == null) {
					return;
				}
				node.delete();
				treeViewer.refresh();
				treeViewer.expandAll();
			}
		});
		return menu;
	}

	private static Shell getAddDialog(final Shell parent) {
		// Application-modal, so the main window takes no input until this dialog closes.
		final Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(Messages.getString("BSTGui.AddElement"));
		shell.setSize(174, 110);

		// Centers the 174 by 110 dialog over the parent, where 87 and 55 are half its width and
		// height: a parent at x 100 with width 400 gives x = 100 + 200 - 87 = 213.
		shell.setLocation(parent.getBounds().x + parent.getBounds().width / 2 - 87, parent.getBounds().y
				+ parent.getBounds().height / 2 - 55);
		shell.setLayout(new FormLayout());
		Label label = new Label(shell, SWT.NULL);
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 7);
		formData.left = new FormAttachment(0, 7);
		label.setLayoutData(formData);
		label.setText(Messages.getString("BSTGui.EnterInteger"));

		final Text pushText = new Text(shell, SWT.BORDER);
		formData = new FormData();
		formData.top = new FormAttachment(0, 25);
		formData.left = new FormAttachment(0, 7);
		formData.bottom = new FormAttachment(100, -36);
		formData.right = new FormAttachment(100, -7);
		pushText.setLayoutData(formData);

		Button okButton = new Button(shell, SWT.NONE);
		formData = new FormData();
		formData.top = new FormAttachment(100, -30);
		formData.left = new FormAttachment(0, 7);
		formData.bottom = new FormAttachment(100, -7);
		formData.right = new FormAttachment(0, 82);
		okButton.setLayoutData(formData);
		okButton.setText(Messages.getString("BSTGui.Ok"));
		okButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {

				// The text is parsed once here as a test and again below for use; a failed test
				// shows an error box and leaves the dialog open.
				boolean isValid = validateInput(pushText.getText());
				if (isValid) {
					// Cannot throw, because validateInput just accepted the same text; a key equal
					// to an existing one goes left in insert.
					rootNode.insert(Integer.parseInt(pushText.getText()));
					treeViewer.refresh();
					treeViewer.expandAll();
					shell.close();
				} else {
					MessageBox mBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mBox.setMessage(Messages.getString("BSTGui.WrongFormat"));
					mBox.open();
				}

			}
		});
		shell.setDefaultButton(okButton);

		Button cancelButton = new Button(shell, SWT.NONE);
		formData = new FormData();
		formData.top = new FormAttachment(100, -30);
		formData.left = new FormAttachment(0, 86);
		formData.bottom = new FormAttachment(100, -7);
		formData.right = new FormAttachment(0, 161);
		cancelButton.setLayoutData(formData);
		cancelButton.setText(Messages.getString("BSTGui.Cancel"));
		cancelButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				shell.close();
			}
		});

		return shell;
	}

	/**
	 * Accepts exactly what Integer.parseInt accepts, an optional sign followed by digits within
	 * int range; empty text, spaces or a value such as 2147483648 give false.
	 */
	private static boolean validateInput(String string) {
		try {
			Integer.parseInt(string);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	public static BSTNode initBST() {
		// Replaces any earlier tree with a fresh sentinel whose key and parent are null, so its
		// insert always passes keys down into its left child.
		rootNode = new BSTNode(null, null);
		// Seeds the tree with 10 at the top, 5 (children 4 and 6) to its left and 15 (children 14
		// and 16) to its right.
		rootNode.insert(10);
		rootNode.insert(5);
		rootNode.insert(15);
		rootNode.insert(6);
		rootNode.insert(16);
		rootNode.insert(4);
		rootNode.insert(14);
		return rootNode;
	}

	public static void main(String[] args) {
		// Must come before buildShell, which hands rootNode to the viewer.
		initBST();
		Display display = new Display();
		shell = buildShell(display);
		shell.open();
		// Dispatches pending events and sleeps when there are none, until the main shell is
		// disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}
}
