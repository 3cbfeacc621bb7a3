package de.tum.in.fipm.base.util.weka;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.util.SQLTypeDomain;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;
import java.util.TreeSet;

import weka.classifiers.trees.J48;
import weka.clusterers.EM;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * A central point to handle conversion between tFIPM's QueryResult and Weka's
 * Instances.
 */
public final class WEKAQueryResultInterface
{

	/**
	 * A central point to handle conversion between tFIPM's QueryResult and
	 * Weka's Instances.
	 * 
	 * @param qr
	 *            QueryResult which will be converted to Instances.
	 * @param classIndex
	 *            Index of the attribute used as class attribute. If the index
	 *            is outside the range of attributes, the last attribute will be
	 *            used as class attribute.
	 * @param weighted
	 *            If set to true, class weights will be set accordingly.
	 * @return Weka's Instances.
	 * @see WekaPackage
	 * @see QueryResult
	 */
	public static Instances toInstances(QueryResult qr, int classIndex, boolean weighted) {
		return toInstances(qr, classIndex, weighted, null);
	}
	
	/**
	 * A central point to handle conversion between tFIPM's QueryResult and
	 * Weka's Instances.
	 * 
	 * @param qr
	 *            QueryResult which will be converted to Instances.
	 * @param classIndex
	 *            Index of the attribute used as class attribute. If the index
	 *            is outside the range of attributes, the last attribute will be
	 *            used as class attribute.
	 * @param weighted
	 *            If set to true, class weights will be set accordingly.
	 * @param orig
	 *            The original data set, if this is a classification.
	 * @return Weka's Instances.
	 * @see WekaPackage
	 * @see QueryResult
	 */
	public static Instances toInstances(QueryResult qr, int classIndex, boolean weighted, Instances orig) {
		// A negative or too large index falls back to the last column, e.g. with 4 columns, -1 and
		// 7 both become 3.
		classIndex = classIndex >= 0 && classIndex < qr.getColumnCount() ? classIndex : qr.getColumnCount() - 1;

	    Hashtable<String, Integer> classCounts = new Hashtable<String, Integer>();
	    FastVector attInfo = new FastVector(qr.getColumnCount());
	    // With orig given, its attributes are reused so the new Instances are compatible with a
	    // model trained on orig; the columns are only checked against them, never used to build
	    // new attributes.
	    if (orig != null)
	    {
	    	if (orig.numAttributes() != qr.getColumnCount())
	    		throw new IllegalArgumentException("QueryResult's column count ("+qr.getColumnCount()+") must match Instances' attribute number ("+orig.numAttributes()+")!");
	    	attInfo = new FastVector(qr.getColumnCount());
	    	for (int i=0;i<orig.numAttributes();i++)
	    		attInfo.addElement(orig.attribute(i));
	    }

	    for (int col=0; col < qr.getColumnCount(); col++) {
	      // The class column is always nominal, even when its SQL type is numeric.
	      boolean nominal = !SQLTypeDomain.isDescendant(qr.getColumnSig(col).getSQLType(), "NUM") || col == classIndex;
	      FastVector attValues = null;
	      if (nominal) {
	    	// A TreeSet keeps the values sorted and distinct, so equal value sets always produce
	    	// the same attribute value order.
	    	TreeSet<String>	sortedAttValues = new TreeSet<String>();
	        for (int row=0; row < qr.getRowCount(); row++) {
	          if (qr.getElement(row, col) == null)
	            continue;
	          String s = qr.getElement(row, col).toString();
	          sortedAttValues.add(s);
	          // Class counts are only needed, and only gathered, when weighting is on.
	          if (col == classIndex && weighted) {
	            Integer cc = classCounts.get(s);
	            cc = cc == null ? new Integer(1) : new Integer(cc.intValue()+1);
	            classCounts.put(s, cc);
	          }
	        }
	        // in case of the classifier, the values sets must match!
	        attValues = new FastVector();
	        for (String value: sortedAttValues)
	      	  attValues.addElement(value);
	      }
	      
	      if (orig != null)
	      {
	    	  Attribute att = (Attribute) attInfo.elementAt(col);
	    	  if (nominal)
	    	  {
	    		if (!att.isNominal())
	    			throw new IllegalArgumentException("Nominal column "+qr.getColumnName(col)+" does not match nominal argument "+att);
	    		Enumeration<String> valueEnum = attValues.elements();
	    		while (valueEnum.hasMoreElements())
	    		{
	    			String elem = valueEnum.nextElement();
	    			// Every value in the QueryResult must already be known to orig's attribute;
	    			// orig may have more values than occur here.
	    			if (att.indexOfValue(elem) == -1)
	    				throw new IllegalArgumentException("Attribute "+att+" has no value "+elem+" present in the QueryResult!");
	    		}
	    	  }
	    	  else
	    	  {
	    		if (!att.isNumeric())
	    			throw new IllegalArgumentException("Nominal column "+qr.getColumnName(col)+" does not match nominal argument "+att);
	    	  }
	      }
	      else
	    	  attInfo.addElement(nominal ? 
	    			  new Attribute(qr.getColumnName(col), attValues) :
	    			  new Attribute(qr.getColumnName(col)));
	    }

	    // maxCount is the size of the largest class; it stays 0 when weighting is off.
	    int maxCount = 0;
	    if(weighted) {
	      for(String key: classCounts.keySet()) {
	        int c = (Integer)classCounts.get(key);
	        maxCount = c > maxCount ? c : maxCount;
	      }
	    }

	    // A null name is replaced by the literal "null".
	    Instances ret = new Instances(qr.getName() != null ? qr.getName() : "null", attInfo, qr.getRowCount());
	    ret.setClassIndex(classIndex);

	    for (int row=0; row<qr.getRowCount(); row++) {
	      Instance inst = new Instance(qr.getColumnCount());
	      inst.setDataset(ret);
	      for (int col=0; col<qr.getColumnCount(); col++) {
	    	// A null element and an empty string both count as missing.
	    	String attVal = Objects.toString(qr.getElement(row, col), null);
	        boolean missing = attVal == null || "".equals(attVal);

	        if (col == classIndex) {
	          if (missing)
	            inst.setClassMissing();
	          else {
	            inst.setClassValue(attVal);
	            // Weight is the largest class count over this class's count, e.g. counts 10 and 2
	            // give weights 1.0 and 5.0, balancing the classes.
	            if (weighted)
	              inst.setWeight((double)maxCount / ((Integer)classCounts.get(attVal)).intValue());
	          }
	        }
	        else if (missing)
	          inst.setValue(col, Instance.missingValue());
	        else if (ret.attribute(col).isNominal())
	          inst.setValue(col, attVal);
	        else
	          try {
	            // Unparseable numbers become missing values instead of aborting the conversion.
	            inst.setValue(col, Double.parseDouble(attVal));
	          } catch (NumberFormatException nfe) {
	        	  nfe.printStackTrace();
	            inst.setValue(col, Instance.missingValue());
	          }
	      }

	      ret.add(inst);
	    }

	    return ret;
	}
	
