/*
 * Appends raw DTU messages, in both hex and decoded form, to T_DTU_HISTORY, one insert and one
 * pooled connection per call.
 */
package com.ixnomex.savedb.data;

import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class DtuHistory {
	Logger logger = null;

	public DtuHistory() {
		this.logger = Logger.getLogger();
	}
	
	/**
	 * 插入DTU历史报文记录
	 * 
	 * @param dtu_no
	 * @param hexData
	 * @param dataContent
	 */
	public void insertDtuHistory(String dtu_no, String hexData, String dataContent) {
		Connection conn = null;
		PreparedStatement pstam = null;
		
		StringBuffer SQLStr = new StringBuffer();
		
		SQLStr.append(" INSERT INTO T_DTU_HISTORY  ");
		SQLStr.append("   (DTU_NO, HEX_DATA, DATA, STAMP) ");
		SQLStr.append(" VALUES ");
		// STAMP comes from the database's now(), not from the application clock.
		SQLStr.append("   (?, ?, ?, now()) ");
		
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, dtu_no);
			pstam.setString(2, hexData);
			pstam.setString(3, dataContent);

			pstam.executeUpdate();
		} catch (Exception e) {
			// Insert failures are printed and swallowed, so a caller cannot tell whether the row
			// was stored.
			e.printStackTrace();
		} finally {
			// There is no result set for an insert, hence the null.
			IOUtil.closeDB(null, pstam, conn);
		}

	}

	public static void main(String[] args) {
		@SuppressWarnings("unused")
		DtuHistory databean = new DtuHistory();
	}
		
}
