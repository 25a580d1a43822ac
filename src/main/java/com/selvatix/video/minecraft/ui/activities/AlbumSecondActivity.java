/*
 * Empty screen; type 4, 7 and album-link type 12 records open it.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;

public class AlbumSecondActivity extends Activity {
}
