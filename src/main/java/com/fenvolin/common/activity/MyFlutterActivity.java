/*
 * A FlutterActivity that registers FlutterBridgePlugin on its engine's messenger, passing itself
 * as the host activity so Dart calls can finish it or open login. createIntentBuilder returns a
 * builder subclass for starting this or another FlutterActivity class with a new engine.
 */
package com.fenvolin.common.activity;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * 重写展示flutter的Activity
 *
 */
public class MyFlutterActivity extends FlutterActivity {
    /**
     * 自定义一个FlutterEngineIntentBuilder继承NewEngineIntentBuilder
     */
    public static FlutterEngineIntentBuilder createIntentBuilder(
            Class<? extends FlutterActivity> activityClass) {
        return new FlutterEngineIntentBuilder(activityClass);
    }

    /**
     * 注册我们定义的Bridge
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Runs after super so the default engine setup happens first; passing this is what lets
        // exitFlutter and goToLogin finish this activity.
        FlutterBridgePlugin.register(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
    }

    /**
     * 自定义FlutterEngineIntentBuilder需要继承NewEngineIntentBuilder
     */
    public static class FlutterEngineIntentBuilder extends NewEngineIntentBuilder {
        protected FlutterEngineIntentBuilder(@NonNull Class<? extends FlutterActivity> activityClass) {
            super(activityClass);
        }
    }

}
