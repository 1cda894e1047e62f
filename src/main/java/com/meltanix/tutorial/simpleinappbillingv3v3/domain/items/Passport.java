/*
 * Defines the SKU string constant that identifies the Passport item.
 */
package com.meltanix.tutorial.simpleinappbillingv3v3.domain.items;

public class Passport {

	public static final String SKU = "android.test.purchased";
	
}
