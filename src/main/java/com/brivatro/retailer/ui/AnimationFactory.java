package com.brivatro.retailer.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.qnextechnologies.retailer.R;

import kotlin.jvm.functions.Function0;

/**
 * Each call to invoke() loads a new Animation instance from the resource, so callers do not share
 * animation state.
 */
public final class AnimationFactory implements Function0<Animation> {
    // 0 loads the "from bottom" animation, anything else the "to bottom" one
    public final int type;
    public final MainActivity activity;

    public AnimationFactory(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final Animation invoke() {
        // Any type other than 0 gives the "to bottom" animation, including negative values.
        switch (this.type) {
            case 0:
                return AnimationUtils.loadAnimation(this.activity, R.anim.from_bottom_fab_anim);
            default:
                return AnimationUtils.loadAnimation(this.activity, R.anim.to_bottom_fab_anim);
        }
    }
}
