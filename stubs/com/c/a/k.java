package com.c.a;

/** Stand-in for the attribution SDK's configuration (account name and SDK secret). */
public class k {
    final String accountName;
    final String sdkSecret;

    public k(String accountName, String sdkSecret) {
        this.accountName = accountName;
        this.sdkSecret = sdkSecret;
    }
}
