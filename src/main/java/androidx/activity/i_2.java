/*
 * Runs one of many unrelated deferred actions against a single target object. The constructor
 * stores the target h and a selector g, and run() switches on g, casts h to the type that case
 * expects and calls into it. The caller must pair each selector with a matching target, because a
 * mismatch only fails with ClassCastException when run() executes. Some cases guard state on the
 * target with the target's own lock or flag, so that repeated runs stay consistent.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.ProcessingCaptureSession;
import androidx.camera.core.m_2;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import b0.b_2;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.timepicker.MaterialTimePicker;

import consent.ConsentInfo;

import d2.a0_2;

import j.g1_2;
import j.u_2;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import l2.r_2;
import l2.s_2;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;
import net.fenvaro.promotionsdk.R$dimen;

import app.util2.i0_2;

import ruler.bubble.level.ui.activity.BubbleActivity;
import ruler.bubble.level.ui.activity.ruler.beeline.BeelineRulerActivity;

import sensor.OrientationProvider;

/** Runnable whose action on {@link #h} is chosen by {@link #g}. */
public final class i_2 implements java.lang.Runnable {
    /**
     * Selector that decides which case of run() executes. It is fixed at construction.
     */
    public final int g;
    /**
     * Target of the action. Each case casts it to its own type, so its runtime type must fit g.
     */
    public final java.lang.Object h;

