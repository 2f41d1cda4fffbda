package com.lanberio.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * MD5 for the signed room URLs, and the DES of the offline package: playback_mb_1.json holds the
 * Base64 of the UTF-8 text encrypted with DES/ECB/PKCS5Padding under the key's first 8 bytes.
 */
public class EncryptUtils {

    /** The 32 lower-case hex digits of the UTF-8 text's MD5. */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 keeps each byte at two digits: the byte -1 becomes "ff", not
                // "-1" or "ffffffff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    public static String decryptDES(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        // Surrounding whitespace, such as a trailing newline in the file, is trimmed before the
        // Base64 is decoded.
        byte[] plain = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
