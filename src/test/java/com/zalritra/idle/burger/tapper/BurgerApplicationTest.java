/*
 * Robolectric tests that boot the application declared in the manifest and check that analytics
 * start-up lines were logged and that the signature-level C2D_MESSAGE permission is both declared
 * and requested. The push tests send explicit broadcasts to PushReceiver and then inspect the
 * shadow NotificationManager, the Unity PlayerPrefs file and the analytics log. Each test reads
 * state left by earlier steps in the same test, so the order of its pushes and assertions matters.
 */
package com.zalritra.idle.burger.tapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.zalritra.idle.burger.tapper.unity.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BurgerApplicationTest {
    /**
     * RuntimeEnvironment builds the application class named in the manifest, so its start-up code
     * has already run when these fields are set.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /**
     * setClass makes the broadcast explicit to PushReceiver; idling the main looper delivers it,
     * so the receiver has run before push returns.
     */
    private void push(Intent intent) {
        app.sendBroadcast(intent.setClass(app, PushReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(msg));
    }

    @Test
    public void startsFromManifestAndSetsUpAnalytics() {
        assertTrue(app instanceof BurgerApplication);
        assertTrue(logged("AnalyticsControl", "init"));
        assertTrue(logged("FirebaseHelper", "init"));
        assertTrue(logged("FlurryAgent", ""));
    }

    @Test
    public void declaresAndUsesC2dMessagePermission() throws Exception {
        PackageManager pm = app.getPackageManager();
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).getProtection());
        assertTrue(Arrays.asList(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }

    @Test
    public void pushPostsReportsAndClearsSavedPush() {
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", 0);
        prefs.edit().putInt("push_3", 1).putInt("push_4", 1).putInt("push_9", 1).commit();
        push(new Intent().putExtra("msgId", 3).putExtra("msg", "Fries"));
        push(new Intent().putExtra("msgId", 4).putExtra("msg", "Shake"));
        assertEquals(2, shadowOf(manager).size());
        assertEquals("simple", manager.getNotificationChannel("notification_burger").getName());
        Notification n = shadowOf(manager).getNotification(3);
        assertEquals("notification_burger", n.getChannelId());
        assertEquals("burger notification", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fries", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.notification, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        assertNotEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals("[push_9]", prefs.getAll().keySet().toString());
        assertTrue(logged("AnalyticsControl", "PushBack {\"method\":\"push_3\",\"status\":0}"));
    }

    @Test
    public void pushWithoutMsgIdPostsUnderIdZero() {
        // With no msgId extra the notification is expected under id 0.
        push(new Intent().putExtra("msg", "Back"));
        assertNotNull(shadowOf(manager).getNotification(0));
    }

    @Test
    public void notificationOpensGameWithMsgId() throws Exception {
        push(new Intent().putExtra("msgId", 7).putExtra("msg", "Open"));
        // Sending the content intent stands in for a tap; Robolectric records the activity it
        // starts instead of launching it.
        shadowOf(manager).getNotification(7).contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("msgId", 0));
    }
}
