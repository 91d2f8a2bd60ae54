package com.torvatix.topstockrights.utils;

class DebugEnvConfig implements EnvironmentConfig {

    @Override
    public String getServerUrl() {
        return "http://server.example/home.php";
    }

    @Override
    public boolean getLogDebugFlag() {
        return true;
    }
}
