/*
 * Gives one process-wide cipher object whose key is read from its own preferences file, or written
 * there on first use. encryptString adds a fresh IV to each message. decryptString splits that IV
 * back off before GCM checks and decrypts the rest.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnenix.sdk.utils.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the cached config (ConfigSync) with AES-GCM under a random key made once per install
 * and kept in the app's private preferences. The text form is Base64(iv + ciphertext);
 * decryptString gives null for anything it can't read back.
 */
public final class PelnenixCryptograph {

    private static final String PREFS_NAME = "pelnenix_cryptograph";
    private static final String KEY_NAME = "key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * 96-bit IV, the length GCM is designed around.
     */
    private static final int IV_LENGTH = 12;
    /**
     * Full 128-bit authentication tag, which doFinal appends to the ciphertext.
     */
    private static final int TAG_BITS = 128;
    private static PelnenixCryptograph instance;

    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    private PelnenixCryptograph(SecretKey key) {
        this.key = key;
    }

    public static synchronized PelnenixCryptograph getInstance(Context context) {
        if (instance == null) {
            instance = new PelnenixCryptograph(loadKey(context.getApplicationContext()));
        }
        return instance;
    }

    private static SecretKey loadKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_NAME, null);
        if (stored != null) {
            // A stored key is reused, so text encrypted earlier in this install still decrypts.
            return new SecretKeySpec(Base64.decode(stored), "AES");
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            // Saved Base64-encoded; on later starts the branch above reads it back.
            prefs.edit().putString(KEY_NAME, Base64.encode(key.getEncoded())).apply();
            return key;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    public String encryptString(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV on every call, so the same text encrypts differently each time; GCM
            // needs an IV never reused with the same key.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Layout: 12 IV bytes, then the ciphertext with the 16-byte tag; a 5-byte text becomes
            // 33 bytes before Base64.
            return Base64.encode(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public String decryptString(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(encrypted);
            // Anything no longer than the IV has no ciphertext or tag and is rejected early.
            if (data.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            // A changed byte or a different key fails the tag check, which throws and so returns
            // null.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
