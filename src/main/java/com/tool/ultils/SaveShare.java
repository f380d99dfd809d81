/*
 * Keeps the app's settings as typed key-value pairs in one private preferences file named
 * "smart_wifi". Each add method writes a single key, and its matching get method reads that key
 * back. The methods are static and use the Context only to open that file, so the file is the only
 * state callers share. No call order is needed: a get before any add returns the default written
 * in that getter, such as false for flags, 0 for the check values and 8:00 to 22:00 for the time
 * window.
 */
package com.tool.ultils;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveShare {
	/**
	 * Returns false until addSleepOff has stored a value under "sleep_off_wifi".
	 */
	public static boolean getSleepOff(Context context){
		SharedPreferences ref=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		boolean sleepOFF=ref.getBoolean("sleep_off_wifi", false);
		return sleepOFF;
	}
	
	/**
	 * commit blocks until the write to storage finishes, unlike apply, so every add method here
	 * does disk work on the calling thread before it returns.
	 */
	public static void addSleepOff(Context context,boolean sleepOff){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("sleep_off_wifi", sleepOff);
		editor.commit();
	}
	
	
	/**
	 * Reads "wifi_near" and gives false when it was never set.
	 */
	public static boolean getWifiNear(Context context){
		SharedPreferences ref=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		boolean wifiNear=ref.getBoolean("wifi_near", false);
		return wifiNear;
	}
	
	public static void addWifiNear(Context context,boolean wifiNear){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("wifi_near", wifiNear);
		editor.commit();
	}
	
	/**
	 * Reads "standby_mode" and defaults to false.
	 */
	public static boolean getStandbyMode(Context context){
		SharedPreferences ref=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		boolean standby=ref.getBoolean("standby_mode", false);
		return standby;
	}
	
	public static void addStandbyMode(Context context,boolean standby){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("standby_mode", standby);
		editor.commit();
	}
	
	/**
	 * Reads "network" and defaults to false.
	 */
	public static boolean getNetWork(Context context){
		SharedPreferences ref=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		boolean network=ref.getBoolean("network", false);
		return network;
	}
	
	public static void addNetWork(Context context,boolean network){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("network", network);
		editor.commit();
	}
	
	
	/**
	 * Stores the flag under "rateapp", which getRateApp reads back.
	 */
	public static void addRateApp(Context context, boolean rate) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("rateapp", rate);
		editor.commit();
	}
	
	public static boolean getRateApp(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"smart_wifi", Context.MODE_PRIVATE);
		boolean rate = sharedPreferences.getBoolean("rateapp", false);
		return rate;
	}
	
	//HotsPot
	public static void addNameHotsPot(Context context, String hotspot) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("name_hotspot", hotspot);
		editor.commit();
	}
	
	/**
	 * Returns "SmartWifi" when no name is stored. Passing null to addNameHotsPot makes putString
	 * remove the key, so this default comes back in that case too.
	 */
	public static String getNameHotsPot(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"smart_wifi", Context.MODE_PRIVATE);
		String name = sharedPreferences.getString("name_hotspot","SmartWifi");
		return name;
	}
	
	public static void addPassHotsPot(Context context, String pass) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("pass_hotspot", pass);
		editor.commit();
	}
	
	/**
	 * Returns a fixed default when no password is saved; as with the name, storing null removes
	 * the key and brings the default back.
	 */
	public static String getPassHotsPot(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"smart_wifi", Context.MODE_PRIVATE);
		String pass = sharedPreferences.getString("pass_hotspot","12345678");
		return pass;
	}
	
	/**
	 * The pass argument is stored under "wifi_current", the key that getWifiCurrent reads.
	 */
	public static void addWifiCurrent(Context context, String pass) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("wifi_current", pass);
		editor.commit();
	}
	
	/**
	 * Defaults to an empty string rather than null, so callers can check its length without
	 * testing for null.
	 */
	public static String getWifiCurrent(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"smart_wifi", Context.MODE_PRIVATE);
		String name = sharedPreferences.getString("wifi_current","");
		return name;
	}
	
	/**
	 * Start hour and minute use separate keys, and with the to-time pair they form a window that
	 * defaults to 8:00 to 22:00. Nothing checks the range, so a value such as 25 is stored as
	 * given.
	 */
	public static void addStartTimeHour(Context context,int time){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt("start_time_hour", time);
		editor.commit();
	}
	
	public static int getStartTimeHour(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		// 8 is the hour returned before addStartTimeHour has ever been called.
		int time=sharedPreferences.getInt("start_time_hour", 8);
		return time;
	}
	
	public static void addStartTimeMinute(Context context,int time){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt("start_time_minute", time);
		editor.commit();
	}
	
	public static int getStartTimeMinute(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		int time=sharedPreferences.getInt("start_time_minute", 0);
		return time;
	}
	
	/**
	 * Sets the end hour of the window, which getToTimeHour reads with a default of 22.
	 */
	public static void addToTimeHour(Context context,int time){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt("to_time_hour",time);
		editor.commit();
	}
	
	public static int getToTimeHour(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		int time=sharedPreferences.getInt("to_time_hour",22);
		return time;
	}
	
	public static void addToTimeMinute(Context context,int time){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt("to_time_minute", time);
		editor.commit();
	}
	
	/**
	 * Reads the value that addToTimeMinute writes under "to_time_minute". The default of 0, with
	 * the default hour, gives 22:00.
	 */
	public static int getToMinute(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		int time=sharedPreferences.getInt("to_time_minute", 0);
		return time;
	}
	
	/**
	 * The time argument is stored as the "check_signal" int, which getCheckSignal reads with a
	 * default of 0.
	 */
	public static void addCheckSignal(Context context,int time){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt("check_signal", time);
		editor.commit();
	}
	
	public static int getCheckSignal(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		int signal=sharedPreferences.getInt("check_signal", 0);
		return signal;
	}
	
	/**
	 * Uses the same pattern for "check_speed", read by getCheckSpeed with a default of 0.
	 */
	public static void addCheckSpeed(Context context,int time){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt("check_speed", time);
		editor.commit();
	}
	
	public static int getCheckSpeed(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		int signal=sharedPreferences.getInt("check_speed", 0);
		return signal;
	}
	
	
	/**
	 * Stores a flag under "check_show_pass", which reads as false until it is set.
	 */
	public static void addCheckShowPass(Context context,boolean showPass){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("check_show_pass", showPass);
		editor.commit();
	}
	
	public static boolean getCheckShowPass(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		boolean showPass=sharedPreferences.getBoolean("check_show_pass", false);
		return showPass;
	}
	
	/**
	 * Stores a flag under "set_pass", which reads as false until it is set.
	 */
	public static void addSetPass(Context context,boolean pass){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("set_pass", pass);
		editor.commit();
	}
	
	public static boolean getSetPass(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		boolean pass=sharedPreferences.getBoolean("set_pass", false);
		return pass;
	}
	
	/**
	 * Stores a flag under "open_hots", which getOpenHots reads with a default of false.
	 */
	public static void addOpenHots(Context context,boolean open){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("open_hots", open);
		editor.commit();
	}
	
	public static boolean getOpenHots(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("smart_wifi", Context.MODE_PRIVATE);
		boolean open=sharedPreferences.getBoolean("open_hots", false);
		return open;
	}
}
