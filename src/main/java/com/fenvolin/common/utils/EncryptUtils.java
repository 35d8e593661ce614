package com.fenvolin.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.fenvolin.common.utils.crypto.CipherUtils;

public class EncryptUtils {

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
