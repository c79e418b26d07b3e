/*
 * Exercises the core storage and device helpers under Robolectric, where each test gets a real
 * application context: key-value preferences with their defaults, result dispatch to listeners,
 * key-to-string resolution, resource ids looked up by name, the shared application context, and
 * SIM operator and device-number parsing. Each test builds what it needs from
 * RuntimeEnvironment.getApplication().
 */
package com.project.core.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evvovo.jiunil.R;
import com.project.core.context.AppContext;
import com.project.core.listener.BaseTask;
import com.project.core.listener.TaskListener;
import com.project.core.net.SimCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Stored values, result dispatch, key resolution, lookup by name, the shared context, the SIM. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Test
    public void preferencesKeepValuesAndDefaults() {
        Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("s", "v");
        prefs.putInt("i", 3);
        assertEquals("v", prefs.readString("s"));
        // A missing string reads as "" unless a default is passed, while a missing int reads as
        // -1.
        assertEquals("", prefs.getString("missing"));
        assertEquals("d", prefs.getString("missing", "d"));
        assertEquals(-1, prefs.getInt("missing"));
        // getIntOrZero gives 0 for a key holding a string, not just for a missing key, and still
        // reads the stored int 3.
        assertEquals(0, prefs.getIntOrZero("s"));
        assertEquals(3, prefs.getIntOrZero("i"));
    }

    @Test
    public void resultsReachListenersAndKeysResolve() {
        List<Integer> heard = new ArrayList<>();
        TaskListener listener = (code, task) -> heard.add(code);
        ResultHub hub = new ResultHub() {
        };
        hub.addListener(listener);
        // The same listener is registered twice, but only one 5 is expected, so the hub must
        // ignore a duplicate registration.
        hub.addListener(listener);
        hub.dispatchResult(5, null);
        assertEquals(List.of(5), heard);

        StringResolver resolver = StringResolver.getInstance();
        resolver.addMapping("k", "v");
        assertEquals("v", resolver.resolve("k"));
        // Enabling the resolver must not change an existing mapping's result, and an unmapped key
        // gives null rather than the key itself.
        resolver.setEnabled(true);
        assertEquals("v", resolver.resolve("k"));
        assertNull(resolver.resolve("none"));
    }

    @Test
    public void resourcesByNameAndTheSharedContext() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(R.layout.main_activity, ResourceIds.getLayoutId(app, "main_activity"));
        assertEquals(R.string.req_fail, ResourceIds.getStringId(app, "req_fail"));
        assertEquals(R.drawable.dot_on, ResourceIds.getDrawableId(app, "dot_on"));
        assertEquals(R.id.address_curr, ResourceIds.getViewId(app, "address_curr"));
        // An unknown resource name gives 0 rather than throwing.
        assertEquals(0, ResourceIds.getColorId(app, "no_such_colour"));
        // init must run before getContext and getResources, which should then return the exact app
        // objects.
        AppContext.getInstance().init(app);
        assertSame(app, AppContext.getInstance().getContext());
        assertSame(app.getResources(), AppContext.getInstance().getResources());
    }

    @Test
    public void simOperatorCodes() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM must be READY for an operator to be read; once it is ABSENT, getSimOperator
        // gives null.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // Each pair is an operator code and its expected type: 46000 and 46007 both give 1, while
        // an unlisted 460 code, a non-460 code and the four-digit "4600" all fall through to 5.
        String[][] cases = {{"46000", "1"}, {"46007", "1"}, {"46001", "2"}, {"46003", "3"}, {"46020", "4"}, {"46099", "5"}, {"31001", "5"}, {"4600", "5"}};
        for (String[] c : cases) {
            shadowOf(telephony).setSimOperator(c[0]);
            assertEquals(c[0], Integer.parseInt(c[1]), new SimCardInfo(app).getOperatorType());
        }
        shadowOf(telephony).setSimOperator("46001");
        // The MNC is what follows the three-digit prefix, so "46001" gives "01".
        assertEquals("01", new SimCardInfo(app).getMnc());
        shadowOf(telephony).setDeviceId("123456789012345");
        // "139" is prefixed to the last eight digits of the 15-digit device id ("89012345"),
        // giving "13989012345".
        assertEquals("13989012345", new SimCardInfo(app).getDeviceNumber());
        shadowOf(telephony).setDeviceId("1234");
        // A device id that is too short, like "1234", or null falls back to the fixed
        // "13988888888".
        assertEquals("13988888888", new SimCardInfo(app).getDeviceNumber());
        shadowOf(telephony).setDeviceId(null);
        assertEquals("13988888888", new SimCardInfo(app).getDeviceNumber());
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertNull(new SimCardInfo(app).getSimOperator());
    }
}
