/*
 * Records the latest lifecycle state of each activity, grouped by task id, as the platform's
 * lifecycle callbacks arrive, and keeps one activity's hash as a "top" marker. Each callback
 * writes a state code into its task's map, keyed by activity hashCode; getTaskStates creates that
 * map on first use. An ordinary destroy removes the entry. A destroy for a configuration change
 * leaves state 6, which the next create in that task clears. The single instance from getInstance
 * receives callbacks only once it is registered with the Application.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks the lifecycle state of each activity, grouped by task.
 * States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change.
 */
public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityStateTracker instance;
    /**
     * Keyed by task id; each inner map goes from activity hashCode to state code, in
     * first-insertion order, because re-putting an existing key in a LinkedHashMap keeps its
     * position.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates = new SparseArray<>();
    /**
     * Zero means no marker; set in onActivityCreated and reset when that same activity is
     * destroyed.
     */
    private int topActivityHash;

    private ActivityStateTracker() {

    }

    /**
     * Creates and stores an empty map the first time a task is seen, so callers never get null.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> states = this.taskActivityStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<>();
            this.taskActivityStates.put(activity.getTaskId(), states);
        }
        return states;

    }

    private void recordState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), state);
    }

    // Hook for lifecycle logging; does nothing.
    private void recordText(Activity activity, String message) {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the most recently inserted entry of the activity's task, or null if the task has
     * none; as a side effect it creates the task's empty map.
     */
    private Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        LinkedHashMap<Integer, Integer> states = getTaskStates(activity);
        Iterator<Map.Entry<Integer, Integer>> iterator = states.entrySet().iterator();
        Map.Entry<Integer, Integer> entry = null;
        if (iterator.hasNext()) {
            // The loop body is empty: the header advances entry until the iterator is exhausted,
            // leaving entry on the last element.
            for (entry = iterator.next(); iterator.hasNext(); entry = iterator.next()) {
                ;
            }
            return entry;
        }
        return null;

    }

    public int getTopActivityHash() {
        return this.topActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Checked before this activity is recorded, so it describes whichever activity was
        // inserted into this task before it.
        Map.Entry<Integer, Integer> entry = getLastEntry(activity);
        if (entry != null) {
            // A state-6 entry left by a configuration-change destroy is removed here, so the
            // recreated instance does not sit beside a stale entry.
            if (entry.getValue().intValue() == 6) {
                getTaskStates(activity).remove(entry.getKey());
            } else if (entry.getValue().intValue() == 5) {
                // An activity created on top of a stopped one becomes the marker, e.g. last entry
                // A in state 5, then B is created, so topActivityHash becomes B's hash.
                this.topActivityHash = activity.hashCode();
            }

        }
        recordText(activity, StringDecoder.decode(new byte[]{}, 240));

        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeping state 6 lets the next onActivityCreated in this task recognise and drop the
        // entry; an ordinary destroy removes it at once.
        if (activity.isChangingConfigurations())
            recordState(activity, 6);
        else
            getTaskStates(activity).remove(Integer.valueOf(activity.hashCode()));
        // Only the activity that currently holds the marker clears it.
        if (activity.hashCode() == this.topActivityHash) {
            this.topActivityHash = 0;
        }
        recordText(activity, StringDecoder.decode(new byte[]{}, 4));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordText(activity, StringDecoder.decode(new byte[]{}, 75));

        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordText(activity, StringDecoder2.decode(new byte[]{}, 160));

        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordText(activity, StringDecoder2.decode(new byte[]{}, 7));

        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordText(activity, StringDecoder2.decode(new byte[]{}, 202));

        recordState(activity, 5);
    }
}
