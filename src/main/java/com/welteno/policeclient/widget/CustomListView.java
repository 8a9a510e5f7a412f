/*
 * Turns vertical finger movement in onTouchEvent into two gestures. Pulling down at the top
 * stretches the header row's height, and pulling up at the bottom grows the footer's bottom
 * margin. On release, a header taller than mHeaderHeight starts a refresh, and a footer margin
 * above PULL_LOAD_MORE_DELTA starts a load-more; both call the CustomListViewListener. The caller
 * must end them with stopRefresh and stopLoadMore, because mPullRefreshing and mPullLoading stay
 * set until then and block new requests of the same kind.
 */
package com.welteno.policeclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welteno.policeclient.R;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Both are added as unselectable
 * list rows (the header first, before any header of the caller), so taps on them never reach the
 * OnItemClickListener and getItemAtPosition(position) still gives the tapped row; the first data
 * row sits at position 1.
 */
public class CustomListView extends ListView {
    private static final float OFFSET_RADIO = 1.8f; // 拉动的阻尼，手指移动 1.8 像素头部伸长 1 像素
    private static final int PULL_LOAD_MORE_DELTA = 50; // 上拉超过 50 像素松手即加载更多

    /**
     * -1 means no gesture is being tracked; up and cancel put it back.
     */
    private float mLastY = -1;
    private CustomListViewListener mListener;

    // 下拉刷新头
    private LinearLayout mHeaderContainer;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    /**
     * Resting height of the header while a refresh runs, and also the height a pull must exceed
     * for release to start a refresh.
     */
    private int mHeaderHeight;
    private boolean mPullRefreshing = false;

    // 加载更多脚
    private View mFooterContent;
    private ProgressBar mFooterProgress;
    private TextView mFooterHint;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public interface CustomListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        View header = inflater.inflate(R.layout.widget_list_header, this, false);
        mHeaderContainer = header.findViewById(R.id.widget_header_container);
        mHeaderProgress = header.findViewById(R.id.widget_header_progress);
        mHeaderHint = header.findViewById(R.id.widget_header_hint);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.widgets_list_header_height);
        // The false makes the header unselectable, so clicks on it are not passed as item clicks.
        addHeaderView(header, null, false);

        // The footer stays a row even while load-more is off; its content is then gone, so the
        // row has no height.
        View footer = inflater.inflate(R.layout.widget_list_footer, this, false);
        mFooterContent = footer.findViewById(R.id.widget_footer_content);
        mFooterProgress = footer.findViewById(R.id.widget_footer_progress);
        mFooterHint = footer.findViewById(R.id.widget_footer_hint);
        // Tapping the footer also loads more; startLoadMore ignores the tap while load-more is
        // disabled or already running.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setCustomListViewListener(CustomListViewListener listener) {
        mListener = listener;
    }

    // 是否显示“查看更多”
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Drops any unfinished load, so a later stopLoadMore for it does nothing and the footer
        // shows its idle text.
        mPullLoading = false;
        setFooterLoading(false);
        setFooterBottomMargin(0);
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    // 刷新结束，头部收起
    public void stopRefresh() {
        // The guard lets callers call stopRefresh even when no refresh is running, without
        // touching the header.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText("下拉刷新");
            resetHeaderHeight();
        }
    }

    // 加载结束，脚部恢复“查看更多”
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterLoading(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A child that took the down event leaves this view only the moves, so the first move
        // sets the start.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At the top of the list, a downward move, or any move while the header is partly
                // open, resizes the header. For example, a 30-pixel header and an 18-pixel upward
                // move give 30 - 10 = 20. setSelection(0) keeps the header row pinned while it
                // changes.
                if (getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
                    setSelection(0);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    setFooterBottomMargin((int) (getFooterBottomMargin() - deltaY / OFFSET_RADIO));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // startRefresh runs before resetHeaderHeight so that the reset sees
                // mPullRefreshing set and settles at mHeaderHeight instead of collapsing to 0.
                if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
                    startRefresh();
                }
                resetHeaderHeight();
                // The margin has to be read here, before setFooterBottomMargin(0) below clears it.
                if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                setFooterBottomMargin(0);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderHint.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // This one guard covers both the tap path and the release path, so neither can start a
        // second load or a load while disabled.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterLoading(true);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        // The container's layout height stands for the pulled distance; setHeaderVisibleHeight
        // keeps it at 0 or more.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        // While a refresh runs, the hint keeps its refreshing text however far the header is
        // pulled.
        if (!mPullRefreshing) {
            mHeaderHint.setText(height > mHeaderHeight ? "释放立即刷新" : "下拉刷新");
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    // 松手后：正在刷新时只露出整个头部，否则收起
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (mPullRefreshing) {
            if (height > mHeaderHeight) {
                setHeaderVisibleHeight(mHeaderHeight);
            }
        } else if (height > 0) {
            setHeaderVisibleHeight(0);
        }
    }

    private void setFooterLoading(boolean loading) {
        mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mFooterHint.setText(loading ? "正在加载..." : "查看更多");
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        if (margin < 0) {
            margin = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        // A new layout is requested only on a real change, because each release calls this even
        // when the footer was never pulled.
        if (lp.bottomMargin != margin) {
            lp.bottomMargin = margin;
            mFooterContent.setLayoutParams(lp);
        }
    }
}
