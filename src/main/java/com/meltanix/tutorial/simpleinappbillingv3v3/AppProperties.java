/*
 * Holds one public static string constant, the Base64-encoded key, shared application-wide.
 */
package com.meltanix.tutorial.simpleinappbillingv3v3;

public class AppProperties {
	
	public static final String BASE_64_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

}
