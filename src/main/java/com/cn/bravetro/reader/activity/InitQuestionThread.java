/*
 * Resets the question table on a background thread, using the activity's database and question
 * count, then sends empty message 0 to the activity's handler.
 */
package com.cn.bravetro.reader.activity;

final class InitQuestionThread extends Thread {

	final InitQuestionClickListener parent;

	InitQuestionThread(InitQuestionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.questionService.resetTable(parent.activity.sysData
				.readerPaths.getDataBase(), parent.activity.questionCount);
		parent.activity.handler.sendEmptyMessage(0);
	}

}
