/*
 * Maps the service's integer response code to exactly one call on the l callback: a() for the two
 * licensed codes, a(m) for three application errors, and b() for everything else.
 */
package com.android.vending.licensing;

/**
 * Turns the licence service's response code into the callback's result.
 */
class LicenseValidator {
    static final int LICENSED = 0x0;
    static final int NOT_LICENSED = 0x1;
    static final int LICENSED_OLD_KEY = 0x2;
    static final int ERROR_NOT_MARKET_MANAGED = 0x3;
    static final int ERROR_CONTACTING_SERVER = 0x101;
    static final int ERROR_INVALID_PACKAGE_NAME = 0x102;
    static final int ERROR_NON_MATCHING_UID = 0x103;

    LicenseValidator(l callback) {
        this.callback = callback;
    }

    void verify(int responseCode, String signedData, String signature) {
        // Example: 0x1 (NOT_LICENSED) and 0x101 (ERROR_CONTACTING_SERVER) have no case of their
        // own and fall to default, as does any unknown code such as 0x104.
        switch (responseCode) {
            case LICENSED:
            case LICENSED_OLD_KEY:
                callback.a();
                break;
            case ERROR_NOT_MARKET_MANAGED:
                callback.a(m.NOT_MARKET_MANAGED);
                break;
            case ERROR_INVALID_PACKAGE_NAME:
                callback.a(m.INVALID_PACKAGE_NAME);
                break;
            case ERROR_NON_MATCHING_UID:
                callback.a(m.NON_MATCHING_UID);
                break;
            default:
                // not licensed, and every failure to get an answer
                callback.b();
        }
    }

    private final l callback;
}
