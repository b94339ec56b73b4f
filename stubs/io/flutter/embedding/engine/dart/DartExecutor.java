/*
 * Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart): the Flutter engine and
 * its Dart module are a host program and are not rebuilt here. This executor keeps the method
 * channel handlers the app sets, and invokeFromDart is the stand-in's way for the Dart side to
 * speak on a channel.
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Runs the Dart entrypoint and carries the messages between the app and the Dart side.
 */
public class DartExecutor {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    /**
     * Where the Dart program starts: a function in a library.
     */
    public static class DartEntrypoint {
        public final String dartEntrypointLibrary;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointLibrary, String dartEntrypointFunctionName) {
            this.dartEntrypointLibrary = dartEntrypointLibrary;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /**
         * main() of the app's main library.
         */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main.dart", "main");
        }
    }

    /**
     * Starts the Dart program once; a second call is ignored.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint;
        }
    }

    /**
     * Sets (or with null removes) the handler of the calls the Dart side sends on a channel.
     */
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * The Dart side sends a method call on a channel: the handler set for it answers through
     * result; with no handler the call is not implemented.
     */
    public void invokeFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        if (entrypoint == null) {
            throw new IllegalStateException("Dart is not running: executeDartEntrypoint was not called");
        }
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /**
     * Stops the Dart program (FlutterEngine.destroy); its channels answer no more.
     */
    public void stop() {
        handlers.clear();
        entrypoint = null;
    }
}
