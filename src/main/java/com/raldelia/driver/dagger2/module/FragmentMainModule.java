package com.raldelia.driver.dagger2.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.raldelia.driver.dagger2.FragmentScope;

import dagger.Provides;

@dagger.Module
public class FragmentMainModule {

    private Fragment fragment;

    public FragmentMainModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The Activity the fragment is attached to, read on first use; the fragment-scoped component
     * then keeps that same Activity.
     */
    @FragmentScope
    @Provides
    public Activity provideActivity() {
        return fragment.getActivity();
    }

}
