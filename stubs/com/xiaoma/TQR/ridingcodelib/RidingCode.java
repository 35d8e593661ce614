// Stand-in for the xiaoma TQR SDK's riding-code API (the card issuer's SDK is not served here).
// The device holds one key (updateKeyData makes a new one, valid for 7 days). For an account the
// SDK gives a body for the card issuer's server to sign; the signature handed back with its
// parameter is the account's card issuer data and opens the account (AccountStore). The riding
// code is then computed from the account, its card issuer data, the time and the key.
// Result codes: "00000" success, "00001" no account, "00004" no key, "00005" key expired,
// "00010" no card issuer data, "00013" card issuer data of an older key, "00002" signature not
// taken, and the account's own blocks ("30002" refund applied, "30054" balance below zero).
package com.xiaoma.TQR.ridingcodelib;

import android.content.Context;
import android.text.TextUtils;

import com.xiaoma.TQR.accountcodelib.AccountStore;
import com.xiaoma.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.xiaoma.TQR.ridingcodelib.model.info.ResultRidingCode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RidingCode {

    private static final long KEY_LIFETIME_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static RidingCode instance;

    private final SecureRandom random = new SecureRandom();
    private byte[] key;
    private int keyId;
    private long keyTime;
    /** Sign parameter to the request it was given for. */
    private final Map<String, IssuerData> pendingSigns = new HashMap<>();
    /** Account id to its card issuer data. */
    private final Map<String, IssuerData> issuerData = new HashMap<>();

    private static final class IssuerData {
        final String accountId;
        final String customContent;
        final int keyId;
        String issueData;

        IssuerData(String accountId, String customContent, int keyId) {
            this.accountId = accountId;
            this.customContent = customContent;
            this.keyId = keyId;
        }
    }

    private RidingCode() {
    }

    public static synchronized RidingCode getInstance(Context context) {
        if (instance == null) {
            instance = new RidingCode();
        }
        return instance;
    }

    /** Makes a new device key; answers "00000" with the key id on the SDK's worker thread. */
    public void updateKeyData(OnRidingCodeListener listener) {
        AccountStore.async(() -> {
            String id;
            synchronized (RidingCode.this) {
                key = new byte[16];
                random.nextBytes(key);
                keyId = random.nextInt() & 0x7fffffff;
                keyTime = System.currentTimeMillis();
                id = String.valueOf(keyId);
            }
            listener.onSuccess(AccountStore.SUCCESS, "成功", id);
        });
    }

    /**
     * Gives the body that the card issuer's server signs for the account, with the custom content
     * (the card command), and the parameter that goes back with the signature.
     */
    public synchronized ResultDataInfo updateCardIssuerSignBodyDataWithCustomContent(String accountId, String customContent) {
        if (TextUtils.isEmpty(accountId)) {
            return new ResultDataInfo(AccountStore.BAD_PARAM, null, null);
        }
        String keyCode = keyCode();
        if (keyCode != null) {
            return new ResultDataInfo(keyCode, null, null);
        }
        IssuerData request = new IssuerData(accountId, customContent == null ? "" : customContent, keyId);
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        String signParam = hex(nonce);
        pendingSigns.put(signParam, request);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeField(body, accountId.getBytes(StandardCharsets.UTF_8));
        writeField(body, request.customContent.getBytes(StandardCharsets.UTF_8));
        writeInt(body, keyId);
        writeInt(body, (int) (System.currentTimeMillis() / 1000));
        return new ResultDataInfo(AccountStore.SUCCESS, hex(body.toByteArray()), signParam);
    }

    /**
     * Takes the card issuer's signature (issueData) of the body given with signParam as the
     * account's card issuer data, and opens the account. Answers on the SDK's worker thread.
     */
    public void updateCardIssuerDataWithCustomContent(String signParam, String issueData, String customText,
                                                      OnRidingCodeListener listener) {
        AccountStore.async(() -> {
            IssuerData request;
            synchronized (RidingCode.this) {
                request = signParam == null ? null : pendingSigns.remove(signParam);
                if (request != null && !TextUtils.isEmpty(issueData)) {
                    request.issueData = issueData;
                    issuerData.put(request.accountId, request);
                    AccountStore.open(request.accountId);
                }
            }
            if (request == null) {
                listener.onFail("00002", "签名参数无效");
                return;
            }
            if (TextUtils.isEmpty(issueData)) {
                listener.onFail("00002", "发卡方数据为空");
                return;
            }
            listener.onSuccess(AccountStore.SUCCESS, "成功", request.accountId);
        });
    }

    /**
     * The riding code of the account as a hex string: its id, card number, card issuer data and
     * custom content, the time and the key id, closed by a MAC under the device key.
     */
    public synchronized ResultRidingCode riseRidingCode(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return new ResultRidingCode(AccountStore.BAD_PARAM, null);
        }
        String keyCode = keyCode();
        if (keyCode != null) {
            return new ResultRidingCode(keyCode, null);
        }
        IssuerData data = issuerData.get(accountId);
        if (data == null) {
            return new ResultRidingCode("00010", null);
        }
        if (data.keyId != keyId) {
            return new ResultRidingCode("00013", null);
        }
        String block = AccountStore.rideBlockCode(accountId);
        if (block != null) {
            return new ResultRidingCode(block, null);
        }
        ByteArrayOutputStream code = new ByteArrayOutputStream();
        code.write(0x01);
        writeField(code, accountId.getBytes(StandardCharsets.UTF_8));
        writeField(code, AccountStore.ecardNo(accountId).getBytes(StandardCharsets.UTF_8));
        writeField(code, data.issueData.getBytes(StandardCharsets.UTF_8));
        writeField(code, data.customContent.getBytes(StandardCharsets.UTF_8));
        writeInt(code, (int) (System.currentTimeMillis() / 1000));
        writeInt(code, keyId);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] tag = mac.doFinal(code.toByteArray());
            code.write(tag, 0, 8);
        } catch (GeneralSecurityException e) {
            return new ResultRidingCode("00012", null);
        }
        return new ResultRidingCode(AccountStore.SUCCESS, hex(code.toByteArray()));
    }

    /** "00004" without a key, "00005" when it has expired, else null. */
    private String keyCode() {
        if (key == null) {
            return "00004";
        }
        if (System.currentTimeMillis() - keyTime > KEY_LIFETIME_MILLIS) {
            return "00005";
        }
        return null;
    }

    private static void writeField(ByteArrayOutputStream out, byte[] bytes) {
        out.write((bytes.length >> 8) & 0xff);
        out.write(bytes.length & 0xff);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write((value >> 24) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return builder.toString();
    }
}
