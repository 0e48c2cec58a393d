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
 * Stand-in for ZBLibrary's BaseActivity: layout with a bottom-drag listener, findView, the title
 * from "INTENT_TITLE" in tvBaseTitle, progress dialog, short toast, starting an activity and the
 * exit animation.
 */
public class BaseActivity extends FragmentActivity {
    /** This activity, as a context. */
    public BaseActivity context;
    /** The launching intent. */
    public Intent intent;
    /** The support fragment manager. */
    public FragmentManager fragmentManager;
    /** Exit animation resource applied by finish(); 0 = none. */
    public int exitAnim;

    private ProgressDialog progressDialog;
    private GestureDetector bottomDragDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        intent = getIntent();
        fragmentManager = getSupportFragmentManager();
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

    /** Binds tvBaseTitle (when the layout has one) and shows the "INTENT_TITLE" extra in it. */
    public void initTitle() {
        int id = getResources().getIdentifier("tvBaseTitle", "id", getPackageName());
        TextView tvBaseTitle = id == 0 ? null : findViewById(id);
        String title = getIntent().getStringExtra("INTENT_TITLE");
        if (tvBaseTitle != null && title != null) {
            tvBaseTitle.setText(title);
        }
    }

    /** Starts an activity. */
    public void toActivity(Intent intent) {
        startActivity(intent);
    }

    /** Short toast. */
    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the progress dialog with a message. */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /** Shows the progress dialog with a string resource. */
    public void showProgressDialog(int messageResId) {
        showProgressDialog(getString(messageResId));
    }

    /** Dismisses the progress dialog. */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Whether this activity is still alive (neither finishing nor destroyed). */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void finish() {
        super.finish();
        if (exitAnim != 0) {
            overridePendingTransition(0, exitAnim);
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
