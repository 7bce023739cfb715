/*
 * Switches the theme: checked stores mode 1 and unchecked mode 0 in SysData, the label swaps
 * between the night and day texts, and the ReaderActivity redraws.
 */
package com.cn.bravetro.reader.activity;

import android.widget.CompoundButton;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;

/**
 * Night mode on or off, then every tab takes the new colours.
 */
final class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingFragment fragment;

	NightModeCheckListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		SysData.setThemeMode(isChecked ? 1 : 0);
		// The label is set from a string resource id.
		fragment.nightModeText.setText(isChecked ? R.string.action_night_mode : R.string.action_day_mode);
		((ReaderActivity) fragment.activity).updateViews();
	}

}
