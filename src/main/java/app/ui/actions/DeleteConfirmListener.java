/*
 * Handles a tap on the delete entry of a record's popup by asking for confirmation before anything
 * is removed. It hides the navigation bar and takes focus off the search view. It then shows a
 * titled TextDialog whose OK button runs DeleteRecordFunction with the same activity, record and
 * position, and dismisses the popup.
 */
package app.ui.actions;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;

import com.fenvaro.note.dialog.TextDialog;

import database.ModelDatabase.RecordEntry;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.RulerModelActivity;
import util.SystemUiHelper;

public final class DeleteConfirmListener implements View.OnClickListener {

    public final RulerModelActivity activity;
    public final RecordEntry record;
    /**
     * Adapter index of the record, passed through so the delete step can remove that row.
     */
    public final int position;
    public final PopupWindow popup;

    public DeleteConfirmListener(final RulerModelActivity activity, final RecordEntry record, final int position, final PopupWindow popup) {
        this.activity = activity;
        this.record = record;
        this.position = position;
        this.popup = popup;
    }

    @Override
    public void onClick(final View view) {
        SystemUiHelper.hideNavBar(activity);

        SearchView searchView = (SearchView) activity.searchItem.getActionView();
        searchView.clearFocus();

        final TextDialog.Builder params = new TextDialog.Builder();
        params.title = activity.getString(R.string.text_delete_record);
        params.message = activity.getString(R.string.text_delete_record_ok);

        TextDialog dialog = new TextDialog(params);
        // The dialog is handed to its own OK action so that action can dismiss it once it has
        // finished.
        dialog.setOkButton(activity.getString(R.string.fenvaro_delete), new DeleteRecordFunction(activity, record, position, dialog));
        dialog.cardRadius = 20f;
        dialog.show(activity.getSupportFragmentManager(), "dialog_delete");
        // The popup is closed only after the dialog has been shown.
        popup.dismiss();
    }
}
