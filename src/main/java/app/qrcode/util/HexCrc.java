package app.qrcode.util;

public class HexCrc {

    //crc_table算法基本固定，这里是查表法
    private static final char[] CRC_TABLE = {

    };

    public static String crcHex(String hexString) {
        if (hexString == null || hexString.length() == 0) return "00";
        byte[] bytes = hexToBytes(hexString);

        char crc = 0;
        for (int i = 0; i < bytes.length; i++) {
            crc = CRC_TABLE[crc ^ (bytes[i] & 0xFF)];
        }

        int crcHex = crc & 0xFF;
        String crcString = Integer.toHexString(crcHex);

        if (crcString.length() < 2)
            crcString = "0" + crcString;

        return crcString;
    }

    private static byte[] hexToBytes(String string) {
        if (string == null || "".equals(string.trim())) return new byte[0];

        byte[] val = new byte[string.length() / 2];
        for (int i = 0; i < val.length; i++) {
            int index = i * 2;
            int j = Integer.parseInt(string.substring(index, index + 2), 16);
            val[i] = (byte) j;
        }
        return val;
    }
}
