/*
 * Carries one answer from the licence service and, when run, clears the listener's timeout before
 * handing the answer to the listener's validator, where only the response code decides the result.
 */
package com.android.vending.licensing;

/**
 * Handles the service's answer on the checker's handler.
 */
final class ResponseRunnable implements Runnable {
    ResponseRunnable(LicenseTimeout listener, int responseCode, String signedData, String signature) {
        this.listener = listener;
        this.responseCode = responseCode;
        this.signedData = signedData;
        this.signature = signature;
    }

    @Override
    public void run() {
        LicenseTimeout.clearTimeout(listener);
        listener.validator.verify(responseCode, signedData, signature);
    }

    private final LicenseTimeout listener;
    private final int responseCode;
    private final String signedData;
    private final String signature;
}
