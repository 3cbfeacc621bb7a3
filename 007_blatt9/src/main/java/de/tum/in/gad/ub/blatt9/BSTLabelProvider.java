/*
 * Supplies the viewer's text and icon for each BSTNode. The text is the key's string, and the icon
 * shows whether the node is the top of the tree, a left child or a right child. Images are created
 * lazily from the descriptors loaded in the constructor and released in dispose.
 */
package de.tum.in.gad.ub.blatt9;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class BSTLabelProvider extends LabelProvider {
	ImageDescriptor left;
	ImageDescriptor right;
	ImageDescriptor root;
	Image leftImage;
	Image rightImage;
	Image rootImage;

	public BSTLabelProvider() {
		URL url = getClass().getResource("left.png");
		left = ImageDescriptor.createFromURL(url);
		url = getClass().getResource("right.png");
		right = ImageDescriptor.createFromURL(url);
		url = getClass().getResource("app.png");
		root = ImageDescriptor.createFromURL(url);
	}

	public String getText(Object element) {
		if (element instanceof de.tum.in.gad.ub.blatt9.BSTNode) {
			return ((BSTNode) element).getKey().toString();
		}
		return null;
	}

	public Image getImage(Object element) {
		if (element instanceof BSTNode) {
			// Only the top real node has the key-less sentinel as its parent, and the sentinel's
			// own parent is null.
			if (((BSTNode) element).getParent().getParent() == null) {
				if (rootImage == null) {
					rootImage = root.createImage();
				}
				return rootImage;
			}
			// Checks whether this node fills its parent's left slot (equals is identity here);
			// every other node is shown as a right child.
			if (((BSTNode) element).getParent().getLeft() != null
					&& ((BSTNode) element).getParent().getLeft().equals(element)) {
				if (leftImage == null) {
					leftImage = left.createImage();
				}
				return leftImage;
			} else {
				if (rightImage == null) {
					rightImage = right.createImage();
				}
				return rightImage;
			}
		}
		return null;
	}

	/**
	 * Frees the SWT images and nulls them, so a later getImage creates new ones rather than
	 * returning disposed images.
	 */
	public void dispose() {
		if (leftImage != null) {
			leftImage.dispose();
			leftImage = null;
		}
		if (rightImage != null) {
			rightImage.dispose();
			rightImage = null;
		}
		if (rootImage != null) {
			rootImage.dispose();
			rootImage = null;
		}
		super.dispose();
	}
}