	/**
	 * Overload of {@link #toInstances(QueryResult, int, boolean)} with
	 * <tt>classIndex = -1</tt> and <tt>weighted = false</tt>.
	 * @param qr Query result to transform.
	 * @return Weka's Instances.
	 */
	public static Instances toInstances(QueryResult qr) {
		return toInstances(qr, -1);
	}

	/**
	 * Overload of {@link #toInstances(QueryResult, int, boolean)} with
	 * <tt>classIndex = -1</tt>.
	 * @param qr Query result to transform.
	 * @param weighted Whether to set equal weights for all instances (false) or
	 *                 reciprocal of the occurrence count of the instance's class index
	 *                 value (true). 
	 * @return Weka's Instances.
	 */
	public static Instances toInstances(QueryResult qr, boolean weighted) {
		return toInstances(qr, -1, weighted);
	}
	
	/**
	 * Overload of {@link #toInstances(QueryResult, int, boolean)} with
	 * <tt>weighted = false</tt>.
	 * @param qr Query result to transform.
	 * @param classIndex Index of the attribute used as class attribute. If the
	 *                   index is outside the range of attributes, the last
	 *                   attribute will be used as class attribute.
	 * @return Weka's Instances.
	 */
	public static Instances toInstances(QueryResult qr, int classIndex) {
		return toInstances(qr, classIndex, false);
	}
	
