package com.evmeria.android.ilisten;

import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * Holds one cell fix; Integer.MAX_VALUE marks fields the cell type didn't fill.
 */
final class CellSnapshot {
    int cdmaSystemId;
    int cdmaNetworkId;
    int cdmaBaseStationId;
    int gsmLac;
    int gsmCid;

    CellSnapshot(CellLocation paramCellLocation) {
        this.cdmaSystemId = Integer.MAX_VALUE;
        this.cdmaNetworkId = Integer.MAX_VALUE;
        this.cdmaBaseStationId = Integer.MAX_VALUE;
        this.gsmLac = Integer.MAX_VALUE;
        this.gsmCid = Integer.MAX_VALUE;
        // A null location leaves every field at the Integer.MAX_VALUE sentinel.
        if (paramCellLocation == null)
            return;
        if ((paramCellLocation instanceof GsmCellLocation)) {
            GsmCellLocation localGsmCellLocation = (GsmCellLocation) paramCellLocation;
            this.gsmCid = localGsmCellLocation.getCid();
            this.gsmLac = localGsmCellLocation.getLac();
            return;
        }
        // Only one branch applies, so GSM and CDMA fields are never both set.
        if ((paramCellLocation instanceof CdmaCellLocation)) {
            CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation) paramCellLocation;
            this.cdmaBaseStationId = localCdmaCellLocation.getBaseStationId();
            this.cdmaNetworkId = localCdmaCellLocation.getNetworkId();
            this.cdmaSystemId = localCdmaCellLocation.getSystemId();
        }
    }
}
