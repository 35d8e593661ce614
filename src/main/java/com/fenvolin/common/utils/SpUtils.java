/*
 * Static wrapper over one SharedPreferences file named "config", opened in private mode from the
 * context of the first call and cached for later calls. Besides plain values, it stores any
 * Serializable object by Java-serializing it and saving the bytes as a Base64 string, and
 * getObject reverses that. Every write uses apply, which returns before the data reaches disk.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SpUtils {

    /**
     * Set by whichever method runs first; later context arguments are ignored.
     */
    private static SharedPreferences preferences;

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Returns null both when the key is absent and when deserialization fails. The unchecked cast
     * means a wrong T shows up as a ClassCastException where the result is used.
     */
    public static <T> T getObject(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        String string = preferences.getString(key, null);

        if (string == null) {
            return null;
        }
        Object obj = null;
        //转化为byte数组
        byte[] decode = Base64.decode(string.getBytes(), Base64.DEFAULT);

        ByteArrayInputStream bais = new ByteArrayInputStream(decode);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            //读取数据,反序列化
            obj = ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) obj;
    }

    public static int getInt(Context context, String key, int defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        return preferences.getInt(key, defValue);
    }

    public static String getString(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // A missing key gives null, not "".
        return preferences.getString(key, null);
    }

    public static void remove2(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().remove(key).apply();
    }

    /**
     * The value must be Serializable, or writeObject throws, the exception is caught, and false is
     * returned with nothing written. true means the write was queued, not that it reached disk.
     */
    public static <T> boolean putObject(Context context, String key, T value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oss = new ObjectOutputStream(baos);
            oss.writeObject(value);


            // DEFAULT flags insert line breaks into long output; getObject decodes with the same
            // flags.
            String string = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));


            preferences.edit().putString(key, string).apply();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each typed put writes one key and applies it asynchronously.
     */
    public static void putBoolean2(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt2(Context context, String key, int value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().putInt(key, value).apply();
    }

    public static void putLong2(Context context, String key, long value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().putLong(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).apply();
    }
}
