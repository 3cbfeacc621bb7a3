package de.tum.in.fipm.base.data.feature;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.IQueryDataInput;
import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.util.TypeDomain;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryFeatureData implements IQueryDataInput {

    // The Input Data for this Feature
    protected QueryResult[] inputData = null;

    // The groups for every Input element
    protected int[][][] groups = null;

    // Number of primary groups
    protected int numPrimaryGroups = 1;

    // The Mapping of the input fields
    protected HashMap<String, int[]> inputMapping;

    // The Output Data of this Feature.
    protected QueryResult outputData = null;

    // The GroupingColumns.
    protected int[][] groupingColumns = null;

    protected Vector<Signature> semantics;

    /**
     * Constructor initializing members with the given parameters.
     */
    public QueryFeatureData(List<Signature> semantics) {
        this.semantics = (semantics == null) ? null : new Vector<Signature>(
                semantics);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.data.IQueryDataInput#getSemantics()
     */
    public List<Signature> getSemantics() {
        return new Vector<Signature>(semantics);
    }

    /**
     * Retrieves the expected semantics. For IFeatures this method delegates to
     * {@code getSemantics}.
     * 
     * @see {@link IQueryDataInput#getSemantics()}
     */
    public List<Signature> getInputSemantics() {
        return getSemantics();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.tum.in.fipm.base.data.IQueryDataInput#setSemantics(java.util.List)
     */
    public void setSemantics(List<Signature> semantics) {
        this.semantics = (semantics == null) ? null : new Vector<Signature>(
                semantics);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.fipm.base.data.IQueryDataInput#findSignatureForName(java
     * .lang.String)
     */
    public Signature findSignatureForName(String idName) {
        if (semantics == null) {
            return null;
        }
        for (Signature signature : semantics) {
            if (signature.getUntypedName().equals(
                    TypeDomain.stripTypes(idName))) {
                return signature;
            }
        }
        return null;
    }

    /**
     * Builds, per input, one group-start array per grouping column plus a final one for the
     * combined key; each array holds ascending first-row indexes of its groups.
     */
    private void setGroups(int[][] grouping) {
        groupingColumns = grouping;
        // With no inputs there are no groups at all, and numPrimaryGroups becomes 0 so group loops
        // run zero times.
        if (inputData.length < 1) {
            groups = new int[0][][];
            numPrimaryGroups = 0;
            return;
        }

        groups = new int[inputData.length][][];
        for (int qn = 0; qn < inputData.length; qn++) {
            // Each level gets a single group starting at row 0, so the whole input is one group at
            // every level.
            if (grouping == null) {
                // default: Actual groups are the join of all groups!
                groups[qn] = new int[inputData[qn].getColumnCount() + 1][1];
            } else {
                // One grouping-column list is required per input; checked inside the loop, but any
                // mismatch fails on the first pass.
                if (grouping.length != inputData.length) {
                    throw new IllegalArgumentException(
                            "Group columns and data has to be of same size!");
                }
                groups[qn] = inputData[qn].groupBy(grouping[qn]);
            }
        }
        // The last row of groups[0] is the finest grouping of the first input, so its length is
        // the number of primary groups; with no grouping it is a single group starting at row 0.
        numPrimaryGroups = groups[0][groups[0].length - 1].length;
        // Every further input must either match the primary group count or have exactly one group,
        // which getValue and getContext treat as a join partner repeated for every group.
        for (int i = 1; i < inputData.length; i++) {
            // An input with a single group is allowed alongside the primary
            // groups (join case).
            if (groups[i].length > 0
                    && (groups[i][groups[i].length - 1].length != numPrimaryGroups && groups[i][groups[i].length - 1].length != 1)) {
                throw new IllegalArgumentException(
                        "Number of primary groups must be the same for all Inputs!");
            }
        }
    }

    /**
     * This method gets the number of groups for the Inputfield named
     * <code>column</code>
     * 
     * @param column
     *            the Input you want the number of groups for
     * @return the number of groups
     */
    public int getNumGroups(String column) {
        int[] col = inputMapping.get(column);
        return groups[col[0]][col[1]].length;
    }

    /**
     *
     * Retrieves the indexes of all groups in childColumn that are subgroups of
     * the group of the indicated parentColumn.
     *
     * @param parentColumn
     * @param group
     * @param childColumn
     * @return the indexes of the child groups
     */
    public int[] getSubGroups(String parentColumn, int group, String childColumn) {
        assert parentColumn != null;
        assert group >= 0;

        int[] parentCol = inputMapping.get(parentColumn);
        int[] parentGroups = groups[parentCol[0]][parentCol[1]];

        int[] childCol = inputMapping.get(childColumn);
        int[] childGroups = groups[childCol[0]][childCol[1]];

        // childGroups has at least as many entries as parentGroups!
        if (childGroups.length < parentGroups.length) {
            return new int[0];
        }

        //
        // Calculate row range
        //
        int pStart = parentGroups[group];
        // The last group has no following start index, so it ends at the row count of the parent's
        // query result.
        int pEnd = (group >= parentGroups.length - 1) ? inputData[parentCol[0]].getRowCount()
                : parentGroups[group + 1];

        // A child group start equal to pStart is expected; binarySearch returns a negative
        // insertion point otherwise.
        int cStartIdx = Arrays.binarySearch(childGroups, pStart);
        // When pEnd is a child start, its index is the exclusive end of the children inside the
        // parent; a miss returns -(insertion point)-1, converted below.
        int cEndIdx = Arrays.binarySearch(childGroups, pEnd);
        if (cEndIdx < 0) {
            // For example, a miss with insertion point 4 gives -5, turned into 5-1 = 4.
            cEndIdx = -cEndIdx - 1;
        }
        assert cEndIdx >= cStartIdx;

        //
        // Store containing indexes
        //
        int[] result = new int[cEndIdx - cStartIdx];
        for (int i = 0; i < cEndIdx - cStartIdx; i++) {
            result[i] = cStartIdx + i;
        }

        return result;
    }

    /**
     * This method gets the number of 'primary' groups, i.e. the groups of the
     * first Input.
     * 
     * @return the number of primary groups
     */
    public int getNumPrimaryGroups() {
        return numPrimaryGroups;
    }

    /**
     * Returns the number of rows of a (sub)group. This is equal to the number
     * of {@code getValue}-calls for group {@code group} of the query result
     * column {@code column} where the {@code groupingColumns} define the
     * grouping criterion of {@code column}.
     * 
     * @param column
     *            the query result column to search
     * @param group
     *            the group (index) to search
     * @param groupingColumns
     *            defines the grouping criterion
     * @return the number of rows of the group specified
     */
    protected int getNumRows(int[] column, int group, int[] groupingColumns) {
        // Failure if column not assigned.
        if (column[1] < 0) {
            return 0;
        }

        // Determine group start and end row indexes where start index is
        // inclusive and end index exclusive.
        int[] g;
        if (groupingColumns == null) {
            // Default: If groupingColumns are not specified we calculate
            // group rows depending on the max grouping criterion (i.e. column).
            g = groups[column[0]][groups[column[0]].length - 1];
        } else {
            // User-defined grouping criterion.
            g = groups[groupingColumns[0]][groupingColumns[1]];
        }
        // A single-group input beside several primary groups is a join partner whose rows count
        // for every group.
        if (group > 0 && g.length == 1) {
            return inputData[column[0]].getRowCount();
        }
        // Group g spans rows g[group] inclusive to the next start exclusive; e.g. starts {0,3,7}
        // with 10 rows give sizes 3, 4 and 3.
        int groupStart = g[group];

        // End index of the current group
        int groupEnd;
        if (group + 1 < g.length) {
            groupEnd = g[group + 1];
        } else {
            // The last group: We search until the end
            groupEnd = inputData[column[0]].getRowCount();
        }

        // Number of rows is equal to rows used by this group
        return groupEnd - groupStart;
    }

    /**
     * This method gets the number of rows for the Inputfield <code>row</code>
     * belonging to the specified group.
     * 
     * @param column
     *            The Inputfield
     * @param group
     *            The group to return rows for
     * @param groupingColumn
     *            The Inputfield defining the grouping, or null for the default
     *            grouping
     * @return the number of rows held in group <code>group</code>
     */
    public int getNumRows(String column, int group, String groupingColumn) {
        if (groupingColumn == null) {
            return getNumRows(inputMapping.get(column), group, null);
        }
        return getNumRows(inputMapping.get(column), group, inputMapping
                .get(groupingColumn));
    }

    /**
     * This method gets the number of rows for the Inputfield <code>row</code>
     * belonging to the specified group.
     * 
     * @param column
     *            The Inputfield
     * @param group
     *            The group to return rows for
     * @return the number of rows held in group <code>group</code>
     */
    public int getNumRows(String column, int group) {
        return getNumRows(column, group, null);
    }

    /**
     * This method gets the maximum number of rows in a group, combined for all
     * query results.
     * 
     * @param group
     *            The group to search
     * @return The maximum number of rows of query results of the group
     *         <code>group</code>
     */
    public int getMaxRows(int group) {
        // Stays Integer.MIN_VALUE if there are no inputs or no grouping levels.
        int maxRows = Integer.MIN_VALUE;
        for (int qn = 0; qn < groups.length; qn++) {
            for (int col = 0; col < groups[qn].length; col++) {
                // Uses the default (finest) grouping of each input, so group must be a valid index
                // there.
                int aktRows = getNumRows(new int[] { qn, col }, group, null);
                if (aktRows > maxRows) {
                    maxRows = aktRows;
                }
            }
        }
        return maxRows;
    }

    /**
     * This method gets the total number of values for a Fieldname
     * 
     * @param name
     *            The Inputfieldname
     * @return The row count
     */
    public int getNumTotalRows(String name) {
        Vector<? extends Object> column = getQueryColumn(name);
        if (column == null) {
            // -1 distinguishes an unmapped name from an empty column.
            return -1;
        }
        return column.size();
    }

    /**
     * This method returns a Set of all Games that can be in this Data.
     * 
     * @return All possible Games
     */
    public HashSet<ContextData> getAllContexts() {
        HashSet<ContextData> contexts = new HashSet<ContextData>();

        // Rows past an input's group end give null, so the set may contain null.
        for (int group = 0; group < getNumPrimaryGroups(); group++) {
            int maxRows = getMaxRows(group);
            for (int line = 0; line < maxRows; line++) {
                contexts.add(getContext(group, line));
            }
        }
        return contexts;
    }

    /**
     * Gets the context of a row of a group using the default grouping.
     */
    public ContextData getContext(int group, int row) {
        return getContext(group, row, (int[]) null);
    }

    /**
     * This method gets the context from row <code>line</code> for group
     * <code>group</code> of query result <code>column</code>.
     *
     * @param column
     * @param group
     * @param line
     * @param groupingColumns
     * @return the context, or null if the group has no such row
     */
    protected ContextData getContext(int column, int group, int line,
            int[] groupingColumns) {
        int[] g;
        // If we have no groupingColumns, we have to search on the implicite
        // key!
        if (groupingColumns == null) {
            // Default: If groupingColumns are not specified we calculate
            // group rows depending on the max grouping criterion (i.e. column).
            g = groups[column][groups[column].length - 1];
        } else {
            // User-defined grouping criterion.
            g = groups[groupingColumns[0]][groupingColumns[1]];
        }

        int start;
        int end;
        // A single-group input beside several primary groups is a join partner: it must hold one
        // row at index 0, returned for every group.
        if (group > 0 && g.length == 1) {
            // TODO: THIS IS A SPECIAL CASE FOR THE JOIN!!!!
            if (g[0] != 0 || inputData[column].getRowCount() > 1) {
                throw new IllegalArgumentException(
                        "Wrong grouping: special single group columns have to have length one for a join!");
            }
            start = 0;
            end = 1;
        } else {
            start = g[group];
            end = (group >= g.length - 1) ? inputData[column].getRowCount()
                    : g[group + 1];
        }
        // Null marks a row beyond this group's end, letting callers iterate up to the largest
        // group size.
        if (start + line >= end) {
            return null;
        }

        return inputData[column].getContext(start + line);
    }

    /**
     * Gets the context of a row of a group, checked over all query results.
     */
    protected ContextData getContext(int group, int line, int[] groupingColumns) {
        // Returns the first non-null context; later inputs are only compared, and a mismatch is
        // reported on stderr but the first context is still returned.
        ContextData game = null;
        for (int i = 0; i < inputData.length; i++) {
            ContextData game2 = getContext(i, group, line, groupingColumns);
            if (game == null) {
                game = game2;
            } else if ((game2 == null) || game.equals(game2)) {
                // the game (context) is the same (somehow...)
            } else {
                System.err
                        .println("QueryFeature.getContext: Contexts should be equal over all results if asked...");
                return game; // Shouldn't happen, find out why! (if it really
                             // happens...)
            }
        }
        return game;
    }

    /**
     * Gets the context of a row of a group, grouped by the given Inputfield.
     */
    public ContextData getContext(int group, int line, String groupingColumn) {
        if (groupingColumn == null) {
            return getContext(group, line, (int[]) null);
        }
        return getContext(group, line, inputMapping.get(groupingColumn));
    }

    /**
     * This method sets the Input Data for the Feature. If more Fields are
     * needed, override it.
     * 
     * @param data
     *            The Inputs
     */
    public void setData(HashMap<String, int[]> inputMapping, int[][] grouping,
            QueryResult... data) {
        this.inputData = data;
        // The mapping is copied so later changes by the caller don't affect this instance; the
        // input array itself is kept by reference.
        this.inputMapping = new HashMap<String, int[]>(inputMapping);
        // Must run after inputData is set, because grouping is computed from it.
        setGroups(grouping);
        // Clears the result of a previous run so getData cannot return stale output.
        this.outputData = null;
    }

    /**
     * This method sets the Input Data for the Feature. If more Fields are
     * needed, override it. Warning: This does not <b>copy</b> the data to
     * allocate new memory, it uses <b>references</b>!
     * 
     * @param data
     *            The Inputs
     */
    public void setData(QueryFeatureData data) {
        // All fields, including the mapping, are shared with data rather than copied.
        this.inputData = data.inputData;
        this.inputMapping = data.inputMapping;
        this.groups = data.groups;
        this.groupingColumns = data.groupingColumns;
        this.numPrimaryGroups = data.numPrimaryGroups;
        this.outputData = null;
    }

    /**
     * This method gets the value in <code>row</code>. belonging to the specified
     * group.
     * 
     * @param column
     *            The Inputfield of query result {@code i} as {@code i,c}
     * @param group
     *            The group to return rows for (index)
     * @param row
     *            The row to return
     * @param groupingColumns
     *            The grouping criteria
     * @param multiple
     *            Whether the column is a multiple one (currently unused)
     * @return The requested value
     */
    protected Object getValue(int[] column, int group, int row,
            int[] groupingColumns, boolean multiple) {
        if (column == null) {
            return null;
        }
        // Handle multiple assignment.
        if (column.length > 2) {
            Object[] result = new Object[column.length / 2];
            for (int i = 0; i < column.length / 2; i++) {
                result[i] = getValue(new int[] { column[2 * i],
                        column[2 * i + 1] }, group, row, groupingColumns, false);
            }
            return result;
        }

        int[] g;
        if (groupingColumns == null) {
            // Default: If groupingColumns are not specified we calculate
            // group rows depending on the max grouping criterion (i.e.
            // column).
            g = groups[column[0]][groups[column[0]].length - 1];
        } else {
            // User-defined grouping criterion.
            g = groups[groupingColumns[0]][groupingColumns[1]];
        }

        int start;
        int end;

        // Same join special case as in getContext: a one-row input is reused for every group.
        if (group > 0 && g.length == 1) {
            // TODO: THIS IS A SPECIAL CASE (join) AND SHOULD BE DONE DIFFERENTLY!!!!
            if (g[0] != 0 || inputData[column[0]].getRowCount() > 1) {
                throw new IllegalArgumentException(
                        "Wrong grouping: special single group columns have to have length one for a join!");
            }

            start = 0;
            end = 1;
        } else {
            start = g[group];
            end = (group >= g.length - 1) ? inputData[column[0]].getRowCount()
                    : g[group + 1];
        }
        if (start + row >= end) {
            return null;
        }

        return inputData[column[0]].getValueAt(start + row, column[1]);
    }

    /**
     * This method gets the value in <code>row</code>. belonging to the
     * specified group.
     * 
     * @param column
     * @param group
     * @param row
     * @param groupingColumn
     * @return The requested value
     */
    private Object getValue(String column, int group, int row,
            String groupingColumn) {
        Signature sig = findSignatureForName(column);
        if (groupingColumn == null) {
            return getValue(inputMapping.get(column), group, row, null,
                    sig != null && sig.isMultiple());
        }

        return getValue(inputMapping.get(column), group, row, inputMapping
                .get(groupingColumn), sig != null && sig.isMultiple());
    }

    /**
     * This method gets the value in <code>row</code>. belonging to the
     * specified group.
     * 
     * @param column
     *            The Inputfield
     * @param group
     *            The group to return rows for
     * @param row
     *            The row to return
     * @return The requested value
     */
    public Object getValue(String column, int group, int row) {
        return getValue(column, group, row, null);
    }

    /**
     * This method returns if a Parameter Field is set and mapped (it also
     * checks if it is mapped)
     * 
     * @param name
     *            the Parameter name
     * @return true if mapped and set, false otherwise
     */
    // TODO: This is quite strange why the mapping isn't enough!?
    public boolean isMapped(String name) {
        // A mapping with a negative column index counts as not mapped.
        if (inputMapping.containsKey(name) && inputMapping.get(name)[1] >= 0) {
            return true;
        }
        return false;
    }

    /**
     * This method gets the signature of the column name <code>name</code>
     * 
     * @param name
     *            The name
     * @return The signature
     */
    public Signature getSignature(String name) {
        int[] column = inputMapping.get(name);
        if (column == null) {
            return null;
        }

        assert column.length == 2;

        QueryResult aktQr = inputData[column[0]];
        return aktQr.getColumnSig(column[1]);
    }

    /**
     * This method gets the values in the Inputfield <code>name</code>
     * 
     * @param name
     *            The query column as {@code i,c} where {@code i} is the row
     *            index of the row-container {@code inputData}
     * @return The requested Column
     */
    public Vector<? extends Object> getQueryColumn(String name) {
        int[] column = inputMapping.get(name);
        if (column == null) {
            return null;
        }

        if (column.length != 2) {
            throw new IllegalArgumentException("Wrong mapping! Value for "
                    + name + " should be an int[2]!");
        }

        QueryResult aktQr = inputData[column[0]];
        if (aktQr == null) {
            throw new IllegalArgumentException("Wrong mapping! QueryResult for "
                    + name + " is null!");
        }

        // now the query result column is available in "aktQr": return it
        Vector<? extends Object> res = aktQr.getColumn(column[1]);
        if (res == null) {
            throw new IllegalArgumentException("Wrong mapping! QueryResult for "
                    + name + " is null!");
        }
        return res;
    }

    public String getCSVString(String[] columnNames) {
        StringBuffer buff = new StringBuffer();
        // Assumes at least one column name; with an empty array the last-element access throws.
        for (int col = 0; col < columnNames.length - 1; col++) {
            buff.append(columnNames[col]);
            buff.append(';');
        }
        buff.append(columnNames[columnNames.length - 1]);
        buff.append("\n");

        // Groups and row counts come from the first column only, and a null value for a shorter
        // column throws when converted to text.
        int groups = getNumGroups(columnNames[0]);
        for (int group = 0; group < groups; group++) {
            for (int row = 0; row < getNumRows(columnNames[0], group); row++) {
                for (int col = 0; col < columnNames.length - 1; col++) {
                    buff
                            .append(getValue(columnNames[col], group, row)
                                    .toString());
                    buff.append(';');
                }
                buff.append(getValue(columnNames[columnNames.length - 1],
                        group, row).toString());
                buff.append("\n");
            }
        }
        return buff.toString();
    }

    public QueryResult getQueryResult(String columnName) {
        int[] column = inputMapping.get(columnName);
        if (column == null) {
            return null;
        }
        if (column.length == 2) {
            return inputData[column[0]];
        }
        // Every pair of a multiple mapping must point to the same query result.
        if (column.length > 2) {
            int qrNo = column[0];
            for (int i = 1; i < column.length / 2; i++) {
                if (column[2 * i] != qrNo) {
                    throw new IllegalArgumentException(
                            "To get the Query result for multiple columns, the columns must be mapped to the same QueryResult!!");
                }
            }
            return inputData[qrNo];
        }
        throw new IllegalArgumentException("Wrong mapping! Value for "
                + columnName + " should be an int[2]!");
    }

    public String getOriginalColumnName(String columnName) {
        int[] column = inputMapping.get(columnName);
        if (column == null) {
            return null;
        }
        if (column.length == 2) {
            return inputData[column[0]].getColumnName(column[1]);
        }
        if (column.length > 2) {
            throw new IllegalArgumentException(
                    "Cannot get single column name for a multiply assigned column!");
        }
        throw new IllegalArgumentException("Wrong mapping! Value for "
                + columnName + " should be an int[2]!");
    }

    /**
     * Matches names like "name###2", splitting the base name from a zero-based slot number.
     */
    private static Pattern p = Pattern.compile("(.*)###(\\d+)");

    public static HashMap<String, int[]> combineMappings(
            Hashtable<String, String>[] mappings, QueryResult[] data) {
        if (mappings.length != data.length) {
            throw new IllegalArgumentException(
                    "Mappings and results must have same size...");
        }
        HashMap<String, int[]> res = new HashMap<String, int[]>();
        for (int i = 0; i < mappings.length; i++) {
            Hashtable<String, String> mapping = mappings[i];
            QueryResult result = data[i];

            for (String column : mapping.keySet()) {
                int columnIndex = result.getColumnIndex(mapping.get(column));

                Matcher m = p.matcher(column);
                if (m.matches()) {
                    String resColumn = m.group(1);
                    int number = Integer.parseInt(m.group(2));
                    int[] col;
                    if (res.containsKey(resColumn)) {
                        int[] colPrev = res.get(resColumn);
                        // Grows the pair array only when needed; slot n occupies positions 2n and
                        // 2n+1, so "x###2" needs length 6.
                        if (colPrev.length >= 2 * number + 2) {
                            col = colPrev;
                        } else {
                            col = new int[2 * number + 2];
                            System.arraycopy(colPrev, 0, col, 0, colPrev.length);
                        }
                    } else {
                        // Slots not yet filled stay {0, 0}, i.e. column 0 of result 0.
                        col = new int[2 * number + 2];
                    }
                    col[number * 2] = i;
                    col[number * 2 + 1] = columnIndex;
                    res.put(resColumn, col);
                } else {
                    // A plain name may appear only once across all mappings; repeated use must go
                    // through the ### form.
                    if (res.containsKey(column)) {
                        throw new IllegalArgumentException(
                                "Multiple mappings to one column not allowed this way: Use <columnname>###<number> instead.");
                    }
                    res.put(column, new int[] { i, columnIndex });
                }
            }
        }
        return res;
    }

    public static Hashtable<String, String>[] separateMappings(
            HashMap<String, int[]> mappings, QueryResult[] results) {
        @SuppressWarnings("unchecked")
        Hashtable<String, String>[] result = new Hashtable[results.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Hashtable<String, String>();
        }
        for (String input : mappings.keySet()) {
            int[] addr = mappings.get(input);
            if (addr.length == 2) {
                String column = results[addr[0]].getColumnName(addr[1]);
                result[addr[0]].put(input, column);
            } else {
                for (int i = 0; i < addr.length / 2; i++) {
                    int resNo = addr[2 * i];
                    String column = results[resNo].getColumnName(addr[2 * i + 1]);
                    // Reverses combineMappings by writing each pair back as "name###i".
                    result[resNo].put(input + "###" + i, column);
                }
            }
        }
        return result;
    }

    public static int[][] combineGroups(Vector<String>[] groups,
            QueryResult[] data) {
        int[][] result = new int[groups.length][];
        for (int i = 0; i < groups.length; i++) {
            result[i] = new int[groups[i].size()];
            for (int j = 0; j < groups[i].size(); j++) {
                // An unknown column name is stored as whatever getColumnIndex returns for it.
                result[i][j] = data[i].getColumnIndex(groups[i].get(j));
            }
        }
        return result;
    }

    public static Vector<String>[] separateGroups(int[][] groups,
            QueryResult[] results) {
        @SuppressWarnings("unchecked")
        Vector<String>[] result = new Vector[groups.length];
        for (int i = 0; i < groups.length; i++) {
            result[i] = new Vector<String>();
            for (int j = 0; j < groups[i].length; j++) {
                result[i].add(results[i].getColumnName(groups[i][j]));
            }
        }
        return result;
    }

    public void resetData(QueryFeatureData data) {
        // Copies this instance's state into data, so data regroups from the same inputs and drops
        // its output.
        data.setData(this.inputMapping, this.groupingColumns, this.inputData);
    }
}
