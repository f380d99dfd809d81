/*
 * Callback that receives the client list once a client scan finishes.
 */
package com.tool.wifihotspotutils;

import java.util.ArrayList;

public interface FinishScanListener {
	void onFinishScan(final ArrayList<ClientScanResult> clients);

}
