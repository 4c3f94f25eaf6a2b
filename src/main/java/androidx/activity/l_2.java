/*
 * Accepts one value and applies it to a stored target, with selector a deciding how. Each case
 * casts b and the incoming object to the types it expects, so the pair fixed at construction must
 * match the values later passed to a(). The image cases check their preconditions with
 * com.google.android.play.core.appupdate.d_2.s before changing pipeline state, so a failed check
 * leaves the pipeline untouched.
 */
package androidx.activity;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.m_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import b0.b_2;

import java.util.HashSet;

import app.util2.e0_2;

/** Consumer whose action on {@link #b} is chosen by {@link #a}. */
public final class l_2 implements a1.a_2 {
    public final int a;
    public final java.lang.Object b;

    public l_2(java.lang.Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // a1.a_2
    public final void a(java.lang.Object obj) {
        switch (this.a) {
            case 0:
                OnBackPressedDispatcher onBackPressedDispatcher = (OnBackPressedDispatcher) this.b;
                Boolean bool = (Boolean) obj;
                java.util.Objects.requireNonNull(onBackPressedDispatcher);
                // The incoming Boolean is not consulted. c is called only when x0.a_2.b() returns
                // true.
                if (x0.a_2.b()) {
                    onBackPressedDispatcher.c();
                    return;
                }
                return;
            case 1:
                q.c_2 imagePipeline = (q.c_2) this.b;
                q.f_2 captureRequest = (q.f_2) obj;
                java.util.Objects.requireNonNull(imagePipeline);
                s.h_2.m();
                boolean hasCapacity;
                // Two preconditions must hold before the request is accepted. a() must be above
                // zero, and there must be no outstanding request, meaning either no current
                // request c or an empty set a.
                if (imagePipeline.a() > 0) {
                    hasCapacity = true;
                } else {
                    hasCapacity = false;
                }
                com.google.android.play.core.appupdate.d_2.s(hasCapacity, "Too many acquire images. Close image to be able to process next.");
                boolean previousComplete;
                if (imagePipeline.c == null || imagePipeline.a.isEmpty()) {
                    previousComplete = true;
                } else {
                    previousComplete = false;
                }
                com.google.android.play.core.appupdate.d_2.s(previousComplete, "The previous request is not complete");
                imagePipeline.c = captureRequest;
                // The request is recorded as current, its d entries are added to set a, and it is
                // forwarded to e.b before any buffered images are processed.
                imagePipeline.a.addAll(captureRequest.d);
                imagePipeline.e.b.a(captureRequest);
                // Images buffered in b before this request arrived are passed to b() one by one.
                // The set is cleared only after the loop, so every buffered image is handed over
                // first.
                for (m_2 image : (HashSet<m_2>) imagePipeline.b) {
                    imagePipeline.b(image);
                }
                imagePipeline.b.clear();
                return;
            case 2:
                q.h_2 singleImagePipeline = (q.h_2) this.b;
                q.f_2 singleRequest = (q.f_2) obj;
                java.util.Objects.requireNonNull(singleImagePipeline);
                s.h_2.m();
                // This pipeline accepts only requests whose d holds exactly one entry, and only
                // when no request a is already pending. Either failure stops before a is
                // overwritten.
                com.google.android.play.core.appupdate.d_2.s(singleRequest.d.size() == 1, "Cannot handle multi-image capture.");
                boolean noPendingRequest;
                if (singleImagePipeline.a == null) {
                    noPendingRequest = true;
                } else {
                    noPendingRequest = false;
                }
                com.google.android.play.core.appupdate.d_2.s(noPendingRequest, "Already has an existing request.");
                singleImagePipeline.a = singleRequest;
                return;
            case 3:
                androidx.camera.view.d_2.b_2 surfaceCallback = (androidx.camera.view.d_2.b_2) this.b;
                SurfaceRequest.b_2 surfaceResult = (SurfaceRequest.b_2) obj;
                java.util.Objects.requireNonNull(surfaceCallback);
                e0_2.a("SurfaceViewImpl");
                androidx.camera.view.d_2 surfaceImplementation = surfaceCallback.this$0;
                androidx.camera.view.c_2.a_2 surfaceListener = surfaceImplementation.g;
                // As with the runnable variant, the listener g is called at most once and then
                // cleared. The surface result itself is not used.
                if (surfaceListener != null) {
                    ((b_2) surfaceListener).b();
                    surfaceImplementation.g = null;
                }
                return;
            default:
                ((CallbackToFutureAdapter.a_2) this.b).b((SurfaceRequest.b_2) obj);
                return;
        }
    }
}
