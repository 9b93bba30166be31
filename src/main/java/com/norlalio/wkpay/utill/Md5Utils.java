/*
 * Returns the MD5 digest of a string's UTF-8 bytes as lowercase hex, always 32 characters long
 * because the digest is 16 bytes.
 */
package com.norlalio.wkpay.utill;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /** Hex MD5 of the UTF-8 text. */
    public static String encode(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            // Masking stops a negative byte from widening to a negative int: byte -1 becomes 255
            // and prints as "ff", and byte 10 prints as "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
