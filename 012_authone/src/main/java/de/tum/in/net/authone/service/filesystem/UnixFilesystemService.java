package de.tum.in.net.authone.service.filesystem;

import de.tum.in.net.authone.knowledgeagent.client.IVirtualObjectAdapter;
import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.common.addressing.AddressElement;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.GetOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.GetRequest;
import de.tum.in.net.authone.knowledgeagent.network.message.SetOperation;
import de.tum.in.net.authone.service.ServiceBase;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This service delivers data about a unix filesystem.
 */
public class UnixFilesystemService extends ServiceBase {

  /**
   * This class responds to remote operations received by the local agent.
   */
  private class FSAdapter implements IVirtualObjectAdapter {

    /**
     * Every envelope gets a reply on the same socket, including unsupported operations, which
     * carry the error.
     */
    @Override
    public void execute(Envelope envelope, Socket socket) {
      if (envelope.getOperation() instanceof GetOperation) {
        handleGetOperation((GetOperation) envelope.getOperation());
        envelope.getOperation().setResponse();
      } else if (envelope.getOperation() instanceof SetOperation) {
        // set operations are only acknowledged
        envelope.getOperation().setResponse();
      } else {
        envelope.setError(new OperationException(OperationException.ErrorTag.UNSUPPORTED_OPERATION,
            "This service only supports GET and SET", null));
        Logger.getLogger(UnixFilesystemService.class)
            .warn("Received unsupported operation " + envelope.getOperation().getName());
      }
      // The reply reuses the received operation, so data and errors set on its requests are sent
      // back.
      Envelope reply = new Envelope();
      reply.setOperation(envelope.getOperation());
      connector.sendEnvelope(reply, socket);
    }
  }

  private static final Logger sLogger = Logger.getLogger(UnixFilesystemService.class);
  private List<String> models = new ArrayList<String>();
  /**
   * A new dynamic identifier is generated for each instance. The constructor copies it into id.
   */
  private ACMPIdentifier identifier = ACMPIdentifier.generateDynamicIdentifier();

  public UnixFilesystemService() {
    id = identifier.getId();
    fixedId = false;
    models.add("filesystem");
    // Operations the agent forwards for this virtual object are handled by FSAdapter.
    connector.setVirtualObjectAdapter(new FSAdapter());
  }

  @Override
  public String getName() {
    return "Unix Filesystem Service";
  }

  /**
   * Escape a value for use inside a double quoted XML attribute.
   */
  private static String escapeAttribute(String value) {
    // "&" must be replaced first, otherwise entities produced by the later replacements would be
    // escaped again, e.g. "<" would become "&amp;lt;" instead of "&lt;".
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;");
  }

  /**
   * Handle a GET operation which was sent to this device. The information is gathered from local
   * sources when this method is executed.
   *
   * @param operation the received GET operation
   */
  private void handleGetOperation(GetOperation operation) {
    List<GetRequest> requests = operation.getGetRequests();
    for (GetRequest request : requests) {
      KnowledgeObjectAddress address = request.getAddress();
      // Requests for another object id get an error each, and the remaining requests of the
      // operation are still handled.
      if (id.equals(address.getKnowledgeObjectId())) {
        // handling for top level
        AddressElement e = address.getAddressElement();
        // filter context/* requests
        if (e.getName().equals("context")) {
          // Of the context requests, only context/host is answered. Others are skipped without
          // data.
          if ("context/host".equals(e.toString())) {
            try {
              // If the host name cannot be resolved, the request is left without data.
              request.setData(InetAddress.getLocalHost().getHostName());
            } catch (UnknownHostException e1) {
              e1.printStackTrace();
            }
          }
          continue;
        }

        // extract path to lookup from the full address
        e = e.getChild();
        String path = e.toString();

        if (sLogger.isDebugEnabled()) {
          sLogger.debug("Received request for " + path);
        }
        // simple file system based lookup
        File file = new File(path);
        // STRING requests always get an empty buffer, whatever the path points to.
        if (request.getType().equals(ReturnValueType.STRING)) {
          StringBuffer b = new StringBuffer();
          request.setData(b);
          // file contents are not read, an empty string is returned
        } else if (file.isDirectory()) {
          StringBuffer b = new StringBuffer();
          // listFiles returns null on an I/O error, which yields an empty listing.
          File[] children = file.listFiles();
          if (children != null) {
            for (File child : children) {
              // For a file named a&b this appends <child name="a&amp;b" type="File" />.
              b.append("<child name=\"").append(escapeAttribute(child.getName())).append("\" type=\"")
                  .append(child.isDirectory() ? "Directory" : "File").append("\" />\n");
            }
          }
          request.setData(b);
        } else {
          // Missing paths and plain files requested as anything but STRING get null data.
          request.setData(null);
        }
      } else {
        // handle invalid object id here, maybe we received a request for a different object id
        request.setError(new InvalidAddressException(
            InvalidAddressException.ErrorTag.MISSING_CONFIGURATION,
            "This request is referencing a different object", null));

      }
    }
  }

  @Override
  public void init() {
    try {
      // No credentials are passed. Failures are only logged, so the service thread is still
      // started afterwards.
      super.init((HashMap<String, Object>) null);
    } catch (TransmissionException e) {
      sLogger.error(e);
    } catch (OperationException e) {
      sLogger.error(e);
    }
  }

  @Override
  public void run() {
    // Registration runs on the service thread after init. A failure is logged and the thread ends.
    try {
      // only register this file system model at the agent
      connector.registerVirtualObject(id, models, null);
    } catch (InsufficientCredentialsException e) {
      sLogger.error(e);
    } catch (TransmissionException e) {
      sLogger.error(e);
    } catch (OperationException e) {
      sLogger.error(e);
    }
  }

  @Override
  public void shutdown() {
    // nothing to do here
  }

}
