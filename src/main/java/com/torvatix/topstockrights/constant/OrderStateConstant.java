/*
 * Order state codes are kept as strings, "1" through "9" for single states and "10" for every
 * state, so they must be compared with equals rather than ==.
 */
package com.torvatix.topstockrights.constant;

public class OrderStateConstant {
	public static final String STATE_APPOINTMENT = "1";			// 预约中
	public static final String APPLY_FOR_CONTRACT = "2";		// 待申请合同
	public static final String WAIT_REPORT_ORDER = "3";			// 待报单
	public static final String WAIT_APPROVE = "4";				// 待审核
	public static final String REPORT_ORDER_SUCCESS = "5";		// 报单成功
	public static final String WAIT_PAY = "6";					// 待打款
	public static final String PAY_SUCCESS = "7";				// 打款成功
	public static final String PAY_FAIL = "8";					// 打款失败
	public static final String PAY_ENABLE = "9";				// 可收益
	public static final String ALL = "10";						// 全部
}
