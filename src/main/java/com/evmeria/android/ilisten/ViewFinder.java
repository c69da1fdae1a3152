/*
 * Declares a view lookup by integer id plus a boolean hasView check for implementers.
 */
package com.evmeria.android.ilisten;

import android.view.View;

public interface ViewFinder {

	public View findViewById(int id);

	public boolean hasView();
}
