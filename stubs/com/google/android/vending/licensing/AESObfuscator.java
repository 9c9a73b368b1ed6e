package com.google.android.vending.licensing;

/** Stand-in for Google Play licensing's AESObfuscator; the refusing checker stores nothing to obfuscate. */
public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
