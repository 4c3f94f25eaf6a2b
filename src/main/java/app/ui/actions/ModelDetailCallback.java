/*
 * Opens a saved record for viewing when the ActionCallback completes. Kind 0 starts RulerActivity
 * through its start helper with the record's type, its JSON and a true flag. Any other kind starts
 * CameraAngleActivity with the JSON and the photo path as extras.
 */
package app.ui.actions;

import android.content.Intent;

import database.ModelDatabase.RecordEntry;
import helpers.ActionCallback;
import ruler.bubble.level.ui.activity.RulerActivity;
import ruler.bubble.level.ui.activity.RulerModelActivity;
import ruler.bubble.level.ui.activity.angle.CameraAngleActivity;

public final class ModelDetailCallback implements ActionCallback {

    public final int kind;
    public final RulerModelActivity activity;
    public final RecordEntry record;

    public ModelDetailCallback(final RulerModelActivity rulerModelActivity, final RecordEntry recordEntry, final int kind) {
        this.kind = kind;
        activity = rulerModelActivity;
        record = recordEntry;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 0 -> {
                RulerActivity.start(activity, record.type, record.getJson(), true);
            }
            default -> {
                final Intent intent = new Intent(activity, CameraAngleActivity.class);
                // The extra keys are literal strings, spaces included, and must match exactly the
                // keys the receiving activity reads.
                intent.putExtra("cfa emm", record.getJson());
                intent.putExtra("photo path", record.photoPath);
                activity.startActivity(intent);
            }
        }
    }
}
