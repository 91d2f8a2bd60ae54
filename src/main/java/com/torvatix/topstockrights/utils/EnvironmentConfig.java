/*
 * Contract for an environment: which server URL to call and whether debug logging is on.
 */
package com.torvatix.topstockrights.utils;

public interface EnvironmentConfig {
    String getServerUrl();

    boolean getLogDebugFlag();
}
