/*
 * Each time the service is started, it sets the wallpaper to one picture from a fixed list of raw
 * resources, stores the index of the next picture in the "wallpaper" preferences and stops itself.
 */
package com.elrilix.android.changewallpager2;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class ChangeWallpaperService extends Service {
	// 按R.raw的顺序轮换，最后一张之后回到第一张。
	private static final int[] PICTURES = { R.raw.czmv5, R.raw.hysx2,
					R.raw.kimo2, R.raw.p35, R.raw.qcnhmm1, R.raw.qcnhmm2,
					R.raw.qcwdms4, R.raw.qcwdms6, R.raw.rjts6, R.raw.xzl7 };

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// Each start from the alarm sets the next picture; the place is kept beside "flag" in the
	// "wallpaper" preferences, so it survives the process ending between alarms.
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			SharedPreferences shared = getSharedPreferences("wallpaper",MODE_PRIVATE);
			int index = shared.getInt("index", 0);
			WallpaperManager.getInstance(this).setResource(PICTURES[index]);
			SharedPreferences.Editor editor = shared.edit();
			// The index wraps after the last picture: index 9 gives (9 + 1) % 10 = 0.
			editor.putInt("index", (index + 1) % PICTURES.length);
			editor.commit();
		} catch (Exception e) {
			// If setting the wallpaper throws, the index is not advanced, so the next start tries
			// the same picture again.
			e.printStackTrace();
		}
		stopSelf();
	}
}
