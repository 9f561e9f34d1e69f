// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves here:
// a RecyclerView with pull-down refresh and load-more at the end, showing its state in a footer
// row (a TextView) and, while pulling or refreshing, in a band drawn over the top of the list.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private final TextView footer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Drag distance that starts a refresh, and height of the refresh band. */
    private final float threshold;
    private final float bandHeight;

    private LRecyclerViewAdapter adapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private String loadingHint = "Loading...";
    private String noMoreHint = "No more";

    private float downY;
    private boolean downAtTop;
    /** How far the current touch has pulled the list down from the top; 0 when not pulling. */
    private float pull;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = 64 * density;
        bandHeight = 40 * density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setText(loadingHint);

        // The footer is the last row; once the list comes to rest with it in view, the next page
        // is asked for.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }
        });
    }

    /** Callers always pass an LRecyclerViewAdapter. */
    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = (LRecyclerViewAdapter) adapter;
        this.adapter.footer = footer;
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Off means the last page is loaded: the footer then shows the "no more" hint. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        footer.setText(enabled ? loadingHint : noMoreHint);
    }

    /** Accepted; no spinner is drawn. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Accepted; no spinner is drawn. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Colour resources; the footer has no spinner, so indicatorColor is not used. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footer.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        footer.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    /** The no-network hint is accepted; nothing here reports a network error. */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        footer.setText(loadMoreEnabled ? loadingHint : noMoreHint);
    }

    /** Ends a refresh or a load-more. The callers turn load-more off themselves on a short page. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loading = false;
        invalidate();
    }

    private void loadMoreIfAtEnd() {
        if (loadMoreListener == null || !loadMoreEnabled || loading || refreshing
                || adapter.getInnerItemCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last == adapter.getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    /** Pull-down refresh: a drag that starts with the list at its top and ends past threshold. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled && refreshListener != null && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    downAtTop = !canScrollVertically(-1);
                    break;
                case MotionEvent.ACTION_MOVE:
                    pull = downAtTop && !canScrollVertically(-1) ? Math.max(0, ev.getY() - downY) : 0;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    if (pull > threshold && !loading) {
                        refreshing = true;
                        refreshListener.onRefresh();
                    }
                    pull = 0;
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pull = 0;
                    invalidate();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && pull == 0) {
            return;
        }
        String text = refreshing ? "Refreshing..." : pull > threshold ? "Release to refresh" : "Pull to refresh";
        paint.setColor(0xFFEEEEEE);
        canvas.drawRect(0, 0, getWidth(), bandHeight, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(text, getWidth() / 2f, bandHeight / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
