// Stand-in for Flutter's ActivityAware (the Flutter engine is not served here): the callbacks of a
// plugin that follows the activity its engine is attached to.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
