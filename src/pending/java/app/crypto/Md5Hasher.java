package app.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import reporting.ErrorReporter;

/**
 * Class capable of converting strings into MD5 hashes.
 */
public class Md5Hasher implements Hasher {

    /**
     * Get the md5 hashed {@code byte[]} from the specified {@code byte[]}.
     *
     * @param bytes byte[] to hash
     * @return hashed byte[]
     */
    private byte[] md5(byte[] bytes) {
        byte hash[] = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report(e);
        }
        return hash;
    }

    @Override
    public String hash(String string) {
        // getBytes uses the platform default charset, so the input bytes depend on it.
        byte[] hashed = md5(string.getBytes());
        // The digest is read as a signed number and its absolute value is written in base 36. The
        // output length varies and is not hex.
        BigInteger bi = new BigInteger(hashed);
        return bi.abs().toString(Character.MAX_RADIX);
    }
}
