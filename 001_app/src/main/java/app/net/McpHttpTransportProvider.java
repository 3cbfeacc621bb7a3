/*
 * Serves the MCP streamable HTTP transport on localhost at /mcp, keeping sessions in a map keyed
 * by a random id that the initialize call issues in the Mcp-Session-Id header. setSessionFactory
 * must be called first, since it also binds and starts the server; each exchange is then checked
 * for loopback Origin and Host and routed by method. POST is answered synchronously through a
 * one-shot SingleResponseTransport, while GET hands an SseStreamTransport to the session and parks
 * the handler thread until that stream closes. DELETE removes a session, and notifyClients and
 * closeGracefully act on every stored session.
 */
package app.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.modelcontextprotocol.json.McpJsonMapper;
import io.modelcontextprotocol.spec.McpSchema;
import io.modelcontextprotocol.spec.McpStreamableServerSession;
import io.modelcontextprotocol.spec.McpStreamableServerTransportProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import reactor.core.publisher.Mono;

/**
 * A minimal HTTP implementation of {@link McpStreamableServerTransportProvider} using the JDK
 * built-in {@code com.sun.net.httpserver}. It handles all three MCP Streamable HTTP transport
 * operations on {@code /mcp}:
 *
 * <ul>
 *   <li>POST  – receive JSON-RPC requests, respond with JSON or 202 Accepted</li>
 *   <li>GET   – open an SSE stream for server-initiated messages (notifications)</li>
 *   <li>DELETE – close a session</li>
 * </ul>
 */
public class McpHttpTransportProvider implements McpStreamableServerTransportProvider {

	private static final String SESSION_ID_HEADER = "Mcp-Session-Id";

	private final int port;
	private final McpJsonMapper jsonMapper;
	/**
	 * A concurrent map, because handlers run on pool threads and may add, read and remove sessions
	 * at the same time.
	 */
	private final ConcurrentHashMap<String, McpStreamableServerSession> sessions =
			new ConcurrentHashMap<>();
	private HttpServer httpServer;
	private McpStreamableServerSession.Factory sessionFactory;

	public McpHttpTransportProvider(int port, McpJsonMapper jsonMapper) {
		this.port = port;
		this.jsonMapper = jsonMapper;
	}

	@Override
	public void setSessionFactory(McpStreamableServerSession.Factory factory) {
		this.sessionFactory = factory;
		try {
			// Binding happens here, not in the constructor, so a second call tries to bind the
			// same port again; an IOException is rethrown unchecked.
			httpServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
			httpServer.createContext("/mcp", this::dispatchRequest);
			// A cached pool adds threads on demand, which matters because each GET handler holds
			// its thread until its event stream closes.
			httpServer.setExecutor(Executors.newCachedThreadPool());
			httpServer.start();
		} catch (IOException e) {
			throw new RuntimeException("Failed to start MCP HTTP server on port " + port, e);
		}
	}

	@Override
	public Mono<Void> notifyClients(String method, Object params) {
		// The combined Mono completes when every session's notification completes; with no
		// sessions it completes at once.
		List<Mono<Void>> ops = sessions.values().stream()
			.map(s -> s.sendNotification(method, params))
			.toList();
		return Mono.when(ops);
	}

	@Override
	public Mono<Void> closeGracefully() {
		// Nothing runs until subscribed; session closes are started but not awaited, and stop
		// waits at most one second for open exchanges.
		return Mono.fromRunnable(() -> {
			sessions.values().forEach(s -> s.closeGracefully().subscribe());
			sessions.clear();
			if (httpServer != null) {
				httpServer.stop(1);
			}
		});
	}

	// Request routing

	private void dispatchRequest(HttpExchange ex) throws IOException {
		String origin = ex.getRequestHeaders().getFirst("Origin");
		String host = ex.getRequestHeaders().getFirst("Host");
		// A missing header passes, but a present one must name a loopback host; for example a Host
		// header of otherhost:80 is checked as an http URL whose host otherhost is not loopback,
		// so the reply is 403.
		if ((origin != null && !isLoopbackUrl(origin))
				|| (host != null && !isLoopbackUrl("http://" + host))) {
			ex.sendResponseHeaders(403, -1);
			return;
		}
		String method = ex.getRequestMethod();
		switch (method) {
			case "POST" -> handlePost(ex);
			case "GET" -> handleGet(ex);
			case "DELETE" -> handleDelete(ex);
			case "OPTIONS" -> handleOptions(ex);
			default -> ex.sendResponseHeaders(405, -1);
		}
	}

	// POST /mcp

