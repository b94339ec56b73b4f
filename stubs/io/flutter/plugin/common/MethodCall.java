/*
 * Stand-in for Flutter's MethodCall (io.flutter.plugin.common): the Flutter engine and its Dart
 * module are a host program and are not rebuilt here; a call sent on a MethodChannel.
 */
package io.flutter.plugin.common;

/**
 * A method name with its arguments.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The arguments, as the type the receiver expects.
     */
    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }
}
