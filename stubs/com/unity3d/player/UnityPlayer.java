// Stand-in for Unity's player, not Unity: an empty view, and UnitySendMessage only logs what a
// script would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        // Only logs; Unity calls the named GameObject's method.
        Log.i("Unity", object + "." + method + "(\"" + message + "\")");
    }
}
