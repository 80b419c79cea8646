/*
 * Checks that two calls to SNUtil.getSequence with the same business name give a positive number
 * and then a larger one. The sequence service must be reachable at the address in
 * config/sn.properties.
 */
package com.ixnomex.savedb.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SNUtilTest {

	// 需要序列服务替身在 config/sn.properties 的地址上运行(bin/services.sh 启动)
	@Test
	public void getSequenceReturnsIncreasingNumbers() {
		long first = Long.parseLong(SNUtil.getSequence("SNUtilTest", "oracle"));
		long second = Long.parseLong(SNUtil.getSequence("SNUtilTest", "oracle"));
		assertTrue(first > 0);
		assertTrue(second > first);
	}
}
