/*
 * A horizontal scroll view that takes over a gesture once horizontal movement at least equals
 * vertical movement, and stops its ancestors from intercepting the rest of it. It also notifies a
 * listener when a down or up event reaches its own touch handling.
 */
package cn.renleno.manage.nurse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ScheduleHorizontalScrollView extends HorizontalScrollView {

    /**
     * These hold the down position; each move is measured from it, not from the previous move.
     */
    private float lastX;
    private float lastY;

    private OnStateChangeListener onStateChangeListener;

    public ScheduleHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ScheduleHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean intercept = super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float slopX = Math.abs(ev.getX() - lastX);
                float slopY = Math.abs(ev.getY() - lastY);

                // There is no minimum distance: a move of 5 across and 3 down is taken, while 2
                // across and 6 down is left to the superclass's decision.
                if ((slopX > 0 || slopY > 0) && (slopX >= slopY)) {
                    requestDisallowInterceptTouchEvent(true);
                    intercept = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                // An up event is never intercepted, so a tap without movement still reaches the
                // child.
                intercept = false;
                break;
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener fires only for down and up events that reach this method, and before the
        // superclass handles them.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN
                || ev.getAction() == MotionEvent.ACTION_UP)
                && onStateChangeListener != null) {
            onStateChangeListener.stateChange();
        }
        return super.onTouchEvent(ev);
    }

    public interface OnStateChangeListener{
        void stateChange();
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }
}
