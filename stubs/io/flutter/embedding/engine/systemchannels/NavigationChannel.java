/*
 * Stand-in for Flutter's NavigationChannel (io.flutter.embedding.engine.systemchannels): the
 * Flutter engine and its Dart module are a host program and are not rebuilt here; this keeps the
 * route the Dart side starts on.
 */
package io.flutter.embedding.engine.systemchannels;

/**
 * The engine's navigation: the route the Dart app opens first.
 */
public class NavigationChannel {
    private String initialRoute;

    /**
     * Takes effect only when set before the Dart entrypoint runs.
     */
    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
