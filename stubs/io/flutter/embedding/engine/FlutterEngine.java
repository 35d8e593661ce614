// Stand-in for Flutter's FlutterEngine (the Flutter engine is not served here): runs no Dart, and
// holds the DartExecutor whose messenger carries the engine's method channels.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
