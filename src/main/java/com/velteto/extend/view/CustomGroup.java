/*
 * Builds the grid from a DragIconInfo list. Each row of columns icons is followed by its own
 * hidden panel. At most one panel is open at a time, and openChildren tracks which one. Call
 * setColumns before setData, because the column count is read only while the rows are built.
 */
package com.velteto.extend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velteto.extend.model.DargChildInfo;
import com.velteto.extend.model.DragIconInfo;
import com.velteto.xt.R;
import com.velteto.xt.util.NavigationHelper;

import java.util.ArrayList;

/**
 * The home grid: top-level menu icons, columns a row (one a row for the list style). Tapping one
 * shows its children below its row (tapping it again hides them); tapping a child opens its screen.
 */
public class CustomGroup extends LinearLayout {
	private int columns = 3;
	/**
	 * The panel now showing children, or null; its tag holds the DragIconInfo whose children it
	 * shows.
	 */
	private LinearLayout openChildren;

	public CustomGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setData(ArrayList<DragIconInfo> list, final ScrollView sv) {
		removeAllViews();
		// The old panels were removed above, so a stale reference must not be hidden or compared
		// on the next tap.
		openChildren = null;
		LinearLayout row = null;
		LinearLayout children = null;
		for (int i = 0; i < list.size(); i++) {
			// A new row and its panel start at every multiple of columns; with 3 columns, items 0,
			// 3 and 6 start rows. columns must not be zero.
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				addView(row);
				children = new LinearLayout(getContext());
				children.setOrientation(VERTICAL);
				children.setVisibility(GONE);
				addView(children);
			}
			final DragIconInfo info = list.get(i);
			// Captures this row's panel for the listener, since children is reassigned at each new
			// row.
			final LinearLayout rowChildren = children;
			TextView icon = item(info.getName(), info.getResIconId());
			icon.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// True only when this icon's own children are showing. Another icon in the
					// same row shares the panel but has a different tag, so tapping it rebuilds
					// the panel instead of closing it.
					boolean same = rowChildren == openChildren && rowChildren.getTag() == info;
					if (openChildren != null) {
						openChildren.setVisibility(GONE);
					}
					openChildren = null;
					if (!same) {
						showChildren(rowChildren, info);
						// Asks the scroll view to bring the newly opened panel into view.
						sv.requestChildFocus(CustomGroup.this, rowChildren);
					}
				}
			});
			row.addView(icon);
		}
		// keeps the last row's cells as wide as the others
		for (int i = list.size() % columns; i > 0 && i < columns; i++) {
			// With 7 items and 3 columns, 7 % 3 = 1, so spacers are added for i = 1 and 2; a full
			// last row gives 0 and adds none.
			row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
		}
	}

	private void showChildren(LinearLayout children, DragIconInfo info) {
		children.removeAllViews();
		// The tag lets the row listener tell which icon opened this panel.
		children.setTag(info);
		for (final DargChildInfo child : info.getChildList()) {
			TextView item = item(child.getName(), child.getResIconId());
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationHelper.open(getContext(), child.getUnique());
				}
			});
			children.addView(item);
		}
		children.setVisibility(VISIBLE);
		openChildren = children;
	}

	private TextView item(String name, int resIconId) {
		TextView text = new TextView(getContext());
		text.setText(name);
		text.setGravity(Gravity.CENTER);
		// 12 dp in pixels; at density 2 that is 24 px.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		// An icon id of 0 falls back to the default app icon, drawn above the text.
		text.setCompoundDrawablesWithIntrinsicBounds(0, resIconId == 0 ? R.drawable.xt_icon : resIconId, 0, 0);
		return text;
	}
}
