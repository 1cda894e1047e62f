// Stand-in for the in-app billing helper's purchase: the bought SKU.
package com.meltanix.tutorial.simpleinappbillingv3v3.util;

public class Purchase {
	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
