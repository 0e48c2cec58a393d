package com.selrivia.english.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivia.english.R;

/**
 * Prompt with an icon, a title, a text and confirm/cancel buttons. By default it asks the user
 * to become a member. The buttons only call the listener; the caller dismisses the dialog.
 */
public class MemberOutDateDialog extends Dialog implements View.OnClickListener {

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private DialogListener listener;

    public MemberOutDateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_member_out_date);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        iconView = findViewById(R.id.iv_dialog_icon);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        cancelView = findViewById(R.id.tv_dialog_cancel);
        confirmView = findViewById(R.id.tv_dialog_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /** Shows the title in the dialog's own title view. */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    /** Hides the cancel button. */
    public void setSingleButton(boolean single) {
        cancelView.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    /** A guide: the text is left-aligned and only the confirm button shows. */
    public void setHintMode(boolean hint) {
        contentView.setGravity(hint ? Gravity.START : Gravity.CENTER);
        setSingleButton(hint);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == confirmView) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
