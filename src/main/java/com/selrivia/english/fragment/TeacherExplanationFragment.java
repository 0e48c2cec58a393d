/*
 * Shows one textbook page as a zoomable image that fills the screen width. newInstance puts the
 * page entity into the arguments. onCreateView reads it back into page, binds the image view and
 * calls loadImage. loadImage builds an image URL and an audio URL from the page's fields and asks
 * Glide for the image. When the drawable arrives, the view is resized and the drawable is set. The
 * audio URL is only written to the log.
 */
package com.selrivia.english.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.english.R;
import com.selrivia.english.model.ReadTextDirectoryEntity;
import com.selrivia.english.view.SwZoomDragImageView;

import zuo.biao.library.base.BaseFragment;

public class TeacherExplanationFragment extends BaseFragment {

    public SwZoomDragImageView wholeBgImage;
    /**
     * Filled from the "PAGEENTITY" argument in onCreateView. loadImage reads its fields, so the
     * fragment must come from newInstance with a non-null entity.
     */
    public ReadTextDirectoryEntity.PageEntity page;

    public static TeacherExplanationFragment newInstance(ReadTextDirectoryEntity.PageEntity entity) {
        TeacherExplanationFragment fragment = new TeacherExplanationFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onCreateView.
        bundle.putSerializable("PAGEENTITY", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_teacher_explain);
        argument = getArguments();
        if(argument != null) {
            page = (ReadTextDirectoryEntity.PageEntity) argument.getSerializable("PAGEENTITY");
        }
        // findViews must run before loadImage because the Glide callback writes to wholeBgImage's
        // layout params.
        findViews();
        loadImage();
        initData();
        return view;
    }

    public void loadImage() {
        // The image URL passes an empty audio name, and the mp3 URL below passes an empty image
        // name. Each URL uses only the file field for its kind.
        String imgUrl = AudioUrlBuilder.buildResourceUrl(false,"image",page.getTeachingMaterialId(),
                page.getGrade(),page.getTerm(),
                page.getImageFileName(),
                "");
        String mp3Url = AudioUrlBuilder.buildResourceUrl(false,"mp3",page.getTeachingMaterialId(),
                page.getGrade(),page.getTerm(),
                "",page.getAudioFileName());

        LogUtils.d(new Object[]{"imageUrl------ " + imgUrl
                + " ------audioUrl------- " + mp3Url});
        // A custom target is used instead of loading straight into the view, so the view can be
        // resized before the drawable is shown.
        Glide.with(context).load(imgUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                resource.getIntrinsicHeight();
                // Integer math multiplies before it divides. On a 1080x1920 screen: 1920*800 =
                // 1536000, and 1536000/1080 = 1422, because the fraction is truncated.
                int imageHeight = ScreenUtils.getScreenHeight() * 800 / ScreenUtils.getScreenWidth();
                int screenWidth = ScreenUtils.getScreenWidth();
                // The cast requires the parent of iv_whole_bg to be a LinearLayout. Any other
                // parent throws ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wholeBgImage.getLayoutParams();
                params.height = imageHeight;
                params.width = screenWidth;
                wholeBgImage.setLayoutParams(params);

                wholeBgImage.setImageDrawable(resource);
            }
        });
    }

    public void initData() {
        
    }

    public void findViews() {
        wholeBgImage = findView(R.id.iv_whole_bg);
    }
}
