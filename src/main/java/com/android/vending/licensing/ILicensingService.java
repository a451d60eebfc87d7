package com.android.vending.licensing;

import android.os.IInterface;

/**
 * The licence service that LicenseChecker binds; its binder hands this interface in under
 * DESCRIPTOR.
 */
public interface ILicensingService extends IInterface {
    /**
     * Used both as the bind intent's action and as the key for queryLocalInterface, so the service
     * side must attach its interface under this same string.
     */
    String DESCRIPTOR = "com.android.vending.licensing.ILicensingService";

    void checkLicense(String packageName, LicenseCallback listener);
}
