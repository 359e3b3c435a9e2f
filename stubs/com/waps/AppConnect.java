// Stand-in for the outside ad and offer-wall service (com.waps), which is not rebuilt here.
// The balance starts at 0 and nothing here earns points: it answers unpaid.
package com.waps;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect instance = null;
	private int points = 0;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		// Checked against the local count only, not the remote service; a shortfall reports
		// failure and leaves the count unchanged.
		if (amount <= points) {
			points -= amount;
			notifier.getUpdatePoints("积分", points);
		} else {
			notifier.getUpdatePointsFailed("积分不足");
		}
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "积分墙暂不可用", Toast.LENGTH_LONG).show();
	}

	// Also run by the garbage collector on an old instance: only the current one is dropped.
	public void finalize() {
		if (instance == this) {
			instance = null;
		}
	}
}
