/*
 * Checks the hex helpers: CRC-8 over parsed hex bytes, written as two lowercase digits, and hex
 * parsing back to bytes and chars.
 */
package app.qrcode.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexTest {

    @Test
    public void crcHexIsCrc8OfTheBytes() {
        // CRC-8/MAXIM of the ASCII bytes "123456789" is 0xA1; one byte 0x01 gives 0x5E.
        assertEquals("a1", HexCrc.crcHex("313233343536373839"));
        assertEquals("5e", HexCrc.crcHex("01"));
        // No bytes give the initial CRC, still written as two digits.
        assertEquals("00", HexCrc.crcHex(""));
    }

    @Test
    public void hexStringToBytesReadsBothCasesAndLatin1GivesTheCharsBack() throws Exception {
        byte[] bytes = HexUtils.hexStringToBytes("0aFf41");
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF, 0x41}, bytes);
        // Latin-1 maps each byte to the char of the same value: 0x0A, 0xFF and 0x41.
        assertEquals("\n\u00ffA", HexUtils.toLatin1String(bytes));
    }
}
