package ruler.bubble.level.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import ruler.bubble.level.R;
import ruler.bubble.level.db.ModelStore;
import ruler.bubble.level.util.ImageSaver;
import ruler.bubble.level.view.RulerView;

public class RulerActivity extends AppCompatActivity {

    RulerView rulerView;
    ImageView unitsIcon;
    ImageView lockIcon;
    TextView lockText;

    /**
     * Opens the ruler with no saved model, so onCreate falls back to centimetres.
     */
    static void start(Context context, int i) {
        start(context, i, null);
    }

    /**
     * Type 2 selects the flat layout and any other value the straight layout; a null or empty
     * model string means a fresh ruler.
     */
    static void start(Context context, int i, String str) {
        Intent intent = new Intent(context, RulerActivity.class);
        intent.putExtra("type", i);
        intent.putExtra("model", str);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The window feature and fullscreen flag must be set before super.onCreate and
        // setContentView, or the framework rejects the feature request.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // From API 21 the translucent navigation flag is cleared and the layout extends behind
            // the system bars, drawing the bar backgrounds itself.
            window.clearFlags(134217728);
            window.getDecorView().setSystemUiVisibility(768);
            window.addFlags(Integer.MIN_VALUE);
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // On API 28 and above the window may lay out into the display cutout area.
                attributes.layoutInDisplayCutoutMode = 1;
                getWindow().setAttributes(attributes);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(134217728, 134217728);
        }
        super.onCreate(bundle);
        // A missing intent or missing type extra defaults to 1, so only an explicit 2 gives the
        // flat layout.
        setContentView((getIntent() == null || getIntent().getIntExtra("type", 1) != 2) ? R.layout.activity_ruler_beeline : R.layout.activity_ruler_flat);
        rulerView = findViewById(R.id.rulerview);
        lockIcon = findViewById(R.id.iv_lock_ruler);
        lockText = findViewById(R.id.tv_lock_ruler);
        unitsIcon = findViewById(R.id.iv_units_ruler);

        if (TextUtils.isEmpty(getIntent().getStringExtra("model"))) {
            rulerView.setUnitType(1);
        } else {
            // Restore the saved model's type, unit and points into the ruler
            RulerView rulerView2 = rulerView;
            String stringExtra = getIntent().getStringExtra("model");
            // With no ruler state there is nothing to restore into and the model string is
            // ignored.
            if (rulerView2.state != null) {
                RulerView.RulerState state = rulerView2.state;
                try {
                    JSONObject jSONObject = new JSONObject(stringExtra);
                    state.type = jSONObject.getInt("type");
                    RulerView.getUnitSetting(state.owner).unit = jSONObject.getInt("unit");
                    state.points.put(1, new PointF((float) jSONObject.getDouble("TOP_X"), (float) jSONObject.getDouble("TOP_Y")));
                    state.points.put(3, new PointF((float) jSONObject.getDouble("BOTTOM_X"), (float) jSONObject.getDouble("BOTTOM_Y")));
                    state.points.put(2, new PointF((float) jSONObject.getDouble("RIGHT_X"), (float) jSONObject.getDouble("RIGHT_Y")));
                    // Older models may lack left coordinates; the left point then takes x 0 and
                    // the right point's y, so it sits level with it on the edge.
                    if (!jSONObject.has("LEFT_X") || !jSONObject.has("LEFT_Y")) {
                        state.points.put(0, new PointF(0.0f, (float) jSONObject.getDouble("RIGHT_Y")));
                    } else {
                        state.points.put(0, new PointF((float) jSONObject.getDouble("LEFT_X"), (float) jSONObject.getDouble("LEFT_Y")));
                    }
                    try {
                        // An empty savedPoints map gets copies of each point; otherwise existing
                        // entries are overwritten in place, and a key missing from savedPoints
                        // raises an exception caught below.
                        if (state.savedPoints.size() == 0) {
                            for (int i = 0; i < state.points.size(); i++) {
                                state.savedPoints.put(state.points.keyAt(i), new PointF(state.points.valueAt(i).x, state.points.valueAt(i).y));
                            }
                        } else {
                            for (int i2 = 0; i2 < state.points.size(); i2++) {
                                PointF pointF = state.savedPoints.get(state.points.keyAt(i2));
                                pointF.x = state.points.valueAt(i2).x;
                                pointF.y = state.points.valueAt(i2).y;
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Repaints only when every required key parsed; a missing key or wrong JSON
                    // type skips the invalidate and keeps whatever points were already set.
                    state.owner.invalidate();
                } catch (JSONException exception) {
                    exception.printStackTrace();
                } catch (ClassCastException ignored) {
                }
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z && Build.VERSION.SDK_INT >= 19) {
            // Reapplied on every focus gain because immersive flags are cleared when system bars
            // are shown, for example after a dialog.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public void clickBack(View view) {
        finish();
    }

    /**
     * 按钮·锁定
     */
    public void changeLock(View view) {
        // Flips the lock and keeps icon and label in step with the new state.
        boolean locked = !rulerView.locked;
        rulerView.locked = locked;
        lockIcon.setImageDrawable(ContextCompat.getDrawable(this, locked ? R.mipmap.common_ic05_lock : R.mipmap.common_ic04_unlock));
        lockText.setText(locked ? R.string.txt_lock_ruler : R.string.txt_unlock_ruler);
    }

    /**
     * 按钮·单位
     */
    public void clickUnits(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.units_select_rl);
        popupMenu.setOnMenuItemClickListener(item -> setUnitFromMenu(item));
        popupMenu.show();
    }

    private boolean setUnitFromMenu(MenuItem item) {
        int unit;
        int icon;
        int itemId = item.getItemId();
        // Items other than inch and millimetre fall through to centimetre.
        if (itemId == R.id.in_units) {
            unit = 0;
            icon = R.mipmap.common_ic03_in;
        } else if (itemId == R.id.mm_units) {
            unit = 2;
            icon = R.mipmap.common_ic02_mm;
        } else {
            unit = 1;
            icon = R.mipmap.common_ic01_cm;
        }
        unitsIcon.setImageDrawable(ContextCompat.getDrawable(this, icon));
        rulerView.setUnitType(unit);
        return true;
    }

    /**
     * 按钮·保存
     */
    public void clickModel(View view) {
        // Nothing to save while the ruler has no model JSON, so the name dialog is skipped.
        if (rulerView.getModleJson() == null) {
            Toast.makeText(getApplicationContext(), "NULL.", Toast.LENGTH_LONG).show();
            return;
        }
        ImageSaver.showNameDialog(this, "", this::saveModel);
    }

    private void saveModel(String name) {
        // Names must be unique in the store; a taken name aborts without saving.
        if (ModelStore.isNameTaken(getApplicationContext(), name)) {
            Toast.makeText(getApplicationContext(), "Repeat.", Toast.LENGTH_LONG).show();
            return;
        }
        // The model list opens only when the store reports success.
        if (ModelStore.save(getApplicationContext(), name, rulerView.getModleJson(), rulerView.getType(), rulerView.getW(), rulerView.getH(), rulerView.getUnit())) {
            startActivity(new Intent(this, RulerModelActivity.class));
            Toast.makeText(getApplicationContext(), "Success.", Toast.LENGTH_LONG).show();
        }
    }
}
