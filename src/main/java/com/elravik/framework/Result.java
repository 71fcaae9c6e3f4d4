/*
 * Parses a pay result: it splits on ';', splits each part on its first '=', and drops the value's
 * outer braces ('memo={x}' gives x); unknown keys are skipped.
 */
package com.elravik.framework;

public class Result {
	String resultStatus;
	String memo;
	String result;

	// 支付结果形如 resultStatus={…};memo={…};result={…}
	public Result(String rawResult) {
		for (String part : rawResult.split(";")) {
			String[] pair = part.split("=", 2);
			String value = pair[1].substring(1, pair[1].length() - 1);
			if (pair[0].equals("resultStatus")) {
				resultStatus = value;
			} else if (pair[0].equals("memo")) {
				memo = value;
			} else if (pair[0].equals("result")) {
				result = value;
			}
		}
	}
}
