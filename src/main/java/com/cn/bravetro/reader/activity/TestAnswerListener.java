/*
 * Records the option picked in the test screen's radio group as the current question's answer, and
 * scores it 1 when it equals the correct answer and 0 otherwise.
 */
package com.cn.bravetro.reader.activity;

import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.cn.bravetro.helper.model.UpdateInfo;

final class TestAnswerListener implements RadioGroup.OnCheckedChangeListener {

	final TestActivity activity;

	TestAnswerListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stays -1 when no option is checked, and then nothing is recorded; if several read as
		// checked, the last of A to D wins.
		int index = -1;
		String letter = "";
		if (activity.optionA.isChecked()) {
			index = 0;
			letter = "A";
		}
		if (activity.optionB.isChecked()) {
			index = 1;
			letter = "B";
		}
		if (activity.optionC.isChecked()) {
			index = 2;
			letter = "C";
		}
		if (activity.optionD.isChecked()) {
			index = 3;
			letter = "D";
		}
		// 如果选中了，则记录用户答案并评分
		if (index != -1) {
			UpdateInfo content = activity.getAnswer(activity.currentIndex);
			content.userAnswerReadable = letter;
			// The stored answer is the option text at that index, so picking C stores the text of
			// the third option, not the letter.
			content.userAnswer = TestActivity.getOptions(activity)[index];
			Log.d(TAG,"UserAnswer is:"+content.userAnswer+";Answer is:"+TestActivity.getCorrectAnswer(activity));
			if(content.userAnswer.equals(TestActivity.getCorrectAnswer(activity))){
				content.score=1;
			}else{
				content.score=0;
			}
			// 如果是最后一题，显示完成按钮，否则隐藏
			if (activity.currentIndex + 1 == 20) {
				// The finish button appears only on the 20th question, because the check uses the
				// fixed count 20 rather than questionCount.
				activity.finishButton.setVisibility(View.VISIBLE);
			} else {
				activity.finishButton.setVisibility(View.GONE);
			}
		}
	}

	private static final String TAG = "TestActivity";
}
