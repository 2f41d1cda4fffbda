package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement for SmartRefreshLayout 1.x (not served with this API): wraps one scrolling view.
 * Pulling down at its top past the header's height and letting go refreshes; pulling up at its end
 * likewise loads more. The header and footer say what letting go will do, and stay until the app
 * calls finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int PULL = 1, LOAD = 2;

    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean busy;
    private int dragging;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context);
        footer = bar(context);
    }

    private static TextView bar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(GONE);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        View content = getChildAt(1);
        if (content != null && content != footer) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (busy || content == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            // A pull starts here only when a refresh listener is set; without one, the library
            // still lets the user pull and refresh, and it closes the header by itself.
            if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
                dragging = PULL;
            } else if (-dy > touchSlop && enableLoadMore && loadMoreListener != null && !content.canScrollVertically(1)) {
                dragging = LOAD;
            }
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == 0) {
            return super.onTouchEvent(event);
        }
        // The bar's height jumps to half the finger's travel with no animation, whereas the
        // library eases the header in and out.
        int pulled = (int) Math.abs(event.getY() - downY) / 2;
        TextView bar = dragging == PULL ? header : footer;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging == PULL) {
                    show(header, pulled, pulled >= threshold ? "释放立即刷新" : "下拉可以刷新");
                } else {
                    show(footer, pulled, pulled >= threshold ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= threshold) {
                    busy = true;
                    if (dragging == PULL) {
                        show(header, threshold, "正在刷新...");
                        refreshListener.onRefresh(this);
                    } else {
                        show(footer, threshold, "正在加载...");
                        loadMoreListener.onLoadMore(this);
                    }
                } else {
                    // Letting go short of the threshold hides the bar at once, whereas the library
                    // animates it back.
                    show(bar, 0, "");
                }
                dragging = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                show(bar, 0, "");
                dragging = 0;
                return true;
        }
        return true;
    }

    private void show(TextView bar, int height, String text) {
        bar.setText(text);
        bar.getLayoutParams().height = height;
        bar.setVisibility(height > 0 ? VISIBLE : GONE);
        bar.requestLayout();
    }

    private void finish(final TextView bar, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                show(bar, 0, "");
                busy = false;
            }
        }, delayed);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(header, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finish(footer, delayed);
        return this;
    }
}
