/*
 * Integer mode values that AppPathHelper assigns to the AppConfig switches.
 */
package com.cn.bravetro.helper.app;

public final class AppConstants {

    public static int MODE_NONE = 0;
    public static int MODE_ACTIVE = 1;
    public static int MODE_IDLE = 0;
}
