/*
 * Node of an unbalanced binary search tree over Comparable keys, with parent links. A node without
 * a parent acts as a key-less sentinel: insert on it always descends into its left child, so the
 * real tree hangs there. delete unlinks a node by rewiring its parent and children, and it relies
 * on every real node having a parent.
 */
package de.tum.in.gad.ub.blatt9;

import java.util.ArrayList;

public class BSTNode {

	private BSTNode parent;
	private Comparable key;
	private BSTNode left;
	private BSTNode right;

	public BSTNode(Comparable key, BSTNode parent) {
		this.key = key;
		this.parent = parent;
	}
	
	public Comparable getKey() {
		return key;
	}
	
	public BSTNode getLeft() {
		return left;
	}
	public void setLeft(BSTNode left) {
		this.left = left;
	}
	public BSTNode getRight() {
		return right;
	}
	public void setRight(BSTNode right) {
		this.right = right;
	}
	public BSTNode getParent() {
		return parent;
	}
	
	public ArrayList<BSTNode> getChildren() {
		ArrayList<BSTNode> list = new ArrayList<BSTNode>();
		if (getLeft() != null) {
			list.add(getLeft());
		}
		if (getRight() != null) {
			list.add(getRight());
		}
		return list;
	}

	public void insert(Comparable key) {
		// Sentinel case: there is no key to compare with, so every key goes into the left subtree.
		if (parent == null) {
			if (left == null) {
				left = new BSTNode(key, this);
			} else {
				left.insert(key);
			}
		} else {
			// Keys less than or equal to this key go left, so duplicates are kept and end up in
			// the left subtree.
			if (key.compareTo(this.key) <= 0) {
				if (left == null) {
					left = new BSTNode(key, this);
				} else {
					left.insert(key);
				}
			} else {
				if (right == null) {
					right = new BSTNode(key, this);
				} else {
					right.insert(key);
				}
			}
		}
	}

	public void setParent(BSTNode parent) {
		this.parent = parent;
	}
	
	public void delete() {
		if (getLeft() == null) {
			if (getRight() != null) {
				getRight().setParent(getParent());
			}
			// BSTNode does not override equals, so this identity test tells whether this node sits
			// in the parent's left or right slot.
			if (getParent().getLeft() != null && getParent().getLeft().equals(this)) {
				getParent().setLeft(this.getRight());
			} else {
				getParent().setRight(getRight());
			}
		} else {
			if (getRight() != null) {
				// replace this node by the largest key of its left subtree
				BSTNode tmp = getLeft();
				boolean b = false;
				while (true) {
					if (tmp.getRight() == null) {
						break;
					} else {
						tmp = tmp.getRight();
						b = true;
					}
				}
				// b is true when the predecessor lies below the left child. With the seeded tree,
				// deleting 10 finds 6 under 5, sets 5's right child to 6's left child (null), and
				// 6 then takes 5 and 15 as its children.
				if (b) {
					if (tmp.getLeft() != null) {
						tmp.getLeft().setParent(tmp.getParent());
					}
					tmp.getParent().setRight(tmp.getLeft());
					tmp.setParent(getParent());
					getLeft().setParent(tmp);
					tmp.setLeft(getLeft());
					getRight().setParent(tmp);
					tmp.setRight(getRight());
				} else {
					// Here the predecessor is the left child itself, e.g. 4 when deleting 5; it
					// keeps its own left subtree and takes this node's right child.
					tmp.setParent(getParent());
					getRight().setParent(tmp);
					tmp.setRight(getRight());
				}
				// Hooks the replacement into whichever slot of the parent held this node.
				if (getParent() != null && getParent().getLeft() != null && getParent().getLeft().equals(this)) {
					getParent().setLeft(tmp);
				} else {
					getParent().setRight(tmp);
				}
			} else {
				// With only a left child, that child moves up into this node's place.
				getLeft().setParent(getParent());
				if (getParent().getLeft() != null && getParent().getLeft().equals(this)) {
					getParent().setLeft(getLeft());
				} else {
					getParent().setRight(getLeft());
				}
			}
		}
		
	}

}
