/*
 * Drives the search tree window and BSTNode directly. One test builds the shell by reflection,
 * fires selection events on its buttons, its dialog and its popup menu, and compares keys and tree
 * items after each step. The other deletes nodes of several shapes and checks order, size and
 * parent links.
 */
package de.tum.in.gad.ub.blatt9;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class BSTGuiTest {

	/**
	 * Left, node, right: in a search tree the keys come out ascending, which the assertions rely
	 * on.
	 */
	static void inorder(BSTNode node, List<Object> keys) {
		if (node == null) return;
		inorder(node.getLeft(), keys);
		keys.add(node.getKey());
		inorder(node.getRight(), keys);
	}

	/**
	 * Starts at the sentinel's left child, the real root, so the sentinel itself adds no key.
	 */
	static String keys(BSTNode sentinel) {
		List<Object> keys = new ArrayList<Object>();
		inorder(sentinel.getLeft(), keys);
		return keys.toString();
	}

	/**
	 * Returns the first shell child of the type and, when text is given, with that label; the
	 * label check casts to Button, so pass text only for buttons.
	 */
	static <T extends Control> T child(Shell shell, Class<T> type, String text) {
		for (Control c : shell.getChildren())
			if (type.isInstance(c) && (text == null || text.equals(((Button) c).getText()))) return type.cast(c);
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	/**
	 * Runs the button's selection listeners directly with an empty event, as a click would.
	 */
	static void click(Button b) {
		b.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Depth-first search through the items and all their descendants for the first one with
	 * exactly this text; null if there is none.
	 */
	static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem it : items) {
			if (it.getText().equals(text)) return it;
			TreeItem found = item(it.getItems(), text);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void windowAddsAndRemovesKeepingTheTreeOrdered() throws Exception {
		BSTNode root = BSTGui.initBST();
		Display display = Display.getDefault();
		// buildShell is private, so it is reached by reflection and invoked as a static method
		// with a null target.
		Method build = BSTGui.class.getDeclaredMethod("buildShell", Display.class);
		build.setAccessible(true);
		Shell shell = (Shell) build.invoke(null, display);
		shell.open();
		Tree tree = child(shell, Tree.class, null);
		assertEquals("10", tree.getItem(0).getText());
		assertEquals("[4, 5, 6, 10, 14, 15, 16]", keys(root));

		// Add: the dialog takes an integer and puts it where a search tree puts it
		click(child(shell, Button.class, Messages.getString("BSTGui.Add")));
		Shell dialog = null;
		for (Shell s : shell.getShells())
			if (Messages.getString("BSTGui.AddElement").equals(s.getText())) dialog = s;
		assertNotNull(dialog);
		child(dialog, Text.class, null).setText("12");
		click(child(dialog, Button.class, Messages.getString("BSTGui.Ok")));
		assertTrue(dialog.isDisposed());
		// 12 is above 10 but below 14, 15 and 16, so after the root's right link it only turns
		// left, here twice.
		assertEquals(12, root.getLeft().getRight().getLeft().getLeft().getKey());
		assertNotNull(item(tree.getItems(), "12"));

		// Remove button on the root: its left subtree's largest key takes its place
		tree.setSelection(tree.getItem(0));
		click(child(shell, Button.class, Messages.getString("BSTGui.Remove")));
		// Removing 10 moves 6, the largest key to its left, into the root, and the new 12 stays in
		// place.
		assertEquals("[4, 5, 6, 12, 14, 15, 16]", keys(root));
		assertEquals("6", tree.getItem(0).getText());

		// the popup's Remove on an inner node
		tree.setSelection(item(tree.getItems(), "15"));
		tree.getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
		assertEquals("[4, 5, 6, 12, 14, 16]", keys(root));
		assertNull(item(tree.getItems(), "15"));

		click(child(shell, Button.class, Messages.getString("BSTGui.Close")));
		assertTrue(shell.isDisposed());
	}

	@Test
	public void deleteKeepsEveryShapeOrdered() {
		// leaf, one child, two children with the maximum deeper in the left subtree, duplicates
		int[][] cases = {{4}, {5}, {15}, {10}};
		for (int[] c : cases) {
			BSTNode sentinel = BSTGui.initBST();
			sentinel.insert(13);
			BSTNode victim = find(sentinel.getLeft(), c[0]);
			victim.delete();
			List<Object> keys = new ArrayList<Object>();
			inorder(sentinel.getLeft(), keys);
			List<Object> sorted = new ArrayList<Object>(keys);
			// A null comparator sorts by natural order, so equality means the in-order walk was
			// already ascending.
			sorted.sort(null);
			assertEquals(sorted, keys);
			assertFalse(keys.contains(c[0]));
			// Seven keys plus the inserted 13, minus the deleted one, leave 7.
			assertEquals(7, keys.size());
			checkParents(sentinel);
		}
		BSTNode sentinel = BSTGui.initBST();
		sentinel.insert(10);
		// An equal key goes left at the root: the second 10 lands two steps right within the
		// root's left subtree.
		assertEquals(10, sentinel.getLeft().getLeft().getRight().getRight().getKey());
	}

	static BSTNode find(BSTNode n, int key) {
		if (n == null) return null;
		if (n.getKey().equals(key)) return n;
		BSTNode l = find(n.getLeft(), key);
		return l != null ? l : find(n.getRight(), key);
	}

	static void checkParents(BSTNode n) {
		for (BSTNode c : n.getChildren()) {
			assertSame(n, c.getParent());
			checkParents(c);
		}
	}
}
