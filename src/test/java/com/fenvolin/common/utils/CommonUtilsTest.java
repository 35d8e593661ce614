/*
 * Checks the shared helpers in com.fenvolin.common.utils: RSA encryption, relative and absolute
 * date formatting, number formatting, bracket conversion, name similarity, and the password and
 * phone text rules. The tests run under Robolectric so that android.util.Base64 works in a plain
 * JVM test. Each test calls the static helpers directly. The only state the tests share is KEY,
 * the Base64 X.509 public key passed to EncryptUtils.
 */
package com.fenvolin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * The first test parses this key with KeyFactory to get the modulus and exponent. Its 128-byte
     * cipher shows that the modulus is 1024 bits.
     */
    private static final String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB";

    @Test
    public void encryptIsRawRsaWithThePublicKeySoTheSameTextGivesTheSameCipher() throws Exception {
        // Encrypting the same text twice must give identical output, which rules out randomised
        // padding. A different text must give a different cipher.
        String cipher = EncryptUtils.encrypt("L0012", KEY);
        assertEquals(cipher, EncryptUtils.encrypt("L0012", KEY));
        assertNotEquals(cipher, EncryptUtils.encrypt("L0013", KEY));
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(KEY, Base64.DEFAULT)));
        // The expected value is textbook RSA: the text's bytes read as an unsigned big-endian
        // integer m, then m^e mod n. A five-byte ASCII text is far below a 1024-bit n, so the
        // input is not reduced before exponentiation.
        BigInteger expected = new BigInteger(1, "L0012".getBytes()).modPow(key.getPublicExponent(), key.getModulus());
        // The cipher is decoded without line wrapping and read back as an unsigned number. A
        // leading zero byte in the block therefore does not change the compared value.
        byte[] sent = Base64.decode(cipher, Base64.NO_WRAP);
        // The result must be a full 128-byte block, the size of the 1024-bit modulus.
        assertEquals(128, sent.length);
        assertEquals(expected, new BigInteger(1, sent));
        // The one-argument form (passwords) uses the same app key.
        assertEquals(EncryptUtils.encrypt("abc123", KEY), EncryptUtils.encrypt("abc123"));
    }

    @Test
    public void encryptGivesEmptyTextForNoDataABadKeyOrTooMuchData() {
        // Empty or null text, an unparsable key and oversized input all give "" instead of an
        // exception, so callers must treat "" as failure.
        assertEquals("", EncryptUtils.encrypt("", KEY));
        assertEquals("", EncryptUtils.encrypt(null, KEY));
        assertEquals("", EncryptUtils.encrypt("L0012", "not a key"));
        // The array of 200 NUL chars becomes 200 'x' characters, which is 200 bytes. That is more
        // than a 128-byte block can hold.
        assertEquals("", EncryptUtils.encrypt(new String(new char[200]).replace('\0', 'x'), KEY));
    }

    @Test
    public void relativeTimeCountsMinutesAndHoursThenShowsTheDate() {
        // Thirty seconds ago gives the just-now text. Five minutes and one second ago gives
        // "5分钟前", so part minutes are dropped. Three days back falls through to a month-day-time
        // pattern, while formatRelativeDate prints the full year-month-day. Comparing against
        // formatDate keeps the test independent of today's date and the device zone.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.formatRelativeTime(now - 30 * 1000));
        assertEquals("5分钟前", TimeUtils.formatRelativeTime(now - 5 * 60 * 1000 - 1000));
        long threeDaysAgo = now - 3L * 24 * 60 * 60 * 1000;
        assertEquals(TimeUtils.formatDate(threeDaysAgo, "MM-dd HH:mm"), TimeUtils.formatRelativeTime(threeDaysAgo));
        assertEquals(TimeUtils.formatDate(threeDaysAgo, "yyyy-MM-dd"), TimeUtils.formatRelativeDate(threeDaysAgo));
    }

    @Test
    public void dateConversionAndDayRulesWithTheirFailures() {
        // convertDateFormat parses with the first pattern and prints with the second. Text that
        // does not match the input pattern gives "", and reformatDate behaves the same way.
        // formatDate with an unusable pattern returns null instead, so callers must check these
        // helpers for different failure values.
        assertEquals("03月05日 10:20", TimeUtils.convertDateFormat("2024-03-05 10:20:00", "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        assertEquals("", TimeUtils.convertDateFormat("05/03/2024", "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
        assertEquals("", TimeUtils.reformatDate("soon", "yyyyMMdd", "yyyy-MM-dd"));
        assertEquals(null, TimeUtils.formatDate(0, "not a pattern q"));
        TimeZone east8 = TimeZone.getTimeZone("GMT+8");
        // 15:00 and 16:30 UTC on one day are 23:00 that day and 00:30 the next in UTC+8.
        long t1 = 15L * 3600 * 1000;
        long t2 = 16L * 3600 * 1000 + 30 * 60 * 1000;
        assertTrue(TimeUtils.isSameDay(t1, t2, TimeZone.getTimeZone("UTC")));
        assertFalse(TimeUtils.isSameDay(t1, t2, east8));
    }

    @Test
    public void numbersKeepUpToTwoDecimalsWithGroupingAndBadTextIsZero() {
        // 1250 / 100.0 + "" is "12.5", and no trailing zero is added. formatDouble, by contrast,
        // always prints two decimals. Whole numbers get thousands grouping, 1234.567 rounds to
        // 1,234.57, and non-numeric text gives "0".
        assertEquals("12.5", NumberFormatUtils.formatNumber(1250 / 100.0 + ""));
        assertEquals("1,234,567", NumberFormatUtils.formatNumber("1234567"));
        assertEquals("1,234.57", NumberFormatUtils.formatNumber("1234.567"));
        assertEquals("0", NumberFormatUtils.formatNumber("abc"));
        assertEquals("2.00", NumberFormatUtils.formatDouble(2.0));
    }

    @Test(expected = NullPointerException.class)
    public void parenthesesBecomeAsciiAndNullThrows() {
        // Only the full-width brackets change; all other characters stay as they are. Null is not
        // guarded, and the test passes only if the next line throws NullPointerException after
        // this assertion has held.
        assertEquals("(K12)路", ParenthesisUtils.replaceFullWidthParentheses("（K12）路"));
        ParenthesisUtils.replaceFullWidthParentheses(null);
    }

    @Test
    public void similarityIsTheShareOfCommonCharacters() {
        // "abc" and "bcd" share two of their three characters each, which scores 0.5. The exact
        // threshold of isSimilar is not fixed here. The test only requires that a name with one
        // extra character passes and that disjoint names fail.
        assertEquals(0.5, StringSimilarityUtils.similarity("abc", "bcd"), 1e-9);
        assertTrue(StringSimilarityUtils.isSimilar("火车站", "火车南站"));
        assertFalse(StringSimilarityUtils.isSimilar("abc", "xyz"));
        // Two empty names give NaN, which is not similar.
        assertFalse(StringSimilarityUtils.isSimilar("", ""));
    }

    @Test
    public void passwordRuleAndPhoneMask() {
        // A valid password mixes letters and digits and has 6 to 12 characters. "abcdef" has no
        // digit, "12345" has five characters and "abc1234567890" has thirteen, so all three fail,
        // and null is rejected without throwing.
        assertTrue(StringUtils.isValidPassword("abc123"));
        assertFalse(StringUtils.isValidPassword("abcdef"));
        assertFalse(StringUtils.isValidPassword("12345"));
        assertFalse(StringUtils.isValidPassword("abc1234567890"));
        assertFalse(StringUtils.isValidPassword(null));
        // An 11-digit number keeps its first three and last four digits, and the middle four
        // become stars. isAlphanumeric rejects text that contains a Chinese character.
        assertEquals("138****5678", StringUtils.maskPhone("13812345678"));
        assertTrue(StringUtils.isAlphanumeric("K12"));
        assertFalse(StringUtils.isAlphanumeric("12路"));
    }
}
