/*
 * Reads a Parcelable array from a Bundle as a Bundle array. When the stored array has some other
 * runtime type, it copies the array and writes the copy back.
 */
package com.evmeria.android.ilisten;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

class BundleCompat {
	public static Bundle[] getBundleArrayFromBundle(Bundle data, String key) {
	    Parcelable[] objs = data.getParcelableArray(key);
	    Bundle[] bundles;
	    // A null array takes the cast branch and returns null. Storing the copy means later reads
	    // under this key already find a real Bundle[].
	    if (!(objs instanceof Bundle[]) && objs != null) {
	        bundles = Arrays.copyOf(objs, objs.length, Bundle[].class);
	        data.putParcelableArray(key, bundles);
	    }
	    else {
	        bundles = (Bundle[])objs;
	    }
	    return bundles;
	}
}
