/*
 * Debug configuration: the server URL comes from the topstockrights.server system property with a
 * built-in fallback, and debug logging is on.
 */
package com.torvatix.topstockrights.utils;

class DebugEnvConfig implements EnvironmentConfig {

    @Override
    public String getServerUrl() {
        return System.getProperty("topstockrights.server", "http://server.example/home.php");
    }

    @Override
    public boolean getLogDebugFlag() {
        return true;
    }
}
