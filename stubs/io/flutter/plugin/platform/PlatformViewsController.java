// Stand-in for the Flutter embedding's PlatformViewsController: keeps the registered factories and
// lets Dart's side create views, shown in the host, and dispose them.
package io.flutter.plugin.platform;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController implements PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private ViewGroup host;

    public PlatformViewRegistry getRegistry() {
        return this;
    }

    public void attach(ViewGroup host) {
        this.host = host;
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** Dart's side: creates a view of a registered type and shows it in the host. */
    public PlatformView createView(String viewType, int viewId, Object params) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("no factory for view type " + viewType);
        }
        PlatformView view = factory.create(host.getContext(), viewId, params);
        host.addView(view.getView());
        views.put(viewId, view);
        return view;
    }

    /** Dart's side: takes the view off the screen and disposes it. */
    public void disposeView(int viewId) {
        PlatformView view = views.remove(viewId);
        if (view.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getView().getParent()).removeView(view.getView());
        }
        view.dispose();
    }
}
