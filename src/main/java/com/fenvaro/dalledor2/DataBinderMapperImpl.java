/*
 * Turns a layout resource id and an inflated view into the generated binding object for one of
 * three layouts: app guide, beeline ruler and camera angle. A static lookup maps the resource id
 * to a local constant. The view's tag is then checked against the tag expected for that layout: a
 * match yields a new binding, and a missing or wrong tag throws. The camera-angle case builds its
 * binding from a ten-slot array and attaches it to the root view. collectDependencies adds the
 * base adapters mapper to the chain.
 */
package com.fenvaro.dalledor2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.dalledor2.weight.AngleView;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityAppGuideBinding;
import databinding.ActivityBeelineRulerBinding;
import databinding.ActivityCameraAngleBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYAPPGUIDE = 1;
    private static final int LAYOUT_ACTIVITYBEELINERULER = 2;
    private static final int LAYOUT_ACTIVITYCAMERAANGLE = 3;

    /**
     * Keys are R.layout ids and values are the constants 1 to 3. SparseIntArray.get returns 0 for
     * a missing key, so any other layout id fails the "> 0" checks below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The one dependency is the library's base adapters mapper, so the result list has a
        // single entry.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_guide, LAYOUT_ACTIVITYAPPGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_beeline_ruler, LAYOUT_ACTIVITYBEELINERULER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_angle, LAYOUT_ACTIVITYCAMERAANGLE);
    }

    @Override
    public final ViewDataBinding b(int mLocalFieldId, View view) {
        // Despite its name, the argument is used as a layout resource id, because the lookup keys
        // are R.layout values. For example, R.layout.activity_beeline_ruler maps to 2, and a view
        // tagged "layout/activity_beeline_ruler_0" then gets an ActivityBeelineRulerBinding.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(mLocalFieldId);
        if(localizedLayoutId > 0) {
            // Only a known layout reaches the tag check. For those layouts a missing tag is an
            // error rather than a null result.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYAPPGUIDE: {
                    if ("layout/activity_app_guide_0".equals(tag)) {
                        return new ActivityAppGuideBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_app_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBEELINERULER: {
                    if ("layout/activity_beeline_ruler_0".equals(tag)) {
                        return new ActivityBeelineRulerBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_beeline_ruler is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCAMERAANGLE: {
                    if ("layout/activity_camera_angle_0".equals(tag)) {
                        // Index 0 is cast to the root ConstraintLayout and indexes 1 to 9 to the
                        // view types the constructor expects. The layout must put views of those
                        // types at those positions, or the casts throw ClassCastException.
                        Object[] bindings = new Object[10];
                        ViewDataBinding.c(view, bindings, ActivityCameraAngleBinding.viewsWithIds, true);
                        ActivityCameraAngleBinding binding = new ActivityCameraAngleBinding(view,
                                (FrameLayout) bindings[9],
                                (AngleView) bindings[1],
                                (AppCompatImageView) bindings[5],
                                (PreviewView) bindings[2],
                                (AppCompatImageView) bindings[8],
                                (AppCompatImageView) bindings[4],
                                (AppCompatImageView) bindings[6],
                                (AppCompatImageView) bindings[3],
                                (AppCompatImageView) bindings[7]);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Storing the binding under the dataBinding tag lets the root view be
                        // mapped back to this binding.
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        // The dirty flags are written while holding the binding's monitor.
                        synchronized (binding) {
                            binding.dirtyFlags = 2L;
                        }
                        binding.e();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_camera_angle is invalid. Received: " + tag);
                }
            }
        }
        // An unknown layout id gives null, and so does a known id whose case falls through.
        return null;
    }

    @Override
    public final ViewDataBinding c(View[] views, int mLocalFieldId) {
        // An empty view array returns null before any lookup is done.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(mLocalFieldId);
        // For a known layout only the tag of the first view is checked. The method returns null
        // whether the tag is present or not.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
