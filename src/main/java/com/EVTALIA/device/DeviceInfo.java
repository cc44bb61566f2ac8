/*
 * Holds the server endpoint constants plus stateless static helpers that read device facts from a
 * Context or from Build. The telephony, wifi, channel and bluetooth readers catch every exception,
 * including a permission refusal, and fall back to "" or 0. orEmpty turns null system results into
 * "", so these helpers never return null.
 */
package com.EVTALIA.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 服务器地址与设备信息
 */
public class DeviceInfo {

	public static final String SDK_VERSION = "3.0";
	public static final String INIT_URL = "http://p.adserver.example/sys/init.php";
	public static final String OFFER_SET_URL = "http://p.adserver.example/sys/offer_set.php";
	public static final String VERSION_URL_2 = "http://p.adserver.example/sys/v_ver2.php";
	public static final String VERSION_URL_3 = "http://p.adserver.example/sys/v_ver3.php";
	public static final String SCORE_QUERY_URL = "http://p.adserver.example/sys/score_query.php";
	public static final String SCORE_SET_URL = "http://p.adserver.example/sys/score_set.php";
	public static final String SCORE_RESET_URL = "http://p.adserver.example/sys/score_reset.php";
	// 宿主应用在 meta-data 中填写的渠道号
	public static final String CHANNEL_KEY = "EVTALIA_CHANNEL";

	public static int getScreenWidth(Context context) {
		// Sizes are in pixels, as reported by the resources' display metrics.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// 系统拒绝读取时返回空串
	public static String getDeviceId(Context context) {
		try {
			return orEmpty(telephony(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSubscriberId(Context context) {
		try {
			return orEmpty(telephony(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOperatorCode(Context context) {
		try {
			return orEmpty(telephony(context).getNetworkOperator());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			// The manager is taken from the application context, so it does not hold on to an
			// Activity.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	// 大屏设备记为 pad，其余为 phone
	public static String getDeviceType(Context context) {
		// The mask keeps only the size bucket: LARGE and XLARGE count as pad, while SMALL, NORMAL
		// and UNDEFINED (0) count as phone.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
	}

	public static String getAppChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle or key gives ""; a non-string value, such as a number
			// written in the manifest, is turned into text by toString.
			if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
				return info.metaData.get(CHANNEL_KEY).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getPlatform() {
		return "android";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getLanguage() {
		// Only the language code, such as "en", is returned, without a country.
		return Locale.getDefault().getLanguage();
	}

	// 1 蓝牙已打开，0 关闭或没有蓝牙
	public static int getBluetoothState() {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// getDefaultAdapter returns null on devices without Bluetooth, and that counts as 0.
			return adapter != null && adapter.isEnabled() ? 1 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}
}
