/*
 * Draws the adapter's rows centred on currentItem and shifted by scrollOffset, with two lines
 * marking the selected band. Touch drags, flings and settling animations all become calls to
 * scrollBy. scrollBy adds pixels to scrollOffset, turns each whole row height into a step of
 * currentItem and keeps the remainder. setCurrentItem then tells the listeners. When a drag ends
 * or a fling runs out, settle starts a short Scroller run, whose frames computeScroll feeds back
 * into scrollBy until the rows line up. Row views are cached per drawing slot in itemViews and
 * handed back to the adapter for reuse.
 */
package com.miraren.kxdh.dhview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhview.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: draws visibleItems rows of the adapter with the current item in the middle
 * between two lines. Dragging or flinging moves the rows; each row that passes the middle becomes
 * the current item and is reported to the changing listeners, and the wheel settles on a row.
 * A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    /**
     * Duration, in ms, of the animation that aligns the rows after a drag or fling.
     */
    private static final int SETTLE_MS = 200;

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Index into the adapter. Cyclic wheels keep it wrapped into 0..count-1; other wheels ignore
     * out-of-range requests.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Height of one row in px. It is taken from the first adapter row, or is 40 dp when that gives
     * nothing. Zero means it is not measured yet.
     */
    private int itemHeight;
    /** How far, in px, the rows are moved up from the settled position of currentItem. */
    private int scrollOffset;
    /**
     * Y of the previous touch event, so each ACTION_MOVE scrolls only by the distance moved since
     * then.
     */
    private int lastTouchY;
    /**
     * Last Scroller y read by computeScroll. Flings and settles both start at y 0, so this is
     * reset to 0 before each one and every frame's delta is measured from the new run's origin.
     */
    private int lastScrollerY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Only handed to the adapter as the parent for row views; it is never added to this view.
     */
    private final LinearLayout itemsParent;
    /**
     * One cached row view per drawing slot; itemView resizes the array when the slot count no
     * longer fits visibleItems.
     */
    private View[] itemViews = new View[0];
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        itemsParent = new LinearLayout(context);
        linePaint.setColor(getResources().getColor(R.color.line));
        // The lines are 1 dp thick.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // The fling starts at y 0 with the velocity negated: a finger moving up has a
                // negative velocityY and so scrolls the rows up, the same direction a drag takes.
                // The wide bounds leave the fling unclamped in practice.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Clearing itemHeight makes the next onMeasure measure the new adapter's first row.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // An empty cache makes itemView allocate slots for the new count.
        itemViews = new View[0];
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Example: with 10 items on a cyclic wheel, -1 becomes ((-1 % 10) + 10) % 10 = 9. A wheel with
     * no items, or an out-of-range index on a non-cyclic wheel, is ignored. Listeners hear only
     * real changes, and scrollOffset is left as it is.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * The row for a slot (0 = the row above the visible ones), reusing the view drawn in that
     * slot before, laid out to the wheel's width and the row height.
     */
    private View itemView(int slot, int index, int width) {
        // Slot count = visibleItems / 2 * 2 + 3. For 5 visible rows that is 7, matching onDraw's i
        // from -3 to 3: the visible rows plus one extra above and below. An even count such as 4
        // also gives 7.
        if (itemViews.length != visibleItems / 2 * 2 + 3) {
            itemViews = new View[visibleItems / 2 * 2 + 3];
        }
        // The slot's previous view goes in as convertView. A null row falls back to the empty
        // item, which AbstractWheelAdapter returns as null, and onDraw then skips that slot.
        View view = adapter.getItem(index, itemViews[slot], itemsParent);
        if (view == null) {
            view = adapter.getEmptyItem(itemViews[slot], itemsParent);
        }
        itemViews[slot] = view;
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The width is exact. The height is exact at itemHeight once known; before that it is
            // unspecified, so the first row reports its natural height to onMeasure.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    itemHeight > 0 ? MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The first row, bound into slot 0, defines every row's height.
        if (itemHeight == 0 && itemsCount() > 0) {
            View first = itemView(0, 0, width);
            itemHeight = first == null ? 0 : first.getMeasuredHeight();
        }
        if (itemHeight == 0) {
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        // The wanted height is visibleItems rows, e.g. 5 rows of 120 px give 600 px, which
        // resolveSize then fits to the parent's spec.
        setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        int center = getHeight() / 2;
        if (count > 0) {
            // Draws one row beyond the visible ones on each side, so rows sliding in while
            // scrollOffset is non-zero are already there.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View view = itemView(i + half, index, getWidth());
                if (view != null) {
                    canvas.save();
                    // Row i's top = center - itemHeight / 2 + i * itemHeight - scrollOffset.
                    // Example: height 600, rows of 120, i = 1, offset 30 gives 300 - 60 + 120 - 30
                    // = 330.
                    canvas.translate(0, center - itemHeight / 2 + i * itemHeight - scrollOffset);
                    view.draw(canvas);
                    canvas.restore();
                }
            }
        }
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
    }

    /**
     * Moves the rows up by delta px (down when negative), changing the current item once per row
     * passed. A wheel that is not cyclic stops at its first and last item.
     */
    private void scrollBy(int delta) {
        int count = itemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        // Integer division truncates toward zero, so the remainder keeps its sign. Example:
        // itemHeight 100, currentItem 3, offset 40, delta 170 gives offset 210, rows 2, target 5
        // and a remaining offset of 10. An offset of -150 gives rows -1 and -50 left.
        scrollOffset += delta;
        int rows = scrollOffset / itemHeight;
        int target = currentItem + rows;
        // A non-cyclic wheel clamps the target to the ends and steps only the rows that exist.
        // Example: currentItem 0 and offset -250 give rows 0 and target 0, and the -250 left over
        // is cleared below.
        if (!cyclic) {
            if (target < 0) {
                rows = -currentItem;
                target = 0;
            } else if (target >= count) {
                rows = count - 1 - currentItem;
                target = count - 1;
            }
        }
        scrollOffset -= rows * itemHeight;
        // At the first or last item, an offset pointing past the end is dropped, so the rows
        // cannot be pulled beyond the list.
        if (!cyclic && ((target == 0 && scrollOffset < 0) || (target == count - 1 && scrollOffset > 0))) {
            scrollOffset = 0;
        }
        // Listeners hear one change per call, straight from the old item to target, even when rows
        // spans several items.
        setCurrentItem(target);
        invalidate();
    }

    /**
     * Scrolls the rest of the way to the nearest row.
     */
    private void settle() {
        // More than half a row off, the rows go on to the next row in that direction; otherwise
        // they go back. Example with 100 px rows: offset 70 gives distance 30, ending at 100,
        // which scrollBy turns into one row step. Offset -30 gives distance 30, back to 0.
        int distance = Math.abs(scrollOffset) > itemHeight / 2
                ? (scrollOffset > 0 ? itemHeight : -itemHeight) - scrollOffset : -scrollOffset;
        if (distance != 0) {
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, distance, SETTLE_MS);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // The end of a fling or settle calls settle again; a run that ends aligned gives
            // distance 0, which stops the loop.
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        // A fling is detected on ACTION_UP and consumed here, so the UP case below is skipped and
        // the fling's own end in computeScroll does the settling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or settle so the finger takes over.
                // Disallowing interception keeps a scrolling parent from taking the vertical drag.
                scroller.forceFinished(true);
                lastTouchY = (int) event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                // A finger moving up lowers y, giving a positive delta that moves the rows up
                // toward later items.
                scrollBy(lastTouchY - y);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles only when no fling or settle is still running.
                if (scroller.isFinished()) {
                    settle();
                }
                break;
        }
        return true;
    }
}
