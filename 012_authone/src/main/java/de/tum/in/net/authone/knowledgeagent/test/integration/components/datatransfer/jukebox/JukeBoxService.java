/*
 * Exposes a media player as a knowledge object that other agents can read, write and subscribe to,
 * and shows a Swing control panel for it. The constructor builds one address per status or control
 * path. init() registers the service and a child player object, subscribes to the player's data
 * and installs a ControlAdapter. Incoming get, set and subscribe requests are answered from or
 * applied to the JukeBoxPlayer. The player calls back through the update* methods, which refresh
 * the panel and queue one notification per subscriber on a thread pool. shutdown() undoes the
 * registrations made in init().
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.jukebox;

import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.management.internal.SubscriptionDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.GetRequest;
import de.tum.in.net.authone.knowledgeagent.network.message.NotificationOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.SetRequest;
import de.tum.in.net.authone.knowledgeagent.network.message.SubscriptionRequest;
import de.tum.in.net.authone.knowledgeagent.network.message.UnsubscribeRequest;
import de.tum.in.net.authone.service.IUIService;
import de.tum.in.net.authone.service.ServiceBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JukeBoxService extends ServiceBase implements IUIService {

	/**
	 * These paths serve three purposes: suffixes for the addresses built in the constructor, the
	 * exact strings handleGet and handleSet match against, and the keys under which
	 * handleSubscribe files subscribers.
	 */
	private final static String cCurrentSong = "/data/status/current-song";

	private final static String cPlayStatus = "/data/status/play-status";

	private final static String cRepeatStatus = "/data/controls/repeat";

	private final static String cShuffleStatus = "/data/controls/shuffle";

	private final static String cVolume = "/data/controls/vol";

	private static final String cSongLength = "/data/status/song-length";

	private static final String cCurrentPosition = "/data/status/current-position";

	/**
	 * Property key that Mediathek reads to locate the folder it scans.
	 */
	protected final static String pMediathek = "authone.services.jukebox.mediathek";

	private static final Logger sLogger = Logger.getLogger(JukeBoxService.class);

	protected static final String sPlayerId = "228be0b3ce3aa0abc499350b4e3943eb0f352c30";

	protected static final String sServiceId = "537d6795310ab956467669bf666c2d953564ab68";

	/**
	 * Field initializers run in textual order, so mediathek exists before the player is given it,
	 * and both exist before control is built from them. Moving these fields would hand null to the
	 * constructors.
	 */
	private Mediathek mediathek = new Mediathek();

	private KnowledgeObjectAddress playAddress = null;

	private JukeBoxPlayer player = new JukeBoxPlayer(this, mediathek);

	private KnowledgeObjectAddress pointerAddress = null;

	private ExecutionThreadPool pool = new ExecutionThreadPool();

	private KnowledgeObjectAddress repeatAddress = null;

	private KnowledgeObjectAddress shuffleAddress = null;

	private KnowledgeObjectAddress songLengthAddress = null;

	private KnowledgeObjectAddress songPositionAddress = null;

	/**
	 * Maps the address element string of a subscription, such as "/data/status/play-status", to
	 * its subscribers. The update* methods look up the same path constants, so only subscriptions
	 * to exactly those paths are ever notified.
	 */
	private HashMap<String, List<SubscriptionDescriptor>> subscribers =
			new HashMap<String, List<SubscriptionDescriptor>>();

	private String subscriptionId = null;

	/**
	 * Shared counter that stamps every outgoing StoreDelta. It rises by one per notification
	 * across all subscribers and all paths.
	 */
	private AtomicInteger timer = new AtomicInteger(0);

	private KnowledgeObjectAddress volAddress = null;

	private JukeBoxUIControl control = new JukeBoxUIControl(player, mediathek);

	public JukeBoxService() {
		super(sServiceId, true);

		try {
			// Each address is the service object's XPath-like node selector followed by a path
			// constant, for example node[@id='<sServiceId>']/data/status/play-status.
			playAddress = new KnowledgeObjectAddress("node[@id='" + sServiceId + "']" + cPlayStatus);
			volAddress = new KnowledgeObjectAddress("node[@id='" + sServiceId + "']" + cVolume);
			pointerAddress = new KnowledgeObjectAddress("node[@id='" + sServiceId + "']" + cCurrentSong);
			shuffleAddress = new KnowledgeObjectAddress("node[@id='" + sServiceId + "']" + cShuffleStatus);
			repeatAddress = new KnowledgeObjectAddress("node[@id='" + sServiceId + "']" + cRepeatStatus);
			songLengthAddress = new KnowledgeObjectAddress("node[@id='" + sServiceId + "']" + cSongLength);
			songPositionAddress = new KnowledgeObjectAddress("node[@id='" + sServiceId + "']" + cCurrentPosition);
		}
		catch (InvalidAddressException e) {
			// An invalid address stops this sequence, so the failing address and every later one
			// stay null.
			sLogger.fatal("Error decoding the address elements", e);
		}
	}

	protected IKnowledgeAgentConnector getConnector() {
		return connector;
	}

	@Override
	public String getName() {
		return "JukeBox Service";
	}

	@Override
	public JPanel getUIControl() {
		return this.control;
	}

	/**
	 * Answers a read on this service's own object by dispatching on the address element. In every
	 * case the method ends with setResponse, whether it set data, an error or nothing.
	 */
	protected void handleGet(GetRequest request) {
		KnowledgeObjectAddress address = request.getAddress();

		if (sServiceId.equals(address.getKnowledgeObjectId())) {
			// An address naming only the object, with no element, would ask for the whole tree.
			// That is answered with null data.
			if (address.getAddressElement() == null) {
				sLogger.warn("Cannot offer complete tree");
				request.setData(null);
			}
			else if ("context".equals(address.getAddressElement().getName())) {
				// Reads under "context" get neither data nor an error, so the reply goes out
				// empty.
				sLogger.warn("Service does not have context yet");

			}
			else if ("data".equals(address.getAddressElement().getName())) {
				// The element's string form is the full path, so it can be compared directly
				// against the path constants.
				String element = address.getAddressElement().toString();
				if (cPlayStatus.equals(element)) {
					request.setData(player.isPlaying());
				}
				else if (cCurrentSong.equals(element)) {
					request.setData(player.getPlaylistPosition());
				}
				else if (cSongLength.equals(element)) {
					request.setData(player.getSongLength());
				}
				else if (cCurrentPosition.equals(element)) {
					request.setData(player.getCurrentPosition());
				}
				else if (cVolume.equals(element)) {
					request.setData(player.getVolume());
				}
				else if (cShuffleStatus.equals(element)) {
					request.setData(player.isShuffle());
				}
				else if (cRepeatStatus.equals(element)) {
					request.setData(player.isRepeat());
				}
				else if ("/data/mediathek/media".equals(element)) {
					// one media element per file of the mediathek, named as the playlist names it
					StringBuffer media = new StringBuffer();
					for (String name : mediathek.getNames()) {
						media.append("<media name=\"").append(XMLHelper.escape(name))
								.append("\" />\n");
					}
					request.setData(media);
				}
				else if (element.startsWith("/data/controls")) {
					request.setData(null);
				}
				else {
					request
							.setError(new InvalidAddressException(InvalidAddressException.ErrorTag.MODEL_VIOLATION,
									"Unknown model element", null));

				}
			}
			else {
				sLogger.error("Unknown address element: " + address.getAddressElement().getName());
				request.setError(new InvalidAddressException(InvalidAddressException.ErrorTag.MODEL_VIOLATION,
						"Unknown model element", null));
			}
		}
		else {
			sLogger.error("Got request for unknown service " + address.getKnowledgeObjectId());
			request.setError(new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED, "Unknown object",
					null));
		}
		request.setResponse();
	}

	/**
	 * Applies a write to the player. Values arrive as Strings and are parsed here. Actions such as
	 * next ignore the data.
	 */
	protected void handleSet(SetRequest request) {
		KnowledgeObjectAddress address = request.getAddress();

		if (sServiceId.equals(address.getKnowledgeObjectId())) {
			if ("context".equals(address.getAddressElement().getName())) {
				sLogger.warn("Service does not have context yet");

			}
			else if ("data".equals(address.getAddressElement().getName())) {
				String element = address.getAddressElement().toString();
				if (cPlayStatus.equals(element)) {
					// Boolean.parseBoolean treats any text other than a case-insensitive "true" as
					// false, so "TRUE" starts playback.
					player.play(Boolean.parseBoolean((String) request.getData()));
				}
				else if (cCurrentSong.equals(element)) {
					// The value is the playlist index to jump to, parsed with Integer.parseInt.
					// Reading the same path returns getPlaylistPosition.
					player.setSong(Integer.parseInt((String) request.getData()));
				}
				else if (cCurrentPosition.equals(element)) {
					player.setCurrentPosition((String) request.getData());
				}
				else if (cVolume.equals(element)) {
					player.setVolume(Integer.parseInt((String) request.getData()));
				}
				else if ("/data/controls/vol_up".equals(element)) {
					player.increaseVolume();
				}
				else if ("/data/controls/vol_down".equals(element)) {
					player.decreaseVolume();
				}
				else if ("/data/controls/next".equals(element)) {
					player.next();
				}
				else if ("/data/controls/previous".equals(element)) {
					player.previous();
				}
				else if (cRepeatStatus.equals(element)) {
					// This comparison is case-sensitive, unlike the play status: "TRUE" turns
					// repeat off.
					if (request.getData().equals("true")) {
						player.repeat(true);
					}
					else {
						player.repeat(false);
					}
				}
				else if (cShuffleStatus.equals(element)) {
					if (request.getData().equals("true")) {
						player.shuffle(true);
					}
					else {
						player.shuffle(false);
					}
				}
				else {
					request
							.setError(new InvalidAddressException(InvalidAddressException.ErrorTag.MODEL_VIOLATION,
									"Unknown model element", null));

				}
			}
			else {
				sLogger.error("Unknown address element: " + address.getAddressElement().getName());
				request.setError(new InvalidAddressException(InvalidAddressException.ErrorTag.MODEL_VIOLATION,
						"Unknown model element", null));
			}
		}
		else {
			sLogger.error("Got request for unknown service " + address.getKnowledgeObjectId());
			request.setError(new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED, "Unknown object",
					null));
		}
		request.setResponse();
	}

	/**
	 * Records a subscriber for an address element of this service. Notifications are sent later by
	 * the update* methods through sendNotification.
	 */
	protected void handleSubscribe(SubscriptionRequest request) {
		KnowledgeObjectAddress address = request.getAddress();

		if (sServiceId.equals(address.getKnowledgeObjectId())) {
			String s = address.getAddressElement().toString();
			if (!this.subscribers.containsKey(s)) {
				this.subscribers.put(s, new LinkedList<SubscriptionDescriptor>());
			}

			// The id is "subscr" followed by the hex of the service id concatenated with the
			// requesting agent's id. It depends only on the agent, so one agent subscribing to two
			// paths, or twice to the same path, gets the same id, and each call adds another
			// descriptor.
			String localID = "subscr" + Hex.encodeHexString((sServiceId + request
					.getOperation().getEnvelope().getHeader().getRequestProperties().get("agent-id")).getBytes());
			SubscriptionDescriptor d = new SubscriptionDescriptor(localID);
			d.setAddressPattern(address);
			d.setClient((String) request.getOperation().getEnvelope().getHeader().getRequestProperties()
					.get("agent-id"));
			d.setData(request.isDataRequest());

			// The list is a LinkedList, and descriptors are only ever appended here.
			this.subscribers.get(s).add(d);

			request.setSubscriptionId(localID);
			request.setResponse();

		}
		else {
			sLogger.error("Got request for unknown service " + address.getKnowledgeObjectId());
			request.setError(new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED, "Unknown object",
					null));
			// setResponse is called on both paths; a successful subscription replies with the
			// subscription id set.
			request.setResponse();

		}
	}

	protected void handleUnsubscribe(UnsubscribeRequest request) {

	}

	/**
	 * Registers the service object, then the player object under it. It then subscribes to the
	 * player's data and finally installs the ControlAdapter. The subscription targets the player
	 * node, so the player must be registered before the subscription is made.
	 */
	@Override
	public void init() {
		List<String> serviceModels = new ArrayList<String>();
		List<String> playerModels = new ArrayList<String>();

		serviceModels.add("jukebox");
		serviceModels.add("jukebox-control");
		playerModels.add("jukebox-playlist");
		playerModels.add("jukebox-configuration");

		// Builds the player's initial tree: an empty context element and a data element holding an
		// empty playlist. The XPath queries below hand these to register as its context node and
		// data node list.
		Document configurationDocument = XMLHelper.createNewDocument();
		Element root = configurationDocument.createElement("root");
		configurationDocument.appendChild(root);

		Element context = configurationDocument.createElement("context");
		root.appendChild(context);

		Element data = configurationDocument.createElement("data");
		root.appendChild(data);

		Element playlist = configurationDocument.createElement("playlist");
		data.appendChild(playlist);

		try {
			connector.register(sServiceId, serviceModels, null, true, false, null, null, null);
			// The third argument names sServiceId as the player's parent. The boolean flags are
			// set the reverse way from the service registration.
			this.connector.register(sPlayerId, playerModels, sServiceId, false, true, (Node) xpath.evaluate(
					"/root/context", configurationDocument, XPathConstants.NODE), (NodeList) xpath.evaluate(
					"/root/data", configurationDocument, XPathConstants.NODESET), null);
			// The returned id is kept so that shutdown() can cancel this subscription. If an
			// earlier step throws, it stays null.
			this.subscriptionId =
					this.connector.subscribe(
							"node[@id='" + sPlayerId + "']/" + "data",
							ReturnValueType.STRING,
							false,
							new INotificationListener() {

								@Override
								public void changeNotification(
										String subscriptionID,
										String consumerSubscriptionID,
										KnowledgeObjectAddress address) {
									// Only changes under a playlist-entry cause a reread. Any
									// other change to the player's data is ignored.
									if (address.contains("playlist-entry")) {
										rereadPlaylist();
									}
								}

								@Override
								public void dataNotification(
										String subscriptionID,
										String consumerSubscriptionID,
										KnowledgeObjectAddress address,
										Object data) {
									sLogger.warn("Got data notification, but cannot handle data notifications.");
								}
							}, null);

			connector.setVirtualObjectAdapter(new ControlAdapter(this));
		}
		catch (InsufficientCredentialsException e) {
			// Each failure is only printed. A failure partway through leaves the remaining steps
			// undone and the service still constructed.
			e.printStackTrace();
		}
		catch (TransmissionException e) {
			e.printStackTrace();
		}
		catch (OperationException e) {
			e.printStackTrace();
		}
		catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		catch (InvalidAddressException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The entries beyond those the player already holds are added to its playlist.
	 */
	private void rereadPlaylist() {
		try {
			NodeList list =
					(NodeList) this.connector.get("node[@id='" + sPlayerId + "']" + "/data/playlist/playlist-entry",
							ReturnValueType.NODESET, null);

			int n = list.getLength();
			// The loop resumes at the number of songs the player already holds, so existing
			// entries are not re-added. For example, if the player holds 3 songs and the store
			// lists 5 entries, only items 3 and 4 are added.
			for (int i = this.player.getPlaylist().length; i < n; i++) {
				this.player.addSong(list.item(i).getTextContent());
			}

		}
		catch (InvalidAddressException e) {
			e.printStackTrace();
		}
		catch (InsufficientCredentialsException e) {
			e.printStackTrace();
		}
		catch (TransmissionException e) {
			e.printStackTrace();
		}
		catch (OperationException e) {
			e.printStackTrace();
		}
	}

	// Nothing to do here...
	@Override
	public void run() {}

	/**
	 * Sends one change to one subscriber on the pool thread at MEDIUM priority. The caller returns
	 * at once even though sendSynchron blocks.
	 */
	private void sendNotification(final Object data, final SubscriptionDescriptor d,
			final KnowledgeObjectAddress address) {
		this.pool.runLater(new Runnable() {

			@Override
			public void run() {
				NotificationOperation n = new NotificationOperation();
				// timer.incrementAndGet() runs when the task executes, not when it is queued.
				// Stamps therefore follow execution order.
				n.setData(d, new StoreDelta(sServiceId, address, null, data, false, 0L, timer.incrementAndGet()));
				Envelope en = new Envelope();
				en.setOperation(n);
				Networking.getInstance().sendSynchron(en, d.getClient());
			}
		}, ExecutionThreadPool.TaskPriority.MEDIUM);
	}

	/**
	 * Reverses init(): the subscription to the player is cancelled first, then the child player is
	 * unregistered before its parent service. The first exception skips the steps after it.
	 */
	@Override
	public void shutdown() {
		try {
			this.connector.unsubscribe(this.subscriptionId, null);

			this.connector.unregister(sPlayerId, false, null);
			this.connector.unregister(sServiceId, false, null);
		}
		catch (InsufficientCredentialsException e) {
			e.printStackTrace();
		}
		catch (TransmissionException e) {
			e.printStackTrace();
		}
		catch (OperationException e) {
			e.printStackTrace();
		}
		catch (InvalidAddressException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the panel on the calling thread, then queues one notification for each subscriber of
	 * the play-status path. If nobody has subscribed to that path, the map has no entry, hence the
	 * null check.
	 */
	protected void updatePlaying(boolean playStatus) {
		List<SubscriptionDescriptor> subs = this.subscribers.get(cPlayStatus);
		this.control.updatePlaying(playStatus);

		if (subs != null) {
			for (SubscriptionDescriptor d : subs) {
				this.sendNotification(playStatus, d, playAddress);
			}
		}
	}

	/**
	 * Changes only the panel; playlist subscribers receive nothing from this method.
	 */
	public void updatePlaylist(List<String> playlist) {
		this.control.setPlaylist(playlist.toArray(new String[0]));
	}

	protected void updatePointer(int pointer) {
		List<SubscriptionDescriptor> subs = this.subscribers.get(cCurrentSong);
		this.control.updatePointer(pointer);

		if (subs != null) {
			for (SubscriptionDescriptor d : subs) {
				this.sendNotification(pointer, d, pointerAddress);
			}
		}
	}

	protected void updateRepeat(boolean repeat) {
		List<SubscriptionDescriptor> subs = this.subscribers.get(cRepeatStatus);
		this.control.updateRepeat(repeat);

		if (subs != null) {
			for (SubscriptionDescriptor d : subs) {
				this.sendNotification(repeat, d, repeatAddress);
			}
		}
	}

	protected void updateShuffle(boolean shuffle) {
		List<SubscriptionDescriptor> subs = this.subscribers.get(cShuffleStatus);
		this.control.updateShuffle(shuffle);

		if (subs != null) {
			for (SubscriptionDescriptor d : subs) {
				this.sendNotification(shuffle, d, shuffleAddress);
			}
		}
	}

	/**
	 * Unlike the other update methods, this one passes nothing to the panel and only notifies
	 * subscribers of the volume path.
	 */
	protected void updateVolume(int volume) {
		List<SubscriptionDescriptor> subs = this.subscribers.get(cVolume);

		if (subs != null) {
			for (SubscriptionDescriptor d : subs) {
				this.sendNotification(volume, d, volAddress);
			}
		}
	}
}
