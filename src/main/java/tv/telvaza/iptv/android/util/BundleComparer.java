/*
 * Compares two Bundles by content and recurses into nested Bundles; two nulls are equal, and one
 * null is not.
 */
package tv.telvaza.iptv.android.util;

import android.os.Bundle;

import java.util.Iterator;

public class BundleComparer {

    public static boolean areBundlesEqual(Bundle bundle1, Bundle bundle2) {
        if (bundle1 == null && bundle2 == null) {
            return true;
        } else if (bundle1 != null && bundle2 != null && bundle1.size() == bundle2.size()) {
            Iterator<String> iterator = bundle1.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value1 = bundle1.get(key);
                Object value2 = bundle2.get(key);
                // Nested bundles are compared recursively, since Bundle.equals compares identity.
                if (value1 instanceof Bundle && value2 instanceof Bundle) {
                    if (!areBundlesEqual((Bundle) value1, (Bundle) value2)) {
                        return false;
                    }
                } else if (value1 != null) {
                    if (!value1.equals(value2)) {
                        return false;
                    }
                } else if (value2 != null || !bundle2.containsKey(key)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
