/*
 * Edits one profile field, chosen by the int extra "type": 1 is the nickname, 2 the signature and
 * 3 the gender. The title comes from the same extra. initViews reads the logged-in account from
 * LoginManager and inflates only the matching ViewStub, filled with the current value. The confirm
 * text in the title bar returns the edited value through setResult(RESULT_OK) under "nick_name",
 * "signature" or "gender", then finishes. The input fields stay null until their stub is inflated,
 * which is why confirm checks them first.
 */
package com.fenvolin.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources2.CommonResourceIds;
import app.base.resources.LayoutIds;
import app.base.resources.StringIds;
import app.base.resources.ViewIds;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.model.LoginAccountEntity;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.widget.DebouncedClickListener;

public class EditUserInfoActivity extends BaseVMActivity<BaseViewModel> {

  private EditText nickNameEdit;
  private EditText signatureEdit;
  private TextView maleText;
  private TextView femaleText;

  @Override
  protected String getCommonTitleStr() {
    // Any type outside 1 to 3, including a missing extra read as 0, leaves the title empty.
    int type = getIntent().getIntExtra("type", 0);
    String title = "";
    switch (type) {
      case 1:
        title = getString(StringIds.editNickNameTitle);
        break;
      case 2:
        title = getString(StringIds.editSignatureTitle);
        break;
      case 3:
        title = getString(StringIds.editGenderTitle);
        break;
      default:
        break;
    }
    return title;
  }

  @Override
  protected int getLayoutResId() {
    return LayoutIds.activityEditUserInfo;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    int type = getIntent().getIntExtra("type", 0);
    // getTitleRightText comes from the base activity; here it is made visible and relabelled as
    // the confirm action.
    final TextView confirmText = getTitleRightText();
    confirmText.setVisibility(View.VISIBLE);
    confirmText.setText(StringIds.titleConfirm);
    confirmText.setTextColor(getResources().getColor(CommonResourceIds.confirmTextColor));
    confirmText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int type = getIntent().getIntExtra("type", 0);
        // With no input inflated, close without a result as for an unknown type.
        if (nickNameEdit == null && signatureEdit == null && maleText == null) {
          type = 0;
        }
        switch (type) {
          case 1:
            Intent nickIntent = new Intent();
            nickIntent.putExtra("nick_name", nickNameEdit.getText().toString());
            setResult(RESULT_OK, nickIntent);
            finish();
            break;
          case 2:
            Intent signatureIntent = new Intent();
            signatureIntent.putExtra("signature", signatureEdit.getText().toString());
            setResult(RESULT_OK, signatureIntent);
            finish();
            break;
          case 3:
            Intent genderIntent = new Intent();
            // Maps the selection to a code: a selected male gives 1, a selected female gives 2,
            // and neither selected gives 3, for example after tapping the chosen option again to
            // clear it.
            int gender = 1;
            if (!maleText.isSelected()) {
              if (femaleText.isSelected()) {
                gender = 2;
              } else {
                gender = 3;
              }
            }
            genderIntent.putExtra("gender", gender);
            setResult(RESULT_OK, genderIntent);
            finish();
            break;
          default:
            finish();
            break;
        }
      }
    });

    LoginInfo loginInfo = LoginManager.getLoginInfo();
    // With no login or no account, no stub is inflated, so every field stays null and confirm
    // finishes without a result.
    if (loginInfo != null && loginInfo.getLoginAccount() != null) {
      LoginAccountEntity loginAccount = loginInfo.getLoginAccount();
      switch (type) {
        case 1:
          showNickNameInput(loginAccount.getNickName());
          break;
        case 2:
          showSignatureInput(loginAccount.getSignature());
          break;
        case 3:
          showGenderSelector(loginAccount.getGender());
          break;
        default:
          break;
      }
    }
  }


  /**
   * Must run only once per activity, since a ViewStub can be inflated only once. The stored gender
   * sets the first selection: 1 selects male, 2 selects female, and any other value selects
   * neither.
   */
  private void showGenderSelector(int gender) {
    ViewStub stub = (ViewStub) findViewById(ViewIds.genderStub);
    stub.inflate();
    maleText = findViewById(ViewIds.genderMale);
    femaleText = findViewById(ViewIds.genderFemale);
    maleText.setSelected((gender == 1));
    femaleText.setSelected((gender == 2));


    findViewById(ViewIds.genderMaleLayout).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Tapping the selected option clears it and leaves neither chosen. Otherwise the tap
        // selects male and clears female, so at most one option is selected at a time.
        if (maleText.isSelected()) {
          maleText.setSelected(false);
        } else {
          maleText.setSelected(true);
          femaleText.setSelected(false);
        }
      }
    });

    findViewById(ViewIds.genderFemaleLayout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Mirrors the male handler, so at most one of the two options stays selected.
        if (femaleText.isSelected()) {
          femaleText.setSelected(false);
        } else {
          femaleText.setSelected(true);
          maleText.setSelected(false);
        }
      }
    });
  }


  /**
   * Inflates the nickname stub and prefills it with the stored nickname. Confirm reads
   * nickNameEdit back, and the field stays null unless this ran.
   */
  private void showNickNameInput(String nickName) {
    ViewStub stub = (ViewStub) findViewById(ViewIds.nickNameStub);
    stub.inflate();
    nickNameEdit = findViewById(ViewIds.nickNameEdit);
    nickNameEdit.setText(nickName);
  }

  /**
   * Works like the nickname input, for the field that confirm returns under "signature".
   */
  private void showSignatureInput(String signature) {
    ViewStub stub = (ViewStub) findViewById(ViewIds.signatureStub);
    stub.inflate();
    signatureEdit = findViewById(ViewIds.signatureEdit);
    signatureEdit.setText(signature);
  }

}
