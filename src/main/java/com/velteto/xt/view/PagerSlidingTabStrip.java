/*
 * setViewPager builds the tabs and registers a listener whose scroll callbacks set currentPosition
 * and currentOffset. onDraw reads these two fields to slide the underline, and scrollToChild uses
 * them to keep the tab centred. Page selection alone recolours the titles, so the underline moves
 * during a swipe while the text colour switches only when the pager picks a page.
 */
package com.velteto.xt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs for a ViewPager, one per page, titled with the adapter's getPageTitle. Tapping a tab
 * shows its page; the current tab is drawn in the accent colour with an underline that follows the
 * pager while it is swiped.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int TEXT_COLOR = 0xFF212121;
	private static final int SELECTED_COLOR = 0xFF1E88E5;

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int tabPadding;

	private ViewPager pager;
	private final PageListener pageListener = new PageListener();
	/**
	 * The page the underline starts from and the fraction of the way it has moved toward the next
	 * page; onPageScrolled sets both.
	 */
	private int currentPosition;
	private float currentOffset;
	/**
	 * The page whose title is drawn in SELECTED_COLOR; only setViewPager and onPageSelected change
	 * it.
	 */
	private int selectedPosition;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// A HorizontalScrollView skips onDraw by default, so without this the underline would
		// never be painted.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		indicatorHeight = dp(3);
		tabPadding = dp(16);
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorPaint.setColor(SELECTED_COLOR);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Builds one tab per page of the pager's current adapter and follows the pager from now on.
	 * Call it after the adapter is set.
	 */
	public void setViewPager(ViewPager pager) {
		// Unhooks the previous pager so that its swipes stop moving this strip.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);

		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gives an empty strip, and onDraw then draws nothing because
		// no tab exists.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		currentPosition = pager.getCurrentItem();
		currentOffset = 0f;
		selectedPosition = currentPosition;
		updateTabColors();
		// Centring is posted rather than done now, because tabs added just now have not been laid
		// out and still report left and width 0.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(currentPosition, 0f);
			}
		});
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setPadding(tabPadding, tabPadding / 2, tabPadding, tabPadding / 2);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager != null) {
					// Changing the page fires onPageSelected and the scroll callbacks, which
					// update the colours and the underline.
					pager.setCurrentItem(position);
				}
			}
		});
		// Weight 1 spreads a few tabs over the whole width; many tabs simply scroll.
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabColors() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View child = tabsContainer.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == selectedPosition ? SELECTED_COLOR : TEXT_COLOR);
			}
		}
	}

	/** Scrolls the strip so the tab at position (plus the swipe offset) sits in the middle. */
	private void scrollToChild(int position, float offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		// Example: tab left 300, width 100, strip width 400 and offset 0.5 give 300 + 50 - 150 =
		// 200, which puts the swiped point halfway across the strip; Math.max keeps the first tabs
		// from asking for a negative scroll.
		int target = tab.getLeft() + (int) (offset * tab.getWidth())
				- (getWidth() - tab.getWidth()) / 2;
		scrollTo(Math.max(target, 0), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null || isInEditMode()) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (currentOffset > 0f && next != null) {
			// Each edge slides toward the next tab's edge: left 0, right 100, next tab 100 to 250
			// and offset 0.4 give 40 to 160.
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		int height = getHeight();
		// The bar runs along the bottom edge and is indicatorHeight pixels tall.
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			scrollToChild(position, positionOffset);
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			updateTabColors();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When a swipe settles, the offset is reset to 0, so the underline and the scroll rest
			// exactly on the current page even if the last onPageScrolled left a fraction.
			if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
				currentPosition = pager.getCurrentItem();
				currentOffset = 0f;
				scrollToChild(currentPosition, 0f);
				invalidate();
			}
		}
	}
}
