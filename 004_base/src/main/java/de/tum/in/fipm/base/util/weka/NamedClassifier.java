/*
 * Wraps a Weka classifier together with a display name and the training Instances it was built
 * from, and offers evaluation, classification and persistence around that pair. The training data
 * is shared state for most methods: it supplies the class attribute, the class names and the
 * header for Evaluation objects, and it is the fallback dataset when callers pass null.
 * QueryResult inputs are converted to Instances through WEKAQueryResultInterface and classified
 * row by row. Results are written into new columns of input.copy(). save writes the classifier and
 * then the training data, and load reads them back in that same order.
 */
package de.tum.in.fipm.base.util.weka;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.trees.J48;
import weka.clusterers.Clusterer;
import weka.core.Attribute;
import weka.core.Drawable;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class NamedClassifier implements Serializable {

	private static final long serialVersionUID = -4701586983391763816L;

	protected String m_name = "";
	
	protected Classifier m_classifier = null;

	protected Instances m_trainingData = null;
	
	public NamedClassifier(String name, Classifier cl, Instances trainingData) {
		m_name = name;
		m_classifier = cl;
		m_trainingData = trainingData;
	}

	public NamedClassifier(Classifier cl, Instances trainingData) {
		// The name defaults to the class attribute's name, so trainingData must already have its
		// class index set.
		this(trainingData.classAttribute().name(), cl, trainingData);
	}
	
	public Classifier getClassifier() {
		return m_classifier;
	}

	/**
	 * Reclassifies every training instance: rows are the true class index and columns are the
	 * predicted index. Each instance counts once, whatever its weight. For example, with 3
	 * classes, an instance of class 2 predicted as 0 increments [2][0]. An instance whose
	 * classification throws is printed and left out of the counts.
	 */
	public double[][] getConfusionMatrix() {
		if(m_trainingData==null)
			return null;
		if(!m_trainingData.classAttribute().isNominal()) {
			throw new IllegalArgumentException("Cannot calculate confusion matrix for non-nominal attributes!");
		}
		int numClasses = m_trainingData.numClasses();
		double[][] confusionMatrix = new double[numClasses][numClasses];
		Enumeration<?> instEnum = m_trainingData.enumerateInstances();
		while(instEnum.hasMoreElements()) {
			Instance inst = (Instance)instEnum.nextElement(); 
			int orig = (int)inst.classValue();
			try {
				int newValue = (int)m_classifier.classifyInstance(inst);
				confusionMatrix[orig][newValue]++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return confusionMatrix;
	}
	

	/**
	 * Returns the rows of the given query results,
	 * which are misclassified by the internal classifier.
	 */
	public QueryResult getMisclassifiedRows(QueryResult qr) {
		// Works on a copy so that rows can be removed from it.
		QueryResult result = qr.copy();
		Instances insts = WEKAQueryResultInterface.toInstances(result);
		// Row i of the result must correspond to instance i, which requires one Instance per row.
		assert(insts.numInstances()==result.getRowCount());
		// Iterates backwards so that removing row i does not shift the rows that are still to be
		// visited.
		for(int i=insts.numInstances()-1; i>=0; i--) {
			Instance inst = insts.instance(i);
			int orig = (int)inst.classValue();
			try {
				int newValue = (int)m_classifier.classifyInstance(inst);
				// Correctly classified rows are dropped. Rows whose classification throws stay in
				// the result.
				if(newValue==orig) {
					result.removeRow(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public String getConfusionMatrixString() throws Exception{
		return getConfusionMatrixString(m_trainingData);
	}
	
	public String getConfusionMatrixString(Instances insts) throws Exception {
		if(insts==null)		insts = m_trainingData;
		// m_classifier is declared as Classifier, so this branch is taken only when it is null.
		if(!(m_classifier instanceof Classifier)) {
			return "Confusion matrix only for classifiers!";
		}
		// The Evaluation takes its header and class priors from the training data, so insts must
		// share that header; toMatrixString counts instance weights.
		Evaluation ev = new Evaluation(m_trainingData);
		ev.evaluateModel(m_classifier, insts);
		return ev.toMatrixString();
	}

	/**
	 * Creates a confusion matrix of the classifier and unweighted instances.
	 */
	public String getUnWeightedConfusionMatrixString() throws Exception{
		return getUnWeightedConfusionMatrixString(m_trainingData);
	}
	
	/**
	 * Creates a confusion matrix of the classifier and unweighted instances.
	 */
	public String getUnWeightedConfusionMatrixString(Instances insts) throws Exception {
		if(insts==null)		insts = m_trainingData;
		if(!(m_classifier instanceof Classifier)) {
			return "Confusion matrix only for classifiers!";
		}
		// Builds an empty dataset with the same header and fills it with copies whose weight is
		// reset to 1, so each row counts once in the matrix.
		Instances instsCopy = new Instances(insts, insts.numInstances());
		instsCopy.delete();
		Enumeration<?> instsEnumeration = insts.enumerateInstances();
		while(instsEnumeration.hasMoreElements()) {
			Instance inst = (Instance)((Instance)instsEnumeration.nextElement()).copy();
			inst.setWeight(1.0);
			inst.setDataset(instsCopy);
			instsCopy.add(inst);
		}
		Evaluation ev = new Evaluation(instsCopy);
		ev.evaluateModel(m_classifier, instsCopy);
		return ev.toMatrixString();
	}

	/**
	 * Compares this classifier with another one: each copied instance's class value is replaced by
	 * the other classifier's prediction. Matrix rows are therefore the other's predictions and
	 * columns are this classifier's predictions. For example, if the other says A and this one
	 * says B, cell [A][B] is incremented.
	 */
	public double[][] classifierConfustionmatrix(NamedClassifier other, Instances insts)throws Exception{
		if(insts==null)		insts = m_trainingData;
		if(!(m_classifier instanceof Classifier)) {
			throw new Exception("ConfusionMatrix only for classifiers");
		}
		Instances instsCopy = new Instances(insts, insts.numInstances());
		instsCopy.delete();
		Enumeration<?> instsEnumeration = insts.enumerateInstances();
		while(instsEnumeration.hasMoreElements()) {
			Instance inst = (Instance)((Instance)instsEnumeration.nextElement()).copy();
			inst.setWeight(1.0);
			inst.setDataset(instsCopy);
			// set before adding, since the dataset stores a copy
			inst.setClassValue(other.getClassifier().classifyInstance(inst));
			instsCopy.add(inst);
		}
		Evaluation ev = new Evaluation(instsCopy);
		ev.evaluateModel(m_classifier, instsCopy);
		return ev.confusionMatrix();
	}

	public String getSummaryString()throws Exception{
		return getSummaryString(m_trainingData);
	}

	/**
	 * Unlike the confusion-matrix methods, a null insts is not replaced by the training data here.
	 */
	public String getSummaryString(Instances insts)throws Exception{
		if(!(m_classifier instanceof Classifier)) {
			return "Confusion matrix only for classifiers!";
		}
		Evaluation ev = new Evaluation(m_trainingData);
		ev.evaluateModel(m_classifier, insts);
		return ev.toSummaryString();
	}
	
	/**
	 * Index i holds the label of class value i, matching row and column i of the confusion
	 * matrices above.
	 */
	public String[] getClassNames() {
		String[] result = new String[m_trainingData.numClasses()];
		for(int i=0; i<m_trainingData.numClasses(); i++){
			result[i] = m_trainingData.classAttribute().value(i);
		}
		return result;
	}

	public String getName() {
		return m_name;
	}
	
	public String toString() {
		return m_name;
	}

	public Instances getTrainingData() {
		return m_trainingData;
	}

	/**
	 * Appends two columns: the predicted value, under the class attribute's name, and "distrib",
	 * which holds the class distribution joined by ";". A distribution {0.25, 0.75} becomes
	 * "0.25;0.75;". The column type is NUM for a numeric class and TXT otherwise.
	 */
	public QueryResult classify(QueryResult input) throws Exception {
		QueryResult res = input.copy();
		// add classification info:
		Attribute classAttr = m_trainingData.attribute(m_trainingData.classIndex());
		String name = classAttr.name();
		// Only an initial value; it is overwritten for every classified row.
		String value = classAttr.value(0);

		String type = "NUM";
		if (!classAttr.isNumeric())
			type = "TXT";

		res.addColumns(Arrays.asList(
				new Signature[] { 
						new Signature(name, true, type, "owl:thing", new String[0]),
						new Signature("distrib", true, type, "owl:thing", new String[0])
				}));

		// create copy of the attribute list:
		FastVector attributes = new FastVector();
		for (int i = 0; i < m_trainingData.numAttributes(); i++) {
			attributes.addElement(m_trainingData.attribute(i).copy());
		}
		
		Instances insts;
		// For a numeric class the input is converted through toInstancesNoClass instead of
		// toInstances.
		if (classAttr.isNumeric()) {
			insts = WEKAQueryResultInterface.toInstancesNoClass(input);
		} else
			insts = WEKAQueryResultInterface.toInstances(input);

		insts.setClass(classAttr);

		// classify instances:
		int row = 0;
		for (Enumeration<?> i = insts.enumerateInstances(); i.hasMoreElements(); ) {
			Instance inst = (Instance)i.nextElement();
			// Each instance is attached to a fresh empty dataset built from copies of the training
			// attributes, so the classifier sees the training header.
			Instances instances = new Instances("test", attributes, 0);
			instances.setClass(classAttr);
			inst.setDataset(instances);
			double cls = m_classifier.classifyInstance(inst);
			double[] distrib = m_classifier.distributionForInstance(inst);
			if (classAttr.isNumeric())
				value = cls +"";
			else
				value = classAttr.value((int)cls);
			
			String dist = "";
			for(double hypo: distrib)
				dist += hypo + ";";
			
			// The two new columns are the last two, and row advances in enumeration order, which
			// assumes one instance per result row.
			res.setElement(row, res.getColumnCount() - 2, value);
			res.setElement(row++, res.getColumnCount() - 1, dist);
		}
		return res;
	}

	/**
	 * Adds one NUM column, named after the class attribute plus "Prob", holding the probability
	 * the classifier gives to the row's own class value. For example, if the row's class index is
	 * 1 and the distribution is {0.2, 0.8}, the column gets 0.8.
	 */
	public QueryResult classifyProb(QueryResult input) throws Exception {
		QueryResult res = input.copy();
		// add classification info:
		Attribute classAttr = m_trainingData.attribute(m_trainingData.classIndex());
		String name = classAttr.name();

		res.addColumns(Arrays.asList(
				new Signature[] { 
						new Signature(name + "Prob", true, "NUM", "owl:Thing", new String[0])
				}));

		// create copy of the attribute list:
		FastVector attributes = new FastVector();
		for (int i = 0; i < m_trainingData.numAttributes(); i++) {
			attributes.addElement(m_trainingData.attribute(i).copy());
		}
		
		Instances insts;
		if (classAttr.isNumeric()) {
			insts = WEKAQueryResultInterface.toInstancesNoClass(input);
		} else
			insts = WEKAQueryResultInterface.toInstances(input);

		insts.setClass(classAttr);

		// classify instances:
		int row = 0;
		for (Enumeration<?> i = insts.enumerateInstances(); i.hasMoreElements(); ) {
			Instance inst = (Instance)i.nextElement();
			Instances instances = new Instances("test", attributes, 0);
			instances.setClass(classAttr);
			inst.setDataset(instances);
			double[] dist = m_classifier.distributionForInstance(inst);
			double prob = dist[(int) inst.classValue()];
			res.setElement(row++, res.getColumnCount() - 1, prob);
		}
		return res;
	}

	public boolean isDrawable() {
		return (m_classifier instanceof Drawable);
	}

	/**
	 * Returns the Drawable graph text, or null when the classifier is not Drawable or building the
	 * graph throws.
	 */
	public String toDot() {
		try {
			return (m_classifier instanceof Drawable) ? ((Drawable)m_classifier).graph() : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean providesRules() {
		if(m_classifier instanceof J48 || ((Object)m_classifier) instanceof RuleSet)
			return true;
		return false;
	}

	/**
	 * J48 is checked first and its tree is converted by Rule.fromTree. A RuleSet supplies its
	 * rules directly, and any other classifier gives null.
	 */
	public Rule[] getRules() {
		if(m_classifier instanceof J48)
			return Rule.fromTree((J48)m_classifier);
		if(((Object)m_classifier) instanceof RuleSet)
			return ((RuleSet)(Object)m_classifier).getRules();
		return null;
	}

	/**
	 * @return false if there is no classifier or it could not be written
	 */
	public boolean save(File file) {
		// The write order of classifier and then training data is what load depends on. m_name is
		// not stored.
		if(m_classifier==null)
			return false;
		try {
			ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream(file));
			oos.writeObject(m_classifier);
			oos.writeObject(m_trainingData);
			oos.flush();
			oos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * The loaded object's name is the file name. A Clusterer is wrapped in NamedClusterer, and any
	 * read or type failure yields null.
	 */
	public static NamedClassifier load(File file) {
		try {
			ObjectInputStream ois = new ObjectInputStream(
					new FileInputStream(file));
			Object classifier = ois.readObject();
			Instances trainingData = (Instances)ois.readObject();
			ois.close();
			if(classifier instanceof Classifier)
				return new NamedClassifier(file.getName(), (Classifier)classifier, trainingData);
			if(classifier instanceof Clusterer)
				return new NamedClusterer(file.getName(), (Clusterer)classifier, trainingData);
			// This exception is caught by the block below, so the caller only sees null.
			throw new RuntimeException("Cannot load classifier because " + (classifier == null ? null : classifier.getClass()) + " is neither Classifier nor Clusterer!");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setName(String name) {
		m_name = name;
	}
}
