// Stand-in for the Flutter embedding's PlatformViewRegistry.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {

    /** False when the type already has a factory. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
