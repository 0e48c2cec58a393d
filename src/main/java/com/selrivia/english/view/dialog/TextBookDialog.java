/*
 * Runs a two-list picker: showTextBooks fills the left list, checks the previously selected book
 * and shows that book's grade-term list. Tapping a left row calls showGradeTerms, which stores the
 * book in current and replaces the right list. Tapping a right row writes that entry into
 * current.textBook, dismisses the dialog and passes current to the listener, so the listener gets
 * the same object the list holds, changed in place.
 */
package com.selrivia.english.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrivia.english.R;
import com.selrivia.english.model.ChooseTextBookEntity;

import java.util.ArrayList;

/**
 * 选择课本：左边选教材，右边选年级学期；选中的教材带着所选的textBook交给监听器
 */
public class TextBookDialog extends Dialog {

    public interface OnTextBookSelectListener {
        void onSelect(ChooseTextBookEntity entity);
    }

    public ListView textBookListView;
    public ListView gradeTermListView;
    public ChooseTextBookEntity current;

    public TextBookDialog(Context context, OnTextBookSelectListener listener) {
        super(context);
        setTitle("选择课本");
        setContentView(R.layout.text_book_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textBookListView = findViewById(R.id.lvTextBook);
        gradeTermListView = findViewById(R.id.lvGradeTerm);
        textBookListView.setOnItemClickListener((parent, view, position, id) ->
                showGradeTerms((ChooseTextBookEntity) parent.getItemAtPosition(position)));
        gradeTermListView.setOnItemClickListener((parent, view, position, id) -> {
            current.textBook = (ChooseTextBookEntity.TextBook) parent.getItemAtPosition(position);
            dismiss();
            listener.onSelect(current);
        });
    }

    public void showTextBooks(ArrayList<ChooseTextBookEntity> list, ChooseTextBookEntity selected) {
        textBookListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, list));
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            // Keeps the last match; with no match or a null selected, the first book stays chosen.
            if (selected != null && list.get(i).id == selected.id) {
                position = i;
            }
        }
        if (!list.isEmpty()) {
            textBookListView.setItemChecked(position, true);
            showGradeTerms(list.get(position));
            if (selected != null && selected.textBook != null) {
                // showGradeTerms has just set current to the chosen book, so this walks its
                // entries and checks the one whose id equals the saved textBook's id.
                for (int i = 0; i < current.list.size(); i++) {
                    gradeTermListView.setItemChecked(i, current.list.get(i).id == selected.textBook.id);
                }
            }
        }
        show();
    }

    public void showGradeTerms(ChooseTextBookEntity entity) {
        current = entity;
        gradeTermListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, entity.list));
        // Clears checks left from the previous adapter, so no right row looks chosen until the
        // user taps one or showTextBooks checks one.
        gradeTermListView.clearChoices();
    }
}
