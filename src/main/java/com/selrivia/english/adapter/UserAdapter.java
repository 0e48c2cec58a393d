/*
 * Adapts User objects to UserView rows, creating a UserView from the inherited context for each
 * row and reporting each user's id as that row's item id.
 */
package com.selrivia.english.adapter;

import android.view.ViewGroup;

import com.selrivia.english.model.User;
import com.selrivia.english.view.UserView;

import zuo.biao.library.base.BaseAdapter;

public class UserAdapter extends BaseAdapter<User, UserView> {

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}
	
	@Override
	public UserView createView(int position, ViewGroup parent) {
		return new UserView(context, parent);
	}

}
