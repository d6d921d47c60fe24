/*
 * Turns a broadcast carrying a message id and text into a system notification. It first reports a
 * PushBack event to both analytics backends, then posts a notification that reopens
 * UnityPlayerActivity, and finally removes the saved push entry for that id's key through Utility.
 * The id also serves as the notification id, so a repeated id replaces the earlier notification.
 */
package com.zalritra.idle.burger.tapper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.sequence.analytics.AnalyticsControl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Reassigned on every onReceive and only used within that call.
     */
    private NotificationManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A broadcast without this extra gets 0, so all such broadcasts share one notification
        // slot.
        int msgId = intent.getIntExtra("msgId",0);

        // A failure while building or sending the event is swallowed so the notification is still
        // shown.
        try
        {
            JSONObject root = new JSONObject();
            root.put("method", Utility.GetMsgKeyById(msgId));
            root.put("status",0);
            SendCustomEvent("PushBack",root.toString());
        }
        catch (Exception ex)
        {

        }

        String msg = intent.getStringExtra("msg");
        // The id travels with the tap so the activity can tell which message opened it.
        Intent contentIntent = new Intent(context, UnityPlayerActivity.class);
        contentIntent.putExtra("msgId", msgId);
        // Request code msgId gives each notification its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, msgId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 判斷系統版本是否為Android Oreo或以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Must match the channel passed to the builder below, or Android O+ drops the
            // notification; re-creating an existing channel changes nothing.
            String channelId  = "notification_burger";
            String channelName = "simple";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification_burger");
        builder.setContentTitle("burger notification")
                .setContentText(msg)
                .setSmallIcon(com.zalritra.idle.burger.tapper.unity.R.mipmap.notification)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.zalritra.idle.burger.tapper.unity.R.mipmap.ic_launcher)); // 大图标

        Notification notification = builder.build();
        manager.notify(msgId, notification);
        Utility.RemoveSavedPushItem(context,Utility.GetMsgKeyById(msgId));
    }

    /**
     * Sends the raw JSON string to AnalyticsControl, then flattens its top-level keys into strings
     * for Flurry; nested values become their JSON text, e.g. {"status":0} gives status to "0".
     */
    private void SendCustomEvent(String method, String msg)
    {
        AnalyticsControl.sendEvent(method, msg);
        try
        {
            JSONObject root = new JSONObject(msg);
            Map<String,  String> mapMsg  = new HashMap<String,  String>();
            Iterator<String> iter = root.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                mapMsg.put(key, root.get(key).toString());
            }
            FlurryAgent.logEvent(method,mapMsg);
        }
        catch (Exception ex) {
            // A parse failure only skips Flurry, since AnalyticsControl has already been sent the
            // event.
            Log.w("Flurry.Message", ex.getMessage()); }
    }
}
