/* Stand-in for Google Play licensing's AESObfuscator; the refusing checker stores nothing to obfuscate. */
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
