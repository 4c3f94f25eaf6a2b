package app.ui.actions;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;

import com.fenvaro.note.dialog.TextDialog;

import database.ModelDatabase.RecordEntry;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.RulerModelActivity;
import util.SystemUiHelper;

/**
 * Delete menu item for one record. It opens a confirmation dialog whose OK button runs
 * DeleteRecordFunction.
 */
public final class DeleteConfirmListener implements View.OnClickListener {

    public final RulerModelActivity activity;
    public final RecordEntry record;
    public final int position;
    public final PopupWindow popup;

    public DeleteConfirmListener(final RulerModelActivity rulerModelActivity, final RecordEntry recordEntry, final int i, final PopupWindow popupWindow) {
        activity = rulerModelActivity;
        record = recordEntry;
        position = i;
        popup = popupWindow;
    }

    @Override
    public void onClick(final View view) {
        final RulerModelActivity rulerModelActivity = activity;
        final RecordEntry recordEntry = record;
        final int position = this.position;
        final PopupWindow popup = this.popup;
        // Hides the navigation bar and removes focus from the search view first, so the keyboard
        // does not stay over the dialog.
        SystemUiHelper.hideNavBar(rulerModelActivity);

        SearchView searchView = (SearchView) rulerModelActivity.searchItem.getActionView();
        searchView.clearFocus();

        final TextDialog.Params params = new TextDialog.Params();
        params.title = rulerModelActivity.getString(R.string.text_delete_record);
        params.message = rulerModelActivity.getString(R.string.text_delete_record_ok);

        TextDialog dialog = new TextDialog(params);
        // Passes the dialog into its own OK callback so the callback can dismiss it.
        dialog.setOkButton(rulerModelActivity.getString(R.string.fenvaro_delete), new DeleteRecordFunction(rulerModelActivity, recordEntry, position, dialog));
        dialog.cardRadius = 20f;
        dialog.show(rulerModelActivity.getSupportFragmentManager(), "dialog_delete");
        // Closes the row popup as soon as the dialog is shown.
        popup.dismiss();
    }
}
