/*
 * Holds four public int constants, each given a fixed value in the static initializer.
 */
package com.gyf.immersionbar;

public final class p {

    public static final int a;
    public static final int b;
    public static final int c;
    public static final int d;

    static {
        a = 2131230776;
        b = 2131231013;
        c = 2131231014;
        d = 2131231015;
    }
}
