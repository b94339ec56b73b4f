/*
 * Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine): the Flutter engine and its
 * Dart module are a host program and are not rebuilt here. This engine holds the initial route
 * and the Dart executor with its channels, so the app's screen can run.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

/**
 * One Dart program with its navigation and channels.
 */
public class FlutterEngine {
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * The context would load the Dart module's assets; the stand-in has none to load.
     */
    public FlutterEngine(Context context) {
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /**
     * Stops the Dart program and drops its channel handlers.
     */
    public void destroy() {
        dartExecutor.stop();
    }
}
