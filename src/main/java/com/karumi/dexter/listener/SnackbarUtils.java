/*
 * Builds and shows a Snackbar by hand. It first picks a parent view group from the given view's
 * ancestors, then inflates the content layout and sets the message, optional action and optional
 * callback. Finally, under the SnackbarManager lock, it either refreshes the timeout of the
 * Snackbar already showing or queues this one as next. The queued Snackbar is shown at once only
 * if nothing is current or the current one cannot be cancelled.
 */
package com.karumi.dexter.listener;

import actions.SnackbarActionListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

import java.util.ArrayList;

public class SnackbarUtils {

    public static void show(View view, String message, int duration, String actionText, View.OnClickListener listener, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        // Walk up to a CoordinatorLayout or the content view, falling back to the last FrameLayout seen
        ViewGroup viewGroup = null;
        // A null view never enters either branch and ends the loop at once, so it reaches the
        // IllegalArgumentException at the end.
        View candidate = view;
        while (true) {
            if ((candidate instanceof CoordinatorLayout)) {
                viewGroup = (ViewGroup) candidate;
                break;
            } else if (candidate instanceof FrameLayout) {
                if (candidate.getId() == android.R.id.content) {
                    viewGroup = (ViewGroup) candidate;
                    break;
                } else {
                    // A FrameLayout that is not the content view is kept only as a fallback.
                    // Because the walk goes upward, later matches overwrite it, so the outermost
                    // such FrameLayout wins when no CoordinatorLayout or content view is found.
                    viewGroup = (ViewGroup) candidate;
                }
            }
            if (candidate != null) {
                Object parent = candidate.getParent();
                // The walk stops at the first parent that is not a View, such as the view root.
                candidate = (View) (parent instanceof View ? parent : null);
            }
            if (candidate == null) {
                break;
            }
        }
        if (viewGroup != null) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The material layout is chosen only when both styled attributes resolve. For example,
            // if either getResourceId returns -1, the design layout is inflated instead.
            TypedArray attributes = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
            int resourceId = attributes.getResourceId(0, -1);
            int resourceId2 = attributes.getResourceId(1, -1);
            // The TypedArray is recycled right after reading, since it is no longer needed past
            // the two lookups.
            attributes.recycle();
            SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) inflater.inflate((resourceId != -1 && resourceId2 != -1) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, viewGroup, false);
            Snackbar snackbar = new Snackbar(context, viewGroup, snackbarContentLayout, snackbarContentLayout);
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(message);
            snackbar.duration = duration;
            // An action is set up only when both the text and the listener are given. If either is
            // null, the action view is left as inflated.
            if (!(actionText == null || listener == null)) {
                Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
                // Empty action text hides the button, clears its listener and marks the Snackbar
                // as having no action.
                if (TextUtils.isEmpty(actionText)) {
                    actionView.setVisibility(View.GONE);
                    actionView.setOnClickListener(null);
                    snackbar.hasAction = false;
                } else {
                    snackbar.hasAction = true;
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(actionText);
                    actionView.setOnClickListener(new SnackbarActionListener(snackbar, listener));
                }
            }
            if (callback != null) {
                // The callbacks list is created lazily, so a Snackbar without callbacks never
                // allocates one.
                if (snackbar.callbacks == null) {
                    snackbar.callbacks = new ArrayList();
                }
                snackbar.callbacks.add(callback);
            }
            SnackbarManager manager = SnackbarManager.getInstance();
            // The duration is read back after it was assigned above. The manager records use this
            // value for timeouts.
            int showDuration = snackbar.getDuration();
            SnackbarManager.Callback managerCallback = snackbar.managerCallback;
            synchronized (manager.lock) {
                // If this Snackbar is already current, only its duration changes. Pending messages
                // tagged with the record are removed before the timeout is rescheduled, so the old
                // timeout does not fire too.
                if (manager.isCurrentSnackbarLocked(managerCallback)) {
                    SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                    current.duration = showDuration;
                    manager.handler.removeCallbacksAndMessages(current);
                    manager.scheduleTimeoutLocked(manager.currentSnackbar);
                } else {
                    // Reusing the pending record when it belongs to this Snackbar avoids replacing
                    // it with a duplicate. Any other pending record is overwritten.
                    if (manager.nextSnackbar != null && managerCallback != null && manager.nextSnackbar.callback.get() == managerCallback) {
                        manager.nextSnackbar.duration = showDuration;
                    } else {
                        manager.nextSnackbar = new SnackbarManager.SnackbarRecord(showDuration, managerCallback);
                    }
                    SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                    // If cancelling the current Snackbar succeeds, the new record stays queued as
                    // next and is not shown here.
                    if (current == null || !manager.cancelSnackbarLocked(current, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                        manager.currentSnackbar = null;
                        SnackbarManager.SnackbarRecord next = manager.nextSnackbar;
                        if (next != null) {
                            manager.currentSnackbar = next;
                            manager.nextSnackbar = null;
                            SnackbarManager.Callback nextCallback = next.callback.get();
                            // The callback is held weakly. If it has been cleared, the current
                            // slot is reset to null so a dead record is not left current.
                            if (nextCallback != null) {
                                nextCallback.show();
                            } else {
                                manager.currentSnackbar = null;
                            }
                        }
                    }
                }
            }
            return;
        }
        // This point is reached only when the walk found no CoordinatorLayout or FrameLayout,
        // including when the given view is null.
        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }
}
