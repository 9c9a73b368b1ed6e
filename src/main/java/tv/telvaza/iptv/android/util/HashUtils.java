/*
 * Hashes a string with MD5 or SHA-256 and returns the digest as lowercase hex. If the algorithm is
 * unavailable, it prints the exception and returns an empty string.
 */
package tv.telvaza.iptv.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
	public static final String md5(final String s) {

        String digest = "";
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			digester.update(s.getBytes());
			byte[] hash = digester.digest();
			StringBuilder hexString = new StringBuilder();
			for (byte aHash : hash) {
				// The mask maps a signed byte to 0..255, and padding keeps two digits: -1 gives
				// "ff" and 10 gives "0a". MD5 yields 32 hex characters and SHA-256 yields 64.
				String hex = Integer.toHexString(0xff & aHash);
				while (hex.length() < 2)
					hex = "0" + hex;
				hexString.append(hex);
			}

            digest = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

        return digest;
	}

    public static String sha256(final String s) {
        String digest = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            digester.update(s.getBytes());
            byte[] hash = digester.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aHash : hash) {
                String hex = Integer.toHexString(0xff & aHash);
                while (hex.length() < 2)
                    hex = "0" + hex;
                hexString.append(hex);
            }

            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digest;
    }
}
