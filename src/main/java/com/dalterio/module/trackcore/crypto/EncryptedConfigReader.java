/*
 * Decrypts an AES-encrypted configuration string kept in preferences and caches the plaintext in a
 * lazily created singleton. getConfig reads the stored value through PrefStore.getAKey and hands
 * it to decryptConfig. decryptConfig takes the first 16 characters as the IV and the rest as
 * Base64 ciphertext. The key is the lowercase hex MD5 of a decoded seed joined with the project
 * identifier and code, built through hashString, md5Hex and toHex.
 */
package com.dalterio.module.trackcore.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.module.trackcore.config.PrefStore;
import com.dalterio.open.common.EncryptUtils;

import java.io.UnsupportedEncodingException;

/**
 * 解析加密配置信息
 */
public class EncryptedConfigReader {

    /**
     * Created on first getInstance call and shared by all callers afterwards.
     */
    private static EncryptedConfigReader instance;
    /**
     * Passed to SeedDecoder.decode; the decoded text becomes the first part of the key seed in
     * decryptConfig.
     */
    private static final String encodedSeed = "ug9omt5uukFGNklnIk0P8LmfXwBTJ8vGM9W5nDEa+aAXm87U/N5A8TXEDqEw";
    /**
     * Null or empty means nothing is cached yet, so a decryption that yields "" is attempted again
     * on the next getConfig call.
     */
    private String cachedConfig;

    private EncryptedConfigReader() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two racing threads from both constructing one.
     */
    public static EncryptedConfigReader getInstance() {
        if (instance == null) {
            synchronized (EncryptedConfigReader.class) {
                if (instance == null) {
                    instance = new EncryptedConfigReader();
                }
            }
        }
        return instance;
    }

    /**
     * Indexed by a 4-bit value, so entries 0 to 15 map one nibble to one uppercase hex character.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F',};

    /**
     * An MD5 digest is 16 bytes, so this yields a 32-character hex string.
     */
    private String md5Hex(byte[] bytes) {
        return toHex(EncryptUtils.encryptMD5(bytes));
    }

    /**
     * 获取配置信息，结果会被缓存
     *
     * @param context 上下文
     * @param identCode 项目标识
     * @param code 加密使用的key
     * @return 配置信息
     */
    public String getConfig(Context context,String identCode,String code) {
        // identCode and code only matter until a non-empty result is cached; later calls return
        // the cached text even if they pass different values.
        if (TextUtils.isEmpty(cachedConfig)) {
            cachedConfig = decryptConfig(PrefStore.getAKey(context), identCode, code);
        }
        return cachedConfig;
    }

    /**
     * 解析配置的信息
     * @param encryptedConfig 要解析的数据，前16位为IV
     * @param identCode 项目标识
     * @param code 加密使用的key
     * @return 解析后的数据
     */
    private String decryptConfig(String encryptedConfig,String identCode,String code) {
        // A missing stored value gives "" without decoding the seed; a non-empty value must be at
        // least 16 characters long for the substrings below.
        if (TextUtils.isEmpty(encryptedConfig)) return "";
        String seed = SeedDecoder.decode(encodedSeed, "android");
        String keySeed = seed + identCode + code;
        // For ASCII text these 16 characters become 16 UTF-8 bytes, matching the AES block size.
        String dynamicIV = encryptedConfig.substring(0, 16);
        String cipher = encryptedConfig.substring(16);
        try {
            // The key bytes are the 32 lowercase hex characters of the MD5 hash, so the key passed
            // in is 32 bytes long.
            return new String(EncryptUtils.decryptBase64AES(cipher.getBytes("UTF-8"), hashString(keySeed).toLowerCase().getBytes("UTF-8"), dynamicIV.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Same decryption using the platform default charset, reached only if UTF-8 is
            // reported unsupported, although every Java platform must support it.
            return new String(EncryptUtils.decryptBase64AES(cipher.getBytes(), hashString(keySeed).toLowerCase().getBytes(), dynamicIV.getBytes()));
        }
    }

    /**
     * 获取MD5的32位字符串结果
     * @param origin 要加密的数据
     * @return md5的结果
     */
    private String hashString(String origin) {
        // Null or empty input gives "" instead of hashing zero bytes.
        if (origin == null || origin.length() == 0) {
            return "";
        }
        return this.md5Hex(origin.getBytes());
    }

    /**
     * byte转为十六进制字符
     * @param b byte数组
     * @return 十六进制的字符串
     */
    private String toHex(byte[] b) {
        if (b == null) {
            return null;
        }
        int len = b.length;
        // An empty digest yields null rather than an empty string.
        if (len <= 0) {
            return null;
        }
        // Each byte takes two characters, high nibble first.
        char[] buf = new char[len << 1];
        int i = 0;
        for (int j = 0; j < len; j++) {
            // The byte is sign-extended to int before the shift, so the 0x0F mask is needed; for
            // 0xAB (-85), (0xFFFFFFAB >>> 4) & 0x0F is 0xA, giving 'A', then 0xAB & 0x0F gives
            // 'B'.
            buf[i++] = HEX_DIGITS[(b[j] >>> 4) & 0x0F];
            buf[i++] = HEX_DIGITS[b[j] & 0x0F];
        }
        return new String(buf);
    }
}
