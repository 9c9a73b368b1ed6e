/* Stand-in for Google Play licensing's callback: the result of LicenseChecker.checkAccess. */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);
    void dontAllow(int reason);
    void applicationError(int errorCode);
}
