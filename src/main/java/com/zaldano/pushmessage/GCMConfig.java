package com.zaldano.pushmessage;

/**
 * Compile-time constants are inlined into callers, so changing one means recompiling them.
 */
public final class GCMConfig {
	//------------------ GCM -----------------
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Server side URL for device token registration.
	 */
	public static final String SERVER_URL = "http://203.0.113.21/WS/DeviceApnsService.asmx/Receive_gcm_DeviceApns";
}
