/*
 * Stores the user's refresh count, remind count and reminder ring URI in the preference store, and
 * reports whether the app may post notifications. isNotificationEnabled picks the check by OS
 * level, and both checks use reflection. From Android 8.0 it calls
 * areNotificationsEnabledForPackage on the service returned by NotificationManager's getService.
 * Below that it asks AppOpsManager.checkOpNoThrow about OP_POST_NOTIFICATION. Either check returns
 * false when reflection fails, so false can mean either blocked or unknown.
 */
package com.fenvolin.common.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtils {

    private static String TAG = "u";

    public static int getRefreshCount(Context context) {
        // Defaults to 0 when nothing is stored; setRefreshCount writes the same key.
        return SpUtils.getInt(context, "usercenter_refresh", 0);
    }

    public static int getRemindCount(Context context) {
        return SpUtils.getInt(context, "usercenter_remind", 0);
    }

    public static String getRemindRing(Context context) {
        // setRemindRing writes this value as a URI string under the same key.
        return SpUtils.getString(context, "usercenter_remind_ring");
    }

    /**
     * 通过AppOpsManager检测通知栏开启的状态
     *
     * @param context context
     * @return true -开启 / false -禁用
     */
    public static boolean checkOpNotification(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        //反射获取checkOpNoThrow和OP_POST_NOTIFICATION
        Class<?> appOpsClass;
        try {
            // Looks the class up by name, which yields AppOpsManager itself, so the reflection
            // below runs on it.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow takes the op code, the uid and the package name in that order, which
            // matches the invoke call below.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // For a static field the argument to get is ignored; the boxed Integer is unboxed to
            // the op code.
            int value = Integer.class.cast(opPostNotificationValue.get(Integer.class)).intValue();
            // Any mode other than MODE_ALLOWED counts as disabled.
            return (Integer) checkOpNoThrowMethod.invoke(manager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.getMessage());
        } catch (NoSuchFieldException e) {
            Log.e(TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
        }
        // Reached only after one of the caught reflection errors has been logged.
        return false;
    }

    /**
     * android 8.0及以上 通知栏检测
     *
     * @param context context
     * @return true -开启 / false -禁用
     */
    public static boolean areNotificationsEnabled(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // setAccessible lets this non-public method be called; it returns the service object
            // whose class is searched next.
            Method sServiceField = notificationManager.getClass().getDeclaredMethod("getService");
            sServiceField.setAccessible(true);
            Object sService = sServiceField.invoke(notificationManager);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            // Looked up on the runtime class of that service object, with the package name and
            // then the uid as arguments.
            Method method = sService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            method.setAccessible(true);
            return (Boolean) method.invoke(sService, pkg, uid);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * 判断通知栏是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        // Build.VERSION_CODES.O is API level 26, so level 26 and above use the service check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return areNotificationsEnabled(context);
        } else {
            return checkOpNotification(context);
        }
    }

    public static void setRefreshCount(Context context, int refreshCount) {
        SpUtils.putInt2(context, "usercenter_refresh", refreshCount);
    }

    public static void setRemindCount(Context context, int remindCount) {
        SpUtils.putInt2(context, "usercenter_remind", remindCount);
    }

    public static void setRemindRing(Context context, String uriStr) {
        SpUtils.putString2(context, "usercenter_remind_ring", uriStr);
    }
}
