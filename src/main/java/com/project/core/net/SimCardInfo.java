/*
 * Reads SIM and device identifiers from the TelephonyManager obtained in the constructor, and
 * classifies the SIM's operator code. getOperatorType and getSimOperator both require a ready SIM
 * and a five-character operator string. getMnc and isChinaMobileSim build on them. Each getter
 * returns null, false, 0 or a fallback when the manager is missing.
 */
package com.project.core.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.project.core.context.Logger;

/**
* @ClassName: SimCardInfo
* @Description: sim卡信息
*/
public class SimCardInfo
{
	/**
	 * Compared with the first three characters of the operator code in getOperatorType.
	 */
	private final String MCC_CHINA = "460";

	private TelephonyManager telephonyManager;
	private Context context;

	public static final int OPERATOR_CMCC	 	= 1;
	public static final int OPERATOR_UNICOM	 	= 2;
	public static final int OPERATOR_TELECOM 	= 3;
	public static final int OPERATOR_TIETONG	= 4;
	public static final int SIM_STATE_READY 	= TelephonyManager.SIM_STATE_READY;

	public SimCardInfo(Context context)
	{
		this.context = context;
		telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

	}

	/**
	 * 检查sim卡所属移动端运营商
	 * @return true 移动端，false非移动端
	 */
	public boolean isChinaMobileSim() {
		// True only for OPERATOR_CMCC. Every other result gives false, including the
		// SIM_STATE_READY default.
		if (telephonyManager != null && getOperatorType() == OPERATOR_CMCC) {
			return true;
		}

		return false;
	}

	/**
	 * 判断运营商类型
	 * @return OPERATOR 取值范围,SIM_STATE_READY(没sim卡)
	 */
	public int getOperatorType() {
		int result = SIM_STATE_READY;
		if (telephonyManager != null) {
			// When the SIM is not ready, the result stays SIM_STATE_READY, which here marks an
			// unknown or unavailable operator.
			if (SIM_STATE_READY != telephonyManager.getSimState()) {
				Logger.error("The sim card is not ready");
				return result;
			}
			String simOperator = telephonyManager.getSimOperator();
			// Example: "46002" splits into "460" and "02", which matches the first branch and
			// gives OPERATOR_CMCC. The SIM_STATE_READY default stays in three cases: any other
			// length, any other first three characters, or last two characters not in the list.
			if (simOperator.length() == 5) {
				String MCC = simOperator.substring(0, 3);
				String MNC = simOperator.substring(3);
				if (MCC.equals(MCC_CHINA)) {
					if (MNC.equals("00") || MNC.equals("02") || MNC.equals("07")) {
						result = OPERATOR_CMCC;
					} else if (MNC.equals("01") || MNC.equals("06")) {
						result = OPERATOR_UNICOM;
					} else if (MNC.equals("03") || MNC.equals("05")) {
						result = OPERATOR_TELECOM;
					} else if (MNC.equals("20")) {
						result = OPERATOR_TIETONG;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取sim卡所代表的运营商
	 * @return sim运营商和 null(没有sim卡或sim卡有问题)
	 */
	public String getSimOperator() {
		if (telephonyManager != null) {
			if (SIM_STATE_READY != telephonyManager.getSimState()) {
				Logger.error("The sim card is not ready");
			} else {
				String simOperator = telephonyManager.getSimOperator();
				// Only five-character codes are returned; any other length, such as six
				// characters, yields null, as a SIM that is not ready does.
				if (simOperator.length() == 5) {
					return simOperator;
				}
			}
		}
		return null;
	}

	/**
	 * 获取sim卡运营商码
	 * @return 运营商代码
	 */
	public String getMnc() {
		String simOperator = getSimOperator();
		if (TextUtils.isEmpty(simOperator))
			return null;
		// Returns the last two characters of the five-character code. TextUtils.isEmpty also
		// covers the null case.
		return simOperator.substring(3);
	}

	/**
	 * 获取sim卡电话号码
	 * @return 电话号码
	 */
	public String getPhoneNumber() {
		if (telephonyManager != null) {
			return telephonyManager.getLine1Number();
		}
		return null;
	}

	/**
	 * 获取设备号(IMEI/MEID)
	 * 
	 * @return (139+设备号)
	 */
	public String getDeviceNumber() {
		if (telephonyManager != null) {
			String DeviceID = telephonyManager.getDeviceId();
			// Example: device ID "123456789012345" gives "139" plus "89012345", which is
			// "13989012345". A missing ID, or one shorter than 8 characters, gets a fixed fallback.
			if (DeviceID == null || DeviceID.length() < 8)
				return "13988888888";
			StringBuilder buffer = new StringBuilder();
			buffer.append("139");
			if (DeviceID.length() >= 8)
				buffer.append(DeviceID.substring(DeviceID.length() - 8));
			return buffer.toString();
		}
		return null;
	}

	/**
	 * 获取sim卡IMSI
	 * @return IMSI
	 */
	public String getSubscriberId() {
		if (telephonyManager != null) {
			return telephonyManager.getSubscriberId();
		}
		return null;
	}

	public String getSimSerialNumber() {
		if (telephonyManager != null) {
			return telephonyManager.getSimSerialNumber();
		}
		return null;
	}

	public int getNetworkType() {
		if (telephonyManager != null) {
			return telephonyManager.getNetworkType();
		}
		// 0 is TelephonyManager.NETWORK_TYPE_UNKNOWN, returned when the manager is missing.
		return 0;
	}
}
