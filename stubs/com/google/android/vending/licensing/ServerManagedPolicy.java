package com.google.android.vending.licensing;

import android.content.Context;

/** Stand-in for Google Play licensing's ServerManagedPolicy; it never grants access by itself. */
public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
