package de.tum.in.fipm.base.util.weka;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Enumeration;

import weka.clusterers.Clusterer;
import weka.core.Drawable;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class NamedClusterer
	extends NamedClassifier
{
	private static final long serialVersionUID = 7089681203127002675L;

	/**
	 * The Clusterer.
	 */
	protected Clusterer m_clusterer = null;

	/**
	 * Creates the clusterer with the given name.
	 * 
	 * @param name
	 *            Name of the clusterer.
	 * @param cl
	 *            Clusterer to use.
	 * @param trainingData
	 *            Traing data to use.
	 */
	public NamedClusterer(String name, Clusterer cl, Instances trainingData)
	{
		// The parent receives a null classifier; every method that would use it is overridden here
		// to work on m_clusterer instead.
		super(name, null, trainingData);
		m_clusterer = cl;
	}

	/**
	 * Read only access to the clusterer.
	 * 
	 * @return Clusterer.
	 */
	public Clusterer getClusterer()
	{
		return m_clusterer;
	}

	/**
	 * Returns the name of the clusterer.
	 * 
	 * @return Name.
	 */
	@Override
	public String getName()
	{
		return m_name;
	}

	/**
	 * Simple string representation.
	 * 
	 * @return String representation.
	 */
	@Override
	public String toString()
	{
		return m_name;
	}

	/**
	 * Adds the class information to the given result based on the QueryResult
	 * input.
	 * 
	 * @param input
	 *            Where to get the information from.
	 * @return What to add the information to, i.e. an additional column in this
	 *         QueryResult.
	 */
	@Override
	public QueryResult classify(QueryResult input) throws Exception
	{
		// The input is copied, so the caller's QueryResult is left unchanged and only the copy
		// gets the extra column.
		QueryResult res = input.copy();

		String type = "NUM";

		// The cluster column is appended last, which is why rows are written to getColumnCount() -
		// 1 below.
		res.addColumns(Arrays.asList(new Signature[] {
			new Signature("Cluster", true, type, "owl:thing", new String[0])
		}));

		// The header is rebuilt from the training attributes so each instance is evaluated against
		// the layout the clusterer was trained on, not the one derived from the input.
		FastVector attributes = new FastVector();
		for (int i = 0; i < m_trainingData.numAttributes(); i++)
			attributes.addElement(m_trainingData.attribute(i));

		// The input, not res, is converted, so the new cluster column never becomes an attribute
		// of the instances being clustered.
		Instances insts = WEKAQueryResultInterface.toInstancesNoClass(input);
		int row = 0;
		Enumeration i = insts.enumerateInstances();

		while (i.hasMoreElements())
		{
			Instance inst = (Instance) i.nextElement();
			// A fresh empty dataset per row only supplies the header; no instance is ever added to
			// it.
			Instances instances = new Instances("test", attributes, 0);
			inst.setDataset(instances);

			// The input must have the same columns as the training data; nominal values unseen in
			// training are mapped against the training attribute list.
			int cls = m_clusterer.clusterInstance(inst);

			// Rows of res and of insts correspond one to one, because the copy keeps the input's
			// row order.
			res.setElement(row++, res.getColumnCount() - 1, new Integer(cls));
		}

		return res;
	}

	/**
	 * Returns true if the clustered can be drawn as a TreeView.
	 */
	@Override
	public boolean isDrawable()
	{
		return m_clusterer instanceof Drawable;
	}

	/**
	 * Returns the graph in the dotty-format.
	 */
	@Override
	public String toDot()
	{
		try
		{
			// Yields null both for clusterers that cannot draw themselves and when graph() throws.
			return m_clusterer instanceof Drawable
				? ( (Drawable) m_clusterer).graph() : null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns false as no rules can be obtained from clusterers.
	 */
	@Override
	public boolean providesRules()
	{
		return false;
	}

	/**
	 * Returns null, as clusterers do not provide rules.
	 */
	@Override
	public Rule[] getRules()
	{
		return null;
	}

	/**
	 * Writes the clusterer to file.
	 * 
	 * @param file
	 *            Where to save the clusterer.
	 * @return false if there is no clusterer or it could not be written
	 */
	@Override
	public boolean save(File file)
	{
		// Without a clusterer nothing is written, so no file is created.
		if (m_clusterer == null)
			return false;

		try
		{
			ObjectOutputStream oos = new ObjectOutputStream(
						new FileOutputStream(file));
			// The clusterer is written first and the training data second; a reader has to read
			// them in that order.
			oos.writeObject(m_clusterer);
			oos.writeObject(m_trainingData);
			oos.flush();
			oos.close();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Renames the clusterer.
	 * 
	 * @param name
	 *            New name of the clusterer
	 */
	@Override
	public void setName(String name)
	{
		m_name = name;
	}
}
