package de.tum.in.gagern.hornamente;

/**
 * Base64 coding of the icons stored in group files.
 */
class Base64 {
    public static String encode64(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode64(String data) {
        // The MIME decoder also accepts the stored text when it is broken into lines.
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
