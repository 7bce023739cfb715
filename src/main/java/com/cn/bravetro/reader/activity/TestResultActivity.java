/*
 * Shows the score from the "score" extra, which defaults to 0, with a face and a message chosen by
 * band, and a confirm button that closes the screen.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.bravetro.helper.R;

/**
 * The score of the test just handed in, with a face and a word for it.
 */
public class TestResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_test_result);
		int score = getIntent().getIntExtra("score", 0);
		((TextView) findViewById(R.id.test_score)).setText(score + "分");
		ImageView face = (ImageView) findViewById(R.id.test_result_status);
		TextView message = (TextView) findViewById(R.id.test_result_message);
		// Bands are 80 and up for happy, 60 to 79 for ok and below 60 for sad; for example, a
		// score of 75 shows the ok face.
		if (score >= 80) {
			face.setImageResource(R.drawable.face_happy);
			message.setText(R.string.test_result_happy);
		} else if (score >= 60) {
			face.setImageResource(R.drawable.face_ok);
			message.setText(R.string.test_result_ok);
		} else {
			face.setImageResource(R.drawable.face_sad);
			message.setText(R.string.test_result_sad);
		}
		findViewById(R.id.test_result_confirm_btn).setOnClickListener(new FinishClickListener(this));
	}
}
