/*
 * Application subclass that installs MultiDex support when its base context is attached. It also
 * keeps itself in a static field, so helpers without a Context can reach resources and show toasts
 * through getAppContext.
 */
package com.velteno.brightest.flashlight.led.Light.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class ProjectApplication extends MultiDexApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    public static Context getAppContext() {
        // Returns null until onCreate has run.
        return appContext;
    }
}
