/*
 * Holds one product's id, name, notes, price, SKU and airtime command as plain mutable strings,
 * set through the constructor and read or changed through get/set pairs; Constants.productList
 * collects these objects.
 */
package com.lannozo.dm.utilities;

public class ProductModel {

	


	public ProductModel(String mProductId, String mName, String mNotes,
			String mPrice, String mSku, String airTimeCmd) {
		super();
		this.mProductId = mProductId;
		this.mName = mName;
		this.mNotes = mNotes;
		this.mPrice = mPrice;
		this.mSku = mSku;
		this.airTimeCmd = airTimeCmd;
	}
	public String getAirTimeCmd() {
		return airTimeCmd;
	}
	public void setAirTimeCmd(String airTimeCmd) {
		this.airTimeCmd = airTimeCmd;
	}
	public String getmProductId() {
		return mProductId;
	}
	public void setmProductId(String mProductId) {
		this.mProductId = mProductId;
	}
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmNotes() {
		return mNotes;
	}
	public void setmNotes(String mNotes) {
		this.mNotes = mNotes;
	}
	public String getmPrice() {
		return mPrice;
	}
	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}
	public String getmSku() {
		return mSku;
	}
	public void setmSku(String mSku) {
		this.mSku = mSku;
	}
	/**
	 * All six fields are package-private, so other classes in this package can also write them
	 * directly without going through the setters.
	 */
	String mProductId,mName,mNotes,mPrice,mSku,airTimeCmd;

	
}
