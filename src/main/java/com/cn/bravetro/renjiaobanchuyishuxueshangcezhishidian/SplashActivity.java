/*
 * Launch screen that hands setup and navigation to a SplashController whose target is
 * ReaderActivity; onClick and onRestart both ask the controller to move on to that screen.
 */
package com.cn.bravetro.renjiaobanchuyishuxueshangcezhishidian;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SplashController;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.reader.activity.ReaderActivity;

public class SplashActivity extends Activity implements View.OnClickListener {

	private SplashController launcher;
	private SysData sysData;
	private Activity activity;

	@Override
	public void onClick(View view) {
		Log.d("SplashActivity", "activity click");
		launcher.jumpToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903053);

		// Clears the shared static SysData.enabled flag before the controller is created and set
		// up.
		SysData.enabled = false;
		sysData = (SysData) getApplication();
		activity = this;
		launcher = new SplashController(activity, sysData, 1, ReaderActivity.class);
		launcher.setupSplash();
	}

	@Override
	public void onDestroy() {
		Log.d("SplashActivity", "onDestroy");
		super.onDestroy();
		// Ad state is reset once the splash screen is destroyed.
		AdManager.reset();
	}

	/**
	 * 屏蔽Back或者Home按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed only while SplashController.hasEnoughStorage() is true; any
		// other key, or either key without that condition, gets default handling.
		if (SplashController.hasEnoughStorage()
				&& (keyCode == KeyEvent.KEYCODE_BACK
						|| keyCode == KeyEvent.KEYCODE_HOME)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to a stopped splash screen asks the controller to jump once the window has
		// focus.
		launcher.jumpWhenFocused();
	}

}
