/*
 * Gives the items horizontal insets by adapter position modulo 4, for a grid four items wide, so
 * the outer edges get none. Example: column 0 gets 10dp on the right, columns 1 and 2 get 5dp on
 * each side and column 3 gets 10dp on the left, which makes gaps of 15dp, 10dp and 15dp.
 */
package com.selrivia.english.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class WordItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % 4;
        int spaceLarge = SizeUtils.dp2px(10.0F);
        int spaceSmall = SizeUtils.dp2px(5.0F);
        if (column == 0) {
            outRect.set(0, 0, spaceLarge, 0);
        } else if (column == 1) {
            outRect.set(spaceSmall, 0, spaceSmall, 0);
        } else if (column == 2) {
            outRect.set(spaceSmall, 0, spaceSmall, 0);
        } else {
            outRect.set(spaceLarge, 0, 0, 0);
        }
    }
}
