/*
 * Compresses outgoing messages and decompresses incoming ones with Apache Commons Compress. Each
 * compressed message is framed as a three-byte start sequence, one algorithm byte (0 for gzip, 1
 * for bzip2) and then the compressed stream. The send side asks the agent register which algorithm
 * the target uses and returns the bytes unchanged when it gets null. The receive side reads the
 * header to pick the decompressor, so both sides must agree on this layout.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal.filters;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ArrayHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.apache.commons.compress.compressors.CompressorOutputStream;
import org.apache.commons.compress.compressors.CompressorStreamFactory;
import org.apache.log4j.Logger;

public class CompressionFilter
  implements IFilter
{
  private static final Logger sLogger = Logger.getLogger(CompressionFilter.class);
  private static final String sDefaultCompressAlgorithm = "bzip2";
  
  /**
   * Marker that the receive side tests for; applySendFilter writes it first so the peer knows the
   * payload is compressed.
   */
  private static final byte[] startSequence = { 67, 79, 77 };
  private String targetCompressor = null;
  private final CompressorStreamFactory factory = new CompressorStreamFactory();
  
  /**
   * Reads the configured compressor name, falling back to bzip2 when the property is unset.
   */
  public CompressionFilter()
  {
    this.targetCompressor = AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.network.compression", "bzip2");
  }
  
  public byte[] applyReceiveFilter(byte[] param, String source)
    throws Exception
  {
    // Messages without the marker pass through untouched, so uncompressed traffic still works.
    if (!ArrayHelper.startsWith(param, startSequence)) {
      return param;
    }
    // The byte right after the marker names the scheme, so a fourth byte of 1 selects bzip2.
    byte algorithmId = param[3];
    String algorithm = null;
    switch (algorithmId)
    {
      case 1: 
        algorithm = "bzip2";
        break;
      case 0: 
        algorithm = "gzip";
        break;
      default: 
        sLogger.error("Unknown compression scheme identifier: " + algorithmId);
        throw new IllegalArgumentException("Not a compressed message");
    }
    ByteArrayInputStream in = new ByteArrayInputStream(param);
    // skip the start sequence and the algorithm identifier
    in.read();
    in.read();
    in.read();
    in.read();
    // The stream now starts at the compressed data; skipping the header was needed or the
    // decompressor would reject those bytes.
    CompressorInputStream input = this.factory.createCompressorInputStream(algorithm, in);
    // The input length is only an initial capacity; the buffer grows as needed.
    ByteArrayOutputStream out = new ByteArrayOutputStream(param.length);
    byte[] chunk = new byte[4096];
    int read;
    while ((read = input.read(chunk)) != -1) {
      out.write(chunk, 0, read);
    }
    input.close();
    return out.toByteArray();
  }
  
  public byte[] applySendFilter(byte[] param, String target)
    throws Exception
  {
    String algorithm = AgentCore.getInstance().getManagement().getAgentRegister().getCompressionAlgorithm(target);
    if (algorithm != null)
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream(param.length);
      out.write(startSequence);
      if ("gzip".equals(algorithm)) {
        out.write(0);
      } else if ("bzip2".equals(algorithm)) {
        out.write(1);
      } else {
        sLogger.error("Unknown compression scheme: " + algorithm);
        throw new IllegalArgumentException("Unknown compression scheme: " + algorithm);
      }
      CompressorOutputStream cout = this.factory.createCompressorOutputStream(algorithm, out);
      cout.write(param);
      // Closing finishes the compressed stream and writes its trailer into out, which must happen
      // before toByteArray.
      cout.close();
      return out.toByteArray();
    }
    return param;
  }
  
  public IFilter newInstance()
  {
    return new CompressionFilter();
  }
}
