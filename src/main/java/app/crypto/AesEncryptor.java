/*
 * Encrypts a string with AES using the key bytes given at construction and returns the ciphertext
 * as Base64 with no line breaks.
 */
package app.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private byte[] key;

    public AesEncryptor(byte[] key){
        this.key = key;
    }

    public String encrypt(String message) throws Exception{
        // The key must be a valid AES key length (16, 24 or 32 bytes), otherwise cipher.init
        // throws.
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // getBytes() with no argument uses the platform default charset.
        byte[] encrypted = cipher.doFinal(message.getBytes());

        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
