/*
 * Stand-in for Flutter's GeneratedPluginRegistrant (io.flutter.plugins), which the Flutter build
 * generates from the Dart module's plugins: the Flutter engine and its Dart module are a host
 * program and are not rebuilt here, and no plugins come with this stand-in.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the Dart module's plugins with an engine.
 */
public final class GeneratedPluginRegistrant {

    /**
     * There are no plugins to register.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
