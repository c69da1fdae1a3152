/*
 * Holds a location together with a raw list of items.
 */
package com.evmeria.android.ilisten;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

final class CellScanResult {
    Location location;
    List items = new ArrayList<>();
}
