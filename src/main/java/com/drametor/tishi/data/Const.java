/*
 * Shared constant strings: two web page addresses and a signature value.
 */
package com.drametor.tishi.data;

public class Const {
	public static String URL_SERVICE = "https://user-terms.example";
	public static String URL_USER = "https://privacy-policy.example";

	public static final String SIGNATURE = "jP89RsmqsTGh30xm1xf+RO8typE=\n";
}
