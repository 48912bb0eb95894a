// Stand-in for the analytics SDK's config n (names as the app writes them): keeps what it is given.
package e.e.a;

public class n {

    private final String appId;
    private final String channel;
    private int k1;
    private h_2 q0;
    private boolean w0;
    private boolean p0;

    public n(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void k1(int value) {
        k1 = value;
    }

    public void Q0(h_2 handler) {
        q0 = handler;
    }

    public void w0(boolean value) {
        w0 = value;
    }

    public void P0(boolean value) {
        p0 = value;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel + " k1=" + k1 + " Q0=" + (q0 != null) + " w0=" + w0 + " P0=" + p0;
    }
}
