package com.android.vending.licensing;

/**
 * Application errors that a licence check can end with.
 */
public enum m {
    /**
     * LicenseValidator maps codes 0x102, 0x103 and 0x3 to these.
     */
    INVALID_PACKAGE_NAME, NON_MATCHING_UID, NOT_MARKET_MANAGED
}
