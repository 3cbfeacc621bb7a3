package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Messages on a socket are framed by their length: four bytes (see {@link ByteHelper#getByte(int)})
 * and then the data.
 */
public class NetworkHelper {

	/**
	 * Reads one message.
	 */
	public static byte[] readData(Socket socket) throws IOException {
		// DataInputStream does not buffer, so a new wrapper on each call loses no bytes of the
		// next message.
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] length = new byte[4];
		in.readFully(length);
		int size = ByteHelper.getInt(length);
		// An announced length with the top bit set reads as negative and is refused.
		if (size < 0) {
			throw new IOException("Invalid message length: " + size);
		}
		// readNBytes grows with the data actually received instead of trusting the announced length
		byte[] data = in.readNBytes(size);
		// The stream ended before the announced number of bytes arrived.
		if (data.length < size) {
			throw new EOFException();
		}
		return data;
	}

	/**
	 * Sends a message, reads the answer and closes the socket.
	 */
	public static byte[] sendSynchron(Socket socket, String message) throws IOException {
		// Try-with-resources closes the socket even when writing or reading fails.
		try (Socket s = socket) {
			byte[] data = message.getBytes(StandardCharsets.UTF_8);
			OutputStream out = s.getOutputStream();
			// The length counts UTF-8 bytes, not characters: "é" counts as two.
			out.write(ByteHelper.getByte(data.length));
			out.write(data);
			out.flush();
			return readData(s);
		}
	}

	/**
	 * @return a server socket on the first free port from <code>from</code> to <code>to</code>, or
	 *         null if all are taken
	 */
	public static ServerSocket createServerSocket(int from, int to) throws IOException {
		// The range includes to. If from is greater than to, no port is tried and null is
		// returned.
		for (int port = from; port <= to; port++) {
			try {
				return new ServerSocket(port);
			} catch (IOException e) {
				// taken, try the next
			}
		}
		return null;
	}
}
