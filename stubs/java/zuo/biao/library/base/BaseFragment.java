package zuo.biao.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for ZBLibrary's BaseFragment, keeping the member names its subclasses call. The host
 * activity must be a BaseActivity: progress dialog, toast and activity start go through it.
 */
public class BaseFragment extends Fragment {
    /** The content view, made by c(layout) and returned from onCreateView. */
    public View c;
    /** The host activity. */
    public BaseActivity b_4;
    /** The arguments. */
    public Bundle g_3;
    public boolean h_3;

    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        b_4 = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        return c;
    }

    /** setContentView: inflates the layout into c. */
    public void c(int layoutResID) {
        c = inflater.inflate(layoutResID, container, false);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V a(int id) {
        return (V) c.findViewById(id);
    }

    public <V extends View> V b(int id) {
        return a(id);
    }

    /** initView */
    public void i() {
    }

    /** initData */
    public void g() {
    }

    /** initEvent */
    public void h() {
    }

    /** Shows the host's progress dialog. */
    public void a(String message) {
        b_4.a(message);
    }

    public void d(int messageResId) {
        a(getString(messageResId));
    }

    /** Dismisses the host's progress dialog. */
    public void e() {
        b_4.f();
    }

    /** Short toast. */
    public void b(String message) {
        b_4.b(message);
    }

    /** Starts an activity. */
    public void a(Intent intent) {
        b_4.a(intent);
    }
}
