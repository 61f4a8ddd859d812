// Stand-in for the Unity engine's activity (Unity is not served by any registry): a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
