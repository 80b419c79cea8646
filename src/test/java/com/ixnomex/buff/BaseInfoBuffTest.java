/*
 * Checks that a BaseInfo protobuf message survives serialization to bytes and parsing back.
 */
package com.ixnomex.buff;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseInfoBuffTest {

	@Test
	public void baseInfoSurvivesItsOwnBytes() throws Exception {
		BaseInfoBuff.BaseInfo info = BaseInfoBuff.BaseInfo.newBuilder().setUnitid("1001").setCallLetter("13800000000")
				.setVehicleid("2002").setModeid("1").setUnittypeid("3").setUnittype("NB").setLon("120.1")
				.setLat("30.2").setCourse("90").setSpeed("0").build();
		BaseInfoBuff.BaseInfo back = BaseInfoBuff.BaseInfo.parseFrom(info.toByteArray());
		// Generated messages compare field by field, so any field lost in the round trip fails
		// here.
		assertEquals(info, back);
		assertEquals("30.2", back.getLat());
	}
}
