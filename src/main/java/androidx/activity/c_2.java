/*
 * Bundles many unrelated one-shot actions behind one Runnable. The kind number g picks the action,
 * and h is the single object it acts on, cast to whatever type that action expects. Short actions
 * run inline in the switch, such as dismissing a popup, releasing a surface, cancelling futures,
 * or starting and stopping jobs. Longer ones sit in private helpers, which take the target's own
 * locks in a fixed nested order and run callbacks or slow work only after releasing them. Kind and
 * target are fixed at construction, and a target of the wrong type fails with ClassCastException
 * when run executes.
 */
package androidx.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.k_2$a;
import androidx.camera.camera2.internal.m_2;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.widget.ContentLoadingProgressBar;

import app.AppInstance;

import callbacks.GiftIconCallback;

import checks.NullChecks;

import com.airbnb.lottie.b0_2;
import com.airbnb.lottie.c0_2;
import com.airbnb.lottie.y_2;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.search.SearchView;
import com.google.firebase.installations.local.PersistedInstallation;

import compat.DelegateHost;
import compat.DispatchRunnable;

import content.ContextHelper;

import db.InvalidationClient;
import db.Invalidator;
import db.TaskHost;

import fonts.FontResult;

import futures.CancelableFuture;

import gift.GiftImageLoader;
import gift.GiftItem;
import gift.GiftManager;

import installations.InstallationsClient;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import jobs.Job;
import jobs.JobGroup;
import jobs.JobOwner;

import lock.ProcessLock;

import log.Logger;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import pool.Connection;
import pool.ConnectionPool;

import queue.TaskQueue;
import queue.TaskRunner;

import sessions.Session;

import tasks.RegistrationTask;

import trace.Tracing;

import typeface.FontFiles;
import typeface.TypefaceFactory;

import util.Closeables;

import view.KeyboardController;
import view.ViewInsets;

/** Runs one of several small tasks on its target, chosen by {@link #g}. */
public final class c_2 implements Runnable {
    /**
     * Selects the action in run. Cases 0 through 28 are each handled explicitly, and any other
     * value falls to default and runs the connection-pool cleanup loop.
     */
    public final int g;
    /**
     * The only input for every action. Its runtime type must match the cast in the case chosen by
     * g; for example, kind 3 expects a LinkedHashSet and kind 10 a Surface.
     */
    public final Object h;

    /**
     * The arguments come in the order target then kind, the reverse of the field declarations, so
     * callers must not swap them.
     */
    public c_2(Object target, int kind) {
        this.g = kind;
        this.h = target;
    }

    /**
     * Takes syncLock first and then the tracker's monitor. It clears initialized, sets every
     * trigger state to false and sets needsSync, all while both locks are held, so no other holder
     * of either lock sees a half-reset state.
     */
    private final void b() {
        Invalidator invalidator = (Invalidator) h;
        synchronized (invalidator.syncLock) {
            invalidator.initialized = false;
            Invalidator.TableTracker tracker = invalidator.tableTracker;
            synchronized (tracker) {
                Arrays.fill(tracker.triggerStates, false);
                tracker.needsSync = true;
            }
        }
    }

    /**
     * Unregisters the client's observer. The observer is removed from observerMap under the map's
     * lock. If it was present, each of its table IDs has its observer count decremented under the
     * tracker lock, and syncTriggers runs at most once, after that lock is released.
     */
    private final void c() {
        InvalidationClient client = (InvalidationClient) h;
        NullChecks.checkNotNull(client, "this$0");
        Invalidator invalidator = client.invalidator;
        Invalidator.Observer observer = client.observer;
        // If throwUninitialized ever returns, the throw null that follows still ends the method
        // with a NullPointerException.
        if (observer == null) {
            NullChecks.throwUninitialized("observer");
            throw null;
        }
        Objects.requireNonNull(invalidator);
        Invalidator.ObserverEntry entry;
        synchronized (invalidator.observerMap) {
            entry = invalidator.observerMap.remove(observer);
        }
        // A null entry means the observer was not registered, so no counts change and no sync
        // happens.
        if (entry != null) {
            Invalidator.TableTracker tracker = invalidator.tableTracker;
            int[] tableIds = entry.tableIds;
            // The IDs are copied before the tracker lock is taken, so the loop works on its own
            // array.
            int[] ids = Arrays.copyOf(tableIds, tableIds.length);
            Objects.requireNonNull(tracker);
            NullChecks.checkNotNull(ids, "tableIds");
            int changed;
            synchronized (tracker) {
                changed = 0;
                for (int id : ids) {
                    // the last observer of this table is gone
                    if (tracker.observerCounts[id]-- == 1L) {
                        tracker.needsSync = true;
                        changed = 1;
                    }
                }
            }
            // Worked example: with tableIds {2, 5} and counts 1 and 3, table 2 drops to 0 and sets
            // changed, table 5 drops to 2, and syncTriggers runs once.
            if (changed != 0) {
                invalidator.syncTriggers();
            }
        }
    }

