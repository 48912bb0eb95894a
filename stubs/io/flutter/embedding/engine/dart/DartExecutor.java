// Stand-in for the Flutter embedding's DartExecutor: plays Dart's side of the method channels,
// keeping the calls sent to Dart in order and making calls from Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<String> received = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call) {
        received.add(channel + " " + call.method + " " + call.arguments);
    }

    /** The calls Dart got, oldest first, each as "channel method arguments". */
    public List<String> getReceived() {
        return received;
    }

    /** Calls a method from Dart; returns the replies, none when no handler listens. */
    public List<Object> call(String channel, String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(new MethodCall(method, arguments), replies::add);
        }
        return replies;
    }
}
