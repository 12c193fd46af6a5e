// Stand-in for the Android-SpinKit library's Style (not served by any registry): the spinner styles in the
// library's order (the app picks one by ordinal).
package com.github.ybq.android.spinkit;

public enum Style {
    ROTATING_PLANE, DOUBLE_BOUNCE, WAVE, WANDERING_CUBES, PULSE, CHASING_DOTS, THREE_BOUNCE, CIRCLE, CUBE_GRID,
    FADING_CIRCLE, FOLDING_CUBE, ROTATING_CIRCLE
}
