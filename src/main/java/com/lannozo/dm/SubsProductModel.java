/*
 * Holds one subscription plan's five string fields, set once by the constructor; only the title
 * has a getter, which the plan list shows.
 */
package com.lannozo.dm;

/**
 * A subscription plan as the server lists it.
 */
public class SubsProductModel {

	String mProductId, mSku, mTitle, mPrice, mDescription;

	public SubsProductModel(String mProductId, String mSku, String mTitle,
			String mPrice, String mDescription) {
		this.mProductId = mProductId;
		this.mSku = mSku;
		this.mTitle = mTitle;
		this.mPrice = mPrice;
		this.mDescription = mDescription;
	}

	public String getmTitle() {
		return mTitle;
	}

}
