/*
 * Makes a LinearLayout take part in vertical nested scrolling on both sides: as a parent it
 * accepts nested scrolls from descendants and passes each pre-scroll, scroll, pre-fling and fling
 * on to its own nested scrolling parent, and as a child it turns its own touch drags into the same
 * dispatches. Its own content is not scrolled here; each drag distance is offered upward as
 * unconsumed. Touch handling shares lastMotionY, activePointerId, isBeingDragged and
 * velocityTracker across events, and expects ACTION_DOWN first, then moves, then ACTION_UP or
 * ACTION_CANCEL to end the nested scroll.
 */
package com.hjq.nested.scroll.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

/**
 *    desc   : 支持嵌套滚动的 LinearLayout
 */
public class NestedScrollLinearLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {

    /** 最小滑动速度 */
    public final float minimumFlingVelocity;

    /** 最大滑动速度 */
    public final float maximumFlingVelocity;

    /** 速度追踪器，用于追踪滑动的速度 */
    public VelocityTracker velocityTracker;

    /** 可滚动的最小滑动距离 */
    public final float touchSlop;

    /** 是否正在拖动中 */
    public boolean isBeingDragged;

    /** 上一次按压的点（主要用来记录位置） */
    public int lastMotionY;

    /** 当前活动手指 id */
    public int activePointerId;

    /**
     * Out-arrays reused on every move instead of allocating; index 1 holds the vertical value.
     * scrollConsumed receives what ancestors took in a pre-scroll, scrollOffset how far this view
     * moved in its window during a dispatch.
     */
    public final int[] scrollConsumed = new int[2];
    public final int[] scrollOffset = new int[2];

    /**
     * The child helper keeps the link to the ancestor that accepted a nested scroll and performs
     * all outward dispatches; the parent helper only records the axes accepted from a descendant.
     */
    public final NestedScrollingChildHelper nestedScrollingChildHelper;
    public final NestedScrollingParentHelper nestedScrollingParentHelper;


    public NestedScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // 不然不会执行 ondraw 方法
        setWillNotDraw(false);

