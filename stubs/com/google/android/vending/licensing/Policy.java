package com.google.android.vending.licensing;

/** Stand-in for Google Play licensing's Policy: the response codes a callback receives. */
public interface Policy {
    int NOT_LICENSED = 0x0231;
}
