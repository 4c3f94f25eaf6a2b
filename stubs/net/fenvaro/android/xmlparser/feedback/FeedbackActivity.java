/*
 * Stand-in for the maker's promotion SDK (its promoted-app and gift server, the app store and
 * billing cannot be had here): only the members the program calls.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import ruler.bubble.level.R;

/** The feedback screen: with no feedback server here it can only say where feedback would go. */
public class FeedbackActivity extends Activity {

    public static void intentToFeedback(Activity activity, int source) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class).putExtra("source", source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fenvaro_send_feedback);
        TextView text = new TextView(this);
        text.setText(R.string.fenvaro_feedback_and_suggestion_hint);
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
    }
}
