package com.fenvolin.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.fenvolin.common.utils.crypto.CipherUtils;

public class EncryptUtils {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB";

    /**
     * Encrypts with the app's public key: the one the bus trip requests use is assumed, as the first
     * commit names no other.
     */
    public static String encrypt(String data) {
        return encrypt(data, PUBLIC_KEY);
    }

    /**
     * Null or empty data, or any cipher failure, yields "". Otherwise the result is single-line
     * Base64 because of NO_WRAP.
     */
    public static String encrypt(String data, String s) {
        String source = "";
        if (!TextUtils.isEmpty(data)) {
            StringBuilder builder = new StringBuilder(data);
            try {
                byte[] encryptedData = CipherUtils.encrypt(builder.toString().getBytes(), s);
                source = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return source;
    }

}
