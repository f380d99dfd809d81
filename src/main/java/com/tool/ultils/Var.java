/*
 * Static helpers for pixel scaling, turning RSSI into a percent, and random signal values.
 */
package com.tool.ultils;

import android.content.Context;

import java.util.Random;

public class Var {
	public static int convertDipToPixels(Context cxt, float dp) {
		final float scale = cxt.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	
	public static int setSize(int size,float heightReal){
		double height=1134;
		return (int) (size*(heightReal/height));
	}
	
	/**
	 * Uses integer math to map -55 dBm to 100 and -100 to 0; for -70 it gives 100-1500/45=67.
	 */
	public static int normalizeRssi(int rssi) {
	    int diff = -55 - rssi;
	    int range = 100 - 55;
	    return 100 - 100 * diff / range;
	  }
	 
	 public static int randomSignal(int max, int min){
		 Random r=new Random();
		 int signal=r.nextInt(max);
		 while (signal<=min) {
			 signal=r.nextInt(max);
		 }
		 return signal;
	 }
}
