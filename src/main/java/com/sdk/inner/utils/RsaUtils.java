package com.sdk.inner.utils;

import android.util.Base64;

import com.sdk.inner.log.Logger;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the public key that ships in the assets: reads data that the platform's server
 * encrypted with its private key.
 */
public class RsaUtils {

    private static final RsaUtils instance = new RsaUtils();

    public static RsaUtils getInstance() {
        return instance;
    }

    /** Parses a PEM ("-----BEGIN PUBLIC KEY-----") key; null when absent or malformed. */
    public PublicKey loadPublicKey(String pem) {
        if (pem == null) {
            return null;
        }
        try {
            // Drops the BEGIN/END lines and all whitespace, leaving only the Base64 body of the
            // DER key.
            String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            byte[] der = Base64.decode(body, Base64.DEFAULT);
            // X509EncodedKeySpec takes a SubjectPublicKeyInfo key; a key in another layout throws
            // here and the method returns null.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            Logger.error("loadPublicKey:" + e);
            return null;
        }
    }

    /** Decrypts Base64 text of RSA/PKCS#1 blocks; empty when the data does not decrypt. */
    public byte[] decrypt(byte[] base64Data, PublicKey key) {
        try {
            byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
            // Block length in bytes is the modulus length rounded up, e.g. a 1024-bit key gives
            // (1024 + 7) / 8 = 128.
            int block = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each block decrypts on its own. doFinal resets the cipher, so the same cipher serves
            // every block.
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            Logger.error("decrypt:" + e);
            return new byte[0];
        }
    }
}
