/*
 * Slot in an image-upload list whose view type follows its URL. A null or empty url gives TYPE_ADD
 * and any other gives TYPE_PIC, so setting a URL switches the slot's type.
 */
package com.fenvolin.pelrivio.localbean;

import android.text.TextUtils;

import com.fenvolin.common.widget.recycleview.ItemTypeProvider;

public class UploadPicItem implements ItemTypeProvider {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PIC = 2;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getItemType() {
        return TextUtils.isEmpty(url) ? TYPE_ADD : TYPE_PIC;
    }
}
