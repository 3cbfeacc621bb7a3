package de.tum.in.fipm.base.data;

import de.tum.in.fipm.base.util.ArraysHelper;
import de.tum.in.fipm.base.util.ContentNode;
import de.tum.in.fipm.base.util.SQLTypeDomain;
import de.tum.in.fipm.base.util.Selectable;
import de.tum.in.fipm.base.util.TypeDomain;
import de.tum.in.fipm.base.util.Util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * General data structure for FIPM to represent all result types.
 */
public class QueryResult
		extends Selectable
		implements ContentNode, TableModel, IQueryDataOutput {

	protected Vector<Signature> m_signature;
	protected Vector<String> m_colnames;
	protected HashMap<String, Hashtable<String, Vector<Integer>>> m_index;
	protected Vector<Object[]> m_rows;
	protected String m_statement;
	protected Vector<Float> m_minColValues;
	protected Vector<Float> m_maxColValues;
	protected String m_name = null;
	private Vector<TableModelListener> modelListeners;

	protected IQuery query;
	protected Map<String, Object> parameters;
	protected ContextData context;
	protected Vector<ContextData> m_contexts = new Vector<>();

	public QueryResult() {
		// Create new empty result structure
		m_colnames = new Vector<>();
		m_signature = new Vector<>();
		m_rows = new Vector<>();
		m_contexts = new Vector<>();
		m_minColValues = new Vector<>();
		m_maxColValues = new Vector<>();
		m_index = new HashMap<>();
		modelListeners = new Vector<>();
	}

	/**
	 * Sets new parameters on query result
	 * 
	 * @param parameters
	 */
	public void setParameters(final Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	/**
	 * @return the parameters
	 */
	public Map<String, Object> getParameters() {
		return this.parameters;
	}

	/**
	 * Sets new query on query result
	 * 
	 * @param newQuery
	 */
	public void setQuery(final IQuery newQuery) {
		query = newQuery;
	}

	/**
	 * @return the query
	 */
	public IQuery getQuery() {
		return this.query;
	}

	/**
	 * Sets the same context for all rows in this result set
	 * 
	 * @param context
	 */
	public void setContext(final ContextData context) {
		// The context vector is rebuilt to hold exactly one entry per existing row. Rows added
		// later pick up this context as their default.
		this.context = context;
		m_contexts = new Vector<>();
		for (int i = 0; i < m_rows.size(); i++) {
			m_contexts.add(context);
		}
	}

	/**
	 * Sets the context for a certain row in this result set
	 * 
	 * @param row
	 * @param context
	 */
	public void setContext(final int row, final ContextData context) {
		// An index out of range is ignored silently.
		if (row < 0 || row >= m_rows.size()) {
			return;
		}
		m_contexts.set(row, context);
	}
	
	/**
	 *
	 * @return the context
	 */
	@Deprecated
	public ContextData getContext() {
		return this.context;
	}

	/**
	 * 
	 * @param row
	 * @return the context for the specified row
	 */
	public ContextData getContext(final int row) {
		return m_contexts.get(row);
	}

	/**
	 * Allows naming of query, e.g. for using it in display the experimental result
	 * again
	 * 
	 * @param name
	 */
	public void setName(final String name) {
		m_name = name;
	}

	public String getName() {
		// An empty name counts as unset and falls back to the query's name. The result is null if
		// neither exists.
		if (m_name != null && m_name.length() > 0) {
			return m_name;
		} else if (query != null) {
			return query.getName();
		}
		return null;
	}

	/**
	 * Get Index of Column as defined by name
	 * 
	 * @param name name of the column, either typed or raw (stripped of any type information)
	 * @return index of the column or -1 if no such column could be found (names are case sensitive)
	 */
	public int getColumnIndex(final String name) {
		if (name == null) {
			return -1;
		}
		// The first pass matches either the plain or the typed column name exactly. Only if
		// neither matches is the type information stripped from the argument and compared with the
		// stored plain names.
		for (int i = 0; i < m_colnames.size(); i++) {
			if (getColumnName(i).equals(name) || getTypedColumnName(i).equals(name)) {
				return i;
			}
		}
		// Didn't find it yet, so try to remove any types inside the given name
		for (int i = 0; i < m_colnames.size(); i++) {
			if (m_colnames.get(i).equals(TypeDomain.stripTypes(name))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getRowCount() {
		return m_rows.size();
	}

	@Override
	public int getColumnCount() {
		return m_colnames.size();
	}

	/**
	 * Get the current semantics structure for the column indicated
	 * 
	 * @param col
	 * @return Semantics structure for column
	 */
	public Signature getColumnSig(final int col) {
		if (col < 0 || col >= m_colnames.size()) {
			return null;
		}
		return m_signature.get(col);
	}

	/**
	 * Get a gather set of semantics for the columns passed in
	 * 
	 * @param cols
	 * @return semantics structure for each of the columns indicated
	 */
	public Vector<Signature> getColumnSigs(final int cols[]) {
		// This holds the monitor of the caller's array while the signatures are gathered.
		synchronized (cols) {
			final Vector<Signature> result = new Vector<>(cols.length);
			for (int i = 0; i < cols.length; i++) {
				result.add(getColumnSig(cols[i]));
			}
			return result;
		}
	}

	/**
	 * Get element at the specified position
	 * 
	 * @param row
	 * @param col
	 * @return the element
	 */
	public Object getElement(final int row, final int col) {
		if ((row < m_rows.size()) && (col < m_colnames.size())
				&& (row >= 0) && (col >= 0)) {
			final Object[] aktRow = m_rows.get(row);
			return aktRow[col];
		} else {
			return null;
		}
	}

	/**
	 * Get element at the specified position
	 * 
	 * @param row
	 * @param colName string representation of the column index as given by
	 *                getColumnIndex
	 * @return the element
	 */
	public Object getElement(final int row, final String colName) {
		return this.getElement(row, this.getColumnIndex(colName));
	}

	/**
	 * Sets an element at the specified position.
	 * 
	 * @param row
	 * @param col
	 * @param obj
	 * @return true iff the element could be set
	 */
	public boolean setElement(final int row, final int col, final Object obj) {
		// A change to a single cell notifies listeners with an event for that whole row.
		if ((row < m_rows.size()) && (col < m_colnames.size())) {
			final Object[] aktRow = m_rows.get(row);
			aktRow[col] = obj;
			// Enable table update
			fireModelChanged(new TableModelEvent(this, row));
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets an element at the specified position.
	 * 
	 * @param row
	 * @param colName
	 * @param obj
	 * @return true iff the element could be set
	 */
	public boolean setElement(final int row, final String colName, final Object obj) {
		return this.setElement(row, this.getColumnIndex(colName), obj);
	}

	/**
	 * Get the column name prefixed with the extended types of the column
	 * 
	 * @param col
	 * @return typed name of the column
	 */
	public String getTypedColumnName(final int col) {
		String xTypeString = getColumnSig(col).getXTypeString();
		// With no extended types the typed name equals the plain name. Otherwise the types are
		// prefixed with an underscore: types "t" and column "x" give "t_x".
		return (xTypeString.length() == 0 ? "" : xTypeString + "_") + getColumnName(col);
	}

	/**
	 * Get the column name for the column indicated
	 * 
	 * @param col
	 * @return column name
	 */
	public String getColumnName(final int col) {
		return m_colnames.get(col);
	}

	/**
	 * Set the column name for the column indicated
	 * 
	 * @param col
	 * @param name
	 */
	public void setColumnName(final int col, final String name) {
		Signature sig = getColumnSig(col);
		if (sig == null) {
			m_colnames.set(col, name);
			fireModelChanged(new TableModelEvent(this));
			return;
		}

		// Column names are always stored without types. The full, possibly typed name goes to the
		// signature, which extracts the extension types from it.
		m_colnames.set(col, TypeDomain.stripTypes(name)); // Name may be untyped here...

		// Add any extension types based on <var>_<ext1>_<ext2>
		sig.addTypesFromName(name);

		sig.setName(name);
		fireModelChanged(new TableModelEvent(this));
	}

	/**
	 * Get all column names
	 * 
	 * @return the ordered vector of column names
	 */
	public Vector<String> getColumnNames() {
		int numCols = getColumnCount();
		Vector<String> res = new Vector<>();
		for (int i = 0; i < numCols; i++) {
			res.add(getColumnName(i));
		}
		return res;
	}

	/**
	 * Get the semantics of all columns
	 * 
	 * @return semantics of all columns
	 */
	public Vector<Signature> getSemantics() {
		Vector<Signature> result = new Vector<>();

		for (int i = 0; i < m_colnames.size(); i++) {
			Signature sig = getColumnSig(i);
			result.add(sig);
		}
		return result;
	}

	/**
	 * Check if the semantics of this result set match the ones supplied.
	 * 
	 * @param signature
	 * @return true if all document types supplied are part of the document type set
	 *         of this queryresult
	 */
	public boolean match_sig(final String[] signature) {
		final Set<String> types = new HashSet<>();
		for (Signature sig : m_signature) {
			types.addAll(Arrays.asList(sig.getExtendedTypes()));
		}
		for (int i = 0; i < signature.length; i++) {
			if (!types.contains(signature[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Determine the lowest value of a column.
	 * 
	 * @return the lowest value of the specified column
	 */
	public float getMinColValue(final int col) {
		if ((col < 0) || (col > m_colnames.size())
				|| (!SQLTypeDomain.isDescendant(getColumnSig(col).getSQLType(), "NUM"))) {
			return -1;
		}
		if (m_minColValues.size() < m_colnames.size()) {
			m_minColValues.setSize(m_colnames.size());
		}
		final Float v = m_minColValues.get(col);
		if (v != null) {
			return v.floatValue();
		}

		int minValue = Integer.MAX_VALUE;
		for (int i = 0; i < m_rows.size(); i++) {
			final int value = ((Integer) m_rows.get(i)[col]).intValue();
			if (value < minValue) {
				minValue = value;
			}
		}
		m_minColValues.set(col, new Float(minValue));
		return minValue;
	}

	/**
	 * Determine the highest value of a column.
	 * 
	 * @return the highest value of the specified column
	 */
	public float getMaxColValue(final int col) {
		if ((col < 0) || (col > m_colnames.size())
				|| (!SQLTypeDomain.isDescendant(getColumnSig(col).getSQLType(), "NUM"))) {
			return -1;
		}
		if (m_maxColValues.size() < m_colnames.size()) {
			m_maxColValues.setSize(m_colnames.size());
		}
		final Float v = m_maxColValues.get(col);
		if (v != null) {
			return v.floatValue();
		}

		int maxValue = Integer.MIN_VALUE;
		for (int i = 0; i < m_rows.size(); i++) {
			final int value = ((Integer) m_rows.get(i)[col]).intValue();
			if (value > maxValue) {
				maxValue = value;
			}
		}
		m_maxColValues.set(col, new Float(maxValue));

		return maxValue;
	}
	
	/**
	 * Make an index for given column name
	 * 
	 * @param columnName column to be done index for
	 * @return true if the index has been successfully created
	 */
	@Deprecated
	public boolean makeIndex(final String columnName) {
		final int column = getColumnIndex(columnName);
		if (column == -1) {
			return false;
		}
		final Hashtable<String, Vector<Integer>> colIndex = new Hashtable<>();
		for (int i = 0; i < getRowCount(); i++) {
			final String key = getElement(i, column).toString();
			if (colIndex.get(key) != null) {
				colIndex.get(key).add(new Integer(i));
			} else {
				final Vector<Integer> v = new Vector<>();
				v.add(new Integer(i));
				colIndex.put(key, v);
			}
		}
		m_index.put(columnName, colIndex);
		return true;
	}

	/**
	 * Gets an index (for a certain column name)
	 * 
	 * @param columnName
	 * @return all index names for the specified column, null, if the column could
	 *         not be found or no index exists
	 */
	@Deprecated
	public Set<String> getIndexNames(final String columnName) {
		if (m_index.get(columnName) == null) {
			return null;
		}
		
		final Hashtable<String,Vector<Integer>> colIndex = m_index.get(columnName);
		return colIndex.keySet();
	}

	/**
	 * Gives the entry from a column's index
	 * 
	 * @param columnName
	 * @param indexName
	 * @return the Vector of Integers for the defined index names, null otherwise
	 */
	@Deprecated
	public Vector<Integer> getIndex(final String columnName, final String indexName) {
		if (m_index.get(columnName) != null) {
			return m_index.get(columnName).get(indexName);
		}
		return null;
	}

	/**
	 * Adds an empty row to this query result at the specified row.
	 * 
	 * @return the row index of the added row
	 */
	public int addRow(final int row) {
		return this.addRow(row, null);
	}

	/**
	 * Adds a row to this query result at the specified row.
	 * 
	 * @param row    position for insertion
	 * @param rowData the elements of the row to be added, can be null, the number
	 *               of elements has to match the number of columns
	 * @return the row index of the added row
	 */
	public int addRow(int row, final List<? extends Object> rowData) {
		// Add row to structure
		Object[] rowV;
		// A null rowData creates a row of empty strings as wide as the current column count.
		if (rowData == null) {
			rowV = new Object[m_colnames.size()];
			for (int i = 0; i < m_colnames.size(); i++) {
				rowV[i] = "";
			}
		} else {
			// A row whose size differs from the column count is rejected rather than padded.
			if (rowData.size() != m_colnames.size()) {
				throw new IllegalArgumentException("Number of columns must match the row length!");
			}
			rowV = rowData.toArray();
		}

		// An index past the end, or a negative one, appends instead of inserting. The returned
		// value is the index the row actually got.
		if (row >= m_rows.size() || row < 0) {
			m_rows.add(rowV);
			// Label added row
			m_contexts.add(context);
			row = m_rows.size() - 1;
		} else {
			m_rows.add(row, rowV);
			// Inserted row gets the current context
			m_contexts.add(row, context);
		}

		// Enable update in table
		fireModelChanged(new TableModelEvent(this, row, m_rows.size() - 1));

		return row;
	}

	/**
	 * Adds empty rows to this query result at the specified position.
	 * 
	 * @param rowStart  position to start adding rows, if <0, (absolute) value is
	 *                  size of table+rowStart+1
	 * @param rowCount the number of rows to be added, if <0, the size of the rowData is used
	 * @return index of the new rows
	 */
	public int addRows(final int rowStart, final int rowCount) {
		return this.addRows(rowStart, rowCount, null);
	}

	/**
	 * Adds rows to this query result at the specified position.
	 * 
	 * @param rowStart  position to start adding rows, if <0, (absolute) value is
	 *                  size of table+rowStart+1
	 * @param rowCount the number of rows to be added, if <0, the size of rowData is used
	 * @param rowData   the row data to be added, can be null for empty rows, if not
	 *                  null at least one of <code>rowData</code> and
	 *                  <code>rowCount</code> has to be specified explicitly
	 * @return index of the new rows
	 */
	public int addRows(int rowStart, int rowCount, Vector<Object[]> rowData) {
		// A negative rowStart counts from the end: -1 means append. For example, with 5 rows, -1
		// gives 5, -6 gives 0, and -7 is rejected.
		if (rowStart < 0) {
			rowStart = m_rows.size() + rowStart + 1;
		}

		if (rowStart < 0 ) {
			throw new IllegalArgumentException("Row start out of range: " + (rowStart - m_rows.size() - 1) + "<" + (-m_rows.size()));
		} else if (rowStart > m_rows.size()) {
			throw new IllegalArgumentException("Row start out of range: " + (rowStart) + ">" + (m_rows.size()));
		} 
		
		// A negative rowCount means "use rowData's size", so at least one of the two has to be
		// given.
		if (rowCount < 0) {
			if (rowData!=null) {
				rowCount = rowData.size();
			} else {
				throw new IllegalArgumentException("At least rowCount or rowData has to be specified!");
			}
		}

		// Empty rows created here hold nulls, unlike addRow, which fills empty rows with "".
		if (rowData == null) {
			rowData = new Vector<>(rowCount);
			for (int i = 0; i < rowCount; i++) {
				rowData.add(new Object[m_colnames.size()]);
			}
		}

		if (rowData.size() != rowCount) {
			throw new IllegalArgumentException("Row count must match size of rowData!");
		}

		m_rows.addAll(rowStart, rowData);
		
		// Each added row gets the current context
		m_contexts.ensureCapacity(m_contexts.size() + rowCount);
		for (int i = 0; i < rowCount; i++) {
			m_contexts.add(rowStart + i, context);
		}

		return rowStart;
	}

	/**
	 * Adds an empty column with the default Document-Type.
	 * 
	 * @param name name of the added column
	 * @param sqlType sql type of added column
	 * @return index of the column
	 */
	@Deprecated
	public int addColumn(final String name, final String sqlType) {
		return this.addColumn(name, sqlType, "owl:Thing");
	}

	@Deprecated
	public int addColumn(final Signature sig) {
		if (m_rows.size() > 0) {
			throw new IllegalArgumentException("Adding columns one by one only allowed for empty results!");
		}
		m_colnames.add(sig.getUntypedName());
		m_signature.add(sig);

		// Enable table update
		fireModelChanged(new TableModelEvent(this));

		return m_colnames.size() - 1;
	}
	
	/**
	 * Adds an empty column with sql type and owl type.
	 * 
	 * @param name name of the added column
	 * @param type sql type of the added column
	 * @param owlType owl type of the added column
	 * @return index of the column
	 */
	@Deprecated
	public int addColumn(final String name, final String type, final String owlType) {
		return this.addColumn(new Signature(name,true,type,owlType, TypeDomain.getTypes(name)));
	}

	/**
	 * Add columns with the signature information supplied
	 * @param sigs
	 * @return index of last column added
	 */
	public int addColumns(final List<Signature> sigs) {
		// Add column structure
		m_colnames.ensureCapacity(m_colnames.size() + sigs.size());
		for (final Signature sig : sigs) {
			m_colnames.add(sig.getUntypedName());
		}
		m_signature.addAll(sigs);

		// Expand existing rows
		for (int i = 0; i < m_rows.size(); i++) {
			// Work now on row i
			final Object[] oldRow = m_rows.get(i);
			final Object[] newRow = new Object[oldRow.length + sigs.size()];
			// Copy old, existing entries in row to new row
			System.arraycopy(oldRow, 0, newRow, 0, oldRow.length);
			// Now switch the rows
			m_rows.set(i, newRow);
		}

		// Enable table update
		fireModelChanged(new TableModelEvent(this));

		return m_colnames.size() - 1;
	}

	/**
	 * removes a single row
	 * 
	 * @param row
	 */
	public void removeRow(final int row) {
		// Listeners are notified even if the index was out of range and nothing was removed.
		if ((row < m_rows.size()) && (row >= 0)) {
			m_rows.remove(row);
			m_contexts.remove(row);
		}
		fireModelChanged(new TableModelEvent(this));
	}

	/**
	 * @return true iff results are available
	 */
	public boolean hasResults() {
		return (m_signature != null);
	}

	/**
	 * @return all types of this column
	 */
	public String[] getColumnTypes(final int col) {
		return m_signature.get(col).getExtendedTypes();
	}

	/**
	 * Statement with which this query result was created
	 * 
	 * @return the statement that resulted in this query result
	 */
	public String getStatement() {
		if (query == null) {
			return null;
		}

		// The query's own parameters are swapped out only long enough to render this result's
		// statement, then restored. After the call the shared query is unchanged.
		Map<String, Object> saveParameters = query.getAllParameters();
		query.setParameters(this.parameters);
		String statement = query.getVarSetStringRepresentation();
		// Copy back old parameter list to query
		query.revertTo(saveParameters);

		return statement;
	}

	/**
	 * Sends a description of the query that created this result
	 * 
	 * @return the description
	 */
	public String getToolTipText() {
		// The tooltip shows the escaped statement only for unnamed results. Named results get no
		// tooltip.
		if ((getName() == null) && (getStatement() != null)) {
			return "<HTML>" + Util.escapeHTML(getStatement()) + "</HTML>";
		} else {
			return null;
		}
	}

	/**
	 * Generate string representation of query result
	 * 
	 * @return string representation of query result that makes clear which query it
	 *         belongs to including parameters used and context it has been created
	 *         on
	 */
	@Override
	public String toString() {
		String ret = getName() != null ? getName() : "<unnamed>";
		ret += (this.parameters != null && this.parameters.size() > 0) ? " " + this.parameters.toString() : "";
		ret += getContext() != null ? " on " + getContext() : "";
		return ret;
	}

	public String getCSVString() {
		final StringBuffer buff = new StringBuffer();
		// Column names and cells are separated by ';' and the last column has no trailing
		// separator. Values are written as their toString text with no quoting.
		for (int col = 0; col < getColumnCount() - 1; col++) {
			buff.append(getColumnName(col));
			buff.append(';');
		}
		buff.append(getColumnName(getColumnCount() - 1));
		buff.append("\n");

		for (int row = 0; row < getRowCount(); row++) {
			for (int col = 0; col < getColumnCount() - 1; col++) {
				buff.append(getElement(row, col).toString());
				buff.append(';');
			}
			buff.append(getElement(row, getColumnCount() - 1).toString());
			buff.append("\n");
		}
		return buff.toString();
	}

	/**
	 * Take all rows from argument result and add them to this
	 * 
	 * @param qr QueryResult to be added to the rows of this QueryResult
	 * @return this QueryResult with the rows from qr
	 */
	public final QueryResult union(final QueryResult qr) {
		// Both results must have the same number of columns, and each of this result's signatures
		// must match the other's (descendants allowed). Otherwise null is returned and nothing is
		// changed.
		final List<Signature> ownSigs = this.getSemantics(), otherSigs = qr.getSemantics();
		if (ownSigs.size() != otherSigs.size()) {
			return null;
		}

		for (int i = 0; i < ownSigs.size(); i++) {
			if (!ownSigs.get(i).matches(otherSigs.get(i), Signature.Weakness.DESCENDANT)) {
				return null;
			}
		}

		// Rows are appended one by one, each taking the context it had in qr rather than the
		// default context.
		for (int row = 0; row < qr.getRowCount(); row++) {
			addRow(getRowCount());
			setContext(getRowCount() - 1, qr.getContext(row));
			for (int col = 0; col < getColumnCount(); col++) {
				setElement(getRowCount() - 1, col, qr.getElement(row, col));
			}
		}

		fireModelChanged(new TableModelEvent(this));
		return this;
	}

	/**
	 * Perform a union of a set of query results (rows)
	 * 
	 * @param queries
	 * @return New QueryResult with the rows from queries
	 */
	public static final QueryResult union(final QueryResult[] queries) {
		if ((queries == null) || (queries.length < 1)) {
			return null;
		}

		// The first result is copied, so none of the inputs is modified. Only the copy accumulates
		// the rows of the others.
		QueryResult res = queries[0].copy();
		for (int i = 1; i < queries.length; i++) {
			res = res.union(queries[i]);
		}

		return res;
	}

	/**
	 * add columns of argument query result to result
	 * 
	 * @param qr QueryResult to be added to this QueryResult
	 * @return this QueryResult with the columns from qr
	 */
	public final QueryResult join(final QueryResult qr) {
		// Columns are joined row by row by position, so both results need the same row count.
		// Otherwise null is returned and nothing is changed.
		if (this.getRowCount() != qr.getRowCount()) {
			return null;
		}

		// The columns of qr are appended after the existing ones, starting at index prevMaxCol.
		final int prevMaxCol = this.getColumnCount();
		addColumns(qr.getSemantics());

		for (int row = 0; row < qr.getRowCount(); row++) {
			for (int col = 0; col < qr.getColumnCount(); col++) {
				final Object[] rowData = qr.getRow(row);
				setElement(row, prevMaxCol + col, rowData[col]);
			}
		}

		fireModelChanged(new TableModelEvent(this));
		return this;
	}

	/**
	 * Returns a copy of the Vector containing the rows.
	 * 
	 * @return row data
	 */
	public Vector<Object[]> getRows() {
		// The vector and row arrays are new, so changing them does not affect this result. The
		// element objects themselves are shared.
		return copyData().m_rows;
	}

	/**
	 * gets a column
	 * 
	 * @param col column index
	 * @return Vector containing all rows from column col or null if this column was
	 *         not found
	 */
	public Vector<? extends Object> getColumn(final int col) {
		if ((col >= m_colnames.size()) || (col < 0)) {
			return null;
		}

		final Vector<Object> v = new Vector<>();
		for (int i = 0; i < m_rows.size(); i++) {
			v.add(m_rows.get(i)[col]);
		}

		return v;
	}

	/**
	 * gets a column
	 * 
	 * @param colName name of column to retrive
	 * @return Vector containing all rows from column colName or null if this column
	 *         was not found
	 */
	public Vector<? extends Object> getColumn(final String colName) {
		return this.getColumn(this.getColumnIndex(colName));
	}

	/**
	 * Extracts the columns indicated by <code>cols</code> to a new QueryResult.
	 * 
	 * @param cols columns that should be extracted
	 * @return QueryResult only containing copies of the extracted columns
	 */
	public QueryResult getColumns(final int[] cols) {
		QueryResult res = new QueryResult();
		
		// Column j of the new result is column cols[j] of this one. The row contexts are copied
		// along, so row i keeps its context.
		res.addColumns(getColumnSigs(cols));
		res.addRows(0, this.getRowCount());

		for (int i = 0; i < this.getRowCount(); i++) {
			for (int j = 0; j < cols.length; j++) {
				res.setElement(i, j, this.getElement(i, cols[j]));
			}
		}
		
		// Copy query-related fields
		res.query = this.query;
		res.parameters = this.parameters;
		res.context = this.context;
		res.m_contexts = (Vector<ContextData>) this.m_contexts.clone();
		res.modelListeners = (Vector<TableModelListener>) this.modelListeners.clone();
		
		return res;
	}
	
	/**
	 * @param row
	 * @return a hashtable of a row
	 */
	public Hashtable<String, Object> getRow_h(final int row) {
		if (row < 0 || row >= m_rows.size()) {
			return null;
		}
		final Hashtable<String, Object> ret = new Hashtable<>();
		for (int i = 0; i < m_colnames.size(); i++) {
			ret.put(getColumnName(i), getElement(row, i));
		}
		return ret;
	}

	/**
	 * @param column
	 * @param value
	 * @return search a row where a column has the defined value
	 */
	public Hashtable<String, Object> search(final String column, final Object value) {
		final int col = getColumnIndex(column);
		if (col == -1) {
			return null;
		}
		// Returns the first matching row only, compared with the stored element's equals().
		for (int i = 0; i < m_rows.size(); i++) {
			if (getElement(i, col).equals(value)) {
				return getRow_h(i);
			}
		}
		return null;
	}

	/**
	 * Checks if the column exists
	 * 
	 * @param column_name
	 * @return true if exist, else false
	 */
	public boolean columnExist(final String column_name) {
		for (int i = 0; i < m_colnames.size(); i++) {
			if (m_colnames.get(i).equals(TypeDomain.stripTypes(column_name))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes a set of columns from the result.
	 * @param cols
	 */
	public void removeColumns(String[] cols) {
		// Every name must resolve before anything is removed, so an unknown name leaves the result
		// unchanged.
		int[] colIds = new int[cols.length];
		for(int i=0;i<cols.length;i++) {
			colIds[i] = getColumnIndex(cols[i]);
			if (colIds[i]<0) {
				throw new IllegalArgumentException("Unknown column " + cols[i] + " cannot be removed!");
			}
		}
		
		this.removeColumns(colIds);
	}
	
	/**
	 * Removes a set of columns from the result.
	 * @param cols
	 */
	public void removeColumns(int[] cols) {
		// The caller's array is sorted in place. Header entries are removed from the highest index
		// down, so the lower indices stay valid while removing.
		Arrays.sort(cols);
		
		// Remove header info
		for(int i=cols.length-1;i>=0;i--) {
			m_colnames.removeElementAt(cols[i]);
			m_signature.removeElementAt(cols[i]);
		}
		
		// Now remove elements from rows by replacing them by new, shorter Rows
		for(int i=0;i<this.m_rows.size();i++) {
			Object[] oldRow = m_rows.get(i);
			Object[] newRow = new ArraysHelper<Object>().removeIndexes(oldRow,cols);
					
			m_rows.set(i, newRow);
		}
		
		fireModelChanged(new TableModelEvent(this));
	}

	/**
	 * Orders the table elements by a certain column
	 * 
	 * @param colName
	 * @return the ordered table
	 */
	public QueryResult orderBy(final String colName) {
		return this.orderBy(colName, true, true);
	}

	/**
	 * Orders the table elements by a certain column
	 * 
	 * @param colName
	 * @param copy
	 * @return the ordered table
	 */
	public QueryResult orderBy(final String colName, final boolean copy) {
		return this.orderBy(colName, copy, true);
	}

	/**
	 * Orders the table elements by a certain column
	 * 
	 * @param colName
	 * @param copy
	 * @param ascending
	 * @return the ordered table
	 */
	public QueryResult orderBy(final String colName, final boolean copy, final boolean ascending) {
		return this.orderBy(this.getColumnIndex(colName), copy, ascending);
	}

	/**
	 * Orders a copy of the table by the given column
	 * 
	 * @param col
	 * @return <strong>a copy of the rows of this result set sorted by a certain
	 *         column</strong>
	 */
	public QueryResult orderBy(final int col) {
		return this.orderBy(col, true, true);
	}

	/**
	 * Orders the table elements by a certain column
	 * 
	 * @param col
	 * @param copy if true, the result is copied and the orig table not
	 *             changed...(save time)
	 * @return the ordered table
	 */
	public QueryResult orderBy(final int col, final boolean copy) {
		return this.orderBy(col, copy, true);
	}

	/**
	 * Orders the table elements by a certain column
	 * 
	 * @param col
	 * @param copy
	 * @param ascending
	 * @return the ordered table
	 */
	public QueryResult orderBy(final int col, final boolean copy, final boolean ascending) {
		// With copy false, this result is reordered in place. With copy true, only the copy
		// changes and this stays untouched.
		final QueryResult qr = copy ? this.copy() : this;
		final Vector<ComparablePointer> v = new Vector<>();
		for (int i = 0; i < qr.getRowCount(); i++) {
			final Object elm = qr.getElement(i, col);
			Comparable element = (Comparable) elm;
			try {
				// Values whose text parses as a number are compared numerically, so "10" sorts
				// after "9". Everything else falls back to its own value and is compared as a
				// string.
				final double d = Double.parseDouble(elm.toString());
				element = new Double(d);
			} catch (final NumberFormatException nfe) {
				// Ok, seems we have no numbers to be compared
			}
			// Each row travels together with its context, so the two stay aligned after sorting.
			v.add(new ComparablePointer(element, new Object[] { qr.getRow(i), qr.getContext(i) }));
		}
		// Collections.sort is stable, so rows with equal keys keep their previous relative order.
		// groupBy relies on this. Descending order is produced by reversing the ascending list, so
		// equal keys end up in reverse order.
		Collections.sort(v);
		if (!ascending) {
			Collections.reverse(v);
		}

		for (int i = 0; i < v.size(); i++) {
			final Object[] objs = (Object[]) (v.get(i)).getObject();
			qr.m_rows.set(i, (Object[]) objs[0]);
			qr.m_contexts.set(i, (ContextData) objs[1]);
		}
		// The event is fired to this result's listeners. A copy carries cloned listeners, so the
		// same listeners see an event whose source is the copy.
		fireModelChanged(new TableModelEvent(qr));
		
		return qr;
	}

	/**
	 * Orders a copy of this result set by game
	 * 
	 * @param copy
	 * @return the ordered result set
	 */
	public QueryResult orderByGame(final boolean copy) {
		return this.orderByGame(copy, true);
	}

	/**
	 * Orders this result set by game (using the games' names always casted to
	 * Strings)
	 * 
	 * @param copy if true, the original result set is still available and unchanged
	 * @param ascending if true, the order is ascending, descending otherwise
	 * @return the ordered result set
	 */
	public QueryResult orderByGame(final boolean copy, final boolean ascending) {
		final QueryResult qr = copy ? this.copy() : this;
		final Vector v = new Vector();
		for (int i = 0; i < qr.getRowCount(); i++) {
			// The sort key is the context name, so every row needs a non-null context here.
			v.add(new ComparablePointer((qr.getContext(i).getName()), new Object[] { qr.getRow(i), qr.getContext(i) }));
		}
		Collections.sort(v);
		if (!ascending) {
			Collections.reverse(v);
		}

		for (int i = 0; i < v.size(); i++) {
			final Object[] objs = (Object[]) ((ComparablePointer) v.get(i)).getObject();
			qr.m_rows.set(i, (Object[]) objs[0]);
			qr.m_contexts.set(i, (ContextData) objs[1]);
		}
		fireModelChanged(new TableModelEvent(qr));
		return qr;
	}

	/**
	 * Separate this table with all rows (partioned) in which all
	 * columns/combination of columns have the same value
	 * 
	 * @param columns indices of columns for which result set should be grouped.
	 *                From left to right higher grouping criteria up to lower.
	 * @return List of groups (int[]) for each level of groupBy: first are the
	 *         heading rows of groupings, last is the list of rows (inside a
	 *         certain)
	 */
	public int[][] groupBy(final int[] columns) {
		// Will contain indexes to treat column group headers, last entry is row group
		// header (last+1 is list of rows)
		final int groupingCols[] = new int[m_colnames.size() + 1];
		Arrays.fill(groupingCols, -1);

		// Order by passed in columns (backwards, so the higher ones are the higher
		// indices)
		for (int i = columns.length - 1; i >= 0; i--) {
			if (columns[i] == -1) {
				// Context should be orderBy'd by game before grouping
				if (groupingCols[m_colnames.size()] != -1) {
					System.err.println("QueryResult.groupBy: Second context column ignored!");
				} else {
					orderByGame(false);
					groupingCols[m_colnames.size()] = i;
				}
			} else {
				// A column listed twice is sorted and grouped only once; the later mention is
				// reported on stderr.
				if (groupingCols[columns[i]] != -1) {
					System.err.println("QueryResult.groupBy: Use group columns once: " + columns[i]);
				} else {
					orderBy(columns[i], false);
					// The stored value is the column's position in columns, which is its grouping
					// level (0 is the coarsest).
					groupingCols[columns[i]] = i; // Keep order residence
				}
			}
		}

		@SuppressWarnings("unchecked")
		final
		Vector<Integer> result[] = new Vector[columns.length];
		// result[j] lists the start rows of the blocks at level j. Row 0 always starts a block at
		// every level.
		for (int i = 0; i < columns.length; i++) {
			result[i] = new Vector<>();
			result[i].add(new Integer(0));
		}

		Object[] aktRow = (Object[]) null;
		if (m_rows.size() > 0) {
			aktRow = m_rows.get(0);
		}

		for (int i = 1; i < m_rows.size(); i++) {
			final Object[] newRow = m_rows.get(i);
			// Once a row starts a new block at some level, it also starts one at every finer
			// level. The set flag carries that on down the levels. For example, with columns {a,
			// b}, if a changes at row 4, row 4 is added to result[1] even when b is equal.
			boolean set = false;
			// Two null contexts count as equal. A null next to a non-null context counts as
			// different, and otherwise equals() decides.
			boolean contextsEqual = true;
			if (m_contexts.get(i) == null) {
				if (m_contexts.get(i-1) != null) {
					contextsEqual = false;
				} 
			} else {
				contextsEqual = m_contexts.get(i).equals(m_contexts.get(i - 1));
			}

			for (int j = 0; j < columns.length; j++) {
				if (set) {
					result[j].add(new Integer(i));
				} else {
					// If context is different at row i - 1, then the row i starts a new block !
					if (((columns[j] == -1) && (!contextsEqual))
							|| ((columns[j] != -1) && (!aktRow[columns[j]].equals(newRow[columns[j]])))) {
						result[j].add(new Integer(i));
						set = true;
					}
				}
			}
			aktRow = newRow;
		}

		// Create result based on (sub/full) qualifiers
		int maxLength;
		// Without grouping columns the whole table is one block starting at row 0.
		if (result.length > 0) // result.length is the # of columns in GROUP BY
		{
			maxLength = result[result.length - 1].size();
		} else {
			maxLength = 1;
		}

		// Layout of the result: res[i] for a column i holds the block starts of that column's
		// grouping level. A column that is not grouped gets the finest level. res[colCount] does
		// the same for the context, and res[colCount + 1] always holds the finest level. Example:
		// columns {2}, with rows whose column 2 reads A, A, B, gives block starts [0, 2] in every
		// entry.
		final int res[][] = new int[m_colnames.size() + 2][];
		for (int i = 0; i <= m_colnames.size(); i++) {
			int column;
			int columnSize;
			if (groupingCols[i] == -1) {
				column = result.length - 1;
				columnSize = maxLength;
			} else {
				column = groupingCols[i];
				columnSize = result[column].size();
			}
			res[i] = new int[columnSize];
			for (int j = 0; j < columnSize; j++) {
				// column is negative only when there are no grouping columns at all. In that case
				// every entry is the single block start 0.
				if (column < 0) {
					res[i][j] = 0; // If there is no group qualifier this is the last line
				} else {
					res[i][j] = result[column].get(j).intValue();
				}
			}
		}

		res[m_colnames.size() + 1] = new int[maxLength];
		for (int i = 0; i < maxLength; i++) {
			if (result.length == 0) {
				res[m_colnames.size() + 1][i] = 0;
			} else {
				res[m_colnames.size() + 1][i] = result[result.length - 1].get(i).intValue();
			}
		}
		return res;
	}

	/**
	 * Gets a row of this result set
	 * 
	 * @param row index of row to retrieve
	 * @return the complete row with index row or null if the row was not found
	 */
	public Object[] getRow(final int row) {
		if (row < 0 || row >= m_rows.size()) {
			return null;
		}
		return m_rows.get(row);
	}

	/**
	 * Gets a sub-index of a column (means the composition of an index and another
	 * index)
	 * 
	 * @param index
	 * @param columnName
	 * @param indexName
	 * @return the intersection of index and the index of a column and a distinct
	 *         index name of that column
	 */
	@Deprecated
	public Vector<Integer> getSubIndex(final Vector<Integer> index, final String columnName, final String indexName) {
		final Vector<Integer> index2 = getIndex(columnName, indexName);
		if (index2 == null) {
			return null;
		}
		if (index == null) {
			return null;
		}
		Vector<Integer> ret = new Vector<>();

		for (int i = 0; i < index.size(); i++) {
			for (int j = 0; j < index2.size(); j++) {
				if (index.get(i).intValue() == index2.get(j).intValue()) {
					ret.add(index.get(i));
				}
			}
		}
		return ret;
	}

	/**
	 * Finds the first row that has the element defined at a certain position. Not
	 * optimized (no index used).
	 * 
	 * @param colIndex
	 * @param element
	 * @return the index of the row that fits, -1 if not found
	 */
	public int getRowIndex(final int colIndex, final String element) {
		// The stored element's equals() is used, so only cells that are equal to the given string
		// match.
		for (int i = 0; i < m_rows.size(); i++) {
			if (getElement(i, colIndex).equals(element)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Create simple copy of this query result
	 * 
	 * @return copy of query result
	 */
	public QueryResult copy() {
		// copyData creates new row arrays but shares the element objects. The contexts and
		// listeners are cloned as lists, and the query and parameters are shared with this result.
		QueryResult res = copyData();
		
		// Copy query-related fields
		res.m_statement = this.m_statement;
		res.query = this.query;
		res.parameters = this.parameters;
		res.context = this.context;
		res.m_contexts = (Vector<ContextData>) this.m_contexts.clone();
		res.modelListeners = (Vector<TableModelListener>) this.modelListeners.clone();
		
		return res;
	}

	/**
	 * Copies only data but not context (e.g., query) information
	 * 
	 * @return new query result holding a copy of the data
	 */
	@Deprecated
	public QueryResult copyData() {
		// Create copy of this query result
		final QueryResult ret = new QueryResult();
		// The copy holds the data only. Its rows get the copy's default context, which is null
		// here.
		ret.addColumns(this.getSemantics());
		ret.addRows(0, this.getRowCount());

		for (int i = 0; i < this.getRowCount(); i++) {
			for (int j = 0; j < this.getColumnCount(); j++) {
				ret.setElement(i, j, this.getElement(i, j));
			}
		}
		
		return ret;
	}

	/**
	 * Give all games that are known by this result set
	 * 
	 * @return Vector with all contexr/games contained in this result set
	 */
	public Vector<ContextData> getAllGames() {
		Vector<ContextData> games = new Vector<ContextData>();
		HashSet<ContextData> gsave = new HashSet<ContextData>();

		// Contexts are returned once each, in the order they first appear among the rows.
		for (final ContextData game : m_contexts) {
			if (!gsave.contains(game)) {
				gsave.add(game);
				games.add(game);
			}
		}

		return games;
	}

	/**
	 * A Comparable Object to be used in combination with the
	 * java.util.Collections.sort() for any Vector of ComparablePointer instances.
	 */
	@Deprecated
	private class ComparablePointer implements Comparable {

		private final Comparable value;
		private final Object object;

		/**
		 * A Comparable Object to be used in combination with the
		 * java.util.Collections.sort() for any Vector of ComparablePointer instances.
		 * 
		 * @param value
		 * @param o
		 */
		public ComparablePointer(final Comparable value, final Object o) {
			super();
			this.value = value;
			object = o;
		}

		/**
		 * Compares two ComparablePointer according to their value...
		 * 
		 * @param o the other Object
		 * @return the order (-1: smaller / 0: equal / +1: greater)
		 */
		public int compareTo(final Object o) {
			final ComparablePointer ip = (ComparablePointer) o;
			// Numbers are compared numerically only when both sides are numbers. Otherwise both
			// are compared by their toString text, so a mixed column sorts numbers as text against
			// non-numbers.
			if ((this.value instanceof Number) && (ip.value instanceof Number)) {
				return this.value.compareTo(ip.value);
			} else {
				return this.value.toString().compareTo(ip.value.toString());
			}
		}

		/**
		 * @return the object associated to the comparable pointer
		 */
		public Object getObject() {
			return object;
		}
	}

	// -- TableModel methods for easy integration into swing dialogues
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------
	/**
	 * Construction helper method
	 * 
	 * @param model
	 * @see javax.swing.table.TableModel#addTableModelListener(TableModelListener)
	 */
	public void addTableModelListener(TableModelListener model) {
		modelListeners.add(model);
	}

	/**
	 * Destruction helper method...
	 * 
	 * @param model
	 * @see javax.swing.table.TableModel#removeTableModelListener(TableModelListener)
	 */
	public void removeTableModelListener(TableModelListener model) {
		modelListeners.remove(model);
	}

	/**
	 * @param columnIndex - ...as it's a string!
	 * @return String.class
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int columnIndex) {
		// Every column is reported to Swing as String, regardless of the stored element type.
		return String.class;
	}

	/**
	 * @param rowIndex
	 * @param columnIndex
	 * @return the value at the specified cell
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getElement(rowIndex, columnIndex);
	}

	/**
	 * QueryResult is not editable from JTables...
	 * 
	 * @return false..
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// JTables may not edit cells. setValueAt still changes data when it is called from code.
		return false;
	}

	/**
	 * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		setElement(rowIndex, columnIndex, aValue);
	}

	/**
	 * Better fire model change
	 * 
	 * @param e Event that should trigger this model change to users (e.g., JTable
	 *          inteface)
	 */
	protected void fireModelChanged(TableModelEvent e) {
		for (TableModelListener model : modelListeners) {
			model.tableChanged(e);
		}
	}

	/**
	 * Remove all data in this result (all rows!)
	 */
	public void clean() {
		// Only rows and their contexts are removed. Columns and signatures stay.
		m_rows.clear();
		m_contexts.clear();
	}

    @Override
    public List<Signature> getOutputSemantics() {
        return getSemantics();
    }

	@Override
	public QueryResult getData() {
		// getData hands out a detached copy of the data without the query information.
		return copyData();
	}

}
