package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.helpers.PduOutletData;

/** data structure holds the load information for each outlet of PDU.*/
public class PduOutletInfo {
	/** load value of outlet. */
	public int load = -1;
	/** load unit divisor, i.e., the true value of load is the value of load multiply by value of load unit divisor.*/
	public int loadUnitDivisor = 1;

	/**
	 * A null array gives an empty result; a null element becomes a default PduOutletData.
	 */
	public static PduOutletData[] toPduOutletDatas(PduOutletInfo[] outletInfos) {
		int infoLen = outletInfos == null ? 0 : outletInfos.length;
		PduOutletData[] outletDatas = new PduOutletData[infoLen];
		for (int i = 0; i < infoLen; i++) {
			PduOutletInfo oInfo = outletInfos[i];
			outletDatas[i] = (oInfo == null) ? new PduOutletData() : oInfo.toPduOutletData();
		}
		return outletDatas;
	}

	private PduOutletData toPduOutletData() {
		return new PduOutletData(load, loadUnitDivisor);
	}
}
