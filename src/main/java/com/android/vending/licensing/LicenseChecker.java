/*
 * Binds the licence service named by ILicensingService.DESCRIPTOR and turns its answer into one
 * call on the l callback through LicenseValidator. checkAccess starts the bind;
 * onServiceConnected, which the system calls later on the main thread, hands the package name and
 * a LicenseTimeout wrapping the validator to the service.
 */
package com.android.vending.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

/**
 * Binds the licence service and asks it whether this package is licensed.
 */
public class LicenseChecker implements ServiceConnection {
    public LicenseChecker(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the stored callback, and onServiceConnected reads it only when the
     * connection arrives, so it reports to whichever callback was set last.
     */
    public void checkAccess(l callback) {
        this.callback = callback;
        Intent intent = new Intent(ILicensingService.DESCRIPTOR).setPackage("com.android.vending");
        // A false return means no connection will come, so the refusal is reported at once through
        // b().
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            Log.w("LicenseChecker", "Could not bind to service.");
            callback.b();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LicenseValidator validator = new LicenseValidator(callback);
        // queryLocalInterface only yields an interface attached in this process; a null binder and
        // one without that local interface both end in ERROR_CONTACTING_SERVER, which the
        // validator reports as refused.
        ILicensingService licensing = service == null ? null
                : (ILicensingService) service.queryLocalInterface(ILicensingService.DESCRIPTOR);
        if (licensing == null) {
            validator.verify(LicenseValidator.ERROR_CONTACTING_SERVER, null, null);
            return;
        }
        licensing.checkLicense(context.getPackageName(), new LicenseTimeout(this, validator));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * new Handler() binds to the looper of the constructing thread, so the checker must be built
     * on a thread that has one, as Main does in onCreate.
     */
    final Handler handler = new Handler();
    private final Context context;
    private l callback;
}
