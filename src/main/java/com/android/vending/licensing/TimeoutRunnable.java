package com.android.vending.licensing;

import android.util.Log;

/**
 * Ends a check that the service did not answer in time as refused.
 */
final class TimeoutRunnable implements Runnable {
    TimeoutRunnable(LicenseTimeout listener, LicenseChecker checker) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.i("LicenseChecker", "Check timed out.");
        // Goes through the same mapping as an answer of 0x101, so the callback sees b().
        listener.validator.verify(LicenseValidator.ERROR_CONTACTING_SERVER, null, null);
    }

    private final LicenseTimeout listener;
}