	private void handlePost(HttpExchange ex) throws IOException {
		setCorsHeaders(ex);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String sessionId = ex.getRequestHeaders().getFirst(SESSION_ID_HEADER);

		// parse message
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> raw = jsonMapper.readValue(body, Map.class);
			// An id field marks a request that expects a reply; without one the message is handled
			// as a notification.
			if (raw.containsKey("id")) {
				McpSchema.JSONRPCRequest req = jsonMapper.convertValue(raw, McpSchema.JSONRPCRequest.class);
				if ("initialize".equals(req.method())) {
					handleInitialize(ex, req);
					return;
				}
				handleRequestMessage(ex, sessionId, req);
			} else {
				McpSchema.JSONRPCNotification notif = jsonMapper.convertValue(raw, McpSchema.JSONRPCNotification.class);
				handleNotification(ex, sessionId, notif);
			}
		} catch (Exception e) {
			// Any exception from parsing or from the handlers called above ends in 400 with no
			// body.
			ex.sendResponseHeaders(400, -1);
		}
	}

	private void handleInitialize(HttpExchange ex, McpSchema.JSONRPCRequest request) throws IOException {
		McpSchema.InitializeRequest initReq = jsonMapper.convertValue(
				request.params(), McpSchema.InitializeRequest.class);

		McpStreamableServerSession.McpStreamableServerSessionInit sessionInit =
				sessionFactory.startSession(initReq);

		// Blocks the handler thread until the session has produced its initialize result.
		McpSchema.InitializeResult result = sessionInit.initResult().block();
		McpStreamableServerSession session = sessionInit.session();

		// A fresh random id is stored and sent back; later POST, GET and DELETE calls must echo it
		// in the header.
		String newSessionId = UUID.randomUUID().toString();
		sessions.put(newSessionId, session);

		McpSchema.JSONRPCResponse response = new McpSchema.JSONRPCResponse(
				"2.0", request.id(), result, null);
		byte[] responseBytes = jsonMapper.writeValueAsBytes(response);

		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.getResponseHeaders().set(SESSION_ID_HEADER, newSessionId);
		ex.sendResponseHeaders(200, responseBytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(responseBytes);
		}
	}

	private void handleRequestMessage(HttpExchange ex, String sessionId,
										McpSchema.JSONRPCRequest request) throws IOException {
		McpStreamableServerSession session = sessionId != null ? sessions.get(sessionId) : null;
		if (session == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}

		SingleResponseTransport transport = new SingleResponseTransport(jsonMapper);
		// A new transport per request; blocking until the response stream finishes ensures the
		// captured bytes are final before they are read.
		session.responseStream(request, transport).block();

		byte[] responseBytes = transport.getResponseBytes();
		// Null means the session sent no message for this request, which is answered 202 with no
		// body.
		if (responseBytes != null) {
			ex.getResponseHeaders().set("Content-Type", "application/json");
			ex.sendResponseHeaders(200, responseBytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(responseBytes);
			}
		} else {
			ex.sendResponseHeaders(202, -1);
		}
	}

	private void handleNotification(HttpExchange ex, String sessionId,
									  McpSchema.JSONRPCNotification notification) throws IOException {
		McpStreamableServerSession session = sessionId != null ? sessions.get(sessionId) : null;
		// Notifications for unknown sessions are dropped and the reply is 202 either way; accept
		// is subscribed but not awaited.
		if (session != null) {
			session.accept(notification).subscribe();
		}
		ex.sendResponseHeaders(202, -1);
	}

	// GET /mcp  – open SSE stream for server-push messages

	private void handleGet(HttpExchange ex) throws IOException {
		setCorsHeaders(ex);
		String sessionId = ex.getRequestHeaders().getFirst(SESSION_ID_HEADER);
		McpStreamableServerSession session = sessionId != null ? sessions.get(sessionId) : null;
		if (session == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}

		ex.getResponseHeaders().set("Content-Type", "text/event-stream");
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		ex.getResponseHeaders().set("Connection", "keep-alive");
		// Length 0 means the body length is unknown, so the body is streamed until the exchange
		// ends.
		ex.sendResponseHeaders(200, 0);

		CountDownLatch closeLatch = new CountDownLatch(1);
		// The transport writes events to the response body and counts the latch down when it
		// closes.
		SseStreamTransport sseTransport = new SseStreamTransport(ex.getResponseBody(), jsonMapper, closeLatch);
		session.listeningStream(sseTransport);

		// Block this thread until the stream is closed (client disconnect or session end).
		// The HttpExchange is kept open; events are written asynchronously by SseStreamTransport.
		try {
			closeLatch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// DELETE /mcp  – close session

	private void handleDelete(HttpExchange ex) throws IOException {
		setCorsHeaders(ex);
		String sessionId = ex.getRequestHeaders().getFirst(SESSION_ID_HEADER);
		// Removed from the map first so later requests no longer find it; an unknown id still gets
		// 200.
		McpStreamableServerSession session = sessionId != null ? sessions.remove(sessionId) : null;
		if (session != null) {
			session.delete().subscribe();
		}
		ex.sendResponseHeaders(200, -1);
	}

	// OPTIONS (CORS pre-flight)

	private void handleOptions(HttpExchange ex) throws IOException {
		setCorsHeaders(ex);
		ex.getResponseHeaders().set("Access-Control-Allow-Methods", "POST, GET, DELETE, OPTIONS");
		ex.sendResponseHeaders(204, -1);
	}

	private static void setCorsHeaders(HttpExchange ex) {
		String origin = ex.getRequestHeaders().getFirst("Origin");
		// The origin is echoed only when it is loopback, and Vary marks the reply as depending on
		// Origin; Allow-Headers is set regardless.
		if (origin != null && isLoopbackUrl(origin)) {
			ex.getResponseHeaders().set("Access-Control-Allow-Origin", origin);
			ex.getResponseHeaders().set("Vary", "Origin");
		}
		ex.getResponseHeaders().set("Access-Control-Allow-Headers", "Content-Type, Mcp-Session-Id");
	}

	private static boolean isLoopbackUrl(String url) {
		try {
			String host = URI.create(url).getHost();
			// getHost keeps brackets around IPv6 literals, hence [::1]; the name match ignores
			// case, so LOCALHOST passes, and text URI.create cannot parse gives false.
			return host != null && (host.equalsIgnoreCase("localhost")
					|| host.equals("127.0.0.1") || host.equals("[::1]"));
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
