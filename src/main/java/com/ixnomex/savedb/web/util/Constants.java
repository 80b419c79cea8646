/*
 * Holds the character set that the web layer shares.
 */
package com.ixnomex.savedb.web.util;

public class Constants {

	/** charset:UTF-8 */
	public static final String CHAR_ENCODING = "UTF-8";
}
