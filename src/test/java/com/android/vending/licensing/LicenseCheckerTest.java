/*
 * Drives LicenseChecker through Robolectric with a test binder registered for the service intent.
 * The tests check which callback each response code reaches, and what happens when the service
 * never answers.
 */
package com.android.vending.licensing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {

    /** Records which result the check ended with. */
    static final class Result implements l {
        /**
         * Holds the last result; null means no callback has run yet.
         */
        String result;

        public void a() {
            result = "granted";
        }

        public void a(m error) {
            result = "error " + error;
        }

        public void b() {
            result = "refused";
        }
    }

    /** A licence service that answers the given code, or never answers when it is null. */
    static final class Service extends Binder implements ILicensingService {
        final Integer answer;

        Service(Integer answer) {
            this.answer = answer;
            // Attaching itself under DESCRIPTOR makes queryLocalInterface return this object, so
            // the checker calls it directly in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public void checkLicense(String packageName, LicenseCallback listener) {
            // A null answer models a service that never replies, leaving only the timeout to end
            // the check.
            if (answer != null)
                listener.onResponse(answer, null, null);
        }

        public IBinder asBinder() {
            return this;
        }
    }

    private static Result check(IBinder service) {
        Application application = RuntimeEnvironment.getApplication();
        // Registers the binder for exactly the intent that checkAccess builds, so bindService
        // succeeds and delivers it.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ILicensingService.DESCRIPTOR).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Service"), service);
        Result result = new Result();
        new LicenseChecker(application).checkAccess(result);
        // onServiceConnected is posted to the main looper, so idling it runs the connection and
        // any answer given synchronously.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void theServiceAnswerDecidesTheResult() {
        assertEquals("granted", check(new Service(0x0)).result);
        assertEquals("granted", check(new Service(0x2)).result);
        assertEquals("refused", check(new Service(0x1)).result);
        assertEquals("error NOT_MARKET_MANAGED", check(new Service(0x3)).result);
        assertEquals("error INVALID_PACKAGE_NAME", check(new Service(0x102)).result);
        assertEquals("error NON_MATCHING_UID", check(new Service(0x103)).result);
        // Both 0x101 and a null binder reach ERROR_CONTACTING_SERVER and so the default branch,
        // hence refused.
        assertEquals("refused", check(new Service(0x101)).result);
        assertEquals("refused", check(null).result);
    }

    @Test
    public void anUnansweredCheckIsRefusedAfterTenSeconds() {
        Result result = check(new Service(null));
        // After 9.9 s no result exists yet; 0.2 s more passes the ten-second mark, and the check
        // then reports refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertNull(result.result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("refused", result.result);
    }
}
