/*
 * Copies the identifiers of a GSM or CDMA cell location into plain int fields, using
 * Integer.MAX_VALUE for any field that location does not supply.
 */
package com.evmeria.android.ilisten;

import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

final class CellSnapshot {
    int cdmaSystemId;
    int cdmaNetworkId;
    int cdmaBaseStationId;
    int gsmLac;
    int gsmCid;

    CellSnapshot(CellLocation cellLocation) {
        // MAX_VALUE marks a field as unset; a null location or another CellLocation subclass
        // leaves all five fields at it.
        this.cdmaSystemId = Integer.MAX_VALUE;
        this.cdmaNetworkId = Integer.MAX_VALUE;
        this.cdmaBaseStationId = Integer.MAX_VALUE;
        this.gsmLac = Integer.MAX_VALUE;
        this.gsmCid = Integer.MAX_VALUE;
        if (cellLocation == null)
            return;
        // The GSM branch fills only lac and cid; the CDMA branch fills the other three fields.
        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
            this.gsmCid = gsmLocation.getCid();
            this.gsmLac = gsmLocation.getLac();
            return;
        }
        if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
            this.cdmaBaseStationId = cdmaLocation.getBaseStationId();
            this.cdmaNetworkId = cdmaLocation.getNetworkId();
            this.cdmaSystemId = cdmaLocation.getSystemId();
        }
    }
}
