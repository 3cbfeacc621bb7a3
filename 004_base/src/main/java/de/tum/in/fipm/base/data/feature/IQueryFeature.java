package de.tum.in.fipm.base.data.feature;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.INamed;
import de.tum.in.fipm.base.data.IQueryDataInput;
import de.tum.in.fipm.base.data.IQueryDataOutput;
import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.util.IParameterized;

import java.util.HashMap;
import java.util.List;

/**
 * A feature reads grouped query results through an input mapping and exposes its computed result,
 * name and parameters.
 */
public interface IQueryFeature extends IQueryDataInput, IQueryDataOutput,
        IParameterized<Object>, INamed {

    /**
     * Each variant loads its input, runs calculate and returns the produced result.
     */
    public abstract QueryResult calculateFeature(
            HashMap<String, int[]> inputMapping, int[][] groupColumns,
            QueryResult... inputData);

    public abstract QueryResult calculateFeature(
            HashMap<String, int[]> inputMapping, ContextData[] contexts,
            int[][] groupColumns, QueryResult... inputData);

    public abstract QueryResult calculateFeature(QueryFeatureData data);

    public abstract void calculate();

    /**
     * Sets the contexts an instance is applied to.
     * 
     * @param contexts
     */
    public abstract void setGames(ContextData[] contexts);

    /**
     * Returns the contexts an instance is applied to.
     */
    public abstract ContextData[] getGames();

    /**
     * Sets the signatures the input data is read with.
     */
    public abstract void setInputSemantics(List<Signature> inputSemantics);
}
