/*
 * Stand-in for Flutter's MethodChannel (io.flutter.plugin.common): the Flutter engine and its Dart
 * module are a host program and are not rebuilt here. A named channel on an engine's DartExecutor;
 * the calls the Dart side sends on it (DartExecutor.invokeFromDart) reach the handler set here.
 */
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * A named channel between the app and the Dart side.
 */
public class MethodChannel {
    private final DartExecutor messenger;
    private final String name;

    /**
     * Handles the calls the Dart side sends on the channel.
     */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * The answer to one call.
     */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public MethodChannel(DartExecutor messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Sets the handler of this channel's calls; null removes it.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
