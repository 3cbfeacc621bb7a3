package de.tum.in.net.authone.knowledgeagent;

import de.tum.in.net.authone.knowledgeagent.common.helpers.ByteHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.NetworkHelper;
import de.tum.in.net.authone.knowledgeagent.home.DiscoveryAcknowledgement;
import de.tum.in.net.authone.knowledgeagent.network.NetworkResponse;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A home device of {@link HomeGatewayTest}, in a process of its own: it asks the gateway
 * (argument 1) for an offer with its id (argument 2, 32 characters), prints the offer and answers
 * it, with the error named by argument 3 if there is one.
 */
public class DeviceProbe {

	public static void main(String[] args) throws Exception {
		InetAddress gateway = InetAddress.getByName(args[0]);
		try (ServerSocket server = new ServerSocket(6001); DatagramSocket udp = new DatagramSocket()) {
			server.setSoTimeout(20000);
			byte[] request = ("discovery_request id " + args[1] + " type\u0001").getBytes("US-ASCII");
			udp.send(new DatagramPacket(request, request.length, gateway, 6001));
			try (Socket s = server.accept()) {
				byte[] offer = NetworkHelper.readData(s);
				System.out.println(new String(offer, "UTF-8").replace('\n', ' '));
				DiscoveryAcknowledgement ack = new DiscoveryAcknowledgement(new NetworkResponse(gateway, offer));
				if (args.length > 2) ack.setErrorType(DiscoveryAcknowledgement.DiscoveryError.valueOf(args[2]));
				byte[] answer = ack.getMessageContent().getBytes("UTF-8");
				OutputStream out = s.getOutputStream();
				out.write(ByteHelper.getByte(answer.length));
				out.write(answer);
				out.flush();
				Thread.sleep(500);
			}
		}
	}
}
