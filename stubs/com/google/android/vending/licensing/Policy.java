/* Stand-in for Google Play licensing's Policy: the response codes a callback receives. */
package com.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 0x0231;
}
