// Stand-in for the Sequence Firebase helper: no Firebase project is reachable, so it only logs.
package com.sequence.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseHelper {
    public static void init(Context context)
    {
        Log.i("FirebaseHelper", "init");
    }
}
