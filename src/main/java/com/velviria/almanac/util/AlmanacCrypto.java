package com.velviria.almanac.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The server's encrypted data fields: Base64 of AES/CBC/PKCS5 with the given 16-byte key and IV. */
public final class AlmanacCrypto {
    private AlmanacCrypto() {
    }

    /** The plain text, or null when the data is empty or does not decrypt. */
    public static String decrypt(String data, String key, String iv) {
        if (data == null || data.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
