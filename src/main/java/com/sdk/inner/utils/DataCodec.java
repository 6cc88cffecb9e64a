package com.sdk.inner.utils;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the local cache file: each byte is XOR-ed with a repeating key, so the file is not
 * plain text; {@link #decode} reverses {@link #encode}.
 */
public class DataCodec {

    private static final byte[] KEY = "BelnoTecLocalCache".getBytes(StandardCharsets.UTF_8);

    public static byte[] encode(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats every KEY.length (18) bytes, so byte 18 uses KEY[0] again. The
            // output is always as long as the input.
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    public static byte[] decode(byte[] data) {
        // XOR with the same key twice gives the input back, so decoding is the same step as
        // encoding.
        return encode(data);
    }
}
