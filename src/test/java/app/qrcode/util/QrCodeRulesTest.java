package app.qrcode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.fenvolin.qrcode.net.response.TakeBusRecord;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeRulesTest {

    @Test
    public void buildCommandFramesTheBodyWithLengthAndCrcAndPadsTo32Bytes() {
        // Body 01 01 10 00 0000 (command 01, card type 1, function 10, mode 0); CRC-8/MAXIM c2;
        // length 7 = six body bytes and the CRC byte; 9 bytes, padded with 23 zero bytes.
        String command = CardCommandBuilder.buildCommand(0, 1);
        assertEquals("0207c2010110000000" + "00".repeat(23), command);
        assertEquals(64, command.length());
        // Card type 17 and mode 2 are written as two hex digits each: body 01 11 10 02 0000, CRC f1.
        assertEquals("0207f1011110020000" + "00".repeat(23), CardCommandBuilder.buildCommand(2, 17));
    }

    @Test
    public void statusTextNamesOnlyADelayedSelfCardPayment() {
        TakeBusRecord record = new TakeBusRecord();
        record.setStatus(TakeBusRecord.SELF_CARD_PAY_SUCCESS);
        record.setDelay(1);
        assertEquals("支付成功(延迟扣款)", CardCommandBuilder.getStatusText(record));
        record.setDelay(0);
        assertEquals("", CardCommandBuilder.getStatusText(record));
        record.setStatus(TakeBusRecord.SELF_CARD_PAY_FAIL);
        record.setDelay(1);
        assertEquals("", CardCommandBuilder.getStatusText(record));
    }

    @Test
    public void generatedCodeIsASquareOfTheSizeThatReadsBackAsItsContent() throws Exception {
        String content = "\u0001rider-7\u00ff\u0080";
        Bitmap bitmap = QrCodeGenerator.generate(content, 212, 212, null);
        assertEquals(212, bitmap.getWidth());
        assertEquals(212, bitmap.getHeight());
        int[] pixels = new int[212 * 212];
        bitmap.getPixels(pixels, 0, 212, 0, 0, 212, 212);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(212, 212, pixels)));
        // The code carries the bytes as they are: a reader taking them as Latin-1 gets the text back.
        assertEquals(content, new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "ISO-8859-1")).getText());
        assertNull(QrCodeGenerator.generate("", 212, 212, null));
    }
}
