/*
 * Constants for Google Cloud Messaging: the sender ID passed to registration and two server
 * endpoint URLs.
 */
package com.dorrenia.gcm;

public final class GCMConfig {

    //GCM
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static final String SERVER_URL = "http://ws.news.example/WS/DeviceApnsService.asmx/Receive_gcm_DeviceApns";

    public static final String SERVER_URL_V201503 = "http://ws.news.example/WS/DeviceApnsService.asmx/Receive_gcm_DeviceApns_V201503";
}
