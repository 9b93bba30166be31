/*
 * Encrypts a string's UTF-8 bytes with AES in ECB mode with PKCS5 padding under the fixed key KEY,
 * and returns the result as Base64 text with no line breaks.
 */
package com.norlalio.wkpay.utill;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MyAES {
    private static final String KEY = "AES_PLACEHOLDER_";

    /** AES of the UTF-8 text, as Base64 text. */
    public static String Encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is KEY's UTF-8 bytes, so its byte length must be one AES accepts (16, 24 or 32),
        // or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
