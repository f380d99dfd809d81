package com.tool.wifihotspotutils;

/**
 * One client found in the neighbour table by WifiApManager.getClientList.
 */
public class ClientScanResult {
	private final String ipAddr;
	private final String hwAddr;
	private final String device;
	/** Whether it answered the probe, which runs only for a scan with onlyReachables. */
	private final boolean isReachable;

	public ClientScanResult(String ipAddr, String hwAddr, String device, boolean isReachable) {
		this.ipAddr = ipAddr;
		this.hwAddr = hwAddr;
		this.device = device;
		this.isReachable = isReachable;
	}
}
