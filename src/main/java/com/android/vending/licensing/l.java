package com.android.vending.licensing;

/**
 * Receives the result of a licence check: a() granted, b() refused, a(m) an application error.
 */
public interface l {
    /**
     * Called for both LICENSED and LICENSED_OLD_KEY.
     */
    void a();

    void a(m error);

    void b();
}
