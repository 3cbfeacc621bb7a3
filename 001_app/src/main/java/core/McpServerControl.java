package core;

import app.net.McpHttpTransportProvider;
import de.telnetec.Application;
import de.telnetec.controls.Preferences;

import io.modelcontextprotocol.json.McpJsonDefaults;
import io.modelcontextprotocol.json.McpJsonMapper;
import io.modelcontextprotocol.server.McpServer;
import io.modelcontextprotocol.server.McpSyncServer;
import io.modelcontextprotocol.spec.McpSchema;

/**
 * Starts and stops the application's MCP server: HTTP on localhost at the port of the preference
 * {@code mcp.port} (default 8765), with the tools the application registers.
 */
public class McpServerControl {
	private static McpSyncServer server;

	public static synchronized void start() {
		// A second start while running does nothing; after stop, start builds a new server.
		if (server != null) return;
		McpJsonMapper jsonMapper = McpJsonDefaults.getMapper();
		McpHttpTransportProvider transport = new McpHttpTransportProvider(Preferences.getInt("mcp.port", 8765), jsonMapper);
		McpServer.StreamableSyncSpecification spec = McpServer.sync(transport);
		spec.serverInfo("geometry", "1.0").capabilities(McpSchema.ServerCapabilities.builder().tools(true).build());
		Application.getInstance().registerMcpTools(spec, jsonMapper);
		// Assigned last, so if any step above throws, server stays null and a later start tries
		// again.
		server = spec.build();
	}

	/**
	 * When nothing is running, this only clears the field.
	 */
	public static synchronized void stop() {
		if (server != null) server.close();
		server = null;
	}

	public static synchronized boolean isRunning() {
		return server != null;
	}
}
