// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile Context appContext;
    private static volatile boolean initSuccess;
    private static volatile PAGConfig config;

    private PAGSdk() {
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        PAGSdk.config = config;
        initSuccess = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** Stand-in only: the context kept by init, used to build ad views; null before init. */
    public static Context appContext() {
        return appContext;
    }

    /** Stand-in only: the config given to init; null before init. */
    public static PAGConfig config() {
        return config;
    }
}