	/**
	 * A central point to handle conversion between tFIPM's QueryResult and
	 * Weka's ADTree.
	 * 
	 * @param qr
	 *            QueryResult which will be converted to Instances.
	 * @param arguments
	 *            arguments = boolean[] containing true if QueryResult attribute
	 *            should be included in the Instances, e.g. the last attribute
	 *            can be used as Class attribute.
	 * @return Weka's Instances.
	 * @see WekaPackage
	 * @see QueryResult
	 */
	public static Instances toInstances(QueryResult qr, boolean[] arguments) {
		
		int num_attributes = 0;
		// arguments must have at least as many entries as qr has columns, since it is indexed by
		// column below.
		for (int i = 0; i < arguments.length; i++)
		{
			if (arguments[i] == true)
				num_attributes += 1;
		}

		FastVector attInfo = new FastVector(num_attributes);
		

		for (int col=0; col < qr.getColumnCount(); col++) {
			
		if (arguments[col] == true)
		{
			
			// Text columns (TXT and its children) become nominal here.
			if (SQLTypeDomain.isDescendant(qr.getColumnSig(col).getSQLType(), "TXT")) {
		
		      FastVector attValues = new FastVector();
		      // fill catgorial attributes with all occurrences in the table
		      for (int row=0; row < qr.getRowCount(); row++) {
		        // Values are kept in first-occurrence order, not sorted, so value indices depend
		        // on row order.
		        if (qr.getElement(row, col) == null)
		          continue;
		        String s = qr.getElement(row, col).toString();
		        if(!attValues.contains(s))
		          attValues.addElement(s);
		      }
			
			attInfo.addElement(new Attribute(qr.getColumnName(col), attValues));}
			else
				attInfo.addElement(new Attribute(qr.getColumnName(col)));
			}
		}
		
		Instances ret = new Instances(qr.getName() != null ? qr.getName() : "null", attInfo, qr.getRowCount());

		for (int row=0; row<qr.getRowCount(); row++) {
			// Selected columns are packed densely; temp_attribute is the target index, e.g. with
			// arguments {true,false,true}, column 2 goes to attribute 1.
			Instance inst = new Instance(num_attributes);
			inst.setDataset(ret);
			int temp_attribute=0;
			for (int col=0; col<qr.getColumnCount(); col++) {
				if (arguments[col] == true)
				{
					Object attVal = qr.getElement(row, col);
					// The raw object is compared with "", so both null and empty strings become
					// missing values.
					boolean missing = attVal == null || "".equals(attVal);

					if (missing)
						inst.setValue(temp_attribute, Instance.missingValue());
					else if (SQLTypeDomain.isDescendant(qr.getColumnSig(col).getSQLType(), "TXT"))
						inst.setValue(temp_attribute, attVal.toString());
					else
						try	{
							inst.setValue(temp_attribute, Double.parseDouble(attVal.toString()));
						} catch (NumberFormatException nfe)	{
							nfe.printStackTrace();
							inst.setValue(temp_attribute, Instance.missingValue());
						}
					temp_attribute+=1;
				}
			}

			ret.add(inst);
		}

		return ret;
	}
	
	
	/**
	 * A central point to convert a tFIPM's QueryResult into an
	 * String array to fit the ADFree Constructor
	 * 
	 * @param qr as QueryResult
	 * @return String with Instances
	 */
	public static String[][] toStringArray(QueryResult qr)
	{
	
		// Each row has its own array of exactly getColumnCount() strings.
		String[][] ret = new String[qr.getRowCount()][];
		for (int row=0;row<qr.getRowCount();row++)
		{
			int num_attributes = qr.getColumnCount();
			String[] inst = new String[num_attributes];
			for (int col=0;col<num_attributes;col++)
			{
				inst[col] = qr.getElement(row, col).toString();
			}
			ret[row] = inst;			
		}
			
		return ret;
	}
	

