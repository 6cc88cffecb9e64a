/*
 * Computes a lowercase hex MD5 of a string's UTF-8 bytes, returning null for null or blank input
 * or when hashing fails.
 */
package com.belnotec.bggameSdk.bggame.utils;

import java.security.MessageDigest;

public class StringDigest {
    public static String digest(String orig) {
        return digestWithAlgorithm(orig, "MD5");
    }

    private static String digestWithAlgorithm(String orig, String algorithm) {
        String result = null;
        // Blank input is treated like null, so a string of spaces gives null rather than a hash.
        if ((orig != null) && (orig.trim().length() != 0)) {
            String algo = "";
            if ((algorithm != null) && (algorithm.trim().length() != 0)) {
                algo = algorithm;
            }
            try {
                MessageDigest md = MessageDigest.getInstance(algo);
                md.reset();
                md.update(orig.getBytes("UTF-8"));
                byte[] data = md.digest();
                result = bytesToHex(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Setting bit 8 makes every byte print as three hex digits and substring(1, 3) keeps
            // the low two, so 0x0A becomes 0x10A, then "10a", then "0a".
            int n = data[i] & 0xFF | 0x100;
            String h = Integer.toHexString(n);
            sb.append(h.substring(1, 3));
        }
        return sb.toString();
    }

}
