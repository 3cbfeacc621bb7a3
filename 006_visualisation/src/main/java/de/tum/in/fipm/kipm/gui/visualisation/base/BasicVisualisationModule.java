package de.tum.in.fipm.kipm.gui.visualisation.base;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.feature.QueryFeatureData;
import de.tum.in.fipm.base.gui.visualisation.Visualisation;
import de.tum.in.fipm.base.gui.visualisation.VisualisationModule;
import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;
import de.tum.in.fipm.base.util.ParameterBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base of the visualisation modules: a panel holding the module's input data, its parameters and
 * its name. {@link #setData(QueryFeatureData)} takes the host's data and calls the module's own
 * {@link #setData()}.
 */
public abstract class BasicVisualisationModule extends JPanel implements Visualisation, VisualisationModule {

	private static final long serialVersionUID = 1L;

	/**
	 * Never assigned here: a subclass must create it before setData(QueryFeatureData) or
	 * getInputSemantics is called.
	 */
	protected QueryFeatureData inputData;

	/** Whether data has been given to this module. */
	protected boolean dataSet = false;

	protected String name = "<unknown>";

	protected ParameterBase<Object> parameterBase = new ParameterBase<Object>(null);

	public BasicVisualisationModule() {
		super(new BorderLayout());
	}

	/**
	 * Shows the data now held in {@link #inputData}.
	 */
	protected abstract void setData();

	@Override
	public void setData(QueryFeatureData data) {
		// The data is stored before the module's setData() runs, which reads inputData.
		inputData.setData(data);
		dataSet = true;
		setData();
		repaint();
	}

	@Override
	public Vector<Signature> getInputSemantics() {
		// A new Vector each call; changing it leaves the module's semantics as they are.
		return new Vector<Signature>(inputData.getInputSemantics());
	}

	public void setParameter(String name, Object value) {
		parameterBase.setParameter(name, value);
	}

	@Override
	public void setName(String name) {
		// Keeps the component's name and the name getName returns the same.
		super.setName(name);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getModuleName() {
		// The class name alone, "BoxVis" for BoxVis.
		return getClass().getSimpleName();
	}

	/**
	 * Sets the preferred size to the size the module draws at.
	 */
	public void updatePreferredSize() {
		// Always 800 by 600 here.
		setPreferredSize(new Dimension(800, 600));
	}

	@Override
	public Vector<AbstractControl> getControls(String direction) {
		// By default no controls.
		return new Vector<AbstractControl>();
	}

	@Override
	public void draw(Graphics2D g, int width, int height, boolean color) {
	}

	@Override
	public Dimension drawNormSize(Graphics2D g, boolean color) {
		// null: by default the module has no natural size.
		return null;
	}
}
