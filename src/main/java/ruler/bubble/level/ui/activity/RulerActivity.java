/*
 * Shows a full-screen ruler in one of two layouts, chosen by the "type" extra, and can restore a
 * saved model from the JSON string in the "model" extra and open it locked. Callers go through
 * start(), which packs type, model and lock into the intent. onCreate parses the JSON into the
 * RulerView's state: its type, its unit and four points, which are also copied into savedPoints.
 * The public View handlers clickBack, changeLock, clickUnits and clickModel drive the screen;
 * saving goes through a name dialog whose callback is SaveNewRulerFunction.
 */
package ruler.bubble.level.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenvaro.note.dialog.EditTextDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.actions.ModelMenuClickListener;
import app.ui.actions.SaveNewRulerFunction;
import app.ui.actions.UnitSelectListener;
import app.util.DefaultNameFactory;
import dialogs.DialogUtils;
import ruler.bubble.level.R;
import ruler.bubble.level.view.RulerView;

public class RulerActivity extends AppCompatActivity {

    public RulerView rulerView;
    public ImageView unitsIcon;
    /** Unit icons by unit code: 0 inch, 1 cm, 2 mm. */
    static final int[] UNIT_ICONS = {R.mipmap.common_ic03_in, R.mipmap.common_ic01_cm, R.mipmap.common_ic02_mm};
    ImageView lockIcon;
    TextView lockText;

    /**
     * Opens a fresh, unlocked ruler; with no model the plain startActivity path is taken and no
     * result comes back.
     */
    public static void start(Activity activity, int type) {
        start(activity, type, null, false);
    }

