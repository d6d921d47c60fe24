// Stand-in for the activity that the Unity engine generates to host the game.
package com.zalritra.idle.burger.tapper;

public class UnityPlayerActivity extends android.app.Activity {
}
