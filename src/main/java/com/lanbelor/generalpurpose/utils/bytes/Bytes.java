/*
 * Thin entry point to KPM's array search; the three-argument form passes -1, which KPM reads as
 * the end of the input.
 */
package com.lanbelor.generalpurpose.utils.bytes;

public class Bytes {

	public static int indexOfKPM(byte [] input, byte [] pattern, int searchFrom) {
		return KPM.indexOf(input, pattern, searchFrom, -1);
	}
	
	public static int indexOfKPM(byte [] input, byte [] pattern, int searchFrom, int searchTo) {
		return KPM.indexOf(input, pattern, searchFrom, searchTo);
	}
	
}
