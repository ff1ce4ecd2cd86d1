/*
 * Throttles pool cleanup: a call does work only once at least 30 seconds have passed since the
 * last cleanup or construction, then closes expired connections and those idle over 30 seconds.
 */
package com.google.jplurk.net;

import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.conn.ClientConnectionManager;

public class LazyIdleConnectionMonitor {

  private static Log logger = LogFactory.getLog(LazyIdleConnectionMonitor.class);

  private long lastCheckTime = System.currentTimeMillis();

  public void cleanIdleConnections(ClientConnectionManager connectionManager) {
    if (System.currentTimeMillis() - lastCheckTime >= 30000) {
      // Clean up expired and idle connections.
      try {
        connectionManager.closeExpiredConnections();
        connectionManager.closeIdleConnections(30, TimeUnit.SECONDS);
      } catch (Exception e) {
        // ignore
      }

      // Reset even when cleanup threw, so the next attempt waits another 30 seconds.
      lastCheckTime = System.currentTimeMillis();
      logger.info("clean idle connections");
    }
  }
}
