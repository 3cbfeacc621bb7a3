/*
 * Computes a QueryResult from mapped, grouped input query results, with the actual computation
 * left to subclasses. Each calculateFeature overload loads the input through the inherited
 * setData, which clears outputData, then runs the subclass's calculate and returns outputData.
 * calculate is therefore expected to fill outputData, typically by starting with initOutputData.
 * Name, description, contexts and output signatures are held here, and every IParameterized method
 * forwards to one shared ParameterBase.
 */
package de.tum.in.fipm.base.data.feature;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.util.ContentNode;
import de.tum.in.fipm.base.util.ParameterBase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public abstract class QueryFeature extends QueryFeatureData implements
        IQueryFeature, ContentNode {

    /**
     * Holds this feature's parameters; all parameter getters, setters and revertTo below delegate
     * to this single instance.
     */
    protected ParameterBase<Object> parameterBase = new ParameterBase<Object>(
            null);

    /**
     * Starts as an empty array rather than null, so getGames returns an array even before any
     * contexts are set.
     */
    protected ContextData[] m_contexts = new ContextData[0];

    protected String name = "<unknown>";

    protected String description = "Default: Should be overridden!";

    /**
     * May be null if null was passed in; getOutputSemantics copies it into a new Vector, so it has
     * to be set before initOutputData or getOutputSemantics run.
     */
    protected List<Signature> m_outputSemantics;

    public QueryFeature(List<Signature> inputSemantics,
            List<Signature> outputSemantics) {
        super(inputSemantics);

        // Copied into a new Vector, so later changes to the caller's list do not alter this
        // feature's output columns.
        m_outputSemantics = (outputSemantics == null) ? null : new Vector<Signature>(
                outputSemantics);
    }

    @Override
    public QueryResult calculateFeature(HashMap<String, int[]> inputMapping,
            ContextData[] contexts, int[][] groupColumns,
            QueryResult... inputData) {
        // setData sets outputData to null, so the result returned afterwards is whatever calculate
        // stored.
        setData(inputMapping, groupColumns, inputData);
        setGames(contexts);
        calculate();
        return getData();
    }

    @Override
    public QueryResult calculateFeature(HashMap<String, int[]> inputMapping,
            int[][] groupColumns, QueryResult... inputData) {
        // Unlike the overload above, this one leaves the contexts from any earlier setGames call
        // in place.
        setData(inputMapping, groupColumns, inputData);
        calculate();
        return getData();
    }

    @Override
    public QueryResult calculateFeature(QueryFeatureData data) {
        // Takes over the other object's input arrays, mapping and groups by reference, so changes
        // made through either object are visible to both.
        setData(data);
        calculate();
        return getData();
    }

    /**
     * Sets the description of this QueryFeature.
     * 
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the description of this QueryFeature.
     * 
     * @return The description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * This function has to be implemented by the user. This function actually
     * implements the calculation of the QueryFeature.
     */
    public abstract void calculate();

    @Override
    public void setGames(ContextData[] games) {
        // Stores the given array reference as is, so a null argument makes getGames return null.
        this.m_contexts = games;
    }

    /**
     * Sets the contexts to all contexts contained in the given query results.
     */
    protected void setGames(QueryResult... inputData) {
        // The set drops duplicates across inputs; two results both holding the same context
        // contribute one entry. The resulting array follows the set's iteration order, not the
        // input order.
        HashSet<ContextData> games = new HashSet<ContextData>();
        for (QueryResult qr : inputData) {
            games.addAll(qr.getAllGames());
        }
        setGames(games.toArray(new ContextData[0]));
    }

    /**
     * @see de.tum.in.fipm.base.data.IQueryDataOutput#getGames()
     */
    @Override
    public ContextData[] getGames() {
        return m_contexts;
    }

    /**
     * @see de.tum.in.fipm.base.data.IQueryDataOutput#getData()
     */
    @Override
    public QueryResult getData() {
        return outputData;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.data.IQueryDataOutput#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @see de.tum.in.fipm.base.data.IQueryDataInput#setInputSemantics(java.util.List)
     */
    @Override
    public void setInputSemantics(List<Signature> inputSemantics) {
        super.setSemantics(inputSemantics);
    }

    /**
     * @see de.tum.in.fipm.base.data.IQueryDataOutput#getOutputSemantics()
     */
    public List<Signature> getOutputSemantics() {
        // Returns a fresh copy on each call, so callers cannot change the stored signature list.
        return new Vector<Signature>(m_outputSemantics);
    }

    /**
     * Sets the output semantics to the defined semantics.
     */
    public void setOutputSemantics(List<Signature> outputSemantics) {
        m_outputSemantics = (outputSemantics == null) ? null
                : new Vector<Signature>(outputSemantics);
    }

    /**
     * Must run after setData, because optional signatures are checked against inputMapping. For
     * example, with necessary A, optional mapped B, optional unmapped C and multiple D, the output
     * gets columns A and B only.
     */
    protected void initOutputData() {
        // Build output data from the output semantics.
        outputData = new QueryResult();
        for (Signature s : this.getOutputSemantics()) {
            // Multiple signatures never get an output column here, even when they are necessary.
            if (s.isMultiple())
                continue;
            if (s.isNecessary()
                    || this.inputMapping.containsKey(s.getIDName())) {
                outputData.addColumn(s);
            }
        }
        // Gives the result the feature's current name, so a later setName only affects results
        // built afterwards.
        outputData.setName(this.getName());
    }

    /**
     * Name representation in GUI dialogs.
     * 
     * @see Object#toString()
     */
    public String toString() {
        // Uses the name rather than the description, so GUI lists show setName's value.
        return this.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.util.ContentNode#getToolTipText()
     */
    @Override
    public String getToolTipText() {
        // The tooltip shows the same text that setDescription stores.
        return description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.util.IParameterized#getAllParameters()
     */
    @Override
    public Map<String, Object> getAllParameters() {
        return parameterBase.getAllParameters();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.util.IParameterized#getMissingParameters()
     */
    @Override
    public Set<String> getMissingParameters() {
        return parameterBase.getMissingParameters();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.util.IParameterized#getNecessaryParameters()
     */
    @Override
    public Set<String> getNecessaryParameters() {
        return parameterBase.getNecessaryParameters();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.tum.in.fipm.base.util.IParameterized#getParameter(java.lang.String)
     */
    @Override
    public Object getParameter(String name) {
        return parameterBase.getParameter(name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.util.IParameterized#getParameterNames()
     */
    @Override
    public Set<String> getParameterNames() {
        return parameterBase.getParameterNames();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.tum.in.fipm.base.util.IParameterized#removeParameter(java.lang.String)
     */
    @Override
    public void removeParameter(String name) {
        parameterBase.removeParameter(name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.tum.in.fipm.base.util.IParameterized#revertTo(java.util.Map)
     */
    @Override
    public void revertTo(Map<String, ? extends Object> backup) {
        parameterBase.revertTo(backup);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.util.IParameterized#setParameter(java.lang
     * .String, java.lang.Object)
     */
    @Override
    public void setParameter(String name, Object value) {
        parameterBase.setParameter(name, value);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.util.IParameterized#setParameters(java.util.Map)
     */
    @Override
    public void setParameters(Map<String, ? extends Object> parameters) {
        parameterBase.setParameters(parameters);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.data.INamed#setName(java.lang.String)
     */
    @Override
    public void setName(String name) {
        // Also changes what toString shows and the name given to outputData by the next
        // initOutputData call.
        this.name = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.util.IParameterized#getParameterType(java.lang.
     * String)
     */
    @Override
    public Class<? extends Object> getParameterType(String parameterName) {
        return parameterBase.getParameterType(parameterName);
    }

}
