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

/**
 * Lists saved records; while selectedItems is empty each row shows a "more" button, otherwise it
 * shows a checkbox.
 */
public final class RecordListAdapter extends RecyclerView.Adapter {
    public Context context;
    public RecordItemListener listener;
    public ArrayList<ModelDatabase.RecordEntry> records = new ArrayList<>();
    /**
     * Keyed by the record id cast to int.
     */
    public SparseArray<ModelDatabase.RecordEntry> selectedItems = new SparseArray<>();
    /**
     * Ordered by record type: type 1 uses index 0, up to type 4 at index 3.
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
            this.nameView = (TextView) view.findViewById(R.id.tv_name_m_r);
            this.dateView = (TextView) view.findViewById(R.id.tv_date_m_r);
            this.sizeView = (TextView) view.findViewById(R.id.tv_size_m_r);
            this.typeIcon = (ImageView) view.findViewById(R.id.iv_type_m_r);
            this.moreButton = view.findViewById(R.id.iv_more_m_r);
            this.selectBox = (AppCompatCheckBox) view.findViewById(R.id.cb_select_m_r);
        }
    }

    public final boolean hasSelection() {
        return this.selectedItems.size() > 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) viewHolder;
        if (this.selectedItems.size() == 0) {
            recordViewHolder.selectBox.setVisibility(View.GONE);
            recordViewHolder.moreButton.setVisibility(View.VISIBLE);
            recordViewHolder.moreButton.setOnClickListener(new ItemClickListener(this, recordViewHolder, i));
        } else {
            recordViewHolder.moreButton.setVisibility(View.GONE);
            recordViewHolder.selectBox.setVisibility(View.VISIBLE);
            // The checked state is looked up by the record's id, not by its list position.
            recordViewHolder.selectBox.setChecked(this.selectedItems.get((int) ((ModelDatabase.RecordEntry) this.records.get(i)).id) != null);
            recordViewHolder.selectBox.setOnClickListener(new CheckBoxClickListener(this, i));
        }
        recordViewHolder.itemView.setOnClickListener(new ItemClickListener(this, i, recordViewHolder));
        recordViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, i));
        recordViewHolder.nameView.setText(((ModelDatabase.RecordEntry) this.records.get(i)).getName());
        try {
            // A type outside 1 to 4 throws here; the exception is swallowed and the row keeps
            // whatever icon it had before.
            recordViewHolder.typeIcon.setImageDrawable(ContextCompat.getDrawable(recordViewHolder.typeIcon.getContext(), this.iconResIds[((ModelDatabase.RecordEntry) this.records.get(i)).type - 1]));
        } catch (Exception unused) {
        }
        // Timestamps are stored in seconds and multiplied by 1000 for Date, so 1700000000 becomes
        // 1700000000000 ms.
        recordViewHolder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((ModelDatabase.RecordEntry) this.records.get(i)).timestamp * 1000L)));
        String format;
        String str = "CM";
        String str2 = "%.2f ";
        // Types 1 and 2 are lengths: valueY with two decimals plus the unit, or "CM" when the unit
        // is null. Type 2 appends " × " and valueX, for example "3.50 CM × 2.00 CM".
        if (((ModelDatabase.RecordEntry) this.records.get(i)).type < 3) {
            StringBuilder sb = new StringBuilder(str2);
            if (((ModelDatabase.RecordEntry) this.records.get(i)).unit != null) {
                str = ((ModelDatabase.RecordEntry) this.records.get(i)).unit;
            }
            sb.append(str);
            String format3 = String.format(sb.toString(), ((ModelDatabase.RecordEntry) this.records.get(i)).valueY);
            if (((ModelDatabase.RecordEntry) this.records.get(i)).type == 1) {
                format = format3;
            } else {
                format = format3 + " × " + String.format(sb.toString(), ((ModelDatabase.RecordEntry) this.records.get(i)).valueX);
            }
        } else if (((ModelDatabase.RecordEntry) this.records.get(i)).type == 3) {
            // Level records (type 3) are shown in the display type currently saved in preferences,
            // not the one used when they were recorded. "ANGLE" is the default, and an unknown
            // stored name makes valueOf throw.
            DisplayType valueOf = DisplayType.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getString("preference_display_type", "ANGLE"));
            NumberFormat decimalFormat = new DecimalFormat(valueOf.getDisplayFormat());
            float fX = ((ModelDatabase.RecordEntry) this.records.get(i)).valueX;
            float fY = ((ModelDatabase.RecordEntry) this.records.get(i)).valueY;
            switch (valueOf) {
                case INCLINATION:
                    // Inclination maps 45° to 100, so 9° becomes 20.
                    fX = (fX * 100.0f) / 45.0f;
                    fY = (fY * 100.0f) / 45.0f;
                    break;
                case ROOF_PITCH:
                    // Roof pitch is the rise over a run of 12: 45° gives tan(45°) × 12 = 12.
                    fX = (float) Math.tan(Math.toRadians(fX)) * 12.0f;
                    fY = (float) Math.tan(Math.toRadians(fY)) * 12.0f;
                    break;
            }
            // Each value carries its display type's unit. A full-width comma separates X from Y.
            StringBuilder sb2 = new StringBuilder("X:");
            sb2.append(decimalFormat.format(fX));
            sb2.append(valueOf.unit);
            sb2.append("，");
            sb2.append("Y:");
            sb2.append(decimalFormat.format(fY));
            sb2.append(valueOf.unit);
            format = sb2.toString();
        } else {
            // Every other type shows only the raw valueX with a degree sign, without any number
            // formatting.
            StringBuilder sb3 = new StringBuilder();
            sb3.append(((ModelDatabase.RecordEntry) this.records.get(i)).valueX);
            sb3.append("°");
            format = sb3.toString();
        }
        recordViewHolder.sizeView.setText(format);
    }

    public RecordListAdapter(Context context, RecordItemListener callback) {
        this.context = context;
        this.listener = callback;
    }

    @Override
    public final int getItemCount() {
        return this.records.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_r_m, viewGroup, false));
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
