/*
 * Encrypts a string with an RSA public key given as Base64 X.509 bytes, splitting the UTF-8 text
 * into chunks that PKCS#1 padding can take and joining the cipher blocks into one Base64 string.
 */
package com.syvara.framework.mobile.common.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request bodies with the server's RSA public key (Base64 X.509), block by block, and
 * returns the cipher text in Base64.
 */
public class SyvaraSecurity {

    public static String encryptByPublicKey(String content, String publicKey) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.NO_WRAP);
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        // PKCS#1 v1.5 padding uses 11 bytes of each block, so a 2048-bit key gives 256 - 11 = 245
        // plain bytes per chunk; 500 bytes become chunks of 245, 245 and 10, and each chunk yields
        // 256 cipher bytes, 768 in all.
        int block = key.getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
