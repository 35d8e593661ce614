// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2 is not served here): the app only makes
// one for its fragment (its permission requests go through PermissionDialogHelper), so it keeps
// the fragment whose permissions it would ask.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

/**
 * The real RxPermissions also takes a FragmentActivity and offers request methods; this stub has
 * neither.
 */
public class RxPermissions {

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }
}
