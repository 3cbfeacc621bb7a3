/*
 * Encrypts outgoing agent messages in a hybrid scheme and reverses it on receipt. applySendFilter
 * draws a fresh AES key per message and encrypts the payload with it. For each reachable recipient
 * it RSA-encrypts the record "RECV" + agent id + hex key into a fixed 512-byte slot. The output is
 * the "ENCRYPTED" tag, a count field, the slots, then the AES ciphertext. applyReceiveFilter tries
 * each slot with this agent's private key until one yields a RECV record naming this agent, then
 * decrypts the payload with the recovered AES key. Both directions reach keys and the agent
 * register through the AgentCore singleton.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal.filters;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ByteHelper;
import de.tum.in.net.authone.knowledgeagent.management.internal.AgentDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.internal.DecryptionFailedException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.internal.EncryptionFailedException;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

public class EncryptionFilter
  implements IFilter
{
  /** room for one recipient's encrypted key: an RSA block of up to 4096 bits, the largest agent key */
  private static final int ENCRYPTED_KEY_LENGTH = 512;
  /**
   * Marks encrypted messages at byte 0; the receive side returns data without this tag unchanged,
   * so plain and encrypted traffic can pass through the same filter.
   */
  private static final byte[] ENCRYPTED_MESSAGE_PREFIX = "ENCRYPTED".getBytes();
  private static final Logger sLogger = Logger.getLogger(EncryptionFilter.class);
  
  /**
   * Stays null if the provider offers no AES; the constructor logs that as fatal.
   */
  private KeyGenerator keyGenerator = null;
  
  public EncryptionFilter()
  {
    try
    {
      this.keyGenerator = KeyGenerator.getInstance("AES");
    }
    catch (NoSuchAlgorithmException e)
    {
      sLogger.fatal("Could not initialize AES key generator, system will be faulty", e);
      this.keyGenerator = null;
    }
  }
  
  public byte[] applyReceiveFilter(byte[] originalData, String source)
    throws DecryptionFailedException
  {
    if (!ByteHelper.isEquals(originalData, 0, ENCRYPTED_MESSAGE_PREFIX)) {
      return originalData;
    }
    Cipher cipher = null;
    // the encrypted key fills as many bytes of its room as the agent's own RSA key has
    int keyLength;
    try
    {
      RSAPrivateKey privateKey = (RSAPrivateKey) AgentCore.getInstance().getManagement().getKeyManager().getPrivateKey(AgentCore.getInstance().getId());
      // Rounds the modulus bit length up to whole bytes: a 2048-bit key gives (2048 + 7) / 8 =
      // 256, so only the first 256 bytes of each 512-byte slot reach the cipher and the sender's
      // zero padding is ignored.
      keyLength = (privateKey.getModulus().bitLength() + 7) / 8;
      cipher = Cipher.getInstance("RSA");
      cipher.init(Cipher.DECRYPT_MODE, privateKey);
    }
    catch (Exception e)
    {
      sLogger.fatal("Could not create RSA cipher", e);
      throw new DecryptionFailedException(e);
    }
    // The tag and the 4-byte count together need 13 bytes before the count can be read.
    if (originalData.length < ENCRYPTED_MESSAGE_PREFIX.length + 4) {
      throw new DecryptionFailedException("Encrypted message too short");
    }
    int recipients = ByteHelper.getInt(ByteHelper.getSubArray(originalData, ENCRYPTED_MESSAGE_PREFIX.length, 4));
    int offset = ENCRYPTED_MESSAGE_PREFIX.length + 4;
    // Rejects counts whose slots would run past the data; e.g. a 1100-byte message allows at most
    // (1100 - 13) / 512 = 2 slots.
    if (recipients < 0 || recipients > (originalData.length - offset) / ENCRYPTED_KEY_LENGTH) {
      throw new DecryptionFailedException("Invalid number of recipients: " + recipients);
    }
    byte[] recvStart = "RECV".getBytes();
    byte[] buffer = null;
    // Slots meant for other agents either fail to decrypt or decrypt without the RECV tag, and
    // both cases move on; buffer is null after the loop unless some slot matched.
    for (int i = 0; i < recipients; i++, offset += ENCRYPTED_KEY_LENGTH)
    {
      try
      {
        buffer = cipher.doFinal(originalData, offset, keyLength);
      }
      catch (Exception e)
      {
        sLogger.error("Could not decrypt header in any way, taking next one", e);
        continue;
      }
      if (ByteHelper.isEquals(buffer, 0, recvStart)) {
        break;
      }
      buffer = null;
    }
    if (buffer == null) {
      throw new DecryptionFailedException("Could not decrypt the message, maybe no valid recipient?");
    }
    // The record holds RECV in bytes 0 to 3, a 40-byte agent id up to offset 44, and the
    // hex-encoded AES key after that, mirroring the sender's concatenation.
    String id = new String(ByteHelper.getSubArray(buffer, 4, 40));
    // A slot that opens with this agent's private key but names another agent means two agents
    // hold the same key pair, so decryption stops.
    if (!id.equals(AgentCore.getInstance().getManagement().getAgentRegister().getCurrentAgent().getId()))
    {
      sLogger.fatal("SECURITY BREACH: Decrypting with proper key reveals key dublicate");
      throw new DecryptionFailedException("Could decrypt key, but for wrong agent?!");
    }
    SecretKeySpec key;
    try
    {
      key = new SecretKeySpec(Hex.decodeHex(new String(buffer, 44, buffer.length - 44).toCharArray()), "AES");
      cipher = Cipher.getInstance("AES");
      cipher.init(Cipher.DECRYPT_MODE, key);
    }
    catch (Exception e)
    {
      throw new DecryptionFailedException(e);
    }
    // The ciphertext starts after the tag, the count and every slot; with two recipients that is 9
    // + 4 + 2 * 512 = 1037 bytes.
    int headerLength = recipients * ENCRYPTED_KEY_LENGTH + ENCRYPTED_MESSAGE_PREFIX.length + 4;
    try
    {
      return cipher.doFinal(originalData, headerLength, originalData.length - headerLength);
    }
    catch (Exception e)
    {
      throw new DecryptionFailedException(e);
    }
  }
  
  public byte[] applySendFilter(byte[] bytes, String target)
    throws EncryptionFailedException
  {
    List<byte[]> encryptedKeys = new ArrayList<byte[]>();
    List<AgentDescriptor> agents;
    // "master" and "all" select groups from the agent register; any other target is looked up as a
    // single agent id.
    if ("master".equals(target))
    {
      agents = AgentCore.getInstance().getManagement().getAgentRegister().getMasterAgents();
    }
    else
    {
      if ("all".equals(target))
      {
        agents = AgentCore.getInstance().getManagement().getAgentRegister().getAllAgents();
      }
      else
      {
        agents = new ArrayList<AgentDescriptor>();
        agents.add(AgentCore.getInstance().getManagement().getAgentRegister().getDescriptor(target));
      }
    }
    if (agents.size() == 0) {
      throw new EncryptionFailedException("No recipients");
    }
    // A new AES key per call, so each key is shared only with the recipients of this one message.
    SecretKey key = this.keyGenerator.generateKey();
    SecretKeySpec spec = new SecretKeySpec(key.getEncoded(), "AES");
    Cipher cipher = null;
    Cipher keyCipher = null;
    try
    {
      cipher = Cipher.getInstance("AES");
      keyCipher = Cipher.getInstance("RSA");
    }
    catch (Exception e)
    {
      sLogger.fatal("Could not create AES cipher", e);
      throw new EncryptionFailedException(e);
    }
    try
    {
      cipher.init(Cipher.ENCRYPT_MODE, spec);
    }
    catch (InvalidKeyException e)
    {
      sLogger.fatal("Could not create proper secret key for myself?!", e);
      throw new EncryptionFailedException(e);
    }
    // A recipient without a public key, with an invalid key, or whose encryption fails is left out
    // instead of aborting the send; the count written later covers only the keys that succeeded.
    for (AgentDescriptor desc : agents)
    {
      PublicKey pkey = desc.getPublicKey();
      if (pkey == null)
      {
        sLogger.warn("Cannot encrypt message to " + desc.toString());
        continue;
      }
      try
      {
        keyCipher.init(Cipher.ENCRYPT_MODE, pkey);
      }
      catch (InvalidKeyException e)
      {
        sLogger.error("Key invalid, ignoring recipient", e);
        continue;
      }
      StringBuffer buffer = new StringBuffer();
      buffer.append("RECV").append(desc.getId()).append(Hex.encodeHex(key.getEncoded()));
      try
      {
        encryptedKeys.add(keyCipher.doFinal(buffer.toString().getBytes()));
      }
      catch (Exception e)
      {
        sLogger.error("Key encryption failed, ignoring recipient", e);
      }
    }
    if (encryptedKeys.size() == 0) {
      throw new EncryptionFailedException("All recipient keys failed, skipping");
    }
    byte[] encryptedMessage;
    try
    {
      // Re-initializes the AES cipher with the same key just before encrypting the payload.
      cipher.init(Cipher.ENCRYPT_MODE, spec);
      encryptedMessage = cipher.doFinal(bytes);
    }
    catch (Exception e)
    {
      sLogger.error("Error while encrypting message", e);
      throw new EncryptionFailedException(e);
    }
    // The size matches the layout that applyReceiveFilter parses: tag, 4-byte count, one
    // fixed-size slot per encrypted key, then the ciphertext.
    ByteBuffer buffer = ByteBuffer.allocate(ENCRYPTED_MESSAGE_PREFIX.length + 4 + encryptedKeys.size() * ENCRYPTED_KEY_LENGTH + encryptedMessage.length);
    buffer.put(ENCRYPTED_MESSAGE_PREFIX);
    buffer.put(ByteHelper.getByte(encryptedKeys.size()));
    for (byte[] b : encryptedKeys) {
      // Arrays.copyOf pads each RSA output with zeros up to 512 bytes, so the receiver can step
      // through slots at a fixed stride.
      buffer.put(Arrays.copyOf(b, ENCRYPTED_KEY_LENGTH));
    }
    buffer.put(encryptedMessage);
    
    return buffer.array();
  }
  
  /**
   * Returns a separate filter with its own key generator instead of sharing this instance.
   */
  public IFilter newInstance()
  {
    return new EncryptionFilter();
  }
}
