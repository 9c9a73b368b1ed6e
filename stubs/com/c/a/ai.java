/* Stand-in for the attribution SDK's entry point: a(Application, k) sets the tracker up. It reports nowhere. */
package com.c.a;

import android.app.Application;

public class ai {
    public static void a(Application application, k config) {
    }
}
