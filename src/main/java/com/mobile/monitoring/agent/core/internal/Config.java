/*
 * Holds process-wide settings as mutable static fields that the storage, HTTP and signal classes
 * read directly. The defaults leave debug logging, telemetry, HTTPS, test mode and any-certificate
 * off, and set a 300-second network timeout.
 */
package com.mobile.monitoring.agent.core.internal;

import java.security.KeyStore;

final class Config {
  //configuration parameter
  //flag to trigger DebugMode Logging
  protected static boolean   debugEnabled = false;
  
  protected static boolean   telemetryEnabled = false;
  
  // flag to trigger HTTPS
  protected static boolean httpsEnabled = false;
  
  //flag to allow any certificate
  protected static boolean allowAnyCertificate = false;

  protected static boolean testModeEnabled = false;

  // set when a request to the server failed; the sender stops its pass
  protected static boolean commError = false;
  
  // connection and socket timeout in seconds
  protected static int timeoutSeconds = 300;
  /**
   * Passed to TrustingSocketFactory in HttpSender when HTTPS is on and allowAnyCertificate is
   * false.
   */
  protected static KeyStore keyStore = null;
}
