package com.miraren.kxdh.dhview.wheelview;

/**
 * Told each time a wheel's current item changes, also in the middle of a drag or fling.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
