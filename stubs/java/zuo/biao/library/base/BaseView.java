package zuo.biao.library.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for ZBLibrary's BaseView: builds one list row (createView) and shows an item in it (bindView). */
public abstract class BaseView<T> {
    public final Activity context;
    public final ViewGroup parent;
    public T data;

    public BaseView(Activity context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public abstract View createView();

    public void bindView(T data) {
        this.data = data;
    }
}