        // Both helpers must exist before setNestedScrollingEnabled below, since that override
        // delegates to the child helper and would otherwise hit a null field.
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);

        setNestedScrollingEnabled(true);

        // Slop and fling limits come from ViewConfiguration already scaled to pixels for the
        // device density, stored as floats for the comparisons in onTouchEvent.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    // 表示开始事件，ACTION_DOWN 或者 ACTION_MOVE ，开始嵌套事件寻找协助View
    @Override
    public final boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // 表示只有垂直滚动才会去响应
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    // 当表示开始寻找的时候，onStartNestedScroll表示返回了true的时候调用。可以通知寻找的控件下次填写offset的时机
    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes) {
        // 记录滚动的方向
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        // 寻找响应控件之前，需要调用startNestedScroll和传递支持的滚动方向。
        startNestedScroll(View.SCROLL_AXIS_VERTICAL);
    }

    // 表示本次嵌套事件结束，ACTION_UP或者ACTION_CANCEL调用
    @Override
    public final void onStopNestedScroll(View target) {
        // The recorded axes are cleared first, then this view ends its own nested scroll upward,
        // mirroring the start in onNestedScrollAccepted.
        nestedScrollingParentHelper.onStopNestedScroll(target);
        // 结束寻找响应控件需要调用stopNestedScroll方法
        stopNestedScroll();
    }

    /**
     * 获取滚动轴
     */
    @Override
    public final int getNestedScrollAxes() {
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * 子 View 在滑动之前先询问父 View 要不要滑动
     */
    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // This view consumes nothing itself: the ancestor fills consumed, and that same array goes
        // back to the descendant. Null skips window-offset reporting.
        dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    /**
     * 子 View 在滑动之后询问父 View 要不要滑动
     */
    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // What the descendant left unconsumed is offered upward as is, with this view's own
        // consumption still zero.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public final void setNestedScrollingEnabled(boolean enabled) {
        // When disabled, the child helper's start and dispatch methods return false without
        // reaching any ancestor.
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    // 滚动类型参数 0 表示触摸滚动
    @Override
    public final boolean startNestedScroll(int axes) {
        // True only if some ancestor accepts the nested scroll; later dispatches go to that
        // ancestor until stopNestedScroll.
        return nestedScrollingChildHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        nestedScrollingChildHelper.stopNestedScroll(0);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return nestedScrollingChildHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow,
                0);
    }

    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // A descendant's pre-fling is offered upward as this view's own; a true result tells the
        // descendant to skip its fling.
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Works on a copy so offsetLocation below shifts only the copy; the velocity tracker gets
        // the original event. The copy is recycled before returning.
        MotionEvent ev = MotionEvent.obtain(event);
        // Created lazily because it is released at the end of each gesture and whenever a
        // descendant disallows intercepting.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.addMovement(event);
                lastMotionY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);

                // 根据 onStartNestedScroll 方法的返回值来决定是否活动 Nested 寻找协助 view
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            // 第一根手指抬起
            case MotionEvent.ACTION_UP:
            // 事件取消
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that passed the slop can fling; a tap ends without any fling
                // dispatch.
                if (isBeingDragged) {
                    // 1000 gives pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    // Negated below to match dy, which is positive for an upward finger move.
                    // Example: an upward swipe measured at -3000 is dispatched as 3000.
                    int velocityY = (int) velocityTracker.getYVelocity(activePointerId);

                    if (Math.abs(velocityY) > minimumFlingVelocity) {
                        // The ancestor gets the pre-fling first; only if it declines is the fling
                        // dispatched, marked not consumed.
                        if (!nestedScrollingChildHelper.dispatchNestedPreFling(0, -velocityY)) {
                            dispatchNestedFling(0, -velocityY, false);
                        }
                    }
                }

                activePointerId = -1;
                isBeingDragged = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // 结束寻找响应控件的范围
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                // If the tracked finger is absent from this event, for example after
                // activePointerId was reset to -1, the move is ignored.
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    break;
                }
                int y = (int) ev.getY(activePointerIndex);
                // Example: lastMotionY 500 and y 480 give dy 20.
                int dy = lastMotionY - y;

                // Ancestors get first claim: if they consume 12 of the 20, dy becomes 8, and the
                // copy is shifted by however far this view moved.
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1];
                    ev.offsetLocation(0, scrollOffset[1]);
                }

                // The slop test uses the raw finger distance, not the dy left after the
                // pre-scroll, so an ancestor consuming the move does not keep the drag from
                // starting.
                if (!isBeingDragged && Math.abs(lastMotionY - y) > touchSlop) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isBeingDragged = true;

                    if (dy > 0) {
                        // Removing the slop keeps the first scroll from jumping by it; with slop
                        // 16, dy 20 becomes 4 and -20 becomes -4, truncated back to int.
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }

                if (isBeingDragged) {
                    velocityTracker.addMovement(event);
                    // Both window shifts are taken off lastMotionY, so the next dy does not count
                    // this view's own movement as finger movement.
                    lastMotionY = y - scrollOffset[1];
                    // 用于分发处理嵌套滚动逻辑
                    if (dispatchNestedScroll(0, 0, 0, dy, scrollOffset)) {
                        lastMotionY -= scrollOffset[1];
                        ev.offsetLocation(0, scrollOffset[1]);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastMotionY = (int) ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                }
                // Runs whether or not the tracked finger lifted; the lifting pointer is still in
                // this event, so the lookup finds the tracked one.
                lastMotionY = (int) ev.getY(ev.findPointerIndex(activePointerId));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                int actionIndex = ev.getActionIndex();
                lastMotionY = (int) ev.getY(actionIndex);
                // The newest finger takes over tracking from its own position.
                activePointerId = ev.getPointerId(actionIndex);
                break;
            default:
                break;
        }
        ev.recycle();
        // True for every action, so this view receives the whole gesture even when nothing was
        // dragged.
        return true;
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // When a descendant takes over the touch stream, the velocity history is dropped;
        // onTouchEvent creates a new tracker on its next event.
        if (disallowIntercept) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
