/*
 * Stand-in for the attribution SDK's configuration (account name and SDK secret); the SDK reports nowhere,
 * so it holds nothing.
 */
package com.c.a;

public class k {
    public k(String accountName, String sdkSecret) {
    }
}
