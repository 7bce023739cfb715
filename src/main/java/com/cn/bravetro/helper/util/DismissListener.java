/*
 * Handles the "later" button of the update prompt by only closing the dialog, leaving all update
 * state unchanged.
 */
package com.cn.bravetro.helper.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;
	
	DismissListener(UpdateManager uM) {
		owner = uM;
	}
	
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
