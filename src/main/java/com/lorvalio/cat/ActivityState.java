/*
 * Declares queries over Android activities: the current one, a count, the list and a front flag.
 */
package com.lorvalio.cat;

import android.app.Activity;

import java.util.List;

public interface ActivityState {

    Activity current();

    int count();

    List<Activity> getActivityList();

    boolean isFront();
}
