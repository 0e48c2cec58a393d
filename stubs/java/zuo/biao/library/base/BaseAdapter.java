/*
 * refresh replaces the list, null becoming empty; getView reuses the BaseView in a row's tag, or
 * creates one, then binds the item.
 */
package zuo.biao.library.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ZBLibrary's BaseAdapter: a list adapter whose rows are BaseViews made by createView(position, parent). */
public abstract class BaseAdapter<T, BV extends BaseView<T>> extends android.widget.BaseAdapter {
    public Activity context;
    public List<T> list = new ArrayList<>();

    /** A new row view holder for position. */
    public abstract BV createView(int position, ViewGroup parent);

    public void refresh(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BV bv = convertView == null ? null : (BV) convertView.getTag();
        if (bv == null) {
            bv = createView(position, parent);
            convertView = bv.createView();
            convertView.setTag(bv);
        }
        bv.bindView(getItem(position));
        return convertView;
    }
}
