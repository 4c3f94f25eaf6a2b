/*
 * Launches a measuring screen for a saved record when the ActionCallback completes. Kind 0 opens
 * BeelineRulerActivity with the record's JSON and waits for a result; any other kind passes the
 * JSON to BubbleActivity.start.
 */
package app.ui.actions;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import database.ModelDatabase.RecordEntry;
import helpers.ActionCallback;
import ruler.bubble.level.ui.activity.BubbleActivity;
import ruler.bubble.level.ui.activity.RulerModelActivity;
import ruler.bubble.level.ui.activity.ruler.beeline.BeelineRulerActivity;

public final class ModelStartCallback implements ActionCallback {

    public final int kind;
    public final RulerModelActivity activity;
    public final RecordEntry record;

    public ModelStartCallback(final RulerModelActivity rulerModelActivity, final RecordEntry recordEntry, final int kind) {
        this.kind = kind;
        activity = rulerModelActivity;
        record = recordEntry;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 0 -> {
                final String model = record.getJson();

                // Throws if the JSON is null, naming the parameter "json", before any intent is
                // built.
                Intrinsics.checkNotNullParameter(model, "json");
                final Intent intent = new Intent(activity, BeelineRulerActivity.class);
                intent.putExtra("json", model);
                // Request code 123 tags this launch so its result can be matched when it returns
                // to the activity.
                activity.startActivityForResult(intent, 123);
            }
            default -> {
                BubbleActivity.start(activity, record.getJson());
            }
        }
    }
}
