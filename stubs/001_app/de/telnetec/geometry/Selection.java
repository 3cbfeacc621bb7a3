package de.telnetec.geometry;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host program's selection of elements, counted by kind. */
public class Selection {
	private final List<PGElement> elements;

	public Selection(List<? extends PGElement> elements) {
		this.elements = new ArrayList<>(elements);
	}

	public int count() {
		return elements.size();
	}

	private <T> List<T> of(Class<T> kind) {
		List<T> found = new ArrayList<>();
		for (PGElement e : elements) if (kind.isInstance(e)) found.add(kind.cast(e));
		return found;
	}

	public int pointCount() {
		return of(PGPoint.class).size();
	}

	public int transformationCount() {
		return of(PGTransformation.class).size();
	}

	public PGPoint point(int i) {
		return of(PGPoint.class).get(i);
	}

	public PGTransformation transformation(int i) {
		return of(PGTransformation.class).get(i);
	}
}
