/*
 * A TextSwitcher whose factory builds single-line text views, and whose animations bring new text
 * up from below while the old text leaves at the top. setTexts resets to the first entry without
 * animating, and next(), called by Switcher in this package, steps through the array in a loop.
 */
package com.miraren.kxdh.advtextswitcher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One line of text that slides up to the next entry of a list each time next() is called.
 */
public class AdvTextSwitcher extends TextSwitcher {

    /**
     * Never null, because setTexts swaps null for an empty array, so next() can always read its
     * length.
     */
    private String[] texts = new String[0];
    private int index;

    public AdvTextSwitcher(Context context) {
        this(context, null);
    }

    public AdvTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(Color.parseColor("#333333"));
                return textView;
            }
        });
        // Offsets are fractions of the view's own height: incoming text moves from one height
        // below to its place, outgoing text from its place to one height above, each over 400 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        return animation;
    }

    public void setTexts(String[] texts) {
        this.texts = texts == null ? new String[0] : texts;
        index = 0;
        // setCurrentText changes the text without running the animations, and an empty list shows
        // an empty string.
        setCurrentText(this.texts.length > 0 ? this.texts[0] : "");
    }

    /**
     * Shows the following text, wrapping to the first after the last. With fewer than two texts
     * nothing moves.
     */
    void next() {
        if (texts.length > 1) {
            // The modulo wraps around: with three texts, index 2 becomes (2 + 1) % 3 = 0.
            index = (index + 1) % texts.length;
            setText(texts[index]);
        }
    }
}
