/*
 * Encrypts a single block with an RSA public key that arrives as Base64 text, decoding and parsing
 * the key again on every call.
 */
package com.fenvolin.common.utils.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CipherUtils {

    /**
     * Raw RSA of data (Android's "RSA" cipher: ECB, no padding) with the X.509 public key given
     * in Base64. The result is one block as long as the key's modulus; data longer than a block
     * throws.
     */
    public static byte[] encrypt(byte[] data, String publicKeyBase64) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        // X509EncodedKeySpec expects a DER SubjectPublicKeyInfo; a bare PKCS#1 RSA key makes
        // generatePublic throw InvalidKeySpecException.
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        // With NoPadding the output is always as long as the modulus, 128 bytes for a 1024-bit
        // key, however short the data.
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
