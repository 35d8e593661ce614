/*
 * Builds padded hex command frames for a card device and maps bus ride records to status text.
 */
package app.qrcode.util;

import com.fenvolin.qrcode.net.response.TakeBusRecord;

public class CardCommandBuilder {

    /**
     * Adds leading zeros only; longer input comes back uncut.
     */
    private static String padLeft(String reason, int length) {
        while (reason.length() < length) {
            reason = "0" + reason;
        }
        return reason;
    }

    public static String buildCommand(int mode, int cardType) {
        String header = "02";
        String commandId = "01";
        String cmdFun = "10";
        String reserved = "0000";

        // Body is "01", card type, "10", mode, "0000": mode 1 and card type 2 give "010210010000",
        // six bytes when both values fit in one byte.
        String cmdBody = commandId + padLeft(Integer.toHexString(cardType), 2) + cmdFun + padLeft(Integer.toHexString(mode), 2) + reserved;
        String crc8 = HexCrc.crcHex(cmdBody);

        // Length counts body plus checksum bytes; a one-byte checksum makes it "07" for the
        // example above.
        String command = header + padLeft(Integer.toHexString(cmdBody.length() / 2 + crc8.length() / 2), 2) + crc8 + cmdBody;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(command);
        // pad the command to 32 bytes
        int fill = 32 - command.length() / 2;
        for (int i = 0; i < fill; i++) {
            stringBuilder.append(padLeft(Integer.toHexString(0), 2));
        }

        return stringBuilder.toString();
    }

    public static String getStatusText(TakeBusRecord record) {
        String statusText = "";
        // Only status 100 with delay 1 yields text; every other record returns "".
        switch (record.getStatus()) {
            case 100:
                if (record.getDelay() == 1) {
                    statusText = "支付成功(延迟扣款)";
                } else {
                    statusText = "";
                }
                break;
        }
        return statusText;
    }
}
