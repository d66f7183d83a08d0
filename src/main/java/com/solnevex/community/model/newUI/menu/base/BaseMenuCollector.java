/*
 * Base for classes that build a list of MenuItem objects from an Activity: the constructor stores
 * the Activity and its application context, then runs the subclass's add().
 */
package com.solnevex.community.model.newUI.menu.base;

import android.app.Activity;
import android.content.Context;

import com.solnevex.community.model.newUI.menu.MenuItem;

import java.util.ArrayList;

public abstract class BaseMenuCollector {

    Context context;
    Activity activity;
    public BaseMenuCollector(Activity activity) throws Exception {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // add() runs during construction, before subclass field initializers, and any exception it
        // throws aborts construction.
        add();
    }

    /**
     * Leaves activity and context null and never calls add().
     */
    public BaseMenuCollector() {
    }

    public Context getCollectionContext() {
        return context;
    }

    public Activity getActivityCollector() {
        return activity;
    }

    public abstract void add() throws Exception;

    public abstract ArrayList<MenuItem> getArrayList();

    public void addObject(MenuItem menuItem) {
    }
}
