package oms.mmc.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hashes of strings: the MD5 of a text as 32 lowercase hex digits (the download service names its files so). */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
