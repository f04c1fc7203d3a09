/*
 * Formats an integer as at least two digits, for example 7 as "07".
 */
package com.solvera.chineseastrology.util;

import java.text.DecimalFormat;

public class NumberHelper {

	public static String LeftPad_Tow_Zero(int month) {
		DecimalFormat df = new DecimalFormat("00");
		return df.format(month);
	}
}
