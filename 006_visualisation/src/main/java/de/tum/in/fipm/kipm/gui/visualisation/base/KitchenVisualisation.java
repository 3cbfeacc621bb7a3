package de.tum.in.fipm.kipm.gui.visualisation.base;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.feature.QueryFeatureData;
import de.tum.in.fipm.kipm.gui.visualisation.applets.KitchenVisApplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

/**
 * A module that shows its data in the kitchen sketch.
 */
public abstract class KitchenVisualisation extends BasicVisualisationModule {

	private static final long serialVersionUID = 1L;

	protected KitchenVisApplet embedded;

	public KitchenVisualisation(Vector<Signature> signature) {
		inputData = new QueryFeatureData(signature);
		embedded = new KitchenVisApplet();
		add(embedded, BorderLayout.CENTER);
		embedded.init();
		// Called from this constructor, so getNormWidth and getNormHeight run before any subclass
		// constructor body or field initialiser. They must not depend on those.
		updatePreferredSize();
	}

	/** @return the width the module draws at */
	protected abstract int getNormWidth();

	/** @return the height the module draws at */
	protected abstract int getNormHeight();

	@Override
	public void updatePreferredSize() {
		setPreferredSize(new Dimension(getNormWidth(), getNormHeight()));
	}
}
