/*
 * Names the app's custom JPush message permission as a string constant.
 */
package com.torvatix.topstockrights;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.torvatix.topstockrights.permission.JPUSH_MESSAGE";
    }
}
