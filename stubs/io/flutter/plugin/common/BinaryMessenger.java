// Stand-in for the Flutter embedding's BinaryMessenger: carries method calls between Java and
// Dart in process, without a codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call to Dart. */
    void send(String channel, MethodCall call);
}
