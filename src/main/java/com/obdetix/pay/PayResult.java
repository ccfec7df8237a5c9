/*
 * Reads Alipay's result string by splitting it on ";" and keeping each part shaped key={value}.
 * Only resultStatus and result are kept; other keys such as memo are skipped. A part without "={"
 * or without a closing "}" is ignored.
 */
package com.obdetix.pay;

/**
 * Alipay's answer to a payment: "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
	private String resultStatus;
	private String result;

	/**
	 * Null when the answer carries no resultStatus.
	 */
	public static PayResult parse(String raw) {
		if (raw == null) {
			return null;
		}
		PayResult payResult = new PayResult();
		for (String part : raw.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, open).trim();
			// For "resultStatus={9000}", open is 12, so the key is "resultStatus" and the value is
			// "9000", with the braces removed.
			String value = part.substring(open + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				payResult.resultStatus = value;
			} else if (key.equals("result")) {
				payResult.result = value;
			}
		}
		// A string with no usable resultStatus part, the empty string for example, yields null
		// just as a null input does.
		return payResult.resultStatus == null ? null : payResult;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
