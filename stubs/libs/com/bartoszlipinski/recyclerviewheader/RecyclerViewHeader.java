// A small stand-in for RecyclerViewHeader (1.x API) of the RecyclerViewHeader library, written
// from this app's calls: the XML constructor and attachTo(RecyclerView, boolean).
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A header laid over the top of a vertical RecyclerView that scrolls away with the list's first
 * row. attachTo gives the first row a top offset as tall as the header, so that row starts below
 * it, and then keeps the header right above that row. Put the header after the list in a
 * FrameLayout or RelativeLayout so that it is drawn on top of it.
 */
public class RecyclerViewHeader extends RelativeLayout {
	private RecyclerView recycler;
	private boolean aligned;
	private int appliedHeight = 0;

	public RecyclerViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * headerAlreadyAligned: true when the layout already puts the header's top at the list's top;
	 * false lines it up from the two views' positions, which then must share a parent.
	 */
	public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
		this.recycler = recycler;
		this.aligned = headerAlreadyAligned;
		recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.top = appliedHeight;
				}
			}
		});
		View.OnLayoutChangeListener relayout = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				update();
			}
		};
		addOnLayoutChangeListener(relayout);
		recycler.addOnLayoutChangeListener(relayout);
		recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				update();
			}
		});
		update();
	}

	/**
	 * Keeps the first row's offset equal to the header's height and moves the header to sit above
	 * that row; once the row has scrolled out, the header is hidden.
	 */
	private void update() {
		int height = getHeight();
		if (height != appliedHeight) {
			appliedHeight = height;
			// Decorations cannot be invalidated while the list is laying out.
			if (recycler.isComputingLayout()) {
				recycler.post(new Runnable() {
					@Override
					public void run() {
						recycler.invalidateItemDecorations();
					}
				});
			} else {
				recycler.invalidateItemDecorations();
			}
		}
		RecyclerView.LayoutManager manager = recycler.getLayoutManager();
		View first = manager == null ? null : manager.findViewByPosition(0);
		int top;
		if (first != null) {
			top = first.getTop() - height;
		} else if (recycler.getChildCount() == 0) {
			// An empty list shows the header where the rows would start.
			top = recycler.getPaddingTop();
		} else {
			setVisibility(INVISIBLE);
			return;
		}
		setVisibility(VISIBLE);
		int offset = aligned ? 0 : recycler.getTop() - getTop();
		setTranslationY(offset + top);
	}
}
