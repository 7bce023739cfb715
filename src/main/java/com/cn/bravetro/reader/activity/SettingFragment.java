/*
 * Builds and runs the reader's settings screen: switches for night, test and sound mode, a
 * font-size seek bar, and rows that open tests, feedback, update, about and store pages. Each
 * control's starting state comes from static SysData getters, and whether the test and sound rows
 * show depends on flags from the application's readerPaths app entity. onCreate must run before
 * onCreateView because it sets the activity and sysData fields that view building dereferences.
 * onResume repaints every row in the current theme colours, and onDestroyView writes the four
 * SysData settings to the readerPaths database through static CacheService setters.
 */
package com.cn.bravetro.reader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.app.UiTools;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.ui.SwitchButton;

@SuppressLint("NewApi")
public final class SettingFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Application object cast in onCreate; its readerPaths supplies the app entity flags read
	 * while building the view and the database written in onDestroyView.
	 */
	private SysData sysData;
	/**
	 * Host activity captured in onCreate and used for string resources, UiTools bindings and
	 * starting TestSummaryActivity.
	 */
	Activity activity;
	private CacheService settingsStore;

	private RelativeLayout nightModeLayout;
	private RelativeLayout testModeLayout;
	private RelativeLayout fontModeLayout;
	private RelativeLayout fontModeLayout2;
	private RelativeLayout soundModeLayout;
	private SeekBar fontSizeSeekBar;
	private SwitchButton nightModeSwitch;
	private SwitchButton testModeSwitch;

	/**
	 * Inflated once and kept across view destruction, so a later onCreateView returns the same
	 * tree with the control states it already has.
	 */
	private View rootView;
	private View testBtnView;
	private View appstoreBtnView;
	private View feedbackBtnView;
	private View updateBtnView;
	private View aboutBtnView;
	private ImageView testLine;
	private LinearLayout settingLine;

	TextView nightModeText;
	TextView testModeText;
	TextView fontSizeText;
	TextView soundModeText;
	private TextView testBtnText;
	private TextView appstoreBtnText;
	private TextView feedbackBtnText;
	private TextView updateBtnText;
	private TextView aboutBtnText;

	public SettingFragment() {
	}

	public static SettingFragment newInstance() {
		return new SettingFragment();
	}

	/**
	 * 颜色风格跟随系统变化
	 * 
	 */
	public void refreshColors() {
		// A fragment not attached to an activity has nothing to repaint, so recolouring is
		// skipped.
		if (!isAdded()) {
			return;
		}

		// settingLine is the last view looked up in onCreateView, so a non-null value means every
		// other view field used below is already set; before the first onCreateView it is null and
		// nothing is painted.
		if (settingLine != null) {
			settingLine.setBackgroundColor(SysData.getBackgroundColor());
			nightModeLayout.setBackgroundColor(SysData.getBackgroundColor());
			nightModeText.setTextColor(SysData.getForegroundColor());
			testModeLayout.setBackgroundColor(SysData.getBackgroundColor());
			testModeText.setTextColor(SysData.getForegroundColor());
			soundModeLayout.setBackgroundColor(SysData.getBackgroundColor());
			soundModeText.setTextColor(SysData.getForegroundColor());
			fontModeLayout.setBackgroundColor(SysData.getBackgroundColor());
			fontModeLayout2.setBackgroundColor(SysData.getBackgroundColor());
			fontSizeText.setTextColor(SysData.getForegroundColor());

			testBtnView.setBackgroundColor(SysData.getBackgroundColor());
			testBtnText.setTextColor(SysData.getForegroundColor());
			appstoreBtnView.setBackgroundColor(SysData.getBackgroundColor());
			appstoreBtnText.setTextColor(SysData.getForegroundColor());

			feedbackBtnView.setBackgroundColor(SysData.getBackgroundColor());
			feedbackBtnText.setTextColor(SysData.getForegroundColor());

			updateBtnView.setBackgroundColor(SysData.getBackgroundColor());
			updateBtnText.setTextColor(SysData.getForegroundColor());// 更新按钮字体颜色
			aboutBtnView.setBackgroundColor(SysData.getBackgroundColor());
			aboutBtnText.setTextColor(SysData.getForegroundColor()); // 关于按钮字体颜色
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("SettingFragment", "-----onCreateView");
		// A view can have only one parent, so the cached tree is detached from its previous
		// container before the framework adds it to the new one; otherwise adding it would throw
		// IllegalStateException.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		// attachToRoot is false because the framework itself adds the returned view to container;
		// container still supplies the layout parameters.
		rootView = inflater.inflate(R.layout.reader_setting, container, false);

		/** 夜间模式 **/
		Log.d("SettingFragment", "setNightMode");
		nightModeLayout = (RelativeLayout) rootView
				.findViewById(R.id.night_mode_rl);
		nightModeText = (TextView) rootView
				.findViewById(R.id.night_mode_text);
		nightModeSwitch = (SwitchButton) rootView
				.findViewById(R.id.night_mode_btn);
		// The listener gets this fragment so it can reach the fragment's views.
		nightModeSwitch.setOnCheckedChangeListener(new NightModeCheckListener(this));
		// Theme mode 0 means day mode; any nonzero value checks the switch, and the label below
		// follows the switch state.
		nightModeSwitch.setChecked(SysData.getThemeMode() != 0);
		if (nightModeSwitch.isChecked()) {
			nightModeText.setText(activity.getResources().getString(
					R.string.action_night_mode));
		} else {
			nightModeText.setText(activity.getResources().getString(
					R.string.action_day_mode));
		}

		/** 考试模式 **/
		Log.d("SettingFragment", "setTestMode");
		testModeLayout = (RelativeLayout) rootView
				.findViewById(R.id.test_mode_rl);
		// The null checks below only log. The next readerPaths access still needs sysData and
		// readerPaths to be set, which onCreate must have done.
		if (sysData == null) {
			Log.d("SettingFragment", "sysData is null");
		} else {
			Log.d("SettingFragment", "sysData is not null");
		}
		if (sysData.readerPaths == null) {
			Log.d("SettingFragment", "sysData.readerPath is null");
		} else {
			Log.d("SettingFragment", "sysData.readerPath is not null");
		}

		// The test-mode row is shown only when the app entity enables test mode; its switch is
		// still bound even while the row is hidden.
		if (sysData.readerPaths.getAppEntity().testModeEnabled) {
			testModeLayout.setVisibility(View.VISIBLE);
		} else {
			testModeLayout.setVisibility(View.GONE);
		}
		testModeText = (TextView) rootView.findViewById(R.id.test_mode_text);
		testModeSwitch = (SwitchButton) rootView
				.findViewById(R.id.test_mode_btn);
		testModeSwitch.setOnCheckedChangeListener(new TestModeCheckListener(this));
		// The test-mode switch state is read from SysData.getTestMode(); nonzero means checked.
		testModeSwitch.setChecked(SysData.getTestMode() != 0);
		if (testModeSwitch.isChecked()) {
			testModeText.setText(activity.getResources().getString(
					R.string.action_test_mode));
		} else {
			testModeText.setText(activity.getResources().getString(
					R.string.action_read_mode));
		}

		/** 字体大小 **/
		Log.d("SettingFragment", "setFontSize");
		fontModeLayout = (RelativeLayout) rootView
				.findViewById(R.id.font_mode_rl);
		fontModeLayout2 = (RelativeLayout) rootView
				.findViewById(R.id.font_mode_rl2);
		fontSizeText = (TextView) rootView
				.findViewById(R.id.setting_font_size_text);
		fontSizeSeekBar = (SeekBar) rootView.findViewById(R.id.setting_font_size_seekbar);
		// Listener is attached before the stored size is applied by setProgress.
		fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
		Log.d("SettingFragment", "initFontSize");
		// The font size is read from SysData.getFontSize(), and the same value is shown in the label,
		// for example a progress of 18 gives "<font size label>(18)".
		fontSizeSeekBar.setProgress(SysData.getFontSize());// font-size
		fontSizeText.setText(activity.getResources().getString(
				R.string.setting_font_size)
				+ "(" + SysData.getFontSize() + ")");

		/** 声音模式 **/
		Log.d("SettingFragment", "setSoundMode");
		soundModeLayout = (RelativeLayout) rootView
				.findViewById(R.id.sound_mode_rl);
		// The sound row is shown only when soundSupport is exactly 1; any other value hides it.
		if (sysData.readerPaths.getAppEntity().soundSupport == 1) {
			soundModeLayout.setVisibility(View.VISIBLE);
		} else {
			soundModeLayout.setVisibility(View.GONE);
		}
		soundModeText = (TextView) rootView.findViewById(R.id.sound_mode_text);
		SwitchButton btn = (SwitchButton) rootView
				.findViewById(R.id.sound_mode_btn);
		btn.setOnCheckedChangeListener(new SoundModeCheckListener(this));
		// Sound mode 0 leaves the switch off with the play-mode label; any nonzero value turns it
		// on with the auto-mode label.
		btn.setChecked(SysData.getSoundMode() != 0);
		if (btn.isChecked()) {
			soundModeText.setText(activity.getResources().getString(
					R.string.action_sound_auto_mode));
		} else {
			soundModeText.setText(activity.getResources().getString(
					R.string.action_sound_play_mode));
		}

		testBtnView = rootView.findViewById(R.id.test_btn);
		appstoreBtnView = rootView.findViewById(R.id.appstore_btn);
		feedbackBtnView = rootView.findViewById(R.id.feedback_btn);
		updateBtnView = rootView.findViewById(R.id.update_btn);
		aboutBtnView = rootView.findViewById(R.id.about_btn);

		testBtnText=(TextView) rootView.findViewById(R.id.test_btn_text);
		
		appstoreBtnText=(TextView) rootView.findViewById(R.id.appstore_btn_text);
		
		feedbackBtnText=(TextView) rootView.findViewById(R.id.feedback_btn_text);
		
		updateBtnText=(TextView) rootView.findViewById(R.id.update_btn_text);
		
		aboutBtnText=(TextView) rootView.findViewById(R.id.about_btn_text);
		
		
		// These four rows are handed to UiTools helpers together with the activity; only
		// testBtnView gets this fragment as its click listener, so onClick acts on that row.
		UiTools.bindUpdate(activity, sysData, updateBtnView);
		UiTools.bindAbout(activity, aboutBtnView);
		UiTools.bindFeedback(activity, feedbackBtnView);
		UiTools.bindSettings(activity, appstoreBtnView);

		testBtnView.setOnClickListener(this);

		testLine = (ImageView) rootView.findViewById(R.id.test_line);
		// The test entry and its divider line are shown together only when at least one test
		// exists; for example a testCount of 0 hides both.
		if (sysData.readerPaths.getAppEntity().testCount > 0) {
			testBtnView.setVisibility(View.VISIBLE);
			testLine.setVisibility(View.VISIBLE);
		} else {
			testBtnView.setVisibility(View.GONE);
			testLine.setVisibility(View.GONE);
		}

		// Looked up last on purpose, because refreshColors treats a non-null settingLine as proof
		// that the view is fully built.
		settingLine = (LinearLayout) rootView.findViewById(R.id.setting_line);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("SettingFragment", "-----onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("SettingFragment", "-----onCreate");
		// Both fields must be set here, before onCreateView reads them; the application must be a
		// SysData or the cast throws ClassCastException.
		activity = getActivity();
		sysData = (SysData) activity.getApplication();
		// Only the static CacheService setters are used for persistence in onDestroyView.
		settingsStore = new CacheService();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("SettingFragment", "-----onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("SettingFragment", "-----onStart");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_btn) {
		}
		if (v.getId() == R.id.test_btn) {
			// Opens the test summary with a slide-in-from-right transition;
			// overridePendingTransition applies to the activity just started, so it must come
			// right after startActivity.
			Intent intent = new Intent(activity, TestSummaryActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			return;
		}
		if (v.getId() == R.id.appstore_btn) {
		}
		if (v.getId() == R.id.update_btn) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("SettingFragment", "-----onResume");
		// Recolouring on every resume picks up a theme change made while the fragment was in the
		// background.
		refreshColors();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("SettingFragment", "-----onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("SettingFragment", "-----onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("SettingFragment", "-----onDestroyView");
		// Saves whatever the four SysData settings hold when the view is torn down, each time
		// onDestroyView runs, into the database from readerPaths; sysData and readerPaths must
		// still be set here.
		CacheService.setTestMode(sysData.readerPaths.getDataBase(),
				SysData.getTestMode());
		CacheService.setNightMode(sysData.readerPaths.getDataBase(),
				SysData.getThemeMode());
		CacheService.setFontSize(sysData.readerPaths.getDataBase(),
				SysData.getFontSize());
		CacheService.setSoundMode(sysData.readerPaths.getDataBase(),
				SysData.getSoundMode());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("SettingFragment", "-----onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("SettingFragment", "-----onDetach");
	}

}
