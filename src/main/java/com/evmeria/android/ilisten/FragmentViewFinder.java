/*
 * Looks up views through a FragmentActivity. hasView is true only when the window exists and its
 * decor view has already been created, because peekDecorView does not create one.
 */
package com.evmeria.android.ilisten;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

public class FragmentViewFinder implements ViewFinder {
    final FragmentActivity activity;

    public FragmentViewFinder(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmeria.android.ilisten.ViewFinder
    public View findViewById(int id) {
        return this.activity.findViewById(id);
    }

    @Override // com.evmeria.android.ilisten.ViewFinder
    public boolean hasView() {
        Window window = this.activity.getWindow();
        return window != null && window.peekDecorView() != null;
    }
}
