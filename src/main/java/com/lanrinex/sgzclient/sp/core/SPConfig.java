/*
 * Picks the service provider in use. Every call builds a new MXKServiceProvider rather than
 * returning a shared one.
 */
package com.lanrinex.sgzclient.sp.core;

import com.lanrinex.sgzclient.sp.MXKQMSG.MXKServiceProvider;

public class SPConfig
{
    public static ServiceProvider getServiceProviderInstance()
	{
        return new MXKServiceProvider();//获取当前的SP
    }
}
