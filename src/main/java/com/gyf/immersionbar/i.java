/*
 * Wraps an ImmersionBar built from the host it is given and re-applies it after configuration
 * changes. If the host is none of the handled kinds, the wrapped value stays null and every method
 * returns without effect. On a change, a(Configuration) records orientation and rotation into b
 * and posts this object to the decor view. run() later completes b and hands it to c, and e()
 * drops both b and the wrapped bar.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

class i implements Runnable {

    private ImmersionBar a;
    private c_2 b;
    private m c;
    private int d;

    /**
     * The DialogFragment checks come before their Fragment branches because a DialogFragment is
     * also a Fragment.
     */
    i(Object object) {
        if (object instanceof Activity) {
            if (a == null) {
                a = new ImmersionBar((Activity) object);
            }
        } else if (object instanceof android.app.Fragment) {
            if (a == null) {
                if (object instanceof android.app.DialogFragment) {
                    a = new ImmersionBar((android.app.DialogFragment) object);
                } else {
                    a = new ImmersionBar((android.app.Fragment) object);
                }
            }
        } else if (object instanceof Fragment) {
            if (a == null) {
                if (object instanceof DialogFragment) {
                    a = new ImmersionBar((DialogFragment) object);
                } else {
                    a = new ImmersionBar((Fragment) object);
                }
            }
        }
    }

    public ImmersionBar b() {
        return a;
    }

    private void a(Configuration newConfig) {
        if (a == null || !a.G()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        c = a.r().K;
        if (c == null) {
            return;
        }
        Activity activity = a.p();
        if (b == null) {
            b = new c_2();
        }
        b.i(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Rotation values follow Surface: 1 is 90 degrees and 3 is 270, and each sets one of b's
        // two flags while clearing the other. Rotations 0 and 180 clear both.
        if (rotation == 1) {
            b.b(true);
            b.c(false);
        } else if (rotation == 3) {
            b.b(false);
            b.c(true);
        } else {
            b.b(false);
            b.c(false);
        }
        activity.getWindow().getDecorView().post(this);
    }

    void c(Configuration newConfig) {
        a(newConfig);
    }

    void d(Configuration newConfig) {
        if (a != null) {
            // The wrapped bar receives the new configuration before this class records orientation
            // and rotation.
            a.M(newConfig);
            a(newConfig);
        }
    }

    void e() {
        b = null;
        if (a != null) {
            a.N();
            a = null;
        }
    }

    void f() {
        if (a != null) {
            a.O();
        }
    }

    @Override
    public void run() {
        if (a == null || a.p() == null) {
            return;
        }

        Activity activity = a.p();
        a config = new a(activity);
        b.j(config.i());
        b.d(config.k());
        b.e(config.d());
        b.f(config.f());
        b.a(config.a());
        boolean isNotch = k.k(activity);
        b.h(isNotch);
        if (isNotch) {
            // d is fetched once and cached; later runs reuse it and skip b.g.
            if (d == 0) {
                d = k.d(activity);
                b.g(d);
            }
        }
        c.a(b);
    }
}
