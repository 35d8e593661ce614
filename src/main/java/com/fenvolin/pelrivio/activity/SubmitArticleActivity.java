/*
 * Form for writing an article with a title, a body and up to three uploaded pictures, then
 * submitting it through SubmitArticleViewModel. A picked image file goes from the ImagePicker
 * callback to the view model's uploadImage. Each URL the view model emits on getImageUrlData is
 * inserted into the horizontal picture list by addPic. The submit button checks the title and
 * body, joins the picture URLs and calls submitArticle, and the result observer closes the screen
 * on success. initViews must run before any getter here, because it assigns the edits and the
 * adapter they read.
 */
package com.fenvolin.pelrivio.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.common.picker.ImagePicker;
import app.resources.ids.ResLayoutGroup;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import app.resources.ids.util.ImageUrlUtils;

import com.fenvolin.pelrivio.adapter.UploadPicAdapter;
import com.fenvolin.pelrivio.localbean.UploadPicItem;
import com.fenvolin.pelrivio.viewmodel.SubmitArticleViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubmitArticleActivity extends BaseVMActivity<SubmitArticleViewModel> {

    /**
     * Its list starts as one entry with no URL; addPic inserts pictures before the last entry.
     */
    private UploadPicAdapter picAdapter;
    private ImagePicker uploadHelper;
    private EditText titleEdit;
    private EditText contentEdit;

    @Override
    protected String getCommonTitleStr() {
        return getString(StringIds.submitArticleTitle);
    }

    @Override
    protected int getLayoutResId() {
        return ResLayoutGroup.activitySubmitArticle;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        titleEdit = findViewById(ViewIds.etTitle);
        contentEdit = findViewById(ViewIds.etContent);
        findViewById(ViewIds.submitButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String title = getTitleText();
                String content = getContentText();
                String imageUrls = getPicUrls();
                // TextUtils.isEmpty treats both null and "" as empty, so a null from the getters
                // also triggers the prompts. The title is checked first, so a blank title is
                // reported even when the body is blank too.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShortToast("请输入标题");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast("请输入标题内容");
                } else {
                    // imageUrls is null when no picture has been added.
                    mViewModel.submitArticle(title, content, imageUrls);
                }
            }
        });
        // The file name is the logged-in account id plus ".png". onImageReady forwards only the
        // file and ignores the drawable.
        uploadHelper = new ImagePicker(this, LoginManager.getLoginAccountId2() + ".png") {
            @Override
            public void onImageReady(Drawable drawable, File file) {
                mViewModel.uploadImage(file);
            }
        };
        RecyclerView picRecyclerView = findViewById(ViewIds.rvPictures);
        picRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picAdapter = new UploadPicAdapter(this, uploadHelper);
        List<UploadPicItem> datas = new ArrayList<>();
        // Seed entry with no URL; getPicUrls drops it when it is still last and its URL is empty.
        datas.add(new UploadPicItem());
        picAdapter.setData(datas);
        picRecyclerView.setAdapter(picAdapter);
    }

    public String getTitleText() {
        // Returns null only if the edit's text is null, otherwise the text, which may be "".
        return titleEdit.getText() != null ? titleEdit.getText().toString() : null;
    }

    public String getContentText() {
        return contentEdit.getText() != null ? contentEdit.getText().toString() : null;
    }

    /**
     * Joins the URLs of the adapter items, or returns null when the list holds one item or none.
     * Example: items [u1, u2, blank] lose the trailing blank entry from the list getItems returns,
     * and joinUrls receives [u1, u2]. After three pictures the list is [u1, u2, u3], so all three
     * are kept.
     */
    public String getPicUrls() {
        List<UploadPicItem> picUrls = picAdapter.getItems();
        String strPicUrls = null;
        if (picUrls.size() > 1) {
            // Only the last entry is checked, since addPic keeps the URL-less entry at the end.
            if (TextUtils.isEmpty(picUrls.get(picUrls.size() - 1).getUrl())) {
                picUrls.remove(picUrls.size() - 1);
            }
            List<String> picList = new ArrayList<>();
            for (UploadPicItem item : picUrls) {
                picList.add(item.getUrl());
            }
            strPicUrls = ImageUrlUtils.joinUrls(picList);
        }
        return strPicUrls;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes handled by the image picker
        if (requestCode == 11 ||
                requestCode == 21 ||
                requestCode == 31) {
            uploadHelper.handleActivityResult(requestCode, resultCode, data);
        }
        // A result code of 2013 finishes the activity whatever the request code was, after the
        // picker has handled its own codes.
        if (resultCode == 2013) {
            finish();
        }
        // Base handling runs last, after the picker and the finish check.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inserts the new URL just before the last entry, so the URL-less entry stays at the end. When
     * the list reaches four entries, index 3 (the URL-less entry) is dropped, which caps the list
     * at three pictures. Example: [u1, u2, blank] plus u3 becomes [u1, u2, u3, blank], then [u1,
     * u2, u3].
     */
    public void addPic(String picUrl) {
        List<UploadPicItem> items = picAdapter.getItems();
        UploadPicItem picItem = new UploadPicItem();
        picItem.setUrl(picUrl);
        items.add(items.size() - 1, picItem);
        if (items.size() == 4) {
            items.remove(3);
        }
        picAdapter.setData(items);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected void registerLiveData() {
        // Base registration runs before this screen's observers are added.
        super.registerLiveData();
        mViewModel.getSubmitResultData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Success shows a toast and closes the screen; failure only shows a toast and
                // leaves the form open for another attempt.
                if (success) {
                    ToastUtils.showShortToast("发布成功");
                    finish();
                } else {
                    ToastUtils.showShortToast("发布失败");
                }
            }
        });
        mViewModel.getImageUrlData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String picUrl) {
                addPic(picUrl);
            }
        });
    }

}
