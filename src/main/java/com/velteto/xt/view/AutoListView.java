package com.velteto.xt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velteto.xt.R;
import com.velteto.xt.util.ViewExpandAnimation;

/**
 * ListView with a pull-down-to-refresh header row and a load-more footer row. Pulling the list
 * down past the header's height and releasing calls {@link OnRefreshListener#onRefresh()};
 * scrolling the footer into view calls {@link OnLoadListener#onLoad()}. The owner ends either
 * state with {@link #onRefreshComplete()} / {@link #onLoadComplete()} and reports the size of
 * every page it receives with {@link #setResultSize(int)}.
 */
public class AutoListView extends ListView {

	/** Pages hold this many rows; a shorter page is the last one. */
	private static final int PAGE_SIZE = 10;
	/** The header moves this many times slower than the finger. */
	private static final int PULL_RATIO = 2;

	private static final int HEADER_DONE = 0;
	private static final int HEADER_PULL = 1;
	private static final int HEADER_RELEASE = 2;
	private static final int HEADER_REFRESHING = 3;

	/**
	 * List position of the row whose footer was opened by the custom item click, or -1. Screens
	 * reset it to -1 when the rows change.
	 */
	public int oldPosition = -1;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private OnScrollListener userScrollListener;

	private LinearLayout header;
	private TextView headerText;
	private int headerHeight;
	private int headerState = HEADER_DONE;

	private TextView footer;
	private boolean loadEnable = true;
	private boolean isLoading;

	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private boolean isRecording;
	private float startY;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int padding = dp(context, 12);

		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(padding, padding, padding, padding);
		headerText.setText("下拉刷新");
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		header.addView(headerText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headerHeight = headerText.getMeasuredHeight();
		setHeaderPadding(-headerHeight);
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(padding, padding, padding, padding);
		footer.setText("加载更多");
		addFooterView(footer, null, false);

		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				scrollState = state;
				if (state == SCROLL_STATE_IDLE && isFooterVisible() && canLoad()) {
					startLoad();
				}
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, state);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Only real scrolling loads; layout passes also report onScroll.
				if (scrollState != SCROLL_STATE_IDLE && isFooterVisible() && canLoad()) {
					startLoad();
				}
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
			}
		});
	}

	private static int dp(Context context, float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * The list keeps its own scroll listener for load-more; the one given here is called after it.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/** Hides the header again after a refresh. */
	public void onRefreshComplete() {
		setHeaderState(HEADER_DONE);
	}

	/** Ends the footer's loading state. */
	public void onLoadComplete() {
		isLoading = false;
		footer.setText(loadEnable ? "加载更多" : "没有更多数据了");
	}

	/**
	 * Takes the size of the page just received. Fewer than 10 rows means there is nothing more:
	 * the footer says so and load-more stops until a full page arrives again. It also ends any
	 * pending refresh or load state, since every answer ends with this call.
	 */
	public void setResultSize(int size) {
		loadEnable = size >= PAGE_SIZE;
		if (headerState == HEADER_REFRESHING) {
			setHeaderState(HEADER_DONE);
		}
		isLoading = false;
		footer.setText(loadEnable ? "加载更多" : "没有更多数据了");
	}

	/**
	 * Installs a row click that opens or closes the clicked row's R.id.footer, closes the row
	 * opened before (kept in {@link #oldPosition}) and scrolls the opened row into view.
	 */
	public void setCustomOnItemClickListener() {
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				View rowFooter = view.findViewById(R.id.footer);
				if (rowFooter == null) {
					return;
				}
				// A row scrolled out of sight may have been reused for another one.
				if (oldPosition < getFirstVisiblePosition() || oldPosition > getLastVisiblePosition()) {
					oldPosition = -1;
				}
				boolean opening = rowFooter.getVisibility() != View.VISIBLE;
				if (opening && oldPosition != -1 && oldPosition != position) {
					View oldFooter = getRowFooter(oldPosition);
					if (oldFooter != null && oldFooter.getVisibility() == View.VISIBLE) {
						oldFooter.startAnimation(new ViewExpandAnimation(oldFooter));
					}
				}
				Animation anim = new ViewExpandAnimation(rowFooter);
				rowFooter.startAnimation(anim);
				oldPosition = opening ? position : -1;
				if (opening) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							smoothScrollToPosition(position);
						}
					}, anim.getDuration());
				}
			}
		});
	}

	private View getRowFooter(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(R.id.footer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0) {
				isRecording = true;
				startY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			onPull(ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isRecording = false;
			if (headerState == HEADER_RELEASE) {
				startRefresh();
			} else if (headerState == HEADER_PULL) {
				setHeaderState(HEADER_DONE);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void onPull(float y) {
		if (!isRecording && getFirstVisiblePosition() == 0) {
			isRecording = true;
			startY = y;
		}
		if (!isRecording || headerState == HEADER_REFRESHING || isLoading) {
			return;
		}
		int offset = (int) ((y - startY) / PULL_RATIO);
		if (offset <= 0) {
			if (headerState != HEADER_DONE) {
				setHeaderState(HEADER_DONE);
			}
			return;
		}
		setHeaderPadding(offset - headerHeight);
		setHeaderState(offset >= headerHeight ? HEADER_RELEASE : HEADER_PULL);
	}

	/** Shows the refreshing header and asks the owner to reload. */
	private void startRefresh() {
		setHeaderState(HEADER_REFRESHING);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	private void setHeaderState(int state) {
		headerState = state;
		switch (state) {
		case HEADER_PULL:
			headerText.setText("下拉刷新");
			break;
		case HEADER_RELEASE:
			headerText.setText("松开刷新");
			break;
		case HEADER_REFRESHING:
			headerText.setText("正在刷新…");
			setHeaderPadding(0);
			break;
		default:
			headerText.setText("下拉刷新");
			setHeaderPadding(-headerHeight);
			break;
		}
	}

	private void setHeaderPadding(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(),
				header.getPaddingBottom());
	}

	private boolean isFooterVisible() {
		return getLastVisiblePosition() == getCount() - 1;
	}

	/** Loading needs a listener, at least one data row and no refresh or load in progress. */
	private boolean canLoad() {
		return onLoadListener != null && loadEnable && !isLoading
				&& headerState != HEADER_REFRESHING
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount();
	}

	private void startLoad() {
		isLoading = true;
		footer.setText("正在加载…");
		onLoadListener.onLoad();
	}

	public static interface OnRefreshListener {
		void onRefresh();
	}

	public static interface OnLoadListener {
		void onLoad();
	}
}
