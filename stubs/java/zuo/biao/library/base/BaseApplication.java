package zuo.biao.library.base;

import android.app.Application;

/** Stand-in for ZBLibrary's BaseApplication: the app's Application base class. */
public class BaseApplication extends Application {
}
