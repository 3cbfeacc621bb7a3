/*
 * Creates identities that pair an RSA key pair with a string ID. The static factory makes a fresh
 * key pair and derives the ID from the private key as a lowercase hex SHA-1 digest, while the
 * constructor accepts any ID and pair as given.
 */
package de.tum.in.net.authone.knowledgeagent.client.common;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

public class ACMPIdentifier {

	private final String id;
	private final KeyPair keys;

	/**
	 * Returns null after logging an error if the platform offers no RSA generator or no SHA-1
	 * digest, so callers must check for null. Otherwise the ID is 40 hex characters, because SHA-1
	 * yields 20 bytes.
	 */
	public static ACMPIdentifier generateDynamicIdentifier() {
		KeyPairGenerator generator;
		try {
			generator = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			Logger.getLogger(ACMPIdentifier.class).error("No generator for RSA? Damn!");
			return null;
		}
		generator.initialize(1024); // warning: this will NOT NOT NOT provide
									// nearly enough
		// security in the real world
		KeyPair pair = generator.generateKeyPair();

		MessageDigest sha1;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			Logger.getLogger(ACMPIdentifier.class).error("No generator for SHA-1? Damn!");
			return null;
		}

		return new ACMPIdentifier(new String(Hex.encodeHex(sha1.digest(pair.getPrivate().getEncoded()))), pair);
	}

	/**
	 * Stores both values without checks, so an ID passed here need not match the keys.
	 */
	public ACMPIdentifier(String id, KeyPair pair) {
		this.id = id;
		this.keys = pair;
	}

	public String getId() {
		return this.id;
	}

	public KeyPair getKeys() {
		return this.keys;
	}

}
