/*
 * Stand-in for the Unity engine's player: UnitySendMessage only writes the call to the log, where
 * a run sees it.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("UnityPlayer", object + "." + method + "(" + message + ")");
	}
}
