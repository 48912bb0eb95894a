// Stand-in for the analytics SDK's error handler h_2 (name as the app writes it).
package e.e.a;

public interface h_2 {
    void a(String errorMsg, Throwable e);
}
