/*
 * Turns a list of saved records into RecyclerView rows showing each record's name, type icon, date
 * and a measured value formatted according to its type. The adapter runs in one of two modes,
 * shared by every row. With no selection, each row shows a "more" button. Once selectedItems holds
 * any entry, every row shows a checkbox instead. Callers fill records and selectedItems directly.
 * Row clicks, long clicks and checkbox clicks go to listener objects that receive this adapter and
 * the row position.
 */
package ruler.bubble.level.ui.activity;

import app.ui.actions.CheckBoxClickListener;
import app.ui.actions.ItemClickListener;
import app.ui.actions.ItemLongClickListener;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ruler.bubble.level.R;
import ruler.bubble.level.config.DisplayType;

import database.ModelDatabase;

public final class RecordListAdapter extends RecyclerView.Adapter {
    public Context context;
    public RecordItemListener listener;
    /**
     * Row order comes from this list; position n is records.get(n), and getItemCount returns its
     * size.
     */
    public ArrayList<ModelDatabase.RecordEntry> records = new ArrayList<>();
    /**
     * Keyed by the record id cast to int.
     */
    public SparseArray<ModelDatabase.RecordEntry> selectedItems = new SparseArray<>();
    /**
     * Indexed by record type minus one, so type 1 uses the first icon and type 4 the last.
     */
    public int[] iconResIds = {R.mipmap.project_ic01_ruler, R.mipmap.project_ic02_ruler2d, R.mipmap.project_ic03_level, R.mipmap.project_ic04_angle};

    public static final class RecordViewHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox selectBox;
        public TextView nameView;
        public ImageView typeIcon;
        public TextView sizeView;
        public TextView dateView;
        public View moreButton;

        public RecordViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_name_m_r);
            this.dateView = view.findViewById(R.id.tv_date_m_r);
            this.sizeView = view.findViewById(R.id.tv_size_m_r);
            this.typeIcon = view.findViewById(R.id.iv_type_m_r);
            this.moreButton = view.findViewById(R.id.iv_more_m_r);
            this.selectBox = view.findViewById(R.id.cb_select_m_r);
        }
    }

    public final boolean hasSelection() {
        return this.selectedItems.size() > 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) viewHolder;
        // The mode is decided again at each bind, so rows bound before the selection changes keep
        // their old look until they are bound again.
        if (this.selectedItems.size() == 0) {
            recordViewHolder.selectBox.setVisibility(View.GONE);
            recordViewHolder.moreButton.setVisibility(View.VISIBLE);
            recordViewHolder.moreButton.setOnClickListener(new ItemClickListener(this, recordViewHolder, position));
        } else {
            recordViewHolder.moreButton.setVisibility(View.GONE);
            recordViewHolder.selectBox.setVisibility(View.VISIBLE);
            // The checked state is looked up by the record's id, not by its list position.
            recordViewHolder.selectBox.setChecked(this.selectedItems.get((int) this.records.get(position).id) != null);
            recordViewHolder.selectBox.setOnClickListener(new CheckBoxClickListener(this, position));
        }
        recordViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, recordViewHolder));
        recordViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
        recordViewHolder.nameView.setText(this.records.get(position).getName());
        // A type outside 1..4 makes the array index throw; the exception is swallowed, so a
        // recycled view keeps the icon it showed before.
        try {
            recordViewHolder.typeIcon.setImageDrawable(ContextCompat.getDrawable(recordViewHolder.typeIcon.getContext(), this.iconResIds[this.records.get(position).type - 1]));
        } catch (Exception unused) {
        }
        // The timestamp is in seconds and is multiplied as a long to get milliseconds. For
        // example, 1000 becomes 1,000,000 ms. It is shown in the device's default time zone.
        recordViewHolder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(this.records.get(position).timestamp * 1000L)));
        String sizeText;
        String unit = "CM";
        String lengthFormat = "%.2f ";
        // Types 1 and 2 are lengths, formatted as "%.2f " plus the unit, which is "CM" when the
        // record has none. For example, valueY 12.345 gives "12.35 CM". Type 2 puts valueY before
        // valueX, as "Y × X".
        if (this.records.get(position).type < 3) {
            StringBuilder sb = new StringBuilder(lengthFormat);
            if (this.records.get(position).unit != null) {
                unit = this.records.get(position).unit;
            }
            sb.append(unit);
            String length = String.format(sb.toString(), this.records.get(position).valueY);
            if (this.records.get(position).type == 1) {
                sizeText = length;
            } else {
                sizeText = length + " × " + String.format(sb.toString(), this.records.get(position).valueX);
            }
        } else if (this.records.get(position).type == 3) {
            // The display type is read from preferences on every bind, defaulting to "ANGLE". Enum
            // valueOf throws if the stored name matches no constant.
            DisplayType displayType = DisplayType.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getString("preference_display_type", "ANGLE"));
            NumberFormat decimalFormat = new DecimalFormat(displayType.getDisplayFormat());
            float fX = this.records.get(position).valueX;
            float fY = this.records.get(position).valueY;
            switch (displayType) {
                case INCLINATION:
                    // Maps 45 degrees to 100, so 9 degrees becomes 20.
                    fX = (fX * 100.0f) / 45.0f;
                    fY = (fY * 100.0f) / 45.0f;
                    break;
                case ROOF_PITCH:
                    // Gives the rise per 12 units of run, so 45 degrees becomes 12.0 and 30
                    // degrees about 6.93. Any display type not handled in this switch shows the
                    // raw stored values.
                    fX = (float) Math.tan(Math.toRadians(fX)) * 12.0f;
                    fY = (float) Math.tan(Math.toRadians(fY)) * 12.0f;
                    break;
            }
            // Each value carries its display type's unit. A full-width comma separates X from Y.
            StringBuilder levelText = new StringBuilder("X:");
            levelText.append(decimalFormat.format(fX));
            levelText.append(displayType.unit);
            levelText.append("，");
            levelText.append("Y:");
            levelText.append(decimalFormat.format(fY));
            levelText.append(displayType.unit);
            sizeText = levelText.toString();
        } else {
            // Other types show valueX through float-to-string conversion, with no rounding, so
            // 30.5 becomes "30.5°".
            StringBuilder angleText = new StringBuilder();
            angleText.append(this.records.get(position).valueX);
            angleText.append("°");
            sizeText = angleText.toString();
        }
        recordViewHolder.sizeView.setText(sizeText);
    }

    /**
     * The context is kept because type 3 rows read the default shared preferences through it.
     */
    public RecordListAdapter(Context context, RecordItemListener callback) {
        this.context = context;
        this.listener = callback;
    }

    @Override
    public final int getItemCount() {
        return this.records.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row view itself.
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_r_m, parent, false));
    }

    /**
     * The screen that lists the records.
     */
    public interface RecordItemListener {
        void refreshOptionsMenu();

        void showItemMenu(View view, int position, ModelDatabase.RecordEntry record);

        void openModel(ModelDatabase.RecordEntry record);
    }
}
