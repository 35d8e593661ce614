// Stand-in for Flutter's ActivityPluginBinding (the Flutter engine is not served here): the
// activity a plugin is attached to. The app's plugin reads nothing from it.
package io.flutter.embedding.engine.plugins.activity;

/**
 * Empty here, unlike Flutter's, which gives getActivity.
 */
public interface ActivityPluginBinding {
}
