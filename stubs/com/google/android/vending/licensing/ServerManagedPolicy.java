/* Stand-in for Google Play licensing's ServerManagedPolicy; it never grants access by itself. */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
