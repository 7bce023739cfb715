/*
 * Applies the seek bar as it moves: each progress change stores the font size in SysData, updates
 * the label and has the ReaderActivity redraw.
 */
package com.cn.bravetro.reader.activity;

import android.widget.SeekBar;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;

/**
 * The seek bar's progress is the reading font size.
 */
final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingFragment fragment;

	FontSizeSeekListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Fires at every step of a drag, and for changes made in code too, because fromUser is not
		// checked.
		SysData.setFontSize(progress);
		// For example, progress 18 shows the label followed by "(18)".
		fragment.fontSizeText.setText(fragment.activity.getString(R.string.setting_font_size) + "(" + progress + ")");
		((ReaderActivity) fragment.activity).updateViews();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
