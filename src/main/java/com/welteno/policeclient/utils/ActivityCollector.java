/*
 * Lazily creates one shared instance and keeps a list of the activities passed to addActivity.
 */
package com.welteno.policeclient.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that registered themselves.
 */
public class ActivityCollector {
    private static ActivityCollector instance;
    private List<Activity> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static synchronized ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // An activity already in the list is not added twice, so repeated registration is
        // harmless.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }
}
