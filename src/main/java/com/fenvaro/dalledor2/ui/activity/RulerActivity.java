/*
 * Runs the ruler screen in either a flat or a beeline layout. start() packs the type, the lock
 * flag and an optional saved model into the intent. onCreate picks the layout from the type,
 * restores a JSON model into the ruler's config points, then applies the lock extra and the unit
 * icon. The public View-taking methods handle back, lock, save-model and unit-menu clicks. The
 * lock handlers flip rulerView.locked and swap the lock icon to match.
 */
package com.fenvaro.dalledor2.ui.activity;

import callback.UnitMenuClickListener;
import callback.ModelSaveCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.dalledor2.R;
import com.fenvaro.dalledor2.weight.RulerView;
import com.fenvaro.dalledor2.weight.dialog.EditTextDialog;
import com.google.android.play.core.appupdate.c_2;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import measure.RulerConfig;

import kotlin.collections.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public class RulerActivity extends AppCompatActivity {
    public static final int DEFAULT_TYPE = 0;

    public RulerView rulerView;
    public ImageView lockIv;
    public ImageView unitsIv;

    /**
     * The type and lock extras are always set. A non-empty model is launched for a result with
     * request code 123; without a model the screen opens normally.
     */
    public static void start(Activity activity, int type, String model, boolean on) {
        Intent intent = new Intent(activity, RulerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("lock", on);

        if (!TextUtils.isEmpty(model)) {
            intent.putExtra("model", model);
            activity.startActivityForResult(intent, 123);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type defaults to 1 when absent, and only type 2 selects the flat layout. For
        // example, type 0 or 1 both give the beeline ruler.
        setContentView(getIntent() != null &&
                getIntent().getIntExtra("type", 1) == 2 ?
                R.layout.activity_ruler_flat : R.layout.activity_ruler_beeline);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.Y.T = true;
        immersionBar.f();
        rulerView = findViewById(R.id.rulerview);
        lockIv = findViewById(R.id.iv_lock_ruler);
        unitsIv = findViewById(R.id.iv_units_ruler);

        if (TextUtils.isEmpty(getIntent().getStringExtra("model"))) {
            // Without a saved model the ruler starts in unit type 1, which the icon code below
            // shows as centimetres.
            rulerView.setUnitType(1);
        } else {
            String model = getIntent().getStringExtra("model");
            RulerConfig rulerConfig = rulerView.config;
            // With no config on the view, the saved model is ignored.
            if (rulerConfig != null) {
                RulerView configView = (RulerView) rulerConfig.view;
                try {
                    JSONObject object = new JSONObject(model);
                    // type, unit and the TOP, BOTTOM and RIGHT coordinates are required. A missing
                    // one throws JSONException, which ends the restore and keeps whatever was
                    // already written, such as the type.
                    rulerConfig.type = object.getInt("type");
                    configView.unit.type = object.getInt("unit");
                    SparseArray points = (SparseArray) rulerConfig.points;
                    // Point keys follow a fixed layout: 0 left, 1 top, 2 right, 3 bottom.
                    points.put(1,
                            new PointF((float) object.getDouble("TOP_X"), (float) object.getDouble("TOP_Y")));
                    points.put(3,
                            new PointF((float) object.getDouble("BOTTOM_X"), (float) object.getDouble("BOTTOM_Y")));
                    points.put(2,
                            new PointF((float) object.getDouble("RIGHT_X"), (float) object.getDouble("RIGHT_Y")));
                    if (object.has("LEFT_X") && object.has("LEFT_Y")) {
                        points.put(0,
                                new PointF((float) object.getDouble("LEFT_X"), (float) object.getDouble("LEFT_Y")));
                    } else {
                        // Without a left point, one is placed at x 0 at the right point's height.
                        // For example, RIGHT_Y 320.5 gives (0, 320.5).
                        points.put(0, new PointF(0.0F, (float) object.getDouble("RIGHT_Y")));
                    }
                    SparseArray currentPoints = (SparseArray) rulerConfig.currentPoints;
                    try {
                        // The first load copies each point into a new PointF, so the two arrays
                        // never share objects. Later loads overwrite existing objects in place, so
                        // references already held keep seeing the new coordinates.
                        if (currentPoints.size() == 0) {
                            for (int i = 0; i < points.size(); i++) {
                                currentPoints.put(points.keyAt(i),
                                        new PointF(((PointF) points.valueAt(i)).x, ((PointF) points.valueAt(i)).y));
                            }
                        } else {
                            for (int i = 0; i < points.size(); i++) {
                                PointF point = (PointF) currentPoints.get(points.keyAt(i));
                                point.x = ((PointF) points.valueAt(i)).x;
                                point.y = ((PointF) points.valueAt(i)).y;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The view is redrawn once after all points are in place.
                    configView.invalidate();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    // a model with values of the wrong type is ignored
                }
            }
        }

        // The lock extra toggles the view's current state rather than setting it. The icon shows
        // the lock when the new state is locked.
        if (getIntent().getBooleanExtra("lock", false)) {
            boolean locked = rulerView.locked;
            rulerView.locked = !locked;
            lockIv.setImageDrawable(getDrawable(!locked ? R.mipmap.common_ic05_lock :
                    R.mipmap.common_ic04_unlock));
        }

        // The unit codes are 1 for cm, 2 for mm and 0 for inches. Any other value leaves the icon
        // as the layout set it.
        if (rulerView.getUnitType() == 1) {
            unitsIv.setImageDrawable(getDrawable(R.mipmap.common_ic01_cm));
        } else if (rulerView.getUnitType() == 2) {
            unitsIv.setImageDrawable(getDrawable(R.mipmap.common_ic02_mm));
        } else if (rulerView.getUnitType() == 0){
            unitsIv.setImageDrawable(getDrawable(R.mipmap.common_ic03_in));
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // The same bar settings as in onCreate are applied again on every focus change.
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.Y.T = true;
        immersionBar.f();
    }

    public void clickBack(View view) {
        finish();
    }

    public void changeLock(View view) {
        boolean locked = rulerView.locked;
        rulerView.locked = !locked;
        lockIv.setImageDrawable(getDrawable(!locked ? R.mipmap.common_ic05_lock :
                R.mipmap.common_ic04_unlock));
    }

    public void clickModel(View view) {
        // A null model JSON shows a toast. Otherwise a name dialog opens, and ModelSaveCallback
        // receives that dialog.
        if (rulerView.getModleJson() == null) {
            Toast.makeText(this, R.string.empty, Toast.LENGTH_SHORT).show();
        } else {
            EditTextDialog dialog = new EditTextDialog();
            c_2.x(dialog,this,new ModelSaveCallback(this,dialog,0));
        }
    }

    public void clickUnits(View view) {
        View unitsView = LayoutInflater.from(this).inflate(R.layout.popup_ruler_unit, null);
        final PopupWindow popupWindow = new PopupWindow(unitsView, b_2.n(
                this, 200f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(view, -b_2.n(this, 130f),
                -b_2.n(this, 190f));

        // The listener indices 0, 1 and 2 follow the menu order cm, mm, in. They are not the unit
        // type codes used in onCreate, where cm is 1, mm is 2 and inches are 0.
        unitsView.findViewById(R.id.popup_ruler_unit_cm).setOnClickListener(new UnitMenuClickListener(this, popupWindow, 0));
        unitsView.findViewById(R.id.popup_ruler_unit_mm).setOnClickListener(new UnitMenuClickListener(this, popupWindow, 1));
        unitsView.findViewById(R.id.popup_ruler_unit_in).setOnClickListener(new UnitMenuClickListener(this, popupWindow, 2));
    }
}
