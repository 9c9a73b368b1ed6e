package com.c.a;

import android.app.Application;

/**
 * Stand-in for the attribution SDK's entry point: a(Application, k) sets the tracker up. It reports
 * nowhere; it keeps the configuration and the install referrer it is given.
 */
public class ai {
    static k config;
    static String referrer;

    public static synchronized void a(Application application, k c) {
        if (config == null) config = c;
    }
}
