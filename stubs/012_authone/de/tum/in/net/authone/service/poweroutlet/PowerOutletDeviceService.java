package de.tum.in.net.authone.service.poweroutlet;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.service.ServiceBase;

import java.util.Arrays;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Stand-in for the power-outlet devices the outlet clients switch (an Infratex PM8-IP outlet bar
 * with eight sockets, and a dimmable socket), which can't be had here. It registers their
 * knowledge objects, each with a "desired" and a "running" configuration, and does what the
 * device does once it has switched: what a client sets in "desired" becomes the "running" value.
 */
public class PowerOutletDeviceService extends ServiceBase {

	private static final Logger sLogger = Logger.getLogger(PowerOutletDeviceService.class);

	public static final String PM8_ID = "9e80000000000000000000000000000000000001";
	public static final String DIMMER_ID = "9e80000000000000000000000000000000000002";

	public PowerOutletDeviceService() {
		super("9e80000000000000000000000000000000000000", true);
	}

	@Override
	public String getName() {
		return "Power outlet devices (stand-in)";
	}

	@Override
	public void init() {
		StringBuilder sockets = new StringBuilder("<pm8-ip>");
		for (int i = 0; i < 8; i++) sockets.append("<switchable-power-socket><state>false</state></switchable-power-socket>");
		sockets.append("</pm8-ip>");
		register(PM8_ID, "http://acmp.net.in.tum.de/schema/models/infratex-pm8-ip:pm8-ip", sockets.toString());
		register(DIMMER_ID, "hardware/devices/energy:dimmable-power-socket",
				"<state periodicity='0'>false</state><intensity periodicity='0'>0</intensity>");
	}

	private void register(String objectId, String model, String state) {
		Document d = XMLHelper.getDocumentFromString("<node><data configuration='running'>" + state
				+ "</data><data configuration='desired'>" + state + "</data></node>");
		try {
			connector.register(objectId, Arrays.asList(model), null, false, false,
					XMLHelper.getDocumentFromString("<context />").getDocumentElement(), d.getDocumentElement().getChildNodes(), null);
			connector.subscribe("node[@id='" + objectId + "']/data[@configuration='desired']", ReturnValueType.STRING, true,
					new INotificationListener() {
						public void changeNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address) {
						}

						public void dataNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address,
								final Object data) {
							final String running = address.toString().replace("configuration='desired'", "configuration='running'");
							new Thread(() -> {
								try {
									connector.set(running, data, null);
								} catch (Exception e) {
									sLogger.error("Could not switch " + running, e);
								}
							}).start();
						}
					}, null);
		} catch (Exception e) {
			sLogger.error("Could not register the device " + objectId, e);
		}
	}

	@Override
	public void run() {
	}

	@Override
	public void shutdown() {
	}
}
