package zuo.biao.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for ZBLibrary's BaseFragment. The host activity must be a BaseActivity: progress dialog, toast and activity start go through it.
 */
public class BaseFragment extends Fragment {
    /** The content view, made by setContentView(layout) and returned from onCreateView. */
    public View view;
    /** The host activity. */
    public BaseActivity context;
    /** The arguments. */
    public Bundle argument;
    public boolean h_3;

    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        return view;
    }

    /** Inflates the layout into view. */
    public void setContentView(int layoutResID) {
        view = inflater.inflate(layoutResID, container, false);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) view.findViewById(id);
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    /** Shows the host's progress dialog. */
    public void showProgressDialog(String message) {
        context.showProgressDialog(message);
    }

    public void showProgressDialog(int messageResId) {
        showProgressDialog(getString(messageResId));
    }

    /** Dismisses the host's progress dialog. */
    public void dismissProgressDialog() {
        context.dismissProgressDialog();
    }

    /** Short toast. */
    public void showShortToast(String message) {
        context.showShortToast(message);
    }

    /** Starts an activity. */
    public void toActivity(Intent intent) {
        context.toActivity(intent);
    }
}
