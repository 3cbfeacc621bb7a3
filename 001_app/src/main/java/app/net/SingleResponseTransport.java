package app.net;

import io.modelcontextprotocol.json.McpJsonMapper;
import io.modelcontextprotocol.json.TypeRef;
import io.modelcontextprotocol.spec.McpSchema;
import io.modelcontextprotocol.spec.McpStreamableServerTransport;

import java.io.IOException;

import reactor.core.publisher.Mono;

/**
 * Per-POST-request transport that captures the single response message for a request.
 * After {@code McpStreamableServerSession#responseStream} completes, call
 * {@link #getResponseBytes()} to retrieve the serialized response (if any).
 */
class SingleResponseTransport implements McpStreamableServerTransport {

	private final McpJsonMapper jsonMapper;
	/**
	 * This field is written from the session's reactive thread and read by the request thread
	 * after block(). Because the field is volatile, the reader sees the write. If more than one
	 * message is written, the last one wins.
	 */
	private volatile byte[] responseBytes;

	SingleResponseTransport(McpJsonMapper jsonMapper) {
		this.jsonMapper = jsonMapper;
	}

	@Override
	public Mono<Void> sendMessage(McpSchema.JSONRPCMessage message, String streamId) {
		return Mono.fromRunnable(() -> {
			try {
				responseBytes = jsonMapper.writeValueAsBytes(message);
			} catch (IOException e) {
				// Wraps the checked exception so that it surfaces as an error signal of the
				// returned Mono.
				throw new RuntimeException(e);
			}
		});
	}

	@Override
	public Mono<Void> sendMessage(McpSchema.JSONRPCMessage message) {
		return sendMessage(message, null);
	}

	@Override
	public <T> T unmarshalFrom(Object data, TypeRef<T> typeRef) {
		return jsonMapper.convertValue(data, typeRef);
	}

	@Override
	public Mono<Void> closeGracefully() {
		// There is no stream to release. The response lives only in memory until getResponseBytes
		// is read.
		return Mono.empty();
	}

	/** Returns the serialized JSON-RPC response, or null if no response was sent. */
	byte[] getResponseBytes() {
		return responseBytes;
	}
}
