package com.gyf.immersionbar;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

class r implements Handler.Callback {

    private String a = ImmersionBar.class.getName();
    private final Map<FragmentManager, q> c = new HashMap<>();
    private final Map<androidx.fragment.app.FragmentManager, SupportRequestManagerFragment> d = new HashMap<>();
    private Handler b;

    private static <T> void a(@Nullable T arg, @NonNull String message) {
        Objects.requireNonNull(arg, message);
    }

    private q d(FragmentManager fragmentManager, String tag) {
        return e(fragmentManager, tag, false);
    }

    private q e(FragmentManager fragmentManager, String tag, boolean isActivityDestroy) {
        q requestManagerFragment = (q) fragmentManager.findFragmentByTag(tag);
        if (requestManagerFragment == null) {
            requestManagerFragment = c.get(fragmentManager);
            if (requestManagerFragment == null) {
                if (isActivityDestroy) {
                    return null;
                }
                requestManagerFragment = new q();
                c.put(fragmentManager, requestManagerFragment);
                fragmentManager.beginTransaction().add(requestManagerFragment, tag).commitAllowingStateLoss();
                b.obtainMessage(1, fragmentManager).sendToTarget();
            }
        }
        if (isActivityDestroy) {
            fragmentManager.beginTransaction().remove(requestManagerFragment).commitAllowingStateLoss();
            return null;
        } else {
            return requestManagerFragment;
        }
    }

    static r f() {
        return b_2.a;
    }

    private r() {
        b = new Handler(Looper.getMainLooper(), this);
    }

    private static class b_2 {
        private static final r a = new r();
    }

    private SupportRequestManagerFragment g(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        return h(fragmentManager, tag, false);
    }

    private SupportRequestManagerFragment h(androidx.fragment.app.FragmentManager fragmentManager, String tag, boolean isActivityDestroy) {
        SupportRequestManagerFragment supportRequestManagerFragment = (SupportRequestManagerFragment) fragmentManager.findFragmentByTag(tag);
        if (supportRequestManagerFragment == null) {
            supportRequestManagerFragment = d.get(fragmentManager);
            if (supportRequestManagerFragment == null) {
                if (isActivityDestroy) {
                    return null;
                }
                supportRequestManagerFragment = new SupportRequestManagerFragment();
                d.put(fragmentManager, supportRequestManagerFragment);
                fragmentManager.beginTransaction().add(supportRequestManagerFragment, tag).commitAllowingStateLoss();
                b.obtainMessage(2, fragmentManager).sendToTarget();
            }
        }
        if (isActivityDestroy) {
            fragmentManager.beginTransaction().remove(supportRequestManagerFragment).commitAllowingStateLoss();
            return null;
        }
        return supportRequestManagerFragment;
    }

    public ImmersionBar b(Activity activity) {
        a(activity, "activity is null");
        String tag = a + System.identityHashCode(activity);
        if (activity instanceof FragmentActivity) {
            return g(((FragmentActivity) activity).getSupportFragmentManager(), tag).a(activity);
        } else {
            return d(activity.getFragmentManager(), tag).a(activity);
        }
    }

    public ImmersionBar c(Fragment fragment, boolean isSimple) {
        a(fragment, "fragment is null");
        a(fragment.getActivity(), "fragment.getActivity() is null");
        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            a(dialogFragment.getDialog(), "fragment.getDialog() is null");
        }
        String tag = isSimple ? a + fragment.getClass().getName() : a + System.identityHashCode(fragment);
        return g(fragment.getChildFragmentManager(), tag).a(fragment);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        FragmentManager fragmentManager;
        androidx.fragment.app.FragmentManager supportFragmentManager;
        switch (msg.what) {
            case 1:
                fragmentManager = (FragmentManager) msg.obj;
                c.remove(fragmentManager);
                break;
            case 2:
                supportFragmentManager = (androidx.fragment.app.FragmentManager) msg.obj;
                d.remove(supportFragmentManager);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
