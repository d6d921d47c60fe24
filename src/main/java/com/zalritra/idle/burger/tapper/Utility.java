package com.zalritra.idle.burger.tapper;

import android.content.Context;

public class Utility {
    public static String GetMsgKeyById(int msgId)
    {
        return "push_" + msgId;
    }

    public static void RemoveSavedPushItem(Context context, String key)
    {
        // Saved pushes live in the game's PlayerPrefs, which Unity keeps here.
        context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }
}
