/*
 * Tracks one license response against a ten-second deadline. The constructor posts a timeout
 * runnable on the checker's handler, and onResponse posts the result as a ResponseRunnable on that
 * same handler, so both run on the handler's thread. clearTimeout cancels the pending timeout.
 */
package com.android.vending.licensing;

import android.util.Log;

final class LicenseTimeout extends LicenseCallback {

    public LicenseTimeout(LicenseChecker checker, LicenseValidator validator) {
        this.checker = checker;
        this.validator = validator;
        this.timeoutRunnable = new TimeoutRunnable(this, checker);
        Log.i("LicenseChecker", "Start monitoring timeout.");
        this.checker.handler.postDelayed(this.timeoutRunnable, 10000L);
    }

    /**
     * Stops the pending timeout of the given listener.
     */
    static void clearTimeout(LicenseTimeout listener) {
        Log.i("LicenseChecker", "Clearing timeout.");
        listener.checker.handler.removeCallbacks(listener.timeoutRunnable);
    }

    @Override
    public final void onResponse(int responseCode, String signedData, String signature) {
        checker.handler.post(new ResponseRunnable(this, responseCode, signedData, signature));
    }

    final LicenseChecker checker;
    final LicenseValidator validator;
    Runnable timeoutRunnable;

}
