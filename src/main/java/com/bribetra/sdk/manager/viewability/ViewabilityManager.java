package com.bribetra.sdk.manager.viewability;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells its listeners when a tracked view becomes visible enough, or stops being so.
 */
public final class ViewabilityManager {

    public interface Listener {

        void onVisibilityChanged(View view, boolean visible);
    }

    private static final ViewabilityManager INSTANCE = new ViewabilityManager();

    /**
     * No locking; tracker callbacks run on the UI thread, so callers must use that thread too.
     */
    private final List<Listener> listeners = new ArrayList<Listener>();
    /**
     * One tracker per view; the map keeps each tracked view referenced until stopTracking.
     */
    private final Map<View, Tracker> trackers = new HashMap<View, Tracker>();

    /**
     * One manager serves the whole app, whatever the context.
     */
    public static ViewabilityManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Whether the view is shown and at least threshold (0 to 1) of its area is on screen.
     */
    public static boolean isVisible(View view, float threshold) {
        Rect visible = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return false;
        }
        // Multiplied as long, so the area of a very large view cannot overflow int.
        long area = (long) view.getWidth() * view.getHeight();
        // A zero-size view is never visible. Example: a 100 by 200 px view with 100 by 100 px on
        // screen is at 0.5, so it counts as visible at threshold 0.5.
        return area > 0 && (long) visible.width() * visible.height() >= threshold * area;
    }

    public final void addListener(Listener listener) {
        // A listener added twice is kept once, so it is told once per change.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Checks the view now, then each time its tree draws or scrolls, until stopTracking.
     */
    public final void startTracking(View view, float threshold) {
        // Dropping any old tracker first leaves one pair of observer listeners per view.
        this.stopTracking(view);
        Tracker tracker = new Tracker(view, threshold);
        this.trackers.put(view, tracker);
        // The first check tells the listeners the starting state at once, even when it is not
        // visible.
        tracker.check();
    }

    public final void stopTracking(View view) {
        Tracker tracker = this.trackers.remove(view);
        if (tracker != null) {
            tracker.stop();
        }
    }

    /**
     * Checks one view and tells the listeners when the answer changes, the first answer included.
     */
    private final class Tracker implements ViewTreeObserver.OnPreDrawListener, ViewTreeObserver.OnScrollChangedListener {

        private final View view;
        private final float threshold;
        // Kept, because a detached view hands out another observer than the one listened to.
        private final ViewTreeObserver observer;
        /**
         * Null until the first check, so the first answer is always reported.
         */
        private Boolean visible = null;

        Tracker(View view, float threshold) {
            this.view = view;
            this.threshold = threshold;
            this.observer = view.getViewTreeObserver();
            this.observer.addOnPreDrawListener(this);
            this.observer.addOnScrollChangedListener(this);
        }

        @Override
        public final boolean onPreDraw() {
            this.check();
            // True lets the draw go on.
            return true;
        }

        @Override
        public final void onScrollChanged() {
            this.check();
        }

        final void check() {
            boolean visible = ViewabilityManager.isVisible(this.view, this.threshold);
            // Only a change, or the first answer, reaches the listeners.
            if (this.visible == null || this.visible != visible) {
                this.visible = visible;
                // Iterates a copy, so a listener may add or remove listeners during the call.
                for (Listener listener : new ArrayList<Listener>(ViewabilityManager.this.listeners)) {
                    listener.onVisibilityChanged(this.view, visible);
                }
            }
        }

        final void stop() {
            // Calls on an observer that is no longer alive throw IllegalStateException, so they
            // are skipped.
            if (this.observer.isAlive()) {
                this.observer.removeOnPreDrawListener(this);
                this.observer.removeOnScrollChangedListener(this);
            }
        }
    }
}
