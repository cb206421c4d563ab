/*
 * Tracks live Activities in one shared list whose last entry counts as the current page. Callers
 * put an Activity when it appears and remove it when it goes, and current, count and isFront all
 * read that list.
 */
package com.lorvalio.cat;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建且未销毁的 Activity，最后放入的为当前页面
 */
public class ActivityTaskManager implements ActivityState {
    private static final ActivityTaskManager INSTANCE = new ActivityTaskManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTaskManager getInstance() {
        return INSTANCE;
    }

    public void put(Activity activity, Class<?> cls) {
        // Removing first moves an Activity that is already listed to the end, instead of adding it
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public int count() {
        return activities.size();
    }

    @Override
    public List<Activity> getActivityList() {
        return activities;
    }

    @Override
    public boolean isFront() {
        Activity current = current();
        return current != null && current.hasWindowFocus();
    }
}
