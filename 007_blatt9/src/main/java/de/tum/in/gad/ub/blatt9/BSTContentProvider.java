/*
 * Answers a JFace tree viewer's questions about BSTNode objects by delegating to each node's
 * children and parent. Every method casts its argument to BSTNode, so any other object throws
 * ClassCastException, and getElements treats the input exactly like a parent node.
 */
package de.tum.in.gad.ub.blatt9;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree content over BSTNode: the input is the sentinel, whose child is the displayed root.
 */
public class BSTContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		return ((BSTNode) inputElement).getChildren().toArray();
	}

	public Object[] getChildren(Object parentElement) {
		return ((BSTNode) parentElement).getChildren().toArray();
	}

	public Object getParent(Object element) {
		return ((BSTNode) element).getParent();
	}

	public boolean hasChildren(Object element) {
		return !((BSTNode) element).getChildren().isEmpty();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
