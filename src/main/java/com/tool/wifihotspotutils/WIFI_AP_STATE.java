/*
 * The states a hotspot can be in, from disabling through enabled to failed.
 */
package com.tool.wifihotspotutils;

public enum WIFI_AP_STATE {
	WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
}
