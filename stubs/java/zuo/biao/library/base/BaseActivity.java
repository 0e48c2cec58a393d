package zuo.biao.library.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * Stand-in for ZBLibrary's BaseActivity, keeping the member names its subclasses call: layout with
 * a bottom-drag listener, findView, the title from "INTENT_TITLE" in tvBaseTitle, progress dialog,
 * short toast, starting an activity and the exit animation l_2.
 */
public class BaseActivity extends FragmentActivity {
    /** This activity, as a context. */
    public BaseActivity b_4;
    /** The launching intent. */
    public Intent j_2;
    /** The support fragment manager. */
    public FragmentManager d;
    /** Exit animation resource applied by finish(); 0 = none. */
    public int l_2;

    private ProgressDialog progressDialog;
    private GestureDetector bottomDragDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_4 = this;
        j_2 = getIntent();
        d = getSupportFragmentManager();
    }

    /** Sets the layout; a horizontal fling that starts in the bottom fifth of the window calls listener.onDragBottom(rightToLeft). */
    public void setContentView(int layoutResID, final OnBottomDragListener listener) {
        setContentView(layoutResID);
        bottomDragDetector = listener == null ? null : new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getRawX() - e1.getRawX();
                float bottom = getWindow().getDecorView().getHeight() * 4 / 5f;
                if (e1.getRawY() < bottom || Math.abs(dx) <= Math.abs(e2.getRawY() - e1.getRawY())) {
                    return false;
                }
                listener.onDragBottom(dx < 0);
                return true;
            }
        });
    }

    public void a(int layoutResID, OnBottomDragListener listener) {
        setContentView(layoutResID, listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (bottomDragDetector != null) {
            bottomDragDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    public <V extends View> V a(int id) {
        return findView(id);
    }

    /** Binds tvBaseTitle (when the layout has one) and shows the "INTENT_TITLE" extra in it. */
    public void e() {
        int id = getResources().getIdentifier("tvBaseTitle", "id", getPackageName());
        TextView tvBaseTitle = id == 0 ? null : findViewById(id);
        String title = getIntent().getStringExtra("INTENT_TITLE");
        if (tvBaseTitle != null && title != null) {
            tvBaseTitle.setText(title);
        }
    }

    /** Starts an activity. */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** Short toast. */
    public void b(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the progress dialog with a message. */
    public void a(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /** Shows the progress dialog with a string resource. */
    public void b(int messageResId) {
        a(getString(messageResId));
    }

    /** Dismisses the progress dialog. */
    public void f() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Whether this activity is still alive (neither finishing nor destroyed). */
    public boolean g() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void finish() {
        super.finish();
        if (l_2 != 0) {
            overridePendingTransition(0, l_2);
        }
    }

    @Override
    public void onDestroy() {
        f();
        super.onDestroy();
    }
}
