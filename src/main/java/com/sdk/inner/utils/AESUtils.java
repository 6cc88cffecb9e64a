/*
 * Derives a 128-bit AES key from seed bytes and encrypts text with it, returning uppercase hex.
 * encrypt hands the seed to generateKey, passes the key and plaintext bytes to encryptBytes, and
 * hex-encodes the ciphertext through toHex and appendHex. CryptoProvider supplies the SHA1PRNG
 * source on newer Android releases.
 */
package com.sdk.inner.utils;

import android.os.Build;

import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * @param seed 用于生成AES密钥的种子
     * @param data 要加密的数据
     * @return String 加密结果的十六进制字符串
     */
    public static String encrypt(String seed, String data) throws Exception {
        return toHex(encryptBytes(generateKey(seed.getBytes()), data.getBytes()));
    }

    private static void appendHex(StringBuffer sb, byte b) {
        final String HEX = "0123456789ABCDEF";
        // Masking after the shift drops sign extension: for byte -1 (0xFF), b >> 4 is -1, masked
        // to 15, so both digits are 'F'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    private static byte[] generateKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom = null;
        // Above API 23 a new CryptoProvider instance is passed in; from API 17 through 23 the
        // provider is looked up by the name Crypto; older releases use the default SHA1PRNG.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            secureRandom =  SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            secureRandom =  SecureRandom.getInstance("SHA1PRNG", "Crypto");
        }else{
            secureRandom =  SecureRandom.getInstance("SHA1PRNG");
        }
        // The seed is set before KeyGenerator draws from this generator, so the key bits come from
        // a generator seeded with the caller's bytes.
        secureRandom.setSeed(seed);
        kgen.init(128, secureRandom);
        return kgen.generateKey().getEncoded();
    }

    private static byte[] encryptBytes(byte[] encryptKey, byte[] clear) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // The IV is an all-zero array of one cipher block, 16 bytes for AES.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[cipher
                .getBlockSize()]));
        return cipher.doFinal(clear);
    }

    private static String toHex(byte[] buf) {
        if (buf == null){
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    /**
     * Maps SHA1PRNG to an implementation class given by name, so that class must be loadable at
     * runtime for the lookup in generateKey to succeed.
     */
    public static class CryptoProvider extends Provider {
        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
