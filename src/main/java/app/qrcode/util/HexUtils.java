/*
 * Hex and byte helpers: hexStringToBytes turns a hex string of either case into bytes, two
 * characters at a time, and toLatin1String maps each byte to one char.
 */
package app.qrcode.util;

import java.io.UnsupportedEncodingException;

public class HexUtils {

    private static byte hexCharToNibble(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String toLatin1String(byte[] buffer)
            throws UnsupportedEncodingException {

        return new String(buffer, "ISO-8859-1");
    }

    public static byte[] hexStringToBytes(String hex) {
        // An odd trailing character is dropped: "ABC" gives one byte, 0xAB.
        int len = hex.length() / 2;
        char[] chars = hex.toUpperCase().toCharArray();
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (hexCharToNibble(chars[i * 2]) << 4 | hexCharToNibble(chars[i * 2 + 1]));
        }
        return result;
    }
}