    /**
     * Nothing happens until field d holds a result. A non-null value goes to every listener in
     * list a. Otherwise the error goes to every listener in list b, and a warning is logged when b
     * is empty.
     */
    private final void d() {
        c0_2 task = (c0_2) h;
        b0_2 result = task.d;
        if (result != null) {
            Object value = result.a;
            if (value != null) {
                synchronized (task) {
                    // The listeners are called on a copy taken under the target's monitor. A
                    // listener that adds or removes listeners on the same target therefore cannot
                    // disturb this iteration.
                    for (Iterator iterator = new ArrayList<>(task.a).iterator(); iterator.hasNext();) {
                        y_2 listener = (y_2) iterator.next();
                        listener.a(value);
                    }
                }
            } else {
                Throwable error = result.b;
                synchronized (task) {
                    ArrayList list = new ArrayList<>(task.b);
                    if (list.isEmpty()) {
                        Logger.warning("Lottie encountered an error but no failure listener was added:");
                    } else {
                        for (y_2 listener : (ArrayList<y_2>) list) {
                            listener.a(error);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the static LOCK and a cross-process lock while it reads the persisted entry. When the
     * entry's i() check is true, it rebuilds the entry with a fresh ID and UNREGISTERED status and
     * writes it back. Only after both locks are released does it report the entry and queue a
     * RegistrationTask on the executor.
     */
    private final void e() {
        InstallationsClient client = (InstallationsClient) h;
        Object lock = InstallationsClient.LOCK;
        Objects.requireNonNull(client);
        com.google.firebase.installations.local.b_2 entry;
        synchronized (InstallationsClient.LOCK) {
            AppInstance app = client.app;
            app.ensureActive();
            // acquire may return null; the finally block releases the lock only when one was
            // obtained, even if reading or writing throws.
            ProcessLock processLock = ProcessLock.acquire(app.context);
            try {
                entry = client.persistedInstallation.c();
                if (entry.i()) {
                    String id = client.createId(entry);
                    PersistedInstallation persistedInstallation = client.persistedInstallation;
                    com.google.firebase.installations.local.a_2 current = (com.google.firebase.installations.local.a_2) entry;
                    com.google.firebase.installations.local.a_2.a_3 builder = new com.google.firebase.installations.local.a_2.a_3(current);
                    builder.a = id;
                    builder.c(PersistedInstallation.RegistrationStatus.UNREGISTERED);
                    entry = builder.a();
                    persistedInstallation.b(entry);
                }
            } finally {
                if (processLock != null) {
                    processLock.release();
                }
            }
        }
        client.onEntryUpdated(entry);
        client.executor.execute(new RegistrationTask(client));
    }

    /** Closes idle connections over the limits and waits until the next cleanup is due. */
    private final void f() {
        ConnectionPool pool = (ConnectionPool) h;
        ThreadPoolExecutor executor = ConnectionPool.EXECUTOR;
        Objects.requireNonNull(pool);
        // Each pass evicts at most one connection, waits, or returns. After an eviction, waitNanos
        // is 0, so the next pass rescans at once.
        while (true) {
            long now = System.nanoTime();
            long waitNanos;
            schedule: {
                Connection longestIdle;
                synchronized (pool) {
                    longestIdle = null;
                    // Starting at Long.MIN_VALUE guarantees that the first idle connection found
                    // becomes the longest idle.
                    long longestIdleNanos = Long.MIN_VALUE;
                    int idleCount = 0;
                    int busyCount = 0;
                    for (Connection connection : (ArrayDeque<Connection>) pool.connections) {
                        // A connection with any current use is only counted as busy and is never
                        // evicted.
                        if (pool.inUseCount(connection, now) > 0) {
                            busyCount++;
                            continue;
                        }
                        idleCount++;
                        long idleNanos = now - connection.idleAtNanos;
                        if (idleNanos > longestIdleNanos) {
                            longestIdle = connection;
                            longestIdleNanos = idleNanos;
                        }
                    }
                    waitNanos = pool.keepAliveNanos;
                    // Nothing is evicted while the longest idle time is under keep-alive and the
                    // idle count is within the maximum. Example: with keep-alive 300 s, longest
                    // idle 120 s and 2 idle connections against a maximum of 5, the wait is 180 s.
                    if (longestIdleNanos < waitNanos && idleCount <= pool.maxIdleConnections) {
                        if (idleCount > 0) {
                            waitNanos -= longestIdleNanos;
                            break schedule;
                        }
                        // With only busy connections, the wait is the full keep-alive.
                        if (busyCount > 0) {
                            break schedule;
                        }
                        // With an empty pool, cleanupRunning is cleared and the value -1 makes the
                        // loop return.
                        pool.cleanupRunning = false;
                        waitNanos = -1L;
                        break schedule;
                    }
                    // Reached when the longest idle connection has outlived keep-alive or there
                    // are too many idle connections. It is removed while the pool lock is held,
                    // and its socket is closed after the lock is released.
                    pool.connections.remove(longestIdle);
                }
                Closeables.closeQuietly(longestIdle.socket);
                waitNanos = 0L;
            }
            if (waitNanos == -1L) {
                return;
            }
            if (waitNanos > 0L) {
                // Splits the wait for Object.wait(long, int). For example, 2,345,678 ns becomes 2
                // ms plus 345,678 ns.
                long waitMillis = waitNanos / 1000000L;
                long remainderNanos = waitNanos - 1000000L * waitMillis;
                synchronized (pool) {
                    int extraNanos = (int) remainderNanos;
                    try {
                        // wait releases the pool monitor, so a notify on the pool ends the wait
                        // early. An interrupt is swallowed, and the loop rescans.
                        pool.wait(waitMillis, extraNanos);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    private final void a() {
        f_2.p(h);
        NullChecks.checkNotNull(null, "this$0");
        throw null;
    }

    @Override
    public final void run() {
        switch (g) {
            default: {
                this.f();
                break;
            }
            case 28: {
                // Does nothing for an empty list. An index at or past the end wraps to 0, so with
                // 3 gifts an index of 3 loads the first gift. The index is not advanced here.
                GiftSwitchView switchView = (GiftSwitchView) h;
                if (!switchView.gifts.isEmpty()) {
                    if (switchView.index >= switchView.gifts.size()) {
                        switchView.index = 0;
                    }
                    GiftItem gift = switchView.gifts.get(switchView.index);
                    GiftImageLoader.load(gift.iconKey, GiftManager.baseUrl + switchView.gifts.get(switchView.index).iconPath, new GiftIconCallback(switchView, gift, 5));
                }
                break;
            }
            case 27: {
                PopupWindow popupWindow = (PopupWindow) h;
                String tag = GiftManager.tag;
                // Skips a null popup or one that is not showing, so repeated runs are harmless.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            }
            case 26: {
                this.e();
                break;
            }
            case 25: {
                ((com.google.android.material.textfield.d_2) h).t(true);
                break;
            }
            case 24: {
                SearchView searchView = (SearchView) h;
                // Accessibility event type 8 (view focused) is sent only when the focus request
                // succeeds.
                if (searchView.p_3.requestFocus()) {
                    searchView.p_3.sendAccessibilityEvent(8);
                }
                View editText = searchView.p_3;
                // When C is set and a keyboard controller exists, the keyboard is shown through it
                // and the method returns, skipping the InputMethodManager fallback.
                if (searchView.C) {
                    KeyboardController controller = ViewInsets.getKeyboardController(editText);
                    if (controller != null) {
                        controller.impl.show();
                        return;
                    }
                }
                Context context = editText.getContext();
                Object lock = ContextHelper.LOCK;
                // Flag 1 is SHOW_IMPLICIT.
                ContextHelper.Services.get(context, InputMethodManager.class).showSoftInput(editText, 1);
                break;
            }
            case 23: {
                View view = (View) h;
                int unusedLayoutFlag = BottomAppBar.E;
                view.requestLayout();
                break;
            }
            case 22: {
                Session session = (Session) h;
                // Does no work itself: it posts a DispatchRunnable of kind 14 to the session's
                // handler, so that work runs later on the handler's thread.
                session.handler.post(new DispatchRunnable(session, 14));
                break;
            }
            case 21: {
                this.d();
                break;
            }
            case 20: {
                TaskHost host = (TaskHost) h;
                NullChecks.checkNotNull(host, "this$0");
                // Runs the host's task synchronously on the current thread.
                host.task.run();
                break;
            }
            case 19: {
                this.c();
                break;
            }
            case 18: {
                this.b();
                break;
            }
            case 17: {
                this.a();
                throw null;
            }
            case 16: {
                androidx.emoji2.text.j_2.b_2 loader = (androidx.emoji2.text.j_2.b_2) h;
                Object lock;
                lock = loader.d;
                // Returns early when loader.h is null, because there is nothing to deliver a
                // result to.
                synchronized (lock) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontResult font = loader.d();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        Object pendingLock;
                        pendingLock = loader.d;
                        synchronized (pendingLock) {}
                    }
                    // Any nonzero result code throws, and the outer catch passes that error to the
                    // failure path.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.m_2 repo;
                    try {
                        int level = Tracing.level;
                        // Trace sections are nested, and each begin is matched by exactly one end
                        // on both the normal and the throwing paths. The inner section always ends
                        // before the outer one.
                        Tracing.Section.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        androidx.emoji2.text.j_2.a_2 helper = loader.c;
                        Context context = loader.a;
                        Objects.requireNonNull(helper);
                        FontResult[] fonts = {font};
                        Typeface typeface = TypefaceFactory.IMPL.createFromFonts(context, fonts, 0);
                        ByteBuffer buffer = FontFiles.mapFile(loader.a, font.uri);
                        // Both the mapped file and the typeface must exist before the repository
                        // is built.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Tracing.Section.begin("EmojiCompat.MetadataRepo.create");
                            repo = new androidx.emoji2.text.m_2(typeface, androidx.emoji2.text.l_2.a(buffer));
                        } catch (Throwable createError) {
                            int innerLevel = Tracing.level;
                            Tracing.Section.end();
                            throw createError;
                        }
                        Tracing.Section.end();
                    } catch (Throwable buildError) {
                        int level = Tracing.level;
                        Tracing.Section.end();
                        throw buildError;
                    }
                    Tracing.Section.end();
                    // loader.h is read again under loader.d's lock, so a callback cleared in the
                    // meantime is skipped.
                    synchronized (loader.d) {
                        androidx.emoji2.text.e_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(repo);
                        }
                    }
                    // loader.b() runs after both success and failure delivery.
                    loader.b();
                } catch (Throwable error) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.e_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(error);
                        }
                    }
                    loader.b();
                }
                break;
            }
            case 15: {
                View progressBar = (ContentLoadingProgressBar) h;
                int unusedDelay = ContentLoadingProgressBar.i;
                // 8 is View.GONE, so the bar also stops taking layout space.
                progressBar.setVisibility(8);
                break;
            }
            case 14: {
                Carousel carousel = (Carousel) h;
                carousel.w.setTransitionDuration(carousel.J);
                if (carousel.I < carousel.v) {
                    carousel.w.G(carousel.B, carousel.J);
                } else {
                    carousel.w.G(carousel.C, carousel.J);
                }
                break;
            }
            case 13: {
                JobGroup group = ((JobOwner) h).group;
                // A null group is tolerated; otherwise every job in it is stopped.
                if (group != null) {
                    for (Job job : group.jobs) {
                        job.stop();
                    }
                }
                break;
            }
            case 12: {
                ((Job) h).start();
                break;
            }
            case 11: {
                ((CancelableFuture) h).cancel(true);
                break;
            }
            case 10: {
                ((Surface) h).release();
                break;
            }
            case 9: {
                ((SurfaceRequest) h).e.cancel(true);
                break;
            }
            case 8: {
                ((HandlerThread) h).quitSafely();
                break;
            }
            case 7: {
                ((androidx.camera.core.k_2.h_2) h).c();
                break;
            }
            case 6: {
                ((CallbackToFutureAdapter.a_2) h).b(null);
                break;
            }
            case 5: {
                // Runs the entry's task through TaskRunner.
                TaskRunner.run(((TaskQueue.Entry) h).task);
                break;
            }
            case 4: {
                androidx.camera.camera2.internal.n_2 session = (androidx.camera.camera2.internal.n_2) h;
                session.q(session);
                break;
            }
            case 3: {
                Set sessions = (LinkedHashSet) h;
                int unusedFlag = k_2$a.b;
                for (m_2 session : (Set<m_2>) sessions) {
                    session.b().m(session);
                }
                break;
            }
            case 2: {
                Camera2CameraImpl.e_2.b_2.a((Camera2CameraImpl.e_2.b_2) h);
                break;
            }
            case 1: {
                ((DelegateHost) h).invalidate();
                break;
            }
            case 0: {
                ((ComponentActivity) h).invalidateMenu();
            }
        }
    }
}
