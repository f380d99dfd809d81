package com.tool.wifihotspotutils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Turns the access point on or off and lists its clients.
 */
public class WifiApManager {
	private static final String TAG = "WifiApManager";
	private static final int REACHABLE_TIMEOUT = 300;
	private final WifiManager mWifiManager;

	public WifiApManager(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Calls the platform's hidden WifiManager.setWifiApEnabled. Android 8 and later have none,
	 * and there this returns false.
	 */
	public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
		try {
			Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			return (Boolean) method.invoke(mWifiManager, wifiConfig, enabled);
		} catch (Exception e) {
			Log.e(TAG, "setWifiApEnabled", e);
			return false;
		}
	}

	/**
	 * Reads the clients from /proc/net/arp off the main thread, keeping with onlyReachables only
	 * those that answer, and hands the list to listener on the main thread.
	 */
	public void getClientList(final boolean onlyReachables, final FinishScanListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ClientScanResult> result = new ArrayList<ClientScanResult>();
				BufferedReader br = null;
				try {
					br = new BufferedReader(new FileReader("/proc/net/arp"));
					String line = br.readLine(); // the header
					while ((line = br.readLine()) != null) {
						String[] splitted = line.trim().split(" +");
						if (splitted.length < 6 || !splitted[3].matches("..:..:..:..:..:..")
								|| splitted[3].equals("00:00:00:00:00:00"))
							continue;
						// Only probed when asked: without onlyReachables every entry is kept unprobed.
						boolean isReachable = onlyReachables
								&& InetAddress.getByName(splitted[0]).isReachable(REACHABLE_TIMEOUT);
						if (!onlyReachables || isReachable)
							result.add(new ClientScanResult(splitted[0], splitted[3], splitted[5], isReachable));
					}
				} catch (IOException e) {
					Log.e(TAG, "getClientList", e);
				} finally {
					try {
						if (br != null)
							br.close();
					} catch (IOException e) {
						Log.e(TAG, "getClientList", e);
					}
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onFinishScan(result);
					}
				});
			}
		}).start();
	}
}