	/**
	 * QueryResult->Instances without class attribute set.
	 * 
	 * @param qr as QueryResult.
	 * @return Weka's Instances.
	 * @see WekaPackage
	 * @see QueryResult
	 */
	public static Instances toInstancesNoClass(QueryResult qr)
	{
		boolean[] attribs = new boolean[qr.getColumnCount()];
		// Every column is kept and no class index is set, so clusterers see all columns as plain
		// attributes.
		Arrays.fill(attribs, true);
		Instances ret = toInstances(qr, attribs);
		return ret;
	}

	/**
	 * QueryResult->ARFF string without class attribute set.
	 * 
	 * @param qr as QueryResult.
	 * @return Stringified Instances.
	 * @see WekaPackage
	 * @see Instances
	 */
	public static String toARFF(QueryResult qr)
	{
		return toInstances(qr).toString();
	}

	/**
	 * QueryResult->ARFF string with class attribute set.
	 * 
	 * @param qr
	 *            as QueryResult.
	 * @param classIndex
	 *            Class attribute column.
	 * @return Stringified Instances.
	 * @see WekaPackage
	 * @see Instances
	 */
	public static String toARFF(QueryResult qr, int classIndex)
	{
		return toInstances(qr, classIndex).toString();
	}

	/**
	 * Creates a decision tree using Weka's J48 classifier. The tree is created
	 * using the default configuration.
	 * 
	 * @param qr
	 *            QueryResult, which should be classified.
	 * @param weight
	 *            Weighted training data (experimental).
	 * @return Decision tree.
	 */
	public static NamedClassifier createDecisionTree(QueryResult qr, boolean weight)
	{
		J48 cl = new J48();
		Instances insts;
		try
		{
			insts = toInstances(qr, weight);
			cl.buildClassifier(insts);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		// On any failure while converting or training, null is returned instead of a classifier.
		return new NamedClassifier("DecisionTree: " + qr.getName(), cl, insts);
	}

	/**
	 * Overload of {@link #createDecisionTree(QueryResult, boolean)} with
	 * <tt>weight = false</tt>.
	 * @param qr Query result.
	 * @return Decision tree.
	 */
	public static NamedClassifier createDecisionTree(QueryResult qr)
	{
		return createDecisionTree(qr, false);
	}
	
	/**
	 * Creates a clusterer using Weka's EM-algorithm. {@link #toInstancesNoClass(QueryResult)}
	 * will be called on the supplied QueryResult.
	 * 
	 * @param qr
	 *            QueryResult, which should be classified.
	 * @param numClusters
	 * 						The desired number of clusters.
	 * @param name
	 * 						The desired name for the clusterer.
	 * @return Clusterer
	 * @throws Exception
	 * 
	 */
	public static NamedClusterer createClusterer(QueryResult qr, int numClusters, String name) throws Exception
	{
		EM clusterer = new EM();
		clusterer.setNumClusters(numClusters);

		// The instances used for training are kept with the clusterer as its training data.
		Instances insts = toInstancesNoClass(qr);
		clusterer.buildClusterer(insts);

		return new NamedClusterer(name, clusterer, insts);
	}
	
	/**
	 * Converts Instances to QueryResults.
	 * 
	 * @param insts
	 *            Instances to transform.
	 * @return Equivalent QueryResult.
	 */
	public static QueryResult fromInstances(Instances insts)
	{
		QueryResult qr = new QueryResult();
		for (int i = 0; i < insts.numAttributes(); i++)
		{
			Attribute att = insts.attribute(i);
			String colname = att.name();
			String coltype = "FLOAT";

			// Both string and nominal attributes map to TEXT; all others become FLOAT.
			if (att.isString() || att.isNominal()) coltype = "TEXT";

			qr.addColumn(colname, coltype, "owl:Thing");
		}

		for (int i = 0; i < insts.numInstances(); i++)
		{
			// Rows are appended in instance order, so row i holds instance i.
			int row = qr.addRow(-1);
			for (int col = 0; col < insts.numAttributes(); col++)
			{
				if (SQLTypeDomain.isDescendant(qr.getColumnSig(col).getSQLType(), "TXT"))
				{
					qr.setElement(row, col, insts.instance(i).stringValue(col));

				}
				else
				{
					// Numeric values are stored as strings produced by Double.toString.
					qr.setElement(row, col, new Double(insts.instance(i).value(col)).toString());
				}
			}
		}

		return qr;
	}

}
