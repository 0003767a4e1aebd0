package org.welvelio.enjoyspendmoney;

import android.app.Application;
import android.content.Context;

import com.bravirel.app.crawler.Util.CommonUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/** The application: gives the SDK its context and sets up the logger before any screen starts. */
public class App extends Application {

    private static App sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        CommonUtil.context = this;
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /** The application context, for code that has no activity at hand (session, network client). */
    public static Context getContext() {
        return sInstance;
    }
}
