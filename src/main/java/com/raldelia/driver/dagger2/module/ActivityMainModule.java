/*
 * Dagger module that gives the Activity passed to its constructor to an activity-scoped graph, so
 * each component holds one Activity.
 */
package com.raldelia.driver.dagger2.module;

import android.app.Activity;

import com.raldelia.driver.dagger2.ActivityScope;

import dagger.Provides;

@dagger.Module
public class ActivityMainModule {

    private Activity mActivity;

    public ActivityMainModule(Activity activity) {
        mActivity = activity;
    }

    @ActivityScope
    @Provides
    public Activity provideActivity() {
        return mActivity;
    }

}
