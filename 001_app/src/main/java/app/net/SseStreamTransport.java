package app.net;

import io.modelcontextprotocol.json.McpJsonMapper;
import io.modelcontextprotocol.json.TypeRef;
import io.modelcontextprotocol.spec.McpSchema;
import io.modelcontextprotocol.spec.McpStreamableServerTransport;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import reactor.core.publisher.Mono;

/**
 * Per-GET-request transport that streams server-sent events to the client.
 * Each message sent by the session is written and flushed to the client
 * as an SSE message.
 *
 * The caller blocks on the latch passed to the constructor until the stream
 * is closed, either after a failed write or when the transport is closed.
 */
class SseStreamTransport implements McpStreamableServerTransport {

	private final OutputStream outputStream;
	private final McpJsonMapper jsonMapper;
	private final CountDownLatch closeLatch;
	/**
	 * Writes from different sessions' threads are serialized on this lock, so two SSE events never
	 * interleave on the stream.
	 */
	private final Object writeLock = new Object();
	private volatile boolean closed = false;

	SseStreamTransport(OutputStream outputStream, McpJsonMapper jsonMapper, CountDownLatch closeLatch) {
		this.outputStream = outputStream;
		this.jsonMapper = jsonMapper;
		this.closeLatch = closeLatch;
	}

	@Override
	public Mono<Void> sendMessage(McpSchema.JSONRPCMessage message, String streamId) {
		return Mono.fromRunnable(() -> {
			// Once closed, messages are dropped silently and never written to a dead stream.
			if (closed) {
				return;
			}
			try {
				String data = jsonMapper.writeValueAsString(message);
				// SSE frame format: a named event, one data line, then a blank line to end the
				// event. This relies on the serialized JSON holding no raw newline.
				String event = "event: message\ndata: " + data + "\n\n";
				byte[] bytes = event.getBytes(StandardCharsets.UTF_8);
				synchronized (writeLock) {
					outputStream.write(bytes);
					outputStream.flush();
				}
			} catch (IOException e) {
				// A failed write, usually a disconnected client, closes the transport. That
				// releases the GET thread waiting on the latch.
				close();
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
		return Mono.fromRunnable(this::close);
	}

	@Override
	public void close() {
		// The latch is counted down only once. The check and the set are not atomic, but calling
		// countDown twice on a count of 1 does no harm.
		if (!closed) {
			closed = true;
			closeLatch.countDown();
		}
	}
}
