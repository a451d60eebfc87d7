/*
 * Builds one list row for an element id: it inflates the row layout, colors and labels it from
 * ElementDrawable, and wires the row and its checkbox to listeners that keep Workspace's pending
 * ids in step.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ElementRow extends LinearLayout {
	public ElementRow(Context context, int elementId) {
		super(context);
		setOrientation(VERTICAL);
		setTag(elementId);

		View view = inflate(context, R.layout.element_row, null);
		TextView title = (TextView) view.findViewById(R.id.title);

		title.setText(ElementDrawable.lookupName(elementId));
		// Selected rows show white text; in other states the second entry gives the element's own
		// label color.
		ColorStateList colorStateList = new ColorStateList(new int[][] {
				{ android.R.attr.state_selected },
				{ 0 } },
				new int[] {
						Color.rgb(255, 255, 255),
						ElementDrawable.getLabelColor(elementId) });
		title.setTextColor(colorStateList);

		view.findViewById(R.id.row).setBackgroundColor(ElementDrawable.getFillColor(elementId));
		view.findViewById(R.id.terminal_mark).setVisibility(ElementDrawable.isFavorite(elementId) ? View.VISIBLE : View.GONE);
		// Both listeners read this tag back as an Integer to learn which element was toggled.
		view.findViewById(R.id.checkbox).setTag(elementId);
		view.findViewById(R.id.checkbox).setOnClickListener(new CheckBoxClickListener(this));
		view.setOnClickListener(new RowClickListener(this));
		addView(view);
	}
}