    /**
     * The constructor takes the target first and the selector second, which is the reverse of the
     * field order.
     */
    public i_2(java.lang.Object obj, int i) {
        this.g = i;
        this.h = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.g) {
            case 0:
                j_2.a((j_2) this.h);
                return;
            case 1:
                ((OnBackPressedDispatcher) this.h).b();
                return;
            case 2:
                AppCompatDelegate.a((Context) this.h);
                return;
            case 3:
                j.k_2 owner = (j.k_2) this.h;
                owner.h(owner.m.h);
                return;
            case 4:
                ((r.f_2) this.h).a();
                return;
            case 5:
                ((u_2.d_2) this.h).c();
                return;
            case 6:
                androidx.camera.core.impl.h_2.a(((ProcessingCaptureSession) this.h).f);
                return;
            case 7:
                g1_2.u((g1_2) this.h);
                return;
            case 8:
                androidx.camera.core.j_2 camera = (androidx.camera.core.j_2) this.h;
                // Clearing C and taking B both happen under lock A. B is set to null before the
                // image is handed to f, so a later run finds nothing and never passes the same
                // image twice.
                synchronized (camera.A) {
                    camera.C = null;
                    m_2 pendingImage = camera.B;
                    if (pendingImage != null) {
                        camera.B = null;
                        camera.f(pendingImage);
                    }
                }
                return;
            case 9:
                ((ExecutorService) this.h).shutdown();
                return;
            case 10:
                androidx.camera.core.k_2.f_2 ignoredDefaults = androidx.camera.core.k_2.F;
                ((u6.a_2) this.h).cancel(true);
                return;
            case 11:
                i0_2 reader = (i0_2) this.h;
                // Lock m together with flag o makes the release idempotent. The four release calls
                // run only on the first run, and o is set only after all of them have returned.
                synchronized (reader.m) {
                    if (!reader.o) {
                        reader.p_3.e();
                        reader.p_3.close();
                        reader.q.release();
                        reader.v.a();
                        reader.o = true;
                    }
                }
                return;
            case 12:
                ((Camera2CameraImpl.c_2) this.h).a();
                return;
            case 13:
                a0.d_2 session = (a0.d_2) this.h;
                a0.f_2 pendingRecording = session.t;
                if (pendingRecording != null) {
                    new AtomicReference();
                    // The empty synchronized block acquires and then releases pendingRecording.a.
                    // This waits for any current holder of that lock before t is cleared.
                    synchronized (pendingRecording.a) {
                    }
                    session.t = null;
                    return;
                }
                return;
            case 14:
                androidx.camera.view.d_2 surfaceImplementation = (androidx.camera.view.d_2) this.h;
                androidx.camera.view.c_2.a_2 surfaceListener = surfaceImplementation.g;
                // When no listener is set, nothing happens. When one is set, it is called once and
                // then dropped, so a second run does nothing.
                if (surfaceListener != null) {
                    ((b_2) surfaceListener).b();
                    surfaceImplementation.g = null;
                    return;
                }
                return;
            case 15:
                View progressBar = (ContentLoadingProgressBar) this.h;
                int ignored = ContentLoadingProgressBar.i;
                Objects.requireNonNull(progressBar);
                System.currentTimeMillis();
                // A visibility of 0 is View.VISIBLE, so this run always makes the progress bar
                // visible.
                progressBar.setVisibility(0);
                return;
            case 16:
                ((androidx.emoji2.text.j_2.b_2) this.h).c();
                return;
            case 17:
                f_2.p(this.h);
                v8.f_2.f(null, "this$0");
                throw null;
            case 18:
                o1.h_2 invalidationClient = (o1.h_2) this.h;
                v8.f_2.f(invalidationClient, "this$0");
                try {
                    o1.f_2 service = invalidationClient.f;
                    // With no service f, the run returns without registering anything. Otherwise
                    // the result of d(g, a) is stored in d before the observer e is added to
                    // tracker b.
                    if (service != null) {
                        invalidationClient.d = service.d(invalidationClient.g, invalidationClient.a);
                        o1.g_2 invalidationTracker = invalidationClient.b;
                        o1.g_2.c_2 observer = invalidationClient.e;
                        if (observer != null) {
                            invalidationTracker.a(observer);
                            return;
                        } else {
                            // A missing observer ends the run by throwing a NullPointerException
                            // through throw null.
                            v8.f_2.l("observer");
                            throw null;
                        }
                    }
                    return;
                } catch (RemoteException unused) {
                    return;
                }
            case 19:
                o1.k_2 refresher = (o1.k_2) this.h;
                v8.f_2.f(refresher, "this$0");
                refresher.g.a();
                return;
            case 20:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.h;
                v8.f_2.f(constraintTrackingWorker, "this$0");
                // Returns at once when the worker's future state g is an AbstractFuture.b_2
                // instance, so no delegate is created or started.
                if (constraintTrackingWorker.j.g instanceof AbstractFuture.b_2) {
                    return;
                }
                String className = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                v8.f_2.e(c2.h_2.a(), "get()");
                // A null class name and an empty one are treated the same. Both finish the future
                // through o2.a_2.a.
                boolean missingClassName = className == null || className.length() == 0;
                if (missingClassName) {
                    String tag = o2.a_2.a;
                    androidx.work.impl.utils.futures.a_2<androidx.work.c_2.a_2> missingClassFuture = constraintTrackingWorker.j;
                    v8.f_2.e(missingClassFuture, "future");
                    o2.a_2.a(missingClassFuture);
                    return;
                }
                // The factory receives the application context, the class name and the worker's g.
                // A null result is handled like a missing class name.
                constraintTrackingWorker.k = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), className, constraintTrackingWorker.g);
                if (constraintTrackingWorker.k == null) {
                    String tag = o2.a_2.a;
                    androidx.work.impl.utils.futures.a_2<androidx.work.c_2.a_2> missingDelegateFuture = constraintTrackingWorker.j;
                    v8.f_2.e(missingDelegateFuture, "future");
                    o2.a_2.a(missingDelegateFuture);
                    return;
                }
                a0_2 workManager = a0_2.e(constraintTrackingWorker.getApplicationContext());
                v8.f_2.e(workManager, "getInstance(applicationContext)");
                s_2 workSpecDao = workManager.c.x();
                String uuid = constraintTrackingWorker.getId().toString();
                v8.f_2.e(uuid, "id.toString()");
                // The work spec is looked up by this worker's own id, and a null spec also ends
                // the run through o2.a_2.a.
                r_2 workSpec = workSpecDao.p(uuid);
                if (workSpec == null) {
                    androidx.work.impl.utils.futures.a_2<androidx.work.c_2.a_2> missingSpecFuture = constraintTrackingWorker.j;
                    v8.f_2.e(missingSpecFuture, "future");
                    o2.a_2.a(missingSpecFuture);
                    return;
                }
                h0.a_2 trackers = workManager.j;
                v8.f_2.e(trackers, "workManagerImpl.trackers");
                // The constraint tracker is built from the work manager's trackers with this
                // worker as its second argument. It is loaded with the list that p.c_2.E derives
                // from the spec.
                h2.d_2 constraintsTracker = new h2.d_2(trackers, constraintTrackingWorker);
                constraintsTracker.d(p.c_2.E(workSpec));
                String uuid2 = constraintTrackingWorker.getId().toString();
                v8.f_2.e(uuid2, "id.toString()");
                // When c reports false for this worker's id, the future is finished through
                // o2.a_2.b rather than o2.a_2.a, and the delegate is never started.
                if (!constraintsTracker.c(uuid2)) {
                    String unmetTag = o2.a_2.a;
                    androidx.work.impl.utils.futures.a_2<androidx.work.c_2.a_2> unmetFuture = constraintTrackingWorker.j;
                    v8.f_2.e(unmetFuture, "future");
                    o2.a_2.b(unmetFuture);
                    return;
                }
                String startTag = o2.a_2.a;
                try {
                    androidx.work.c_2 delegate = constraintTrackingWorker.k;
                    v8.f_2.c(delegate);
                    u6.a_2<androidx.work.c_2.a_2> startWork = delegate.startWork();
                    v8.f_2.e(startWork, "delegate!!.startWork()");
                    // The delegate's startWork future gets a j.h_2 listener (code 24) built from
                    // this worker and that future, executed on the worker's background executor.
                    startWork.b(new j.h_2(constraintTrackingWorker, startWork, 24), constraintTrackingWorker.getBackgroundExecutor());
                    return;
                } catch (Throwable th) {
                    String failureTag = o2.a_2.a;
                    synchronized (constraintTrackingWorker.h) {
                        if (constraintTrackingWorker.i) {
                            androidx.work.impl.utils.futures.a_2<androidx.work.c_2.a_2> retryFuture = constraintTrackingWorker.j;
                            v8.f_2.e(retryFuture, "future");
                            o2.a_2.b(retryFuture);
                            return;
                        } else {
                            androidx.work.impl.utils.futures.a_2<androidx.work.c_2.a_2> failedFuture = constraintTrackingWorker.j;
                            v8.f_2.e(failedFuture, "future");
                            o2.a_2.a(failedFuture);
                            return;
                        }
                    }
                }
            case 21:
                AdsHelper adsHelper = (AdsHelper) this.h;
                AdsHelper.Companion companion = AdsHelper.Companion;
                v8.f_2.f(adsHelper, "this$0");
                // Nothing happens unless the helper is enabled and app-open ads are turned on.
                if (!adsHelper.isEnabled() || !adsHelper.appOpenAdEnabled) {
                    return;
                }
                // Ads are reloaded when reloadOnResume is set, even if the skip flag below then
                // suppresses showing one.
                if (adsHelper.reloadOnResume) {
                    AdsHelper.reloadAds(adsHelper);
                }
                // The skip flag is consumed once. One run is skipped and resets the flag, and the
                // next run goes on to the activity checks.
                if (adsHelper.skipNextAppOpen) {
                    adsHelper.skipNextAppOpen = false;
                    return;
                }
                Reference<?> activityReference = adsHelper.currentActivity;
                if (activityReference == null) {
                    return;
                }
                Activity activity = (Activity) activityReference.get();
                // The reference can return null once its activity is gone, in which case the run
                // ends quietly.
                if (activity == null) {
                    return;
                }
                // The ad is only shown when the activity is not one of the excluded classes.
                Iterator<?> iterator = adsHelper.excludedActivities.iterator();
                // The loop stops at the first class that matches through isInstance, so subclasses
                // of an excluded class are excluded as well. An empty set leaves notExcluded true.
                boolean notExcluded;
                while (true) {
                    if (!iterator.hasNext()) {
                        notExcluded = true;
                        break;
                    } else if (((Class<?>) iterator.next()).isInstance(activity)) {
                        notExcluded = false;
                        break;
                    }
                }
                // Both checks must pass: the activity is not excluded, and ConsentInfo allows its
                // class. Only then is the manager prepared and the app-open ad shown.
                if (notExcluded && ConsentInfo.isAllowed(activity, activity.getClass())) {
                    adsHelper.appOpenAdManager.prepare();
                    AdsHelper.showAppOpenAd(adsHelper, activity);
                }
                return;
            case 23:
                SideSheetBehavior.b_2 settleTracker = (SideSheetBehavior.b_2) this.h;
                // Flag b is cleared first, so the state reads as idle while this run decides what
                // to do next.
                settleTracker.b = false;
                g1.c_2 dragHelper = settleTracker.this$0.i;
                // While the drag helper's h() reports true, a is called again with the same saved
                // value. Otherwise, only when the behavior's h equals 2 does it call t with that
                // value.
                if (dragHelper != null && dragHelper.h()) {
                    settleTracker.a(settleTracker.a);
                    return;
                } else if (settleTracker.this$0.h == 2) {
                    settleTracker.this$0.t(settleTracker.a);
                    return;
                } else {
                    return;
                }
            case 24:
                com.google.android.material.textfield.i_2 dropdownDelegate = (com.google.android.material.textfield.i_2) this.h;
                boolean isPopupShowing = dropdownDelegate.h.isPopupShowing();
                // The current popup state is both passed to v and stored in m, so m holds the last
                // state observed.
                dropdownDelegate.v(isPopupShowing);
                dropdownDelegate.m = isPopupShowing;
                return;
            case 25:
                ((com.google.android.material.timepicker.j_2) ((MaterialTimePicker) this.h).o).a();
                return;
            case 26:
                Toolbar toolbar = (Toolbar) this.h;
                int ignoredPrivacyFlags = PrivacyActivity.DEFAULT_FLAGS;
                // Makes the toolbar title scroll as a marquee through its private title view.
                try {
                    // getDeclaredField only looks at fields declared on the exact runtime class.
                    // On a Toolbar subclass it therefore throws NoSuchFieldException, which the
                    // catch prints and ignores.
                    Field declaredField = toolbar.getClass().getDeclaredField("mTitleTextView");
                    declaredField.setAccessible(true);
                    TextView textView = (TextView) declaredField.get(toolbar);
                    if (textView != null) {
                        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        textView.setFocusable(true);
                        textView.setFocusableInTouchMode(true);
                        // A marquee only scrolls while the view is focused and selected, which is
                        // why focus is requested and selection is set here.
                        textView.requestFocus();
                        textView.setSingleLine(true);
                        textView.setSelected(true);
                        // A repeat limit of -1 makes the marquee repeat indefinitely.
                        textView.setMarqueeRepeatLimit(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 27:
                AbstractLaunchActivity abstractLaunchActivity = (AbstractLaunchActivity) this.h;
                int ignoredLaunchFlags = AbstractLaunchActivity.DEFAULT_FLAGS;
                int dimensionPixelSize = abstractLaunchActivity.getResources().getDimensionPixelSize(R$dimen.promotion_term_of_service_height);
                // The view is only ever shrunk. For example, with a limit of 600 px, a height of
                // 900 px becomes 600, while 400 px is left alone. A height of 0 before layout also
                // leaves it unchanged.
                if (abstractLaunchActivity.termsScrollView.getHeight() > dimensionPixelSize) {
                    android.view.ViewGroup.LayoutParams layoutParams = abstractLaunchActivity.termsScrollView.getLayoutParams();
                    layoutParams.height = dimensionPixelSize;
                    abstractLaunchActivity.termsScrollView.setLayoutParams(layoutParams);
                    return;
                }
                return;
            case 28:
                OrientationProvider orientationProvider = ((BubbleActivity) this.h).sensorHelper;
                // Without a sensor helper, the run does nothing. Otherwise the provider is marked
                // ready.
                if (orientationProvider != null) {
                    orientationProvider.ready = true;
                    return;
                }
                return;
            // Every selector without its own case, including 22 and any value above 28, lands
            // here. The target must therefore be a BeelineRulerActivity.
            default:
                BeelineRulerActivity beelineRulerActivity = (BeelineRulerActivity) this.h;
                int ignoredState = BeelineRulerActivity.DEFAULT_STATE;
                v8.f_2.f(beelineRulerActivity, "this$0");
                beelineRulerActivity.updateScaleIcon();
                return;
        }
    }
}
