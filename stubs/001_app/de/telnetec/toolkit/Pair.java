package de.telnetec.toolkit;

/**
 * Stand-in for the pair of the host program's toolkit, which is not part of the project: two
 * values kept together.
 */
public class Pair<A, B> {

	public A first;

	public B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}
}
