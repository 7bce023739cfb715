/*
 * Collects an email address and feedback text. The title label shows the feedback drawer item
 * string, the back button finishes the activity, and a FeedbackSubmitListener built with this
 * activity handles the submit button.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.UiTools;

public class FeedbackActivity extends Activity {
    EditText emailEdit, contentEdit;
    Button submitButton;

    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback);
        titleText = (TextView) findViewById(R.id.right_text);
        titleText.setText(this.getString(R.string.left_drawer_item_feedback));
        submitButton = (Button) findViewById(R.id.feedback_submit);
        emailEdit = (EditText) findViewById(R.id.feedback_email);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        // 绑定返回按钮
        UiTools.bindFinish(this, findViewById(R.id.title_back));
        // The listener is installed last, after every field is assigned, so the fields are set by
        // the time a click can arrive.
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

}
