/*
 * Encrypts and decrypts user email strings with DES in CBC mode with PKCS5 padding, passing every
 * key around as a Base64 string. The caller's key is first decrypted with the built-in
 * KEY_CONSTANT. That result, re-encoded to Base64, is the key actually applied to the email. Any
 * exception is logged as a warning and turned into null.
 */
package com.pelnenix.sdk.analytics.adobe

import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.utils.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object UserEmailCipher {

    private const val KEY_CONSTANT = "DES_KEY_PLACEHOLDER"

    private fun decryptBytes(bytes: ByteArray, key: String): ByteArray {
        val keyBytes = Base64.decode(key)
        val keySpec = SecretKeySpec(keyBytes, "DES")
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        // Both helpers use the same fixed eight-byte IV, so decryptBytes reverses encryptBytes for
        // a given key.
        val iv = IvParameterSpec(ByteArray(8))
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
        return cipher.doFinal(bytes)
    }

    private fun encryptBytes(bytes: ByteArray, key: String): ByteArray {
        val keyBytes = Base64.decode(key)
        val keySpec = SecretKeySpec(keyBytes, "DES")
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        val iv = IvParameterSpec(ByteArray(8))
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)
        return cipher.doFinal(bytes)
    }

    fun encryptEmail(toEncrypt: String, encryptedKey: String): String? {
        return try {
            // The supplied key is itself encrypted with the built-in key
            val decrypt = decryptBytes(Base64.decode(encryptedKey), KEY_CONSTANT)
            val emailBytes = toEncrypt.toByteArray()
            // A trailing zero byte is added before encrypting and removed by decryptEmail after
            // decrypting. For "a@b" the 4-byte plaintext pads to one 8-byte DES block.
            val fullBytes = emailBytes + 0.toByte()
            Base64.encode(encryptBytes(fullBytes, Base64.encode(decrypt)))
        } catch (e: Exception) {
            Logger.w("encrypt: Failed to encrypt user email", e)
            null
        }
    }

    fun decryptEmail(toDecrypt: ByteArray, encryptedKey: String): String? {
        return try {
            val decryptedKey = Base64.encode(decryptBytes(Base64.decode(encryptedKey), KEY_CONSTANT))
            val decryptedBytes = decryptBytes(toDecrypt, decryptedKey).dropLast(1).toByteArray()
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            Logger.w("decrypt: Failed to decrypt user email", e)
            null
        }
    }
}
