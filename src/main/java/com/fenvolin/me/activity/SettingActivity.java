/*
 * Shows and edits the user's reminder settings: notification and location status, how many
 * stations ahead to remind, the refresh interval and the reminder ringtone. initViews binds the
 * rows, fills the status texts from NotificationUtils, and then builds three option pickers. Each
 * picker's select listener writes the chosen value back through NotificationUtils. The ringtone
 * picker plays each highlighted entry through one shared MediaPlayer and stops it on select or
 * dismiss. The notification and location rows open system settings with request codes 1 and 2, and
 * onActivityResult refreshes the matching status text on return, asking for fine location with
 * request code 3 when location is on but not permitted.
 */
package com.fenvolin.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.NotificationUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.me.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseVMActivity<BaseViewModel> {

    /**
     * Tag for the log calls made when ringtone preview or stopping the player fails.
     */
    private final String TAG = SettingActivity.class.getSimpleName();

    private TextView notificationStatusText;
    private LinearLayout notificationLayout;

    private TextView locationStatusText;
    private LinearLayout locationLayout;

    private TextView stationRemindText;
    private LinearLayout stationRemindLayout;
    private TextView ringtoneText;
    private LinearLayout ringtoneLayout;

    private TextView refreshIntervalText;
    private LinearLayout refreshLayout;

    /**
     * Built once near the end of initViews; the row click handlers only call show() on these
     * fields.
     */
    private OptionsPickerView<String> ringtonePicker;
    private OptionsPickerView<String> stationRemindPicker;
    private OptionsPickerView<String> refreshPicker;

    /**
     * Parallel lists: index i of ringtoneTitles labels the audio file at index i of ringtonePaths.
     * Index 0 is the default ringtone with an empty path, and loadRingtones fills both lists
     * together.
     */
    private List<String> ringtoneTitles = new ArrayList<>();
    private List<String> ringtonePaths = new ArrayList<>();
    /**
     * One player is shared by the preview listener and stopPlayer, and it is reset before each new
     * data source is set.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Label order matches the stored remind count, so index 2 is the label for count 2.
     */
    private List<String> stationRemindOptions = new ArrayList<>(4);
    /**
     * Label order matches the refresh periods the picker stores: index 0 is 0 seconds, 1 is 20 and
     * 2 is 30.
     */
    private final List<String> refreshOptions=new ArrayList<>(3);

    @Override
    protected String getCommonTitleStr() {
        return getString(R.string.setting);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        notificationStatusText = findViewById(R.id.tv_notification_status);
        notificationLayout = findViewById(R.id.ll_notification);
        notificationLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openNotificationSettings();
            }
        });

        locationStatusText = findViewById(R.id.tv_location_status);
        locationLayout = findViewById(R.id.ll_location);
        locationLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openLocationSettings();
            }
        });

        refreshIntervalText = findViewById(R.id.tv_refresh_interval);
        refreshLayout = findViewById(R.id.ll_refresh_container);
        refreshLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                refreshPicker.show();
            }
        });

        stationRemindText = findViewById(R.id.tv_station_remind);
        stationRemindLayout = findViewById(R.id.ll_station_remind);
        stationRemindLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                stationRemindPicker.show();
            }
        });

        ringtoneText = findViewById(R.id.tv_ringtone);
        ringtoneLayout = findViewById(R.id.ll_ringtone);
        ringtoneLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ringtonePicker.show();
            }
        });

        // Created before the ringtone picker is built, because that picker's preview listener uses
        // it.
        mediaPlayer = new MediaPlayer();
        // Reads only stored values, so it can run before the option lists are filled.
        refreshSettingViews();
        // The option lists must be filled before the pickers pass them to setPicker.
        initStationRemindOptions();
        initRefreshOptions();
        initRingtonePicker();
        initStationRemindPicker();
        initRefreshPicker();
    }

    private void initRefreshOptions() {
        refreshOptions.add("手动刷新");
        refreshOptions.add("自动刷新（20秒）");
        refreshOptions.add("自动刷新（30秒）");
    }

    private void initRefreshPicker() {
        OptionsPickerBuilder picker = new OptionsPickerBuilder(this,new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the picked label within refreshOptions.
                refreshIntervalText.setText(refreshOptions.get(options1));
                // Maps the picked index to seconds: 0 gives 0 (manual), 1 gives 20 and 2 gives 30.
                // Any other index keeps 0.
                int time=0;
                switch (options1){
                    case 0:{
                        time=0;
                    }break;
                    case 1:{
                        time=20;
                    }break;
                    case 2:{
                        time=30;
                    }break;
                }
                // The stored seconds are read back by refreshSettingViews, which maps 0, 20 and 30
                // to the same labels.
                NotificationUtils.setRefreshCount(SettingActivity.this,time);
            }
        });
        picker.setTitleText("选择刷新频率");
        picker.setCancelColor(ContextCompat.getColor(this, R.color.picker_color_secondary));
        picker.setSubmitColor(ContextCompat.getColor(this, R.color.picker_color_primary));
        refreshPicker = picker.build();
        refreshPicker.setPicker(refreshOptions);
    }

    private void initRingtonePicker() {
        // Fills ringtoneTitles and ringtonePaths before setPicker below shows the titles.
        loadRingtones();
        OptionsPickerBuilder picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Ends any preview still playing when the user confirms a choice.
                stopPlayer();
                ringtoneText.setText(ringtoneTitles.get(options1));

                // The default entry has an empty path, so picking it stores an empty value, which
                // reads back as the default. The stored form is "title,path".
                if (!TextUtils.isEmpty(ringtonePaths.get(options1))){
                    NotificationUtils.setRemindRing(SettingActivity.this,
                            ringtoneTitles.get(options1)+","+ringtonePaths.get(options1));
                } else {
                    NotificationUtils.setRemindRing(SettingActivity.this, "");
                }
            }
        });
        picker.setTitleText("选择铃声");
        picker.setCancelColor(ContextCompat.getColor(this, R.color.picker_color_secondary));
        picker.setSubmitColor(ContextCompat.getColor(this, R.color.picker_color_primary));
        // Fires each time the wheel moves to another entry, so every highlighted ringtone is
        // played as a preview before it is confirmed.
        picker.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
                try {
                    stopPlayer();
                    // reset returns the player to its idle state so a new data source can be set
                    // after an earlier prepare or start.
                    mediaPlayer.reset();
                    // An empty path marks the default entry, which plays the bundled raw resource;
                    // its descriptor's start offset and length are passed because the resource
                    // lies inside the package file.
                    if (TextUtils.isEmpty(ringtonePaths.get(options1))) {
                        AssetFileDescriptor fileDescriptor = getApplication().getResources().
                                openRawResourceFd(R.raw.default_ring);
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                                fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    } else {
                        mediaPlayer.setDataSource(ringtonePaths.get(options1));
                    }
                    // prepare is synchronous and blocks until the source is ready. Any failure,
                    // such as an unreadable path, is logged and that preview is skipped.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    Log.e(TAG, "MediaPlayer err", e);
                }

            }
        });
        ringtonePicker = picker.build();
        // Dismissing without confirming also stops the preview.
        ringtonePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                stopPlayer();
            }
        });
        ringtonePicker.setPicker(ringtoneTitles);
    }

    private void refreshSettingViews() {
        // The stored ringtone has the form "title,path", and the text before the first comma is
        // shown: "Bell,/x/bell.ogg" shows "Bell". A null or empty value shows the default label.
        String title = (NotificationUtils.getRemindRing(this) != null
                && !NotificationUtils.getRemindRing(this).isEmpty()) ? NotificationUtils.getRemindRing(this).split(",")[0] : "默认铃声";
        ringtoneText.setText(title);

        // Reverses the refresh picker's mapping: 0, 20 and 30 seconds give their labels, and any
        // other stored value shows the manual label.
        int refreshPeriod=NotificationUtils.getRefreshCount(this);
        String refreshText="手动刷新";
        switch (refreshPeriod){
            case 0:{
                refreshText="手动刷新";
            }break;
            case 20:{
                refreshText="自动刷新（20秒）";
            }break;
            case 30:{
                refreshText="自动刷新（30秒）";
            }break;
        }
        refreshIntervalText.setText(refreshText);

        // A remind count from 0 to 3 shows the label at the same index in stationRemindOptions.
        // Any other value shows the first label.
        int remindCount=NotificationUtils.getRemindCount(this);
        String remindText="不提前";
        switch (remindCount){
            case 0:{
                remindText="不提前";
            }break;
            case 1:{
                remindText="提前一站";
            }break;
            case 2:{
                remindText="提前两站";
            }break;
            case 3:{
                remindText="提前三站";
            }break;
        }
        stationRemindText.setText(remindText);

        if (NotificationUtils.isNotificationEnabled(this)){
            notificationStatusText.setText(R.string.open);
        }else {
            notificationStatusText.setText(getString(R.string.close));
        }
        // Location shows as on only when a provider is enabled and the fine location permission is
        // granted; otherwise it shows as off.
        if (isLocationEnabled()&&hasPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)){
            locationStatusText.setText(R.string.open);
        }else {
            locationStatusText.setText(getString(R.string.close));
        }
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void openLocationSettings() {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // onActivityResult handles request code 2 and refreshes the location status when the user
        // returns.
        startActivityForResult(intent, 2);
    }

    /**
     * Static entry point that starts this screen from another activity.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stops the player only while it is playing. isPlaying and stop can throw in some player
     * states, so errors are logged and ignored.
     */
    private void stopPlayer() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "stopPlayer err", e);
        }
    }

    /**
     * Builds the parallel ringtone lists: the default entry comes first with an empty path,
     * followed by audio from the internal media store, ordered by display name.
     */
    private void loadRingtones() {
        ringtoneTitles.add("默认铃声");
        ringtonePaths.add("");
        String[] columns = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Audio.Media.DISPLAY_NAME + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // A title that is already present is skipped, and its path is skipped with it. The
                // first file with a given title in display-name order wins, and both lists stay
                // the same length.
                if (!ringtoneTitles.contains(title)) {
                    ringtoneTitles.add(title);
                    ringtonePaths.add(data);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // A failed query leaves only the entries added so far, which always include the
            // default entry.
            e.printStackTrace();
        }
    }

    /**
     * Returns this app's targetSdkVersion, or 0 if the package lookup fails.
     */
    private int getTargetSdkVersion(Context context) {
        int target = 0;
        try {
            target = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Label order equals the remind count that the picker stores for each index.
     */
    private void initStationRemindOptions() {
        stationRemindOptions.add("不提前");
        stationRemindOptions.add("提前一站");
        stationRemindOptions.add("提前两站");
        stationRemindOptions.add("提前三站");
    }

    private void initStationRemindPicker() {
        OptionsPickerBuilder picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                stationRemindText.setText(stationRemindOptions.get(options1));
                // The picked index is stored as the remind count, so "two stations ahead" at index
                // 2 stores 2. Any index outside 0 to 3 stores 0.
                switch (options1){
                    case 0:{
                        NotificationUtils.setRemindCount(SettingActivity.this,0);
                    }break;
                    case 1:{
                        NotificationUtils.setRemindCount(SettingActivity.this,1);
                    }break;
                    case 2: {
                        NotificationUtils.setRemindCount(SettingActivity.this, 2);
                    }break;
                    case 3: {
                        NotificationUtils.setRemindCount(SettingActivity.this, 3);
                    }break;
                    default: {
                        NotificationUtils.setRemindCount(SettingActivity.this, 0);
                    }break;
                }
            }
        });
        picker.setTitleText("选择到站提醒");
        picker.setCancelColor(ContextCompat.getColor(this, R.color.picker_color_secondary));
        picker.setSubmitColor(ContextCompat.getColor(this, R.color.picker_color_primary));
        stationRemindPicker = picker.build();
        stationRemindPicker.setPicker(stationRemindOptions);
    }

    /**
     * 权限检测
     */
    public boolean hasPermission(Context context, String permission) {
        // Below API 23, permissions are granted at install time, so this returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Apps targeting API 23 or higher use Context.checkSelfPermission. Older targets go
        // through PermissionChecker, which also consults app-ops, so a permission the user turned
        // off in settings reads as not granted.
        if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openNotificationSettings.
        if (requestCode==1){
            //处理设置页面返回页面
            if (NotificationUtils.isNotificationEnabled(this)){
                notificationStatusText.setText(R.string.open);
            }else {
                notificationStatusText.setText(getString(R.string.close));
            }
        }else if (requestCode==2){
            //位置信息设置页面返回
            if (isLocationEnabled()&&hasPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)){
                locationStatusText.setText(R.string.open);
            }else if (!isLocationEnabled()){
                locationStatusText.setText(getString(R.string.close));
            }else if (!hasPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)&&
                    Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                // Location is on but fine location is not granted on API 23 or higher, so it is
                // requested with code 3. The text stays unchanged until
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},3);
            }
        }
    }

    /**
     * 申请权限结果返回处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fine-location request is handled. Permissions and results are parallel arrays,
        // so each result is matched by its permission name.
        if (requestCode==3){
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // A denial leaves the location text as it was.
                            Toast.makeText(this, "用户拒绝了应用的定位权限", Toast.LENGTH_SHORT).show();
                        } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // 业务逻辑
                            locationStatusText.setText(R.string.open);
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开通知设置页面
     */
    public void openNotificationSettings() {
        ApplicationInfo appInfo = getApplicationInfo();
        String pkg = getApplicationContext().getPackageName();
        // The uid is sent only in the extras of the API 21 to 25 intent.
        int uid = appInfo.uid;

        // Every branch uses request code 1, so onActivityResult refreshes the notification text on
        // return. If the chosen page cannot be started, the catch opens the general settings page.
        try {
            //android 8.0及以上
            if (Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // EXTRA_APP_PACKAGE picks this app's page within the notification settings.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                startActivityForResult(intent, 1);
            } else if (Build.VERSION.SDK_INT >= 21) {
                //android 5.0-7.0
                Intent intent = new Intent();
                intent.setAction("android.settings.NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                startActivityForResult(intent, 1);
            } else if (Build.VERSION.SDK_INT == 19) {
                //android 4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // A "package:" URI opens this app's details page.
                intent.setData(Uri.parse("package:" + pkg));
                startActivityForResult(intent, 1);
            } else {
                //其他，跳转到系统设置中心
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            //抛出异常，跳转到系统设置中心
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivityForResult(intent, 1);
        }
    }

}
