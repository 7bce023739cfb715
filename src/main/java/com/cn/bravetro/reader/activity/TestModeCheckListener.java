/*
 * Stores test mode 1 when checked and 0 when not in SysData, swaps the label between the test and
 * read texts, then has the ReaderActivity redraw so the answers lock or show.
 */
package com.cn.bravetro.reader.activity;

import android.widget.CompoundButton;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;

/**
 * Test mode locks the answers on every reading tab; read mode shows them.
 */
final class TestModeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingFragment fragment;

	TestModeCheckListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		SysData.setTestMode(isChecked ? 1 : 0);
		fragment.testModeText.setText(isChecked ? R.string.action_test_mode : R.string.action_read_mode);
		((ReaderActivity) fragment.activity).updateViews();
	}

}
