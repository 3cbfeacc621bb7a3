/*
 * Checks that envelopes survive being written and read back. An operation is put into one
 * Envelope, written out by getMessageContent, parsed into a fresh Envelope by createFromXML, and
 * its kind, direction and content are compared with the original. Malformed and empty input are
 * tested as well. Errors attached to requests must be written as XML and rebuilt as the same
 * exception class with the same text.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import static org.junit.Assert.*;

import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.message.management.DiscoveryOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.management.JoinOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.management.LeaveOperation;

import java.io.ByteArrayInputStream;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * Envelopes written as ACMP messages and read back.
 */
public class MessageTest {

	/**
	 * The message text is encoded as UTF-8 bytes before parsing, and the operation is taken only
	 * from the parsed copy.
	 */
	static Envelope roundTrip(IOperation operation) throws Exception {
		Envelope en = new Envelope();
		en.setOperation(operation);
		Envelope read = new Envelope();
		read.createFromXML(new ByteArrayInputStream(en.getMessageContent().getBytes("UTF-8")));
		return read;
	}

	@Test
	public void operationsKeepTheirKindAndContent() throws Exception {
		HelloOperation hello = new HelloOperation();
		hello.setData("client", "c0ffee", "fixed", false, true, 23000);
		Envelope read = roundTrip(hello);
		assertTrue(read.isRequest());
		assertEquals(hello.getRequestContent(), read.getOperation().getRequestContent());
		// The header carries the protocol version constant under the key protocol_version.
		assertEquals(Envelope.sPROTOCOL_VERSION, read.getHeader().getRequestProperties().get("protocol_version"));

		for (IOperation operation : new IOperation[] { new DiscoveryOperation(), new JoinOperation(), new LeaveOperation() }) {
			read = roundTrip(operation);
			assertSame(operation.getClass(), read.getOperation().getClass());
			assertTrue(read.isRequest());
			// The same operation object is turned into a response and written again; the reader
			// must tell the response apart from the earlier request.
			operation.setResponse();
			read = roundTrip(operation);
			assertSame(operation.getClass(), read.getOperation().getClass());
			assertTrue(read.getOperation().isResponse());
		}

		try {
			// Unclosed elements make the XML parser throw SAXException, which createFromXML passes
			// on.
			new Envelope().createFromXML(new ByteArrayInputStream("<Envelope><Body>".getBytes()));
			fail();
		} catch (SAXException expected) {
		}
		Envelope empty = new Envelope();
		empty.createFromXML(new ByteArrayInputStream("<Envelope><Body/></Envelope>".getBytes()));
		// A well-formed envelope with an empty body parses without throwing, but it is marked as
		// an error.
		assertTrue(empty.isError());
	}

	@Test
	public void errorsTravelAsXML() throws Exception {
		// a get that failed answers with the error, which the reader makes again
		GetOperation get = new GetOperation();
		get.setData("node[@id='ffff']/data/state", ReturnValueType.STRING);
		get.getGetRequests().get(0).setError(
				new OperationException(OperationException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT, "no <ffff> & more", null));
		get.setResponse();
		GetOperation read = (GetOperation) roundTrip(get).getOperation();
		ACMPExceptionBase error = read.getGetRequests().get(0).getError();
		assertSame(OperationException.class, error.getClass());
		assertEquals("no <ffff> & more", error.getMessage());
		// The rebuilt error must write exactly the same XML as the original.
		assertEquals(get.getGetRequests().get(0).getError().toXML(), error.toXML());
		// A request that failed gives no value for its address.
		assertNull(read.getResponseValue(new KnowledgeObjectAddress("node[@id='ffff']/data/state")));

		XPath xpath = XPathFactory.newInstance().newXPath();
		InvalidAddressException invalid = new InvalidAddressException(InvalidAddressException.ErrorTag.UNKNOWN_AGENT, "who?", null);
		error = ACMPExceptionBase.createFromXML(XMLHelper.getDocumentFromString(invalid.toXML()).getDocumentElement(), xpath);
		assertSame(InvalidAddressException.class, error.getClass());
		assertEquals(invalid.toXML(), error.toXML());
		// an error of no known kind
		error = ACMPExceptionBase.createFromXML(
				XMLHelper.getDocumentFromString("<error type='no.Such' tag='X'>lost</error>").getDocumentElement(), xpath);
		// An unknown type is read as OperationException with tag MESSAGE_MALFORMED, and the
		// element's text is kept as the message.
		assertEquals(new OperationException(OperationException.ErrorTag.MESSAGE_MALFORMED, "lost", null).toXML(), error.toXML());

		// a set, register, unregister or unsubscribe answered with an error keeps it when read
		SetOperation set = new SetOperation();
		set.setData(new KnowledgeObjectAddress("node[@id='ffff']/data/state"), "ON");
		UnsubscribeOperation unsubscribe = new UnsubscribeOperation();
		unsubscribe.setData("s1");
		for (IRequest failed : new IRequest[] { set.getChildren().get(0), new RegisterRequest(new RegisterOperation()),
				new UnregisterRequest(new UnregisterOperation()), unsubscribe.getChildren().get(0) }) {
			failed.setError(new OperationException(OperationException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT, "no ffff", null));
			// The response text with the error is saved, the error is cleared, and the text is
			// parsed back into the same request; equal output shows the error was rebuilt from the
			// XML.
			String response = failed.getResponseContent();
			failed.setError(null);
			failed.createFromXML(XMLHelper.getDocumentFromString(response).getDocumentElement(), xpath);
			assertEquals(response, failed.getResponseContent());
		}
	}
}
