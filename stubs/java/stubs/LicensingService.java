package stubs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.android.vending.licensing.ILicensingService;
import com.android.vending.licensing.LicenseCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the store's licensing service, which can't be had here: it answers every check
 * "not licensed".
 */
public final class LicensingService extends Binder implements ILicensingService {
    private static final int NOT_LICENSED = 0x1;

    public LicensingService() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public void checkLicense(String packageName, LicenseCallback listener) {
        listener.onResponse(NOT_LICENSED, null, null);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Hands this service in as the one that binding the licence service reaches.
     */
    public static void register(Application application) {
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(DESCRIPTOR).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "LicensingService"), new LicensingService());
    }
}
