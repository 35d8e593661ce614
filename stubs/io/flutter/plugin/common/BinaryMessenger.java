// Stand-in for Flutter's BinaryMessenger (the Flutter engine is not served here): where the
// channels of an engine are registered by name. Without a Dart side, the messenger hands a call
// sent on a channel straight to the handler registered for it.
package io.flutter.plugin.common;

/**
 * Flutter's carries ByteBuffer messages through setMessageHandler instead.
 */
public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers a call on the channel to its handler; false when no handler is registered. */
    boolean send(String channel, MethodCall call, MethodChannel.Result result);
}
