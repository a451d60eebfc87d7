package com.android.vending.licensing;

/**
 * Listener that the licence service answers through.
 */
public abstract class LicenseCallback {
    /**
     * signedData and signature reach LicenseValidator.verify, whose result depends on responseCode
     * alone.
     */
    public abstract void onResponse(int responseCode, String signedData, String signature);
}
