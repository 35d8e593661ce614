/*
 * Shows the about screen. initViews wires each row of the about layout to a click handler. Most
 * rows open a fixed web page through NavigationUtils.openWebView, the permission row starts
 * AuthorityListActivity, and the update row runs an update check through UpdateManager. The base
 * activity takes its title from getCommonTitleStr and its layout from getLayoutResId.
 */
package com.fenvolin.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.common.update.UpdateManager;
import app.base.resources.LayoutIds;
import app.base.resources.StringIds;
import app.base.resources.ViewIds;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.DebouncedClickListener;

public class AboutActivity extends BaseVMActivity<BaseViewModel> {

  @Override
  protected String getCommonTitleStr() {
    return getString(StringIds.aboutTitle);
  }

  @Override
  protected int getLayoutResId() {
    return LayoutIds.activityAbout;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    // The version page gets its version as a fixed value in the query string, so the page does not
    // follow the installed build.
    findViewById(ViewIds.versionItem).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        NavigationUtils
                .openWebView(AboutActivity.this,
                        "https://web.busapp.example/YOUR_APP_ID/version.html?version=1.2.9");
      }
    });

        // Each web row passes this activity as the context, so the page opens from the about
        // screen.
        findViewById(ViewIds.contactItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                NavigationUtils.openWebView(AboutActivity.this,
                        "https://web.busapp.example/YOUR_APP_ID/contact.html");
            }
        });

    //用户服务协议
    findViewById(ViewIds.userAgreementItem).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
          NavigationUtils.openWebView(AboutActivity.this,
                  "https://web.busapp.example/YOUR_APP_ID/protocol.html");
      }
    });

    //隐私政策
    findViewById(ViewIds.privacyPolicyItem).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        NavigationUtils.openWebView(AboutActivity.this,
                "https://web.busapp.example/YOUR_APP_ID/protocolOwner.html");
      }
    });

    //SDK目录
    findViewById(ViewIds.sdkListItem).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        NavigationUtils.openWebView(AboutActivity.this,
                "https://web.busapp.example/YOUR_APP_ID/sdkList.html");
      }
    });

    //权限列表
    findViewById(ViewIds.authorityListItem).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Unlike the other rows, this opens the in-app permission list screen instead of a web
        // page.
        Intent intent = new Intent(AboutActivity.this, AuthorityListActivity.class);
        startActivity(intent);
      }
    });

    //检查新版本
    findViewById(ViewIds.checkUpdateItem).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        showDialog();
      }
    });
  }


  /**
   * Shows no dialog itself. Each tap builds a new UpdateManager, turns on its latest-toast and
   * install-immediately options and starts checkUpdate at once.
   */
  private void showDialog() {
    UpdateManager.Builder builder = new UpdateManager.Builder(this);
    builder.setShowLatestToast(true);
    builder.setInstallImmediately(true);
    builder.build().checkUpdate();
  }


}
