/*
 * Supplies release settings, with the server URL overridable per run and debug logging off.
 */
package com.torvatix.topstockrights.utils;

/**
 * 类描述：Release配置文件
 *
 */

class ReleaseEnvConfig implements EnvironmentConfig  {


    @Override
    public String getServerUrl() {
        // The default URL applies only when the topstockrights.server system property is unset.
        return System.getProperty("topstockrights.server", "http://server.example/home.php");
    }

    @Override
    public boolean getLogDebugFlag() {
        return false;
    }
}
