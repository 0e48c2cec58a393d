/*
 * Binds a User to one list row: createView inflates the row layout and keeps its two text views,
 * and bindView fills them with the name and with the id prefixed by "ID:". bindView needs
 * createView to have run first, since the text view fields are null until then.
 */
package com.selrivia.english.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.english.R;
import com.selrivia.english.model.User;

import zuo.biao.library.base.BaseView;

/**
 * One row of UserAdapter: the user's name and id.
 */
public class UserView extends BaseView<User> {
    public TextView tvUserViewName, tvUserViewId;

    public UserView(Activity context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView() {
        // The parent's context: UserAdapter has no constructor taking the activity.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_view, parent, false);
        tvUserViewName = view.findViewById(R.id.tvUserViewName);
        tvUserViewId = view.findViewById(R.id.tvUserViewId);
        return view;
    }

    @Override
    public void bindView(User data) {
        super.bindView(data);
        tvUserViewName.setText(data.getName());
        tvUserViewId.setText("ID:" + data.getId());
    }
}
