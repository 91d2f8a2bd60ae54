package com.torvatix.topstockrights.utils;

/**
 * 类描述：Release配置文件
 *
 */

class ReleaseEnvConfig implements EnvironmentConfig  {


    @Override
    public String getServerUrl() {
        return "http://server.example/home.php";
    }

    @Override
    public boolean getLogDebugFlag() {
        return false;
    }
}
