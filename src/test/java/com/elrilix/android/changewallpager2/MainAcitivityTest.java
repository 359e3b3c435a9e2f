/*
 * Robolectric tests that start the manifest's launcher activity and drive it through its buttons,
 * the back key and the points callbacks. They check the scheduled alarms, toasts, preferences,
 * process kills and the wallpaper the service sets. Before each test, launch() rebuilds the
 * activity, and a test can call it again to relaunch. Clicks are followed by idling the main
 * looper, so work the activity posted has run before any assertion.
 */
package com.elrilix.android.changewallpager2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.waps.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAcitivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the same alarm manager the app uses, so a test can read back what the activity
	 * scheduled.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	private ActivityController<MainAcitivity> controller;
	private MainAcitivity activity;

	// Starts the manifest's launcher activity, as the home screen would.
	@Before
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The cast is unchecked, so a launcher of another class only fails when controller.get()
		// is assigned to activity.
		Class<MainAcitivity> launcher = (Class<MainAcitivity>) Class.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(launcher, intent).setup();
		activity = controller.get();
		idle();
	}

	private void idle() {
		// Runs every task queued on the main looper; without this, posted work might not have run
		// yet when a test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String pref(String file, String key) {
		// A missing key reads as the empty string, which matches neither "true" nor "false".
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	@Test
	public void launchShowsMainWithBannerFieldButtonsAndPoints() {
		int[] ids = { R.id.AdLinearLayout, R.id.timeLable, R.id.time, R.id.btnStart, R.id.btnStop, R.id.btnExit,
				R.id.pointsTextView, R.id.OffersButton, R.id.SpendPointsButton, R.id.PointsButton };
		for (int id : ids) {
			assertNotNull(activity.findViewById(id));
		}
		assertEquals("广告", ((TextView) ((LinearLayout) activity.findViewById(R.id.AdLinearLayout)).getChildAt(0)).getText());
		assertEquals("积分: 0", text(R.id.pointsTextView));
	}

	@Test
	public void startSetsRepeatingAlarmForTheServiceInMinutesOrFiveByDefault() {
		click(R.id.btnStart);
		// An empty field falls back to five minutes: 5 × 60 × 1000 = 300000 ms.
		assertEquals(300000, alarms.peekNextScheduledAlarm().interval);
		((EditText) activity.findViewById(R.id.time)).setText("3");
		click(R.id.btnStart);
		// Two starts still leave one alarm, because the second replaces the first for the same
		// service intent.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		// An RTC trigger time of 0 is already past, so the first run is due at once.
		assertEquals(0, alarm.triggerAtTime);
		assertEquals(180000, alarm.interval);
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		assertEquals(ChangeWallpaperService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals("true", pref("wallpaper", "flag"));
		assertEquals("设置壁纸成功！", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.time)).setText("40000");
		click(R.id.btnStart);
		// 40000 × 60000 = 2400000000 ms is above the int maximum of 2147483647, so this passes
		// only if the interval is computed without int overflow.
		assertEquals(2400000000L, alarms.peekNextScheduledAlarm().interval);
		((EditText) activity.findViewById(R.id.time)).setText("99999999999");
		click(R.id.btnStart);
		// A count beyond the int range is expected to be refused with the error toast.
		assertEquals("请输入正确的分钟数！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachAlarmSetsTheNextPictureAndWrapsAfterTheTenth() {
		click(R.id.btnStart);
		// The intent the alarm would deliver, reused to start each service the way the alarm does.
		Intent intent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		int[] order = { R.raw.czmv5, R.raw.hysx2, R.raw.kimo2, R.raw.p35, R.raw.qcnhmm1, R.raw.qcnhmm2,
				R.raw.qcwdms4, R.raw.qcwdms6, R.raw.rjts6, R.raw.xzl7, R.raw.czmv5 };
		WallpaperManager wallpaper = WallpaperManager.getInstance(context);
		for (int picture : order) {
			// A new service each time, as when the process has ended between alarms.
			ServiceController<ChangeWallpaperService> service = Robolectric.buildService(ChangeWallpaperService.class, intent);
			// startCommand reaches onStartCommand, whose default in Service calls the onStart that
			// the service overrides.
			service.create().startCommand(0, 1);
			// The index carries over because each new service reads the same application
			// preferences.
			assertTrue(wallpaper.hasResourceWallpaper(picture));
			assertTrue(shadowOf(service.get()).isStoppedBySelf());
		}
	}

	@Test
	public void stopCancelsTheAlarm() {
		click(R.id.btnStart);
		click(R.id.btnStop);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals("false", pref("wallpaper", "flag"));
	}

	@Test
	public void exitKillsTheProcess() {
		click(R.id.btnExit);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backKeyAsksFirstNoStaysYesKills() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_tip), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void offersButtonOpensTheOfferWall() {
		click(R.id.OffersButton);
		assertEquals("积分墙暂不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pointsButtonShowsTheTotalAndAFailedReplyItsError() {
		// Calls the failure callback directly, as if the service had replied with an error.
		activity.getUpdatePointsFailed("网络错误");
		idle();
		assertEquals("网络错误", text(R.id.pointsTextView));
		click(R.id.PointsButton);
		// The stub's balance is 0, and the button is expected to show that total again.
		assertEquals("积分: 0", text(R.id.pointsTextView));
	}

	@Test
	public void spendingRefusesUnder100AndUnlocksMain2From100() throws Exception {
		click(R.id.SpendPointsButton);
		assertEquals("积分小于100，请赚够积分才能获取无广告版！", ShadowToast.getTextOfLatestToast());
		assertNotNull(activity.findViewById(R.id.OffersButton));
		// Reports 120 points through the callback, as a service reply would.
		activity.getUpdatePoints("积分", 120);
		click(R.id.SpendPointsButton);
		assertEquals("消费成功,你现在使用的无广告版本！", ShadowToast.getTextOfLatestToast());
		assertEquals("true", pref("offers", "name"));
		assertNull(activity.findViewById(R.id.OffersButton));
		click(R.id.btnStart);
		assertEquals(300000, alarms.peekNextScheduledAlarm().interval);
		// Relaunching with the preferences kept shows that the unlocked layout survives a restart.
		controller.pause().stop().destroy();
		launch();
		assertNull(activity.findViewById(R.id.OffersButton));
		assertNotNull(activity.findViewById(R.id.btnStart));
	}

	@Test
	public void destroyReleasesTheOfferWallService() {
		AppConnect connect = AppConnect.getInstance(activity);
		controller.pause().stop().destroy();
		// The stub keeps one shared instance, so getting a new one here shows that destroying the
		// activity dropped the old one.
		assertNotSame(connect, AppConnect.getInstance(activity));
	}
}
