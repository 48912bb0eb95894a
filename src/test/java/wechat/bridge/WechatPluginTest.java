/*
 * Tests the byte.plugin channel by reading what the analytics SDK logs under one tag. Each test
 * starts from a freshly built activity and an empty log.
 */
package wechat.bridge;

import static org.junit.Assert.assertEquals;

import com.android.flutter.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class WechatPluginTest {

    private DartExecutor dart;

    @Before
    public void start() {
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        // Clearing after setup drops anything logged during launch, so only the test's own calls
        // are counted.
        ShadowLog.clear();
    }

    private static List<String> analyticsLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("e.e.a")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void initRegisterAndLoginReachTheAnalyticsSdk() {
        Map<String, Object> init = new HashMap<>();
        init.put("appid", "app-1");
        init.put("appChannel", "channel-1");
        Map<String, Object> login = new HashMap<>();
        login.put("uid", "user-1");

        assertEquals(Collections.singletonList(null), dart.call("byte.plugin", "initSDK", init));
        assertEquals(Collections.singletonList(null), dart.call("byte.plugin", "register", null));
        assertEquals(Collections.singletonList(null), dart.call("byte.plugin", "login", login));

        // The five entries follow the order of the calls and carry the appid, channel and uid
        // passed above.
        assertEquals(Arrays.asList(
                "I0 true",
                "L appId=app-1 channel=channel-1 k1=0 Q0=true w0=false P0=false",
                "j wechat true",
                "Z0 user-1",
                "g user-1 true"), analyticsLog());
    }

    @Test
    public void unknownMethodIsAnsweredAndDoesNothing() {
        // An unknown method still gets one null reply but reaches nothing in the SDK, leaving the
        // log empty.
        assertEquals(Collections.singletonList(null), dart.call("byte.plugin", "logout", null));
        assertEquals(Collections.emptyList(), analyticsLog());
    }
}
