package com.c.a;

/** Stand-in for the attribution SDK's configuration (account name and SDK secret); the SDK reports nowhere, so it holds nothing. */
public class k {
    public k(String accountName, String sdkSecret) {
    }
}
