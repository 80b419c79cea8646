/*
 * Writes one device report, given as a JSON object, as a single row of T_HISTORY_ELE_FIRE keyed by
 * the DTU number. insertEleFireHistory opens its own connection and reads the expected keys in
 * column order. Most missing keys become 0, and each value is bound through a running placeholder
 * index before one executeUpdate. Any exception is printed and swallowed, so the caller cannot
 * tell whether the row was written. The statement and connection are closed in every case.
 */
package com.ixnomex.savedb.data;

import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class EleFireHistory {
	
	Logger logger = null;
	
	Connection conn = null;
	PreparedStatement pstam = null;
	ResultSet rs = null;
	
	public EleFireHistory(){
		logger = Logger.getLogger();
	}

	/**
	 * data must not be null, because has() is called on it first. Three fields (leakage,
	 * leakageAlarm, remainCurSensorStatus) have no default: each needs either its numbered key or
	 * its plain fallback key, or the insert is abandoned.
	 */
	public void insertEleFireHistory(String dtu_no,JSONObject data){
		Connection conn = null;
		PreparedStatement pstam = null;
		StringBuffer SQLStr = new StringBuffer();
		SQLStr.append(" INSERT INTO T_HISTORY_ELE_FIRE ");
		// The column list and the setter sequence below must stay in step. There are 58 columns,
		// but STAMP is filled by now() inside the SQL, which leaves 57 values bound in order.
		// ACQUISITION_TIME is the second-to-last bound value and HEXDATA the last.
		SQLStr.append("   (DTU_NO, SIGNALSTRENGTH, SIGNALLEVEL, LEAKAGE1, LEAKAGE2, LEAKAGE3, LEAKAGE4, ELECTRICENERGY, VOLTAGEA, VOLTAGEB, VOLTAGEC, CURRENTA, CURRENTB, CURRENTC, TEMPERATUREA, TEMPERATUREB, TEMPERATUREC, TEMPERATUREN, LEAKAGEALARM1, LEAKAGEALARM2, LEAKAGEALARM3, LEAKAGEALARM4, REMAINCURSENSORSTATUS1, REMAINCURSENSORSTATUS2, REMAINCURSENSORSTATUS3, REMAINCURSENSORSTATUS4, RELAYOUTPUT, PHASEERROR, PHASECPOWEROFF, PHASEBPOWEROFF, PHASEAPOWEROFF, CURRENTCALARM, CURRENTBALARM, CURRENTAALARM, CURRENTCSTATUS, CURRENTBSTATUS, CURRENTASTATUS, TEMPAALARM, TEMPBALARM, TEMPCALARM, TEMPNALARM, TEMPASTATUS, TEMPBSTATUS, TEMPCSTATUS, TEMPNSTATUS, UNDERVOLTAGEA, UNDERVOLTAGEB, UNDERVOLTAGEC, VOLTAGEAOVERPRESSURE, VOLTAGEBOVERPRESSURE, VOLTAGECOVERPRESSURE, VOLTAGEASTATUS, VOLTAGEBSTATUS, VOLTAGECSTATUS, LEAKAGEALARM, ACQUISITION_TIME, STAMP, HEXDATA) ");
		SQLStr.append(" VALUES ");
		SQLStr.append("   (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, now(), ?)");
		try{
			// Each call opens a fresh connection from ConnectionManager rather than reusing one,
			// and the finally block closes it.
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			
			// index is incremented before every setter, so the parameters run from 1 to 57. Adding
			// or removing a column means adding or removing exactly one increment-and-set pair at
			// the matching position.
			int index = 0;
			index++; pstam.setString(index, dtu_no);

			int		signalStrength = 0;
			if(data.has("signalStrength")){
				// The string value is parsed and scaled with integer division, which truncates
				// toward zero. For example "29" gives (29 - 5) / 6 = 4, and anything from "0" to
				// "10" gives 0. A non-numeric string throws, and no row is written.
				signalStrength = (Integer.parseInt(data.getString("signalStrength")) - 5) / 6;
			}
			index++; pstam.setInt(index, signalStrength);
			
			// SIGNALLEVEL takes the unscaled value from the same signalStrength key, so the two
			// columns hold the raw and the scaled form of one reading.
			int signalLevel = 0;
			if(data.has("signalStrength")){
				signalLevel = data.getInt("signalStrength");
			}
			index++; pstam.setInt(index, signalLevel);
			
			int leakage1 = 0;
			if(data.has("leakage1")){
				leakage1 = data.getInt("leakage1");
			}
			else {
				leakage1 = data.getInt("leakage");
			}
			index++; pstam.setInt(index, leakage1);
			
			// From here on, fields without a fallback key default to 0 when absent, so a report
			// with fewer channels or no alarm bits still produces a row.
			int leakage2 = 0;
			if(data.has("leakage2")){
				leakage2 = data.getInt("leakage2");
			}
			index++; pstam.setInt(index, leakage2);
			
			int leakage3 = 0;
			if(data.has("leakage3")){
				leakage3 = data.getInt("leakage3");
			}
			index++; pstam.setInt(index, leakage3);

			int leakage4 = 0;
			if(data.has("leakage4")){
				leakage4 = data.getInt("leakage4");
			}
			index++; pstam.setInt(index, leakage4);

			int electricEnergy = 0;
			if(data.has("electricEnergy")){
				electricEnergy = data.getInt("electricEnergy");
			}
			index++; pstam.setInt(index, electricEnergy);

			int voltageA = 0;
			if(data.has("voltageA")){
				voltageA = data.getInt("voltageA");
			}
			index++; pstam.setInt(index, voltageA);
			
			int voltageB = 0;
			if(data.has("voltageB")){
				voltageB = data.getInt("voltageB");
			}
			index++; pstam.setInt(index, voltageB);
			
			int voltageC = 0;
			if(data.has("voltageC")){
				voltageC = data.getInt("voltageC");
			}
			index++; pstam.setInt(index, voltageC);

			int currentA = 0;
			if(data.has("currentA")){
				currentA = data.getInt("currentA");
			}
			index++; pstam.setInt(index, currentA);
			
			int currentB = 0;
			if(data.has("currentB")){
				currentB = data.getInt("currentB");
			}
			index++; pstam.setInt(index, currentB);
			
			int currentC = 0;
			if(data.has("currentC")){
				currentC = data.getInt("currentC");
			}
			index++; pstam.setInt(index, currentC);
			
			int temperatureA = 0;
			if(data.has("temperatureA")){
				temperatureA = data.getInt("temperatureA");
			}
			index++; pstam.setInt(index, temperatureA);
			
			int temperatureB = 0;
			if(data.has("temperatureB")){
				temperatureB = data.getInt("temperatureB");
			}
			index++; pstam.setInt(index, temperatureB);
			
			int temperatureC = 0;
			if(data.has("temperatureC")){
				temperatureC = data.getInt("temperatureC");
			}
			index++; pstam.setInt(index, temperatureC);
			
			int temperatureN = 0;
			if(data.has("temperatureN")){
				temperatureN = data.getInt("temperatureN");
			}
			index++; pstam.setInt(index, temperatureN);

			int leakageAlarm1 = 0;
			if(data.has("leakageAlarm1")){
				leakageAlarm1 = data.getInt("leakageAlarm1");
			}
			else {
				leakageAlarm1 = data.getInt("leakageAlarm");
			}
			index++; pstam.setInt(index, leakageAlarm1);
			
			int leakageAlarm2 = 0;
			if(data.has("leakageAlarm2")){
				leakageAlarm2 = data.getInt("leakageAlarm2");
			}
			index++; pstam.setInt(index, leakageAlarm2);
			
			int leakageAlarm3 = 0;
			if(data.has("leakageAlarm3")){
				leakageAlarm3 = data.getInt("leakageAlarm3");
			}
			index++; pstam.setInt(index, leakageAlarm3);

			int leakageAlarm4 = 0;
			if(data.has("leakageAlarm4")){
				leakageAlarm4 = data.getInt("leakageAlarm4");
			}
			index++; pstam.setInt(index, leakageAlarm4);
			
			int remainCurSensorStatus1 = 0;
			if(data.has("remainCurSensorStatus1")){
				remainCurSensorStatus1 = data.getInt("remainCurSensorStatus1");
			}
			else {
				remainCurSensorStatus1 = data.getInt("remainCurSensorStatus");
			}
			index++; pstam.setInt(index, remainCurSensorStatus1);
			
			int remainCurSensorStatus2 = 0;
			if(data.has("remainCurSensorStatus2")){
				remainCurSensorStatus2 = data.getInt("remainCurSensorStatus2");
			}
			index++; pstam.setInt(index, remainCurSensorStatus2);
			
			int remainCurSensorStatus3 = 0;
			if(data.has("remainCurSensorStatus3")){
				remainCurSensorStatus3 = data.getInt("remainCurSensorStatus3");
			}
			index++; pstam.setInt(index, remainCurSensorStatus3);
			
			int remainCurSensorStatus4 = 0;
			if(data.has("remainCurSensorStatus4")){
				remainCurSensorStatus4 = data.getInt("remainCurSensorStatus4");
			}
			index++; pstam.setInt(index, remainCurSensorStatus4);
			
			int relayOutput = 0;
			if(data.has("relayOutput")){
				relayOutput = data.getInt("relayOutput");
			}
			index++; pstam.setInt(index, relayOutput);

			int phaseError = 0;
			if(data.has("phaseError")){
				phaseError = data.getInt("phaseError");
			}
			index++; pstam.setInt(index, phaseError);

			int phaseCPowerOff = 0;
			if(data.has("phaseCPowerOff")){
				phaseCPowerOff = data.getInt("phaseCPowerOff");
			}
			index++; pstam.setInt(index, phaseCPowerOff);
			
			int phaseBPowerOff = 0;
			if(data.has("phaseBPowerOff")){
				phaseBPowerOff = data.getInt("phaseBPowerOff");
			}
			index++; pstam.setInt(index, phaseBPowerOff);
			
			int phaseAPowerOff = 0;
			if(data.has("phaseAPowerOff")){
				phaseAPowerOff = data.getInt("phaseAPowerOff");
			}
			index++; pstam.setInt(index, phaseAPowerOff);
			
			int currentCAlarm = 0;
			if(data.has("currentCAlarm")){
				currentCAlarm = data.getInt("currentCAlarm");
			}
			index++; pstam.setInt(index, currentCAlarm);
			
			int currentBAlarm = 0;
			if(data.has("currentBAlarm")){
				currentBAlarm = data.getInt("currentBAlarm");
			}
			index++; pstam.setInt(index, currentBAlarm);
			
			int currentAAlarm = 0;
			if(data.has("currentAAlarm")){
				currentAAlarm = data.getInt("currentAAlarm");
			}
			index++; pstam.setInt(index, currentAAlarm);
			
			int currentCStatus = 0;
			if(data.has("currentCStatus")){
				currentCStatus = data.getInt("currentCStatus");
			}
			index++; pstam.setInt(index, currentCStatus);
			
			int currentBStatus = 0;
			if(data.has("currentBStatus")){
				currentBStatus = data.getInt("currentBStatus");
			}
			index++; pstam.setInt(index, currentBStatus);
			
			int currentAStatus = 0;
			if(data.has("currentAStatus")){
				currentAStatus = data.getInt("currentAStatus");
			}
			index++; pstam.setInt(index, currentAStatus);
			
			int tempAAlarm = 0;
			if(data.has("tempAAlarm")){
				tempAAlarm = data.getInt("tempAAlarm");
			}
			index++; pstam.setInt(index, tempAAlarm);
			
			int tempBAlarm = 0;
			if(data.has("tempBAlarm")){
				tempBAlarm = data.getInt("tempBAlarm");
			}
			index++; pstam.setInt(index, tempBAlarm);

			int tempCAlarm = 0;
			if(data.has("tempCAlarm")){
				tempCAlarm = data.getInt("tempCAlarm");
			}
			index++; pstam.setInt(index, tempCAlarm);
			
			int tempNAlarm = 0;
			if(data.has("tempNAlarm")){
				tempNAlarm = data.getInt("tempNAlarm");
			}
			index++; pstam.setInt(index, tempNAlarm);
			
			int tempAStatus = 0;
			if(data.has("tempAStatus")){
				tempAStatus = data.getInt("tempAStatus");
			}
			index++; pstam.setInt(index, tempAStatus);
			
			int tempBStatus = 0;
			if(data.has("tempBStatus")){
				tempBStatus = data.getInt("tempBStatus");
			}
			index++; pstam.setInt(index, tempBStatus);
			
			int tempCStatus = 0;
			if(data.has("tempCStatus")){
				tempCStatus = data.getInt("tempCStatus");
			}
			index++; pstam.setInt(index, tempCStatus);
			
			int tempNStatus = 0;
			if(data.has("tempNStatus")){
				tempNStatus = data.getInt("tempNStatus");
			}
			index++; pstam.setInt(index, tempNStatus);
			
			int underVoltageA = 0;
			if(data.has("underVoltageA")){
				underVoltageA = data.getInt("underVoltageA");
			}
			index++; pstam.setInt(index, underVoltageA);
			
			int underVoltageB = 0;
			if(data.has("underVoltageB")){
				underVoltageB = data.getInt("underVoltageB");
			}
			index++; pstam.setInt(index, underVoltageB);
			
			int underVoltageC = 0;
			if(data.has("underVoltageC")){
				underVoltageC = data.getInt("underVoltageC");
			}
			index++; pstam.setInt(index, underVoltageC);
			
			int voltageAOverPressure = 0;
			if(data.has("voltageAOverPressure")){
				voltageAOverPressure = data.getInt("voltageAOverPressure");
			}
			index++; pstam.setInt(index, voltageAOverPressure);
			
			int voltageBOverPressure = 0;
			if(data.has("voltageBOverPressure")){
				voltageBOverPressure = data.getInt("voltageBOverPressure");
			}
			index++; pstam.setInt(index, voltageBOverPressure);
			
			int voltageCOverPressure = 0;
			if(data.has("voltageCOverPressure")){
				voltageCOverPressure = data.getInt("voltageCOverPressure");
			}
			index++; pstam.setInt(index, voltageCOverPressure);
			
			int voltageAStatus = 0;
			if(data.has("voltageAStatus")){
				voltageAStatus = data.getInt("voltageAStatus");
			}
			index++; pstam.setInt(index, voltageAStatus);
			
			int voltageBStatus = 0;
			if(data.has("voltageBStatus")){
				voltageBStatus = data.getInt("voltageBStatus");
			}
			index++; pstam.setInt(index, voltageBStatus);
			
			int voltageCStatus = 0;
			if(data.has("voltageCStatus")){
				voltageCStatus = data.getInt("voltageCStatus");
			}
			index++; pstam.setInt(index, voltageCStatus);
			
			// This reads the same key used as the fallback for leakageAlarm1. A report carrying
			// only leakageAlarm therefore puts the same value in both LEAKAGEALARM1 and
			// LEAKAGEALARM.
			int leakageAlarm = 0;
			if(data.has("leakageAlarm")){
				leakageAlarm = data.getInt("leakageAlarm");
			}
			index++; pstam.setInt(index, leakageAlarm);
			
			String dateTime = "";
			Timestamp tm = null;
			if(data.has("dateTime")){
				dateTime = data.getString("dateTime");
				// The value is prefixed with "20" and parsed as yyyyMMddHHmmss, so a 12-digit
				// value with a two-digit year becomes the 14-digit form the pattern expects.
				tm = TimeUtil.getTimestamp("20" + dateTime, "yyyyMMddHHmmss");
			}
			// When dateTime is absent or the parse returned null, the acquisition time falls back
			// to the no-argument TimeUtil.getTimestamp().
			if(tm == null){
				tm = TimeUtil.getTimestamp();
			}
			index++; pstam.setTimestamp(index, tm);
			
			// HEXDATA is written as an empty string, not NULL, when the report has no hex key.
			String hex = "";
			if(data.has("hex")){
				hex = data.getString("hex");
			}
			index++; pstam.setString(index, hex);
			
			// This is reached only if every binding succeeded. One bad field aborts the whole row,
			// never just that column.
			pstam.executeUpdate();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// There is no result set here, so null is passed for it. The statement and connection
			// are always closed, including after a failure.
			IOUtil.closeDB(null, pstam, conn);
		}
	}

	public static void main(String[] args) {
		DtuHistory databean = new DtuHistory();
	}
}
