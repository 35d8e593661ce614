/*
 * Checks the reminder lines stored in the collected-line database every ten seconds and raises an
 * arrival notification with a short ring when a bus is close to the chosen station. restart
 * cancels any running task and calls startTimer, which schedules queryRemindLines on the shared
 * Timer. That method reads the lines on an io thread, rebuilds favoriteLines and hands them to
 * queryRealTimeData, which asks the bus service how many stops away each line is. Each response
 * that is within remindCount stops, or reported as -1, produces a notification. It also plays the
 * ring for ten seconds, updates the database row and posts a refresh event.
 */
package com.fenvolin.bustrip.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.resources.AppDrawables;
import app.resources.AppRaws;

import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.database.CollectedLineDatabase;
import com.fenvolin.bustrip.database.entity.CollectedLine;
import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.request.FavoriteLine;
import com.fenvolin.bustrip.net.response.FavoriteLinesRealTimeDataResponse;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.net.RxNetObserver;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.NotificationUtils;
import com.fenvolin.common.utils.RxRequestUtils;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class StationAlertManager {

  /**
   * The context held here is the application object rather than an activity.
   */
  @SuppressLint("StaticFieldLeak")
  private static StationAlertManager instance;
  private final String TAG = StationAlertManager.class.getSimpleName();
  private TimerTask timerTask;
  private Context context;
  private NotificationManager notificationManager;
  private List<FavoriteLine> favoriteLines = new ArrayList<>();
  /**
   * Incremented before each notify, so ids start at 1 and each alert gets its own id and stays
   * alongside earlier ones.
   */
  private int notificationCounter;
  private Timer timer = new Timer();
  private Handler handler = new Handler(Looper.getMainLooper());
  private Runnable stopPlayerTask = new Runnable() {
    @Override
    public void run() {
      stopPlayer();
    }
  };

  private int remindCount;

  private MediaPlayer mediaPlayer;

  private StationAlertManager() {
    context = AppHelper.getApplication();
    // remindCount is read only once, when the singleton is built; restart does not read it again.
    remindCount= NotificationUtils.getRemindCount(AppHelper.getApplication());
    mediaPlayer = new MediaPlayer();
  }

  @TargetApi(26)
  private void createNotificationChannel(String channelId, String channelName, int importance) {
    NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
    channel.setLightColor(Color.GRAY);
    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    getNotificationManager().createNotificationChannel(channel);
  }

  /**
   * Built lazily with a double check so that one instance holds all polling and player state for
   * the process.
   */
  public static StationAlertManager getInstance() {
    if (instance == null) {
      synchronized (StationAlertManager.class) {
        if (instance == null) {
          instance = new StationAlertManager();
        }
      }
    }
    return instance;
  }

  private NotificationManager getNotificationManager() {
    if (notificationManager == null) {
      notificationManager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
    }
    return notificationManager;
  }

  private Notification buildNotification(PendingIntent pendingIntent, String title, String content) {
    if (Build.VERSION.SDK_INT >= 26) {
      Notification.Builder builder = new Notification.Builder(context,
          "channel_id_station_notification").setContentIntent(pendingIntent)
          .setContentTitle(title).setContentText(content).setWhen(System.currentTimeMillis())
          .setTicker("到站提醒")
          .setSmallIcon(context.getApplicationInfo().icon)
          .setLargeIcon(
              BitmapFactory.decodeResource(context.getResources(), AppDrawables.notificationLargeIcon))
          .setAutoCancel(true);
      return builder.build();
    } else {
      NotificationCompat.Builder builder_compat = new NotificationCompat.Builder(context)
          .setContentIntent(pendingIntent).setSmallIcon(context.getApplicationInfo().icon)
          .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppDrawables.notificationLargeIcon))
          .setWhen(System.currentTimeMillis()).setAutoCancel(true).setTicker("到站提醒")
          .setContentTitle(title).setContentText(content);
      return builder_compat.build();
    }
  }

  private void queryRealTimeData(List<FavoriteLine> favoriteLines) {
    // onFailure does nothing, so a failed request is simply repeated on the next timer tick.
    RxRequestUtils.checkNetworkBeforeRequest(
        BusTripServiceImpl.getInstance().favoriteRealTimeData(favoriteLines))
        .subscribe(new RxNetObserver<List<FavoriteLinesRealTimeDataResponse>>() {
          @Override
          public void onSuccess(List<FavoriteLinesRealTimeDataResponse> favoriteLinesRealTimeDataResponses) {
            if (favoriteLinesRealTimeDataResponses != null && favoriteLinesRealTimeDataResponses.size() > 0) {

              for (FavoriteLinesRealTimeDataResponse response : favoriteLinesRealTimeDataResponses) {
                if (response != null) {
                  int stopsFromCurrentStation = response.getStopsFromCurrentStation();
                  // -1 means the bus is about to arrive
                  if ((stopsFromCurrentStation >= 0 && stopsFromCurrentStation <= remindCount) || stopsFromCurrentStation == -1) {
                    // Channels exist only from API 26; creating a channel again with an existing
                    // id keeps any settings the user has changed.
                    if (Build.VERSION.SDK_INT >= 26) {
                      createNotificationChannel("channel_id_station_notification",
                          "channel_name_station_notification",
                          NotificationManager.IMPORTANCE_HIGH);
                    }


                    Intent intent = new Intent(context, LineDetailActivity.class);
                    intent.putExtra("line_id", response.getLineId());
                    intent.putExtra("line_name", response.getLineName());
                    intent.putExtra("station_id", response.getStationId());
                    intent.putExtra("from_notification", true);

                    // Every alert uses request code 0 for the same activity, so
                    // FLAG_UPDATE_CURRENT rewrites the extras of one shared PendingIntent with
                    // this response's line and station.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);


                    // When the line name already contains 路, the text leaves out the appended 路;
                    // e.g. "5" becomes "5路离X还有3站", while "5路" is not doubled.
                    boolean isroad=false;
                    if(!TextUtils.isEmpty(response.getLineName()))
                    {
                      isroad=response.getLineName().contains("路");
                    }

                    Notification notification = buildNotification(pendingIntent,"到站提醒", String.format(isroad?"%s离%s还有%s站":"%s路离%s还有%s站" ,response.getLineName(),response.getStationName(),stopsFromCurrentStation));

                    // The stop-count text is the default; -1 replaces it with about-to-arrive
                    // wording and 0 with arrived wording.
                    if (stopsFromCurrentStation == -1) {
                      notification = buildNotification(pendingIntent,"到站提醒", String.format(isroad?"%s即将到达%s站":"%s路即将到达%s站" ,response.getLineName(),response.getStationName()));
                    } else if (stopsFromCurrentStation == 0) {
                      notification = buildNotification(pendingIntent,"到站提醒", String.format(isroad?"%s已到达%s站":"%s路已到达%s站" ,response.getLineName(),response.getStationName()));
                    }

                    // Stopping first ends any ring still sounding from an earlier alert; the
                    // main-thread handler then stops this ring after 10 000 ms.
                    stopPlayer();
                    startPlay();
                    handler.postDelayed(stopPlayerTask, 1000 * 10);

                    getNotificationManager().notify(++notificationCounter, notification);

                    // Writes 2 as the remind value for this line and station, then posts an event
                    // so screens that show collected lines can reload.
                    CollectedLineDatabase.getDatabase(context).collectedLineDao().updateRemind(response.getLineId(), response.getStationId(), 2, "YOUR_APP_KEY");
                    EventBus.getDefault().post(new KeyedPayload("refresh_collected_line_data"));
                  }
                }
              }
            }
          }

          @Override
          public void onFailure(String code, String msg) {

          }
        });
  }

  @SuppressLint("CheckResult")
  private void queryRemindLines() {
    CollectedLineDatabase.getDatabase(context).collectedLineDao().getRemindLines("YOUR_APP_KEY").subscribeOn(Schedulers.io()).subscribe(new DisposableSingleObserver<List<CollectedLine>>() {
      @Override
      public void onError(Throwable throwable) {
        Log.e(TAG, "runTask", throwable);

      }

      @Override
      public void onSuccess(List<CollectedLine> collectedLines) {
        // favoriteLines is the shared list handed to queryRealTimeData, so it is emptied and
        // refilled on each poll; with no reminder rows, no network request is made.
        favoriteLines.clear();
        if (collectedLines != null && collectedLines.size() > 0) {
          for (CollectedLine collectedLine : collectedLines) {
            if (collectedLine != null) {
              FavoriteLine favoriteLine = new FavoriteLine();
              favoriteLine.setLineId(collectedLine.lineId);
              favoriteLine.setStationId(collectedLine.collectionStationId);
              favoriteLines.add(favoriteLine);
            }
          }
        }
        if (favoriteLines.size() > 0) {
          queryRealTimeData(favoriteLines);
        }
      }
    });

  }

  private void startTimer() {
    timerTask = new TimerTask() {
      @Override
      public void run() {
        queryRemindLines();
      }
    };

    // The first run is immediate, then it repeats every 10 000 ms on the Timer's thread.
    timer.schedule(timerTask, 0, 10000);
  }

  private void startPlay() {
    try {

      // reset returns the player to idle so that a new data source can be set after an earlier
      // play.
      mediaPlayer.reset();

      // An empty ring setting plays the bundled default; otherwise the second comma-separated part
      // is used as the source. If neither branch sets a source, prepare throws and the catch only
      // logs it.
      if(TextUtils.isEmpty(NotificationUtils.getRemindRing(context)))
      {
        AssetFileDescriptor afd = context.getApplicationContext().getResources().openRawResourceFd(AppRaws.defaultRemindRing);
        if (afd != null)
          mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      }else  if(NotificationUtils.getRemindRing(context).split(",").length>=2) {
        // custom ring setting is comma separated; the second part is the data source
        mediaPlayer.setDataSource(NotificationUtils.getRemindRing(context).split(",")[1]);
      }

      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (Exception e) {
      Log.e(TAG, "startPlay", e);
    }
  }

  private void stopPlayer() {
    try {
      // isPlaying can throw IllegalStateException in some player states, so the call is wrapped in
      // a catch.
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
    } catch (Exception e) {
      Log.e(TAG, "stopPlayer", e);
    }

  }

  @SuppressLint("CheckResult")
  public void restart() {
    // The old task is cancelled and purged from the Timer queue so that restarting does not leave
    // a second polling task scheduled; the Timer itself is reused.
    if (timerTask != null) {
      timerTask.cancel();
    }
    timer.purge();
    favoriteLines.clear();
    startTimer();
  }


}
