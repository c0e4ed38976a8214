/*
 * Robolectric checks of small shared helpers: the register URL map, reading application meta-data,
 * and YdhLog's on/off switch and message format.
 */
package com.elnora.ydh.hybrid.common;

import static java.util.stream.Collectors.joining;
import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;

import com.elnora.ydh.agents.app.MetaDataReader;
import com.elnora.ydh.agents.data.bean.RegisterUrlVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void registerUrlMapGivesChannelsFromOneMap() {
        Map<String, RegisterUrlVo> map = RegisterUrlCache.getRegisterUrlMap();
        assertEquals("612100100010100001", map.get("UMENG_HUAWEI_CHANNEL").code);
        assertEquals("huaweisc", map.get("UMENG_HUAWEI_CHANNEL").channel);
        // Repeated calls return the same map instance.
        assertSame(map, RegisterUrlCache.getRegisterUrlMap());
    }

    @Test
    public void metaDataStringReadsValueElseNull() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "huawei");
        // Meta-data is set directly on the app's ApplicationInfo; a missing key, a null key and a
        // null context all give null.
        app.getApplicationInfo().metaData = metaData;
        assertEquals("huawei", MetaDataReader.getMetaDataString(app, "CHANNEL"));
        assertNull(MetaDataReader.getMetaDataString(app, "OTHER"));
        assertNull(MetaDataReader.getMetaDataString(app, null));
        assertNull(MetaDataReader.getMetaDataString(null, "CHANNEL"));
    }

    @Test
    public void ydhLogSilentUntilEnabledThenLabelArrowMsg() throws Exception {
        Field enabled = YdhLog.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is private and static; forcing it false through reflection keeps the test
        // independent of any earlier enableLog call.
        enabled.setBoolean(null, false);
        logEachLevel();
        assertTrue(ShadowLog.getLogsForTag("YDHLog").isEmpty());
        YdhLog.enableLog();
        logEachLevel();
        // Switched off before asserting, so a failing assertion does not leave logging on for
        // other tests.
        enabled.setBoolean(null, false);
        // Each entry is Android priority then message: debug 3, info 4, warn 5, error 6, verbose
        // 2, each as label-->msg; verbose's first argument is not in the message.
        assertEquals("3 d-->1,4 i-->2,5 w-->3,6 e-->4,2 v-->5",
                ShadowLog.getLogsForTag("YDHLog").stream().map(i -> i.type + " " + i.msg).collect(joining(",")));
    }

    private static void logEachLevel() {
        YdhLog.debug("d", "1");
        YdhLog.info("i", "2");
        YdhLog.warn("w", "3");
        YdhLog.error("e", "4");
        YdhLog.verbose("t", "v", "5");
    }
}
