/*
 * Stand-in for Flutter's FlutterEngineCache (io.flutter.embedding.engine): the Flutter engine and
 * its Dart module are a host program and are not rebuilt here; this keeps the app's engines by id
 * so a FlutterFragment can find its engine.
 */
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Engines kept by id for the whole app.
 */
public class FlutterEngineCache {
    private static FlutterEngineCache instance;

    private final Map<String, FlutterEngine> engines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        if (instance == null) {
            instance = new FlutterEngineCache();
        }
        return instance;
    }

    private FlutterEngineCache() {
    }

    /**
     * The engine kept under this id, or null.
     */
    public FlutterEngine get(String engineId) {
        return engines.get(engineId);
    }

    public void put(String engineId, FlutterEngine engine) {
        engines.put(engineId, engine);
    }

    public void remove(String engineId) {
        engines.remove(engineId);
    }
}
