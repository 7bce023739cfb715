/*
 * Checks the feedback form of FeedbackActivity when its submit view is clicked and starts sending
 * it. It reads the activity's email and content fields directly. An empty or malformed email, and
 * then empty content, each stop the submit with their own toast. Otherwise the submit button is
 * disabled while the app name, content and email are handed to a FeedbackMailTask.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;
import android.widget.Toast;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.util.FeedbackMailTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitListener(final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // An empty email gets the same error toast as a malformed one.
        if (String.valueOf(activity.emailEdit.getText()).length() != 0) {
            final String email = String.valueOf(activity.emailEdit.getText());
            final Pattern pattern = Pattern
                    .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            final Matcher matcher = pattern.matcher(email);
            if (!matcher.matches()) {
                Toast.makeText(activity,
                        activity.getString(R.string.feedback_email_error),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.feedback_email_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Content is checked only after the email has passed.
        if (String.valueOf(activity.contentEdit.getText()).length() == 0) {
            Toast.makeText(activity,
                    activity.getString(R.string.feedback_content_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled so that a second tap during the call cannot start another send.
        activity.submitButton.setEnabled(false);
        try {
            final FeedbackMailTask task = new FeedbackMailTask();
            // Arguments are passed in the order app name, content, email.
            task.execute(new String[]{activity.getResources().getString(
                            R.string.app_name),
                    String.valueOf(activity.contentEdit.getText()),
                    String.valueOf(activity.emailEdit.getText())});
            // The success toast follows execute directly. The catch only sees exceptions thrown
            // while building or starting the task.
            Toast.makeText(activity,
                    activity.getString(R.string.feedback_success),
                    Toast.LENGTH_SHORT).show();
        } catch (final Exception e) {
            Toast.makeText(activity,
                    activity.getString(R.string.net_connect_fail),
                    Toast.LENGTH_SHORT).show();
        }

        // Runs after either toast: the content is cleared and the button enabled again, while the
        // email stays for the next submit.
        activity.contentEdit.setText("");
        activity.submitButton.setEnabled(true);

    }
}
