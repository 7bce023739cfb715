package com.cn.bravetro.reader.activity;

import android.widget.CompoundButton;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;

/**
 * Sound plays by itself on each page, or only when the play icon is tapped.
 */
final class SoundModeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingFragment fragment;

	SoundModeCheckListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// 1 plays sound by itself on each page, 0 waits for a tap. updateViews applies it to the
		// open tabs.
		SysData.setSoundMode(isChecked ? 1 : 0);
		fragment.soundModeText.setText(isChecked ? R.string.action_sound_auto_mode : R.string.action_sound_play_mode);
		((ReaderActivity) fragment.activity).updateViews();
	}

}
