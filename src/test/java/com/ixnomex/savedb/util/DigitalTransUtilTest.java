/*
 * Checks that hexStringToEncodeString turns a hex string into text using the named charset, here
 * GBK for one printer line.
 */
package com.ixnomex.savedb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigitalTransUtilTest {

	//MsgWriter.main 中打印机的一行
	@Test
	public void hexStringToEncodeStringDecodesGbk() throws Exception {
		assertEquals("01-04 02:03  045095 点型感烟火警",
				DigitalTransUtil.hexStringToEncodeString("30312D30342030323A3033202030343530393520B5E3D0CDB8D0D1CCBBF0BEAF", "GBK"));
	}
}
