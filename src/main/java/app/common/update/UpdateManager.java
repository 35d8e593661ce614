/*
 * Checks a version service for a newer build, prompts the user, downloads the package and hands it
 * to the system installer. checkUpdate compares the reported version with the installed
 * versionCode and records the outcome in the "Updater" preferences; a newer version opens a forced
 * or an optional dialog. Confirming goes through a permission check, a possible mobile-data
 * warning, then DownloadTask, which streams the file into downloadDir, shows progress as a
 * notification and on success posts message 2 to updateHandler. The handler either launches the
 * installer at once or posts a notification that does so on tap. The dialog, apkInfo, downloadDir
 * and notification id 3 are shared across these steps, so the download must fill apkInfo before
 * any install intent is built.
 */
package app.common.update;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.common.ButtonIds;
import app.common.StringIds;

import com.fenvolin.common.net.RxNetObserver;
import com.fenvolin.common.net.VersionManager;
import com.fenvolin.common.net.response.CheckVersionResponse;
import com.fenvolin.common.utils.FileUriUtils;
import com.fenvolin.common.utils.NetworkHelper;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.utils.permission.PermissionCallback;
import com.fenvolin.common.utils.permission.dialog.PermissionDialogHelper;
import com.fenvolin.common.widget.ConfirmDialog;
import com.fenvolin.common.widget.PromptDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpdateManager {
    /**
     * The currently shown update dialog; restoreForceButton and the forced-update click handler
     * look up its positive button again, and onUpdateConfirmed dismisses it for the optional flow.
     */
    private Dialog dialog;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    private Activity activity;
    /**
     * Filled by DownloadTask with "APP_NAME" (file name) and "APK_PATH" (full path);
     * createInstallIntent reads both, so it only works after a download has run.
     */
    private HashMap<String, String> apkInfo = new HashMap<>();
    //下载路径,安装包本地存储路径
    private String downloadDir;

    /**
     * When true the installer starts as soon as the download ends; otherwise a tap-to-install
     * notification is posted.
     */
    private boolean installImmediately;

    /**
     * When true, a toast tells the user the app is already current if no newer version is found.
     */
    private boolean showLatestToast;

    private SharedPreferences preferences;

    /**
     * 创建对话框
     *
     * @param response
     */
    private void showUpdateDialog(final CheckVersionResponse response) {
        if (null == response) {
            return;
        }
        // Forced updates use a dialog whose only action starts the download and passes its button
        // along so it can be disabled while downloading.
        if (response.isForceUpdate()) {
            dialog = ConfirmDialog.showConfirmDialog(activity, "立即更新", "版本更新",
                    response.getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Button button = (Button) dialog.getWindow().findViewById(ButtonIds.POSITIVE_BUTTON);
                            checkPermissionThenDownload(button, response);
                        }
                    });
        } else {
            // Records the time the optional prompt was shown under "time_data".
            SpUtils.putLong2(activity, "time_data", System.currentTimeMillis());
            PromptDialog.Builder builder = new PromptDialog.Builder(activity);
            builder.setTitle("版本更新");
            builder.setSubtitle(response.getExtVersion());
            builder.setMessage(response.getMessage());
            builder.setCallback(new com.fenvolin.common.widget.PromptDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // No button is passed here because the optional flow dismisses the dialog
                    // instead of disabling a button.
                    checkPermissionThenDownload(null, response);
                }
            });
            dialog = builder.build(activity);
            dialog.show();
        }
    }

    /**
     * The download starts only from onGranted, so a refused permission leaves the dialog as it was
     * and nothing is fetched.
     */
    private void checkPermissionThenDownload(final Button button,
                                             final CheckVersionResponse response) {
        String storageRationale = activity.getString(StringIds.PERMISSION_RATIONALE);
        PermissionDialogHelper.create(activity)
                .checkAndRequest(storageRationale, 2,
                        new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> grantedPermissions,
                                                  boolean finished) {
                                super.onGranted(grantedPermissions, finished);
                                onUpdateConfirmed(button, response);
                            }
                        });
    }

    /**
     * Only called from initNotificationBuilder on API 26+, where a channel must exist before a
     * notification using its id can be posted.
     */
    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Builds the install intent for the path in apkInfo and, as a side effect, deletes every other
     * file in the download folder so only the new package remains.
     */
    private Intent createInstallIntent() {
        Intent intent = null;
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // 生成执行意图，7.0 启动 intent.ACTION_INSTALL_PACKAGE 安装
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            File file = (new File(apkInfo.get("APK_PATH")));
            // 只限在7.0及以上的版本使用
            Uri uri = FileUriUtils.getUri(activity, file, intent);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkInfo.get("APK_PATH")),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        //查找到是否存在旧的apk文件
        File oldDir = new File(downloadDir + File.separator + activity.getString(StringIds.APP_DIR_NAME));
        if (oldDir.exists()) {
            File[] files = oldDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Deletion keys on the current file name: with the folder holding the app name
                    // plus "11.apk" and plus "12.apk" after downloading version 12, only the
                    // version 11 file is removed.
                    if (!file.getPath().contains(apkInfo.get("APP_NAME"))) {
                        file.delete();
                    }
                }
            }
        }
        return intent;
    }

    /**
     * Defaults are install immediately and no "already latest" toast; build() hands these values
     * to the private constructor.
     */
    public static class Builder {
        private Activity activity;
        private boolean installImmediately = true;
        private boolean showLatestToast = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public Builder setInstallImmediately(boolean installImmediately) {
            this.installImmediately = installImmediately;
            return this;
        }

        public Builder setShowLatestToast(boolean showLatestToast) {
            this.showLatestToast = showLatestToast;
            return this;
        }
    }

    /**
     * Returns null when there is no activity or the package lookup throws, so callers reading
     * versionCode depend on both being present.
     */
    private PackageInfo getCurrentPackageInfo() {
        if (activity != null) {

            //获取packagemanager的实例
            PackageManager packageManager = activity.getPackageManager();
            //getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = null;
            try {
                packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return packInfo;
        } else {
            return null;
        }
    }

    /**
     * Creates the builder only once; on API 26+ the "downloadNotify" channel is created in the
     * same step and the app icon is set as the large icon.
     */
    private void initNotificationBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder == null) {
                createNotificationChannel("downloadNotify", "apkdownload", NotificationManager.IMPORTANCE_LOW);
                notificationBuilder = new NotificationCompat.Builder(activity, "downloadNotify")
                        .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon));
            }
        } else {
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(activity);
            }
        }
    }

    /**
     * 用户确认更新事件
     *
     * @param button
     * @param response
     */
    private void onUpdateConfirmed(Button button, CheckVersionResponse response) {
        // downloadDir must be set before DownloadTask starts, because both the download path and
        // the cleanup in createInstallIntent are built from it.
        downloadDir = activity.getExternalFilesDir(null).getPath();
        // For forced updates the dialog stays up with its button disabled so the user cannot leave
        // it; optional updates simply close the dialog.
        if (response.isForceUpdate()) {
            button.setEnabled(false);
            button.setText(StringIds.DOWNLOAD_STARTED);
        } else {
            dialog.dismiss();
        }
        Toast.makeText(activity, StringIds.DOWNLOAD_STARTED,
                Toast.LENGTH_SHORT).show();
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
        // 判断当前网络情况
        final NetworkHelper netHelper = new NetworkHelper(activity);
        // Any network type other than 1 routes through the data-usage warning before downloading;
        // type 1 starts the download directly.
        if (netHelper.getNetworkType() != 1) {
            showMobileDataWarning(response);
        } else {
            new DownloadTask().execute(response);
        }
    }

    /**
     * Runs the download off the main thread; onProgressUpdate and onPostExecute run back on the
     * main thread to update the notification and trigger installation.
     */
    private class DownloadTask extends AsyncTask<CheckVersionResponse, Integer, Boolean> {
        /**
         * Starts at -1 so the first multiple of 5 (usually 0) is always published.
         */
        private int lastProgress = -1;

        @Override
        protected Boolean doInBackground(CheckVersionResponse... params) {
            try {
                URL url = new URL(params[0].getUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.connect();

                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                // Content length is used both to skip an already complete file and as the divisor
                // for progress.
                long length = conn.getContentLength();


                //apk文件名及存放路径
                String apkName = activity.getString(StringIds.APP_DIR_NAME) + params[0].getVersion() + ".apk";
                apkInfo.put("APP_NAME", apkName);
                String path = downloadDir + File.separator + activity.getString(StringIds.APP_DIR_NAME);
                apkInfo.put("APK_PATH", path + File.separator + apkName);

                File apkFile = new File(path);
                if (!apkFile.exists()) {
                    apkFile.mkdirs();
                }

                File file = new File(apkFile, apkName);
                // If a file of the same name already has the server's byte count, the download is
                // skipped and true lets installation proceed with the existing file.
                if (file.exists() && file.length() == conn.getContentLength()) {
                    return true;
                }

                FileOutputStream fos = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int cursor = 0;
                int readLen = 0;
                while ((readLen = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, readLen);
                    cursor += readLen;

                    // Progress is the byte share as a whole percent, e.g. 512000 of 1024000 bytes
                    // gives 50.
                    int progress = (int) (((float) cursor / (float) length) * 100);
                    // Publishes only on multiples of 5 that differ from the last one, so at most
                    // about 21 notification updates happen instead of one per 1 KB chunk.
                    if (lastProgress != progress && (progress % 5 == 0)) {
                        lastProgress = progress;
                        publishProgress(progress);
                    }
                }
                bis.close();
                fos.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.cancel();
                }
                // Returning false makes onPostExecute show the failure toast instead of sending
                // the install message.
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.cancel();
                }
                return false;
            }
            return true;
        }


        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                // Message 2 is the only case updateHandler handles; it triggers installation or
                // the tap-to-install notification.
                updateHandler.obtainMessage(2).sendToTarget();
            } else {
                Log.e("Error", "下载失败。");
                ToastUtils.showShortToast("下载安装包失败");
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            showDownloadProgress(values[0]);
        }
    }

    /**
     * Rebuilds and reposts notification 3 with the percent as text and a determinate bar out of
     * 100, replacing the previous progress state.
     */
    private void showDownloadProgress(int progress) {
        if (activity != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(progress);
            sb.append("%");
            String text = sb.toString();

            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 each
            // time progress is shown.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    activity, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

            if (notificationManager == null) {
                notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            initNotificationBuilder();
            notificationBuilder.setSmallIcon(activity.getApplicationInfo().icon)
                    .setTicker("开始下载...")
                    .setContentTitle(activity.getString(StringIds.APP_DIR_NAME))
                    .setContentIntent(pendingIntent);
            notificationBuilder.setContentText(text);
            notificationBuilder.setProgress(100, progress, false);
            notificationManager.notify(3, notificationBuilder.build());
        }
    }

    // 下载apk
    private Handler updateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: // 安装
                    if (installImmediately) {
                        if (activity != null) {
                            Intent intent = createInstallIntent();
                            activity.startActivity(intent);
                            if (notificationManager != null) {
                                // Removes the progress notification once the installer has been
                                // launched.
                                notificationManager.cancel(3);
                            }
                        } else {
                            Log.e("NullPointerException", "The context must not be null.");
                        }
                    } else {

                        initNotificationBuilder();
                        notificationBuilder.setSmallIcon(activity.getApplicationInfo().icon)
                                .setContentTitle(apkInfo.get("APP_NAME"))
                                .setContentText("下载完成，点击安装")
                                .setTicker("任务下载完成");

                        // The install intent is built here, at download completion, so the
                        // old-file cleanup runs even when installation waits for a tap.
                        Intent mIntent = createInstallIntent();
                        PendingIntent pendingIntent = PendingIntent
                                .getActivity(activity,
                                        0,
                                        mIntent, 0);
                        notificationBuilder.setContentIntent(pendingIntent);
                        if (notificationManager == null) {
                            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        // Uses the same id 3 as the progress notification, so the finished notice
                        // replaces the progress bar.
                        notificationManager.notify(3, notificationBuilder.build());
                    }
                    break;
            }
        }
    };

    /**
     * 当前网络为非wifi时，给出提示
     *
     * @param response
     */
    private void showMobileDataWarning(final CheckVersionResponse response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("下载提示");
        builder.setMessage("您在目前的网络环境下继续下载将可能会消耗手机流量，请确认是否继续下载？");
        builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining or cancelling the warning re-enables the forced dialog's button so the
                // user can try again.
                restoreForceButton(response);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                restoreForceButton(response);
            }
        });
        builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
                new DownloadTask().execute(response);
            }
        });
        AlertDialog dialog = builder.create();
        // Touching outside does not cancel, so the user must pick one of the two buttons or back
        // out, which still goes through the cancel listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only forced updates need this; the optional dialog was already dismissed in
     * onUpdateConfirmed.
     */
    private void restoreForceButton(CheckVersionResponse response) {
        if (response.isForceUpdate()) {
            Button button = (Button) dialog.getWindow().findViewById(ButtonIds.POSITIVE_BUTTON);
            button.setEnabled(true);
            button.setText("立即更新");
        }
    }


    private UpdateManager(Builder builder) {
        activity = builder.activity;
        installImmediately = builder.installImmediately;
        showLatestToast = builder.showLatestToast;
        // Requires a non-null activity; the "Updater" preferences hold the results written by
        // checkUpdate.
        preferences = activity.getSharedPreferences("Updater", Context.MODE_PRIVATE);
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        if (activity == null) {
            Log.e("NullPointerException", "The context must not be null.");
            return;
        }
        // The request runs only after a network check, and results are observed on the main thread
        // so dialogs and toasts can be shown.
        RxRequestUtils.checkNetworkBeforeRequest(VersionManager.getInstance().checkVersion())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxNetObserver<CheckVersionResponse>() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        Log.e("checkUpdate", "检查更新失败");
                    }

                    @Override
                    public void onSuccess(CheckVersionResponse response) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (activity != null) {
                            // A newer version means a strictly higher version code than the
                            // installed one; equal or lower counts as current.
                            if (response != null && response.getVersion() > getCurrentPackageInfo().versionCode) {
                                showUpdateDialog(response);
                                editor.putBoolean("hasNewVersion", true);
                                editor.putInt("lastestVersionCode", response.getVersion());
                            } else {
                                if (showLatestToast) {
                                    Toast.makeText(activity, "当前已是最新版", Toast.LENGTH_LONG).show();
                                }
                                editor.putBoolean("hasNewVersion", false);
                            }
                        } else {
                            if (showLatestToast) {
                                Toast.makeText(activity, "当前已是最新版", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Installed version code and name are saved on every successful check,
                        // whether or not an update was found.
                        editor.putString("currentVersionCode", "" + getCurrentPackageInfo().versionCode);
                        editor.putString("currentVersionName", getCurrentPackageInfo().versionName);
                        // commit writes synchronously, so the stored flags are in place when
                        // onSuccess returns.
                        editor.commit();
                    }
                });
    }


    /**
     * If set, notified once the user confirms an update and the download flow begins.
     */
    OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }
}
