/*
 * Lets the user schedule a repeating alarm that starts ChangeWallpaperService every few minutes,
 * and unlocks an ad-free screen in exchange for offer-wall points. onCreate chooses a layout from
 * the "offers" preference "name" and a fixed cutoff time, and wires the ad view and points buttons
 * only for the ad layout. onClick drives both the alarm and the points flow. Point totals arrive
 * asynchronously through the UpdatePointsNotifier callbacks, which store them in count and post a
 * text refresh through mHandler, so spending relies on a balance fetched earlier.
 */
package com.elrilix.android.changewallpager2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainAcitivity extends Activity implements
				View.OnClickListener,UpdatePointsNotifier {
	private Button btnStart = null;
	private Button btnStop = null;
	private Button btnExit = null;
	private EditText time = null;
	/**
	 * Repeat period in milliseconds, set by the start button just before scheduling.
	 */
	private long interval = 0;

	/**
	 * Latest point total from getUpdatePoints; it stays 0 until a callback arrives, so spending is
	 * refused until then.
	 */
	private int count = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Kept so the spend handler can rerun onCreate with the same state.
			bundle = savedInstanceState;
			//以下代码是用来领取积分
			SharedPreferences offers = getSharedPreferences("offers",MODE_PRIVATE);  
			String name = offers.getString("name", "");  
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = df.parse("2011-07-15 19:00:00");
			Date now = new Date();
			// Before the cutoff, or once "name" is "true", the plain main2 layout is used; only
			// the main layout gets ads and points buttons.
			if(now.after(date)){
				if(("true").equals(name)){
					setContentView(R.layout.main2);
				}else{
					// 初始化Offer墙
					setContentView(R.layout.main);
					AppConnect.getInstance(this);
					LinearLayout main = (LinearLayout) findViewById(R.id.AdLinearLayout);
					// 创建联盟广告窗口
					AdView ad = new AdView(this, main);
					// 显示联盟广告
					ad.DisplayAd(30); // 以30秒为间隔切换广告
					pointsTextView = (TextView) findViewById(R.id.pointsTextView);

					Button offersButton = (Button) findViewById(R.id.OffersButton);
					Button pointsButton = (Button) findViewById(R.id.PointsButton);
					Button spendPointsButton = (Button) findViewById(R.id.SpendPointsButton);
					offersButton.setOnClickListener(this);
					pointsButton.setOnClickListener(this);
					spendPointsButton.setOnClickListener(this);
					AppConnect.getInstance(this).getPoints(this);
				}
			}else{
				setContentView(R.layout.main2);
			}
			
			// Both layouts must contain these ids; a missing one throws inside the try and leaves
			// later buttons unwired.
			btnStart = (Button) findViewById(R.id.btnStart);
			btnStop = (Button) findViewById(R.id.btnStop);
			btnExit = (Button) findViewById(R.id.btnExit);
			time = (EditText) findViewById(R.id.time);
			btnStart.setOnClickListener(this);
			btnStop.setOnClickListener(this);
			btnExit.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
			AlarmManager am = (AlarmManager) this
							.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, ChangeWallpaperService.class);
			// Every click builds the same service intent with request code 0, so the PendingIntent
			// cancelled by btnStop matches the one scheduled by btnStart.
			PendingIntent operation = PendingIntent.getService(this, 0, intent, 0);
			switch (v.getId()) {
			case R.id.btnStart:
				if(null!=time && !"".equals(time.getText().toString())){
					try {
						// Minutes become milliseconds, e.g. "3" gives 3 * 1000 * 60 = 180000;
						// non-numeric input shows input_error and breaks before any alarm is set.
						interval = Integer.valueOf(time.getText().toString()) * 1000L *
										60;
					} catch (NumberFormatException e) {
						Toast.makeText(MainAcitivity.this, R.string.input_error, Toast.LENGTH_LONG).show();
						break;
					}
				}else{
					// An empty field defaults to 5 minutes, 300000 ms.
					interval = 5 * 1000 * 60;
				}
				// Trigger time 0 is already past, so the service fires at once and then every
				// interval ms; RTC does not wake the device.
				am.setRepeating(AlarmManager.RTC, 0, interval, operation);
				SharedPreferences shared = this.getSharedPreferences("wallpaper",MODE_PRIVATE); 
				SharedPreferences.Editor editor = shared.edit();  
				editor.putString("flag", "true");
				// Commit the edits!  
				editor.commit();
				Toast.makeText(MainAcitivity.this, "设置壁纸成功！", Toast.LENGTH_LONG).show();
				break;
			case R.id.btnStop:
				am.cancel(operation);
				shared = getSharedPreferences("wallpaper",MODE_PRIVATE); 
				editor = shared.edit();  
				editor.putString("flag", "false");
				// Commit the edits!  
				editor.commit();
				break;
			case R.id.btnExit:
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case R.id.OffersButton:
				AppConnect.getInstance(this).showOffers(this);
				break;
			case R.id.SpendPointsButton:
				// The unlock costs 100 points. After "name" is stored as "true", rerunning
				// onCreate swaps in main2 without restarting the activity.
				if(count>=100){
					AppConnect.getInstance(this).spendPoints(100,this);
					Toast.makeText(MainAcitivity.this,"消费成功,你现在使用的无广告版本！",Toast.LENGTH_LONG).show();
					SharedPreferences offers = this.getSharedPreferences("offers",MODE_PRIVATE); 
					SharedPreferences.Editor editor1 = offers.edit();  
					editor1.putString("name", "true");
					// Commit the edits!  
					editor1.commit();
					onCreate(bundle);
				}else{
					Toast.makeText(MainAcitivity.this,"积分小于100，请赚够积分才能获取无广告版！",Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.PointsButton:
				AppConnect.getInstance(this).getPoints(this);
				break;
			default:
				break;
			}
	}

	/**
	 * Back opens a confirmation: YES kills the process, NO only dismisses the dialog, and
	 * returning true consumes the key either way.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(MainAcitivity.this).setTitle(R.string.exit_tip)
							.setPositiveButton(R.string.YES,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
																int which) {
													android.os.Process.killProcess(android.os.Process.myPid());
												}
											}).setNegativeButton(R.string.NO,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
																int which) {
												}
											}).create().show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		//在应用的最后调用如下代码，释放资源。
		AppConnect.getInstance(this).finalize();
		super.onDestroy();
	}
	
	String displayText;
	TextView pointsTextView;
	TextView SDKVersionView;
	//声明一个是否更新文本框的标记。
	boolean update_text = false;
	
	/**
	 * Built while the activity is constructed on the main thread, so the runnables posted to it
	 * may touch views.
	 */
	final Handler mHandler = new Handler();
	Bundle bundle = null;
	//更新文本框的任务，通知更新。
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// Uses the same monitor as the synchronized callbacks, so displayText and update_text
			// are read together; clearing the flag keeps an extra post from redrawing.
			synchronized (MainAcitivity.this) {
				if((null!=pointsTextView)&&update_text){
					pointsTextView.setText(displayText);
					//重置是否更新的标记。
					update_text = false;
				}
			}
		}
	};
	
	/**
	 * May be called off the main thread, hence the post instead of setting the text directly.
	 */
	public synchronized void getUpdatePoints(String currencyName, int pointTotal) {
		update_text = true;
		count = pointTotal;
		displayText =  currencyName + ": " + pointTotal;
		//要求主线程，更新文本内容。
		mHandler.post(mUpdateResults);
	}


	/**
	 * On failure the error text is shown but count keeps its previous value.
	 */
	public synchronized void getUpdatePointsFailed(String error) {
		update_text = true;
		displayText = error;
		//要求主线程，更新文本内容。
		mHandler.post(mUpdateResults);
	}

}
