/*
 * Empty screen; type 1 records and video items open it.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;

public class VideoPlayActivity extends Activity {
}
