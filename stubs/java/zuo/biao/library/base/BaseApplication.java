package zuo.biao.library.base;

import android.app.Application;

/** Stand-in for ZBLibrary's BaseApplication: the app's Application base class, reachable statically. */
public class BaseApplication extends Application {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
