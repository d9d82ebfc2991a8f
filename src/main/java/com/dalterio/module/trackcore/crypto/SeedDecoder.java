package com.dalterio.module.trackcore.crypto;

/**
 * Would turn the encoded seed of EncryptedConfigReader back into the seed of its key. The project
 * keeps that seed hidden from a reader, and the decoding is not part of this build: decode refuses,
 * so the encrypted a_key config stays unread (nothing in the SDK reads it).
 */
public class SeedDecoder {

    public static String decode(String encoded, String key) {
        throw new UnsupportedOperationException("the encoded seed is not decoded in this build");
    }
}