    /**
     * Type 2 selects the flat layout and any other value the straight layout; a null or empty
     * model string means a fresh ruler. A saved model opens for result 123, locked when lock is
     * set.
     */
    public static void start(Activity activity, int type, String model, boolean lock) {
        Intent intent = new Intent(activity, RulerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        intent.putExtra("lock", lock);
        if (TextUtils.isEmpty(model)) {
            activity.startActivity(intent);
        } else {
            // The request code 123 lets the caller's onActivityResult tell this screen's return
            // apart from others.
            activity.startActivityForResult(intent, 123);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From Lollipop the layout extends behind the navigation bar and draws the bar backgrounds
        // itself; from P it also reaches into short-edge display cutouts. On KitKat only a
        // translucent navigation bar is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(attributes);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        // Only type 2 gets the flat layout. A missing intent, a missing extra (default 1) or any
        // other value gives the straight one; for example type 0 opens the straight layout.
        setContentView((getIntent() == null || getIntent().getIntExtra("type", 1) != 2) ? R.layout.activity_ruler_beeline : R.layout.activity_ruler_flat);
        rulerView = findViewById(R.id.rulerview);
        lockIcon = findViewById(R.id.iv_lock_ruler);
        lockText = findViewById(R.id.tv_lock_ruler);
        unitsIcon = findViewById(R.id.iv_units_ruler);

        if (TextUtils.isEmpty(getIntent().getStringExtra("model"))) {
            // A fresh ruler starts on unit code 1. The unit icon is not changed on this path.
            rulerView.setUnitType(1);
        } else {
            // Restore the saved model's type, unit and points into the ruler
            String modelJson = getIntent().getStringExtra("model");
            if (rulerView.state != null) {
                RulerView.RulerState state = rulerView.state;
                try {
                    JSONObject json = new JSONObject(modelJson);
                    // Any required key that is missing throws JSONException, which is caught
                    // below. Fields set before it keep their new values, and the view is not
                    // invalidated.
                    state.type = json.getInt("type");
                    RulerView.getUnitSetting(state.owner).unit = json.getInt("unit");
                    // Points are keyed 0 left, 1 top, 2 right and 3 bottom.
                    state.points.put(1, new PointF((float) json.getDouble("TOP_X"), (float) json.getDouble("TOP_Y")));
                    state.points.put(3, new PointF((float) json.getDouble("BOTTOM_X"), (float) json.getDouble("BOTTOM_Y")));
                    state.points.put(2, new PointF((float) json.getDouble("RIGHT_X"), (float) json.getDouble("RIGHT_Y")));
                    // Models without a left point get one at x 0 on the right point's height; for
                    // example RIGHT_Y 350.5 gives a left point of (0, 350.5).
                    if (!json.has("LEFT_X") || !json.has("LEFT_Y")) {
                        state.points.put(0, new PointF(0.0f, (float) json.getDouble("RIGHT_Y")));
                    } else {
                        state.points.put(0, new PointF((float) json.getDouble("LEFT_X"), (float) json.getDouble("LEFT_Y")));
                    }
                    try {
                        // On the first restore savedPoints receives new PointF copies, so later
                        // moves of the live points do not shift them. Otherwise the existing saved
                        // objects are overwritten in place. A key absent from savedPoints gives
                        // null here, and the resulting exception stops the copy for the remaining
                        // points.
                        if (state.savedPoints.size() == 0) {
                            for (int i = 0; i < state.points.size(); i++) {
                                state.savedPoints.put(state.points.keyAt(i), new PointF(state.points.valueAt(i).x, state.points.valueAt(i).y));
                            }
                        } else {
                            for (int i = 0; i < state.points.size(); i++) {
                                PointF savedPoint = state.savedPoints.get(state.points.keyAt(i));
                                savedPoint.x = state.points.valueAt(i).x;
                                savedPoint.y = state.points.valueAt(i).y;
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Redraws the owner view with the restored points and unit.
                    state.owner.invalidate();
                } catch (JSONException exception) {
                    exception.printStackTrace();
                } catch (ClassCastException ignored) {
                }
            }
            // The restored unit code indexes UNIT_ICONS, so it must be 0, 1 or 2.
            unitsIcon.setImageResource(UNIT_ICONS[RulerView.getUnitSetting(rulerView).unit]);
        }
        if (getIntent().getBooleanExtra("lock", false)) {
            // changeLock flips the current state, so this opens the ruler locked only when the
            // view starts out unlocked.
            changeLock(lockIcon);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, for example after a popup or dialog closes, so
        // the bars come back hidden in sticky immersive mode.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void clickBack(View view) {
        // Ends the screen without setting a result.
        finish();
    }

    /**
     * 按钮·锁定
     */
    public void changeLock(View view) {
        // The view's flag is the single source of truth; the icon and the label are redrawn from
        // it on every toggle.
        boolean locked = !rulerView.locked;
        rulerView.locked = locked;
        lockIcon.setImageDrawable(ContextCompat.getDrawable(this, locked ? R.mipmap.common_ic05_lock : R.mipmap.common_ic04_unlock));
        lockText.setText(locked ? R.string.txt_lock_ruler : R.string.txt_unlock_ruler);
    }

    /**
     * 按钮·单位
     */
    public void clickUnits(View view) {
        View unitsView = LayoutInflater.from(this).inflate(R.layout.popup_ruler_unit, null);
        // The popup is focusable and drops down under the tapped button. Each row passes this
        // activity, the popup and a code to its listener.
        PopupWindow popupWindow = new PopupWindow(unitsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(view);
        unitsView.findViewById(R.id.popup_ruler_unit_cm).setOnClickListener(new UnitSelectListener(this, popupWindow, 0));
        unitsView.findViewById(R.id.popup_ruler_unit_in).setOnClickListener(new UnitSelectListener(this, popupWindow, 1));
        unitsView.findViewById(R.id.popup_ruler_unit_mm).setOnClickListener(new ModelMenuClickListener(this, popupWindow, 2));
    }

    /**
     * 按钮·保存
     */
    public void clickModel(View view) {
        // With no model JSON to save, a toast is shown and no dialog opens.
        if (rulerView.getModleJson() == null) {
            Toast.makeText(getApplicationContext(), "NULL.", Toast.LENGTH_LONG).show();
            return;
        }
        EditTextDialog.Builder builder = new EditTextDialog.Builder();
        builder.title = getString(R.string.bubble_level_edit_file_name);
        // The suggested file name is built from the ruler's current type.
        builder.defaultValue = DefaultNameFactory.defaultName(this, rulerView.getType());
        builder.iconRes = R.mipmap.ic_delete_text;
        EditTextDialog dialog = new EditTextDialog(builder);
        // The callback is assigned only after the dialog exists, because SaveNewRulerFunction
        // takes the dialog as an argument.
        builder.callback = new SaveNewRulerFunction(this, dialog);
        dialog.cardRadius = 20f;
        DialogUtils.showFragmentDialog(dialog, this);
    }
}
