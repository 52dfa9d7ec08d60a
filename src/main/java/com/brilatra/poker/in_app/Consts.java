/*
 * Holds the in-app billing response codes, whose declaration order gives each one its numeric
 * index.
 */
package com.brilatra.poker.in_app;

/**
 * 인앱 결제 응답 코드.
 */
public class Consts {

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

		/**
		 * Picks by declaration order, so 0 gives RESULT_OK and 6 gives RESULT_ERROR. Out-of-range
		 * values such as -1 or 7 also give RESULT_ERROR rather than throwing.
		 */
		public static ResponseCode valueOf(int index) {
			ResponseCode[] values = values();
			if (index < 0 || index >= values.length) {
				return RESULT_ERROR;
			}
			return values[index];
		}
	}
}
