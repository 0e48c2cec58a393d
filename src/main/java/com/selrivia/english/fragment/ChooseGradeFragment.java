/*
 * Textbook picker. It fetches the textbook catalogue from the server, lets the user pick an entry
 * in a TextBookDialog, previews the pick and, on confirm, saves it to UserManager. textBookList
 * caches the last parsed catalogue, and selectedTextBook is shared by the dialog callback, the
 * preview and the confirm button. On confirm the fragment either opens MainTabActivity and
 * finishes the host, or posts a sticky ChooseTextBookEvent, depending on the flag given to
 * newInstance.
 */
package com.selrivia.english.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrivia.common.event.ChooseTextBookEvent;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrivia.english.R;
import com.selrivia.english.activity.MainTabActivity;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.view.dialog.TextBookDialog;

import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;

import java.util.ArrayList;

import zuo.biao.library.base.BaseFragment;

/**
 * 选择课本
 */
public class ChooseGradeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Views bound in initView(). Only the choose and confirm views receive clicks.
     */
    public ImageView textbookImageView;
    public TextView chooseTextView;
    public TextView textbookNameView;
    public TextView confirmView;

    /**
     * Read from the fragment arguments. True sends a confirm to MainTabActivity; false posts a
     * sticky event instead.
     */
    public boolean fromChooseGrade;
    public ChooseTextBookEntity selectedTextBook;
    /**
     * Stays null until a load succeeds. showTextBookDialog treats null as not loaded yet and
     * fetches first.
     */
    public ArrayList<ChooseTextBookEntity> textBookList;
    /**
     * Created on first use and reused on later taps, so its selection callback is set only once.
     */
    public TextBookDialog textBookDialog;

    public static ChooseGradeFragment newInstance(boolean isFromChooseGradeActivity) {
        ChooseGradeFragment fragment = new ChooseGradeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromChooseGradeActivity", isFromChooseGradeActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.choose_grade_fragment);
        h_3 = false;
        // getArguments is assumed non-null, which holds when the fragment comes from newInstance.
        Bundle args = argument = getArguments();
        fromChooseGrade = args.getBoolean("isFromChooseGradeActivity");
        // Views are bound first so initData() can show the saved textbook in them.
        initView();
        initData();
        initEvent();
        return view;
    }

    /**
     * With showDialog true, the method shows a progress dialog and, on success, opens the picker.
     * With false it only refreshes textBookList.
     */
    public final void loadTextBooks(boolean showDialog) {
        if (showDialog) {
            showProgressDialog("加载中...");
        }
        AudioUrlBuilder.requestTextBooks(0, (code, response, error) -> {
            try {
                // Dismissed first, whether the response is a success, an error or bad data.
                dismissProgressDialog();

                JSONObject tbResponse = JSON.parseObject(response);
                if (tbResponse != null) {
                    // A response is accepted only when status equals ApiCode.STATUS_SUCCESS and
                    // success is true. Any other response shows its msg, if present, as a toast.
                    if (tbResponse.get("status") != null && tbResponse.get("status").equals(ApiCode.STATUS_SUCCESS)
                            && tbResponse.get("success") != null && (boolean) tbResponse.get("success")) {

                        JSONArray tbArray = tbResponse.getJSONArray("data");
                        if (tbArray != null) {
                            // Each successful load replaces the list rather than adding to it.
                            textBookList = new ArrayList<>();
                            for (int i = 0; i < tbArray.size(); i++) {
                                JSONObject obj = (JSONObject) tbArray.get(i);
                                ChooseTextBookEntity textBookEntity = new ChooseTextBookEntity();
                                textBookEntity.id = obj.getIntValue("id");
                                textBookEntity.name = obj.getString("name");
                                textBookEntity.afterClassWord = obj.getIntValue("afterClassWord");
                                textBookEntity.lecture = obj.getIntValue("lecture");
                                textBookEntity.textbookReading = obj.getIntValue("textbookReading");

                                JSONArray jsonArray = obj.getJSONArray("list");
                                // Entries whose list is missing or empty are dropped. Example:
                                // data with two entries, one with an empty list, leaves
                                // textBookList with one entry.
                                if (jsonArray != null && !jsonArray.isEmpty()) {
                                    ArrayList<ChooseTextBookEntity.TextBook> list = new ArrayList<>();
                                    for (int j = 0; j < jsonArray.size(); j++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                                        ChooseTextBookEntity.TextBook textBook = new ChooseTextBookEntity.TextBook();
                                        textBook.id = jsonObject.getIntValue("id");
                                        textBook.teachingMaterialId = jsonObject.getIntValue("teachingMaterialId");
                                        textBook.imageFileName = jsonObject.getString("imageFileName");
                                        textBook.grade = jsonObject.getIntValue("grade");
                                        textBook.term = jsonObject.getIntValue("term");
                                        list.add(textBook);
                                    }
                                    textBookEntity.list = list;
                                    textBookList.add(textBookEntity);
                                }
                            }

                            // textBookList is non-null here, so showTextBookDialog opens the
                            // picker instead of loading again. If data was missing, no picker
                            // appears, and the progress dialog is already gone.
                            if (showDialog) {
                                showTextBookDialog();
                            }
                        }
                    } else {
                        if (tbResponse.get("msg") != null) {
                            ToastUtil.show((String) tbResponse.get("msg"));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("ChooseGradeFragment", "onHttpResponse  try { user = Json.parseObject(... >> } catch (JSONException e1) {\n" + e.getMessage());
            }
        });
    }

    /**
     * Starts a silent load and shows any textbook already saved in UserManager.
     */
    public void initData() {
        loadTextBooks(false);

        selectedTextBook = UserManager.getInstance().getTextBook();
        if (selectedTextBook != null) {
            showSelectedTextBook();
        }
    }

    public void initView() {
        textbookImageView = findView(R.id.ivTextbook);
        chooseTextView = findView(R.id.tvChoose);
        textbookNameView = findView(R.id.tvTextbookName);
        confirmView = findView(R.id.tvConFirm);
        confirmView.setOnClickListener(this);
        chooseTextView.setOnClickListener(this);
    }

    public void initEvent() {


    }

    /**
     * Needs both selectedTextBook and its textBook to be non-null. The label joins the two with a
     * full-width comma, and the image is loaded from the textBook's image URL.
     */
    public final void showSelectedTextBook() {
        chooseTextView.setText(selectedTextBook.toString() + "，" + selectedTextBook.textBook.toString());
        textbookNameView.setVisibility(View.VISIBLE);
        textbookImageView.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(selectedTextBook.textBook.getImageUrl())
                .into(textbookImageView);
    }

    public void showTextBookDialog() {
        if (textBookList == null) {
            // The load with showDialog true calls back into this method after it succeeds, so the
            // picker opens once the data arrives.
            loadTextBooks(true);
        } else {
            if (textBookDialog == null) {
                // Picking only updates the selection and the preview. Nothing is saved until
                // confirm.
                textBookDialog = new TextBookDialog(getContext(), entity -> {
                    selectedTextBook = entity;
                    showSelectedTextBook();
                });
            }

            // The current selection, which may be null, is passed along with the list.
            textBookDialog.showTextBooks(textBookList, selectedTextBook);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChoose:
                showTextBookDialog();
                break;
            case R.id.tvConFirm:
                if (selectedTextBook == null) {
                    ToastUtil.show("请先选择课本");
                    return;
                }
                // Saved before navigating or posting the event.
                UserManager.getInstance().saveTextBook(selectedTextBook);
                if (fromChooseGrade) {
                    startActivity(MainTabActivity.newIntent(getContext()));

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // The false flag tells this path apart from CourseFragment, which posts the
                    // same event with true. Sticky delivery also reaches subscribers that register
                    // later.
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ChooseTextBookEvent(false));
                }
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        // Only a dialog that is showing is dismissed and released.
        if (textBookDialog != null && textBookDialog.isShowing()) {
            textBookDialog.dismiss();
            textBookDialog = null;
        }
        super.onDestroy();
    }
}
