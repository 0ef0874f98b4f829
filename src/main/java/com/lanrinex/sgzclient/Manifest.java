/*
 * Exposes a permission name string as a compile-time constant for use elsewhere in the app.
 */
package com.lanrinex.sgzclient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.kiido.qmsg.xinkuai.permission.JPUSH_MESSAGE";//极光推送权限的定义
    }
}
