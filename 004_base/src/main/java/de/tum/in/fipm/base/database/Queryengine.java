package de.tum.in.fipm.base.database;

import de.tum.in.fipm.base.util.Settings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Runs SQL on the PostgreSQL servers that hold the recorded data, over JDBC. The server and the
 * database are given with each query; port, user and password are the settings
 * <code>primary_port</code>, <code>primary_user</code> and <code>primary_password</code>. A
 * connection stays open for the next query on the same database.
 */
public class Queryengine {

	private final Settings settings;
	/**
	 * Keyed by the full JDBC URL: host, port and database together pick the connection.
	 */
	private final HashMap<String, Connection> connections = new HashMap<String, Connection>();

	public Queryengine(Settings settings) {
		this.settings = settings;
	}

	/**
	 * @return the rows of the query, before the first row
	 * @throws SQLException if the server can't be reached or the query fails
	 */
	public synchronized ResultSet query(String host, String database, String sql) throws SQLException {
		String url = "jdbc:postgresql://" + host + ":" + settings.get("primary_port") + "/" + database;
		Connection connection = connections.get(url);
		// A cached connection is replaced only when it is absent or closed.
		if (connection == null || connection.isClosed()) {
			// String.valueOf turns setting values that are not strings into text; a missing one
			// becomes "null".
			connection = DriverManager.getConnection(url, String.valueOf(settings.get("primary_user")),
					String.valueOf(settings.get("primary_password")));
			connections.put(url, connection);
		}
		return connection.createStatement().executeQuery(sql);
	}
}
