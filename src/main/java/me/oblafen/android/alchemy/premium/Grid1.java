package me.oblafen.android.alchemy.premium;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * Grid of the available elements, with filtering, sorting and multi-selection,
 * from which elements are added to the workspace.
 *
 */
public class Grid1 extends Activity implements View.OnKeyListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Current sort mode; values above 1 wrap around to 0.
	 */
    static int sortMode = 0;
	/**
	 * Items and their views
	 */
    Object[] items;
    private Object[] itemViews;
	/**
	 * The GridView where the items are displayed
	 */
	private GridView grid;
	/**
	 * The filter for the items. See {@link GridTextWatcher} for details
	 */
	private EditText filterInput;
	/**
	 * Inflater for the item views
	 */
	private LayoutInflater inflater;
	/**
	 * An adapter for putting the {@link View}s and {@link Drawable}s of the items' lists directly into the grids.
	 * See {@link GridAdapter}.
	 */
	private GridAdapter adapter;
	/**
	 * Stores filtered items' integer values.
	 */
	ArrayList<Integer> filteredIds = new ArrayList<Integer>();
	/**
	 * Stores filtered items' views.
	 */
	ArrayList<View> filteredViews = new ArrayList<View>();
	/**
	 * Ids of the selected items.
	 */
	private TreeSet selectedIds = new TreeSet();
	/**
	 * Whether the checkboxes of the items are shown.
	 */
	private boolean multiSelectMode = false;

	/**
	 * Selects or deselects the element
	 * @param view
	 * @param id
	 */
	private void toggleSelection(View view, int id) {

		final ImageView checkbox = (ImageView) view.findViewById(R.id.checkbox_img);

		if (selectedIds.contains(id)) {
			if (checkbox != null)
				checkbox.setImageResource(R.drawable.grid_check_off);

			// The pending entry is removed along with the selection, mirroring addPending in the
			// other branch.
			Workspace.removePending(id);
			selectedIds.remove(id);

			// deactivate multi-select while set of selected items become empty
			if (selectedIds.size() == 0 && multiSelectMode) {
				// Leaving the mode hides every checkbox, including those of items the filter has
				// hidden from the grid.
				multiSelectMode = false;
				for (final Object itemView : itemViews) {
					final View cb = ((View) itemView).findViewById(R.id.checkbox_img);
					if (cb != null)
						cb.setVisibility(View.GONE);
				}
			}

		} else {
			if (checkbox != null)
				checkbox.setImageResource(R.drawable.grid_check_on);

			selectedIds.add(id);
			// The position is the horizontal centre of the cell, and its top shifted by the grid's
			// own top offset.
			Workspace.addPending(id, view.getLeft() + view.getWidth() / 2, view.getTop() + grid.getTop());

			// activate multi-select mode
			showCheckboxes();
		}

	}

	/**
	 * Limit the items, shown in grid, by the text, typed into filter
	 */
	final void applyFilter() {
		filteredIds.clear();
		filteredViews.clear();

		// Matching is a case-insensitive substring test; an empty filter keeps every item.
		final String filter = filterInput.getText().toString().toLowerCase();

		for (int i = 0; i < items.length; i++) {
			if (ElementDrawable.lookupName(((Integer) items[i]).intValue()).toLowerCase().contains(filter)) {
				// filteredIds and filteredViews are filled in step, so index i in both lists
				// refers to the same item.
				filteredIds.add((Integer) items[i]);
				filteredViews.add((View) itemViews[i]);
			}
		}

		// notify the adapter about changes
		adapter.notifyDataSetChanged();

	}

	/**
	 * Sorts the items by the current sort mode and builds their views
	 */
	final void loadItems() {
		ItemComparator colorCmp = new ItemComparator(this);
		NameComparator2 nameCmp = new NameComparator2(this);

        // sortMode is static, so the mode is kept between instances; a value of 2 or more is reset
        // to 0 before sorting.
        if(Grid1.sortMode >= 2)
            Grid1.sortMode = 0; // wrap around to the first mode
        switch (sortMode) {
			case 0: Arrays.sort(items, nameCmp); break;
			case 1: Arrays.sort(items, colorCmp); break;
			default:;
		}

		// itemViews is rebuilt in the sorted order, so items[i] and itemViews[i] stay aligned for
		// applyFilter.
		itemViews = new Object[items.length];

		for (int i = 0; i < items.length; i++) {

			final int id = ((Integer) items[i]).intValue();

            final View view = inflater.inflate(R.layout.icon, null);
            final TextView text = (TextView) view.findViewById(R.id.icon_text);
            text.setText(ElementDrawable.lookupName(id));
            text.setTextColor(ElementDrawable.getDisplayColor(id));

			final ImageView img = (ImageView) view.findViewById(R.id.icon_image);
            final Drawable drawable = ElementDrawable.loadDrawable(id);
			if (drawable != null)
				img.setImageDrawable(drawable);

			if (ElementDrawable.isFavorite(id)) {
				final TextView terminalMark = (TextView) view.findViewById(R.id.terminal_mark);
				if (terminalMark != null)
					terminalMark.setVisibility(View.VISIBLE);
			}

			itemViews[i] = view;

			// Selections survive a re-sort because selectedIds holds element ids, not grid
			// positions.
			if (selectedIds.contains(items[i])) {
				final ImageView checkBox = (ImageView) view.findViewById(R.id.checkbox_img);
				if (checkBox != null)
					checkBox.setImageResource(R.drawable.grid_check_on);
			}
		}

		// This is reset so showCheckboxes makes the newly inflated checkboxes visible instead of
		// returning early.
		multiSelectMode = false;

		if (selectedIds.size() > 0) {
			showCheckboxes();
		}

	}

	/**
	 * Activate multi-select mode
	 */
	private void showCheckboxes() {
		if (!multiSelectMode) {
			multiSelectMode = true;
			for (final Object itemView : itemViews) {
				final View cb = ((View) itemView).findViewById(R.id.checkbox_img);
				if (cb != null)
					cb.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Called when the activity is first created.
	 * @param savedInstanceState - Bundle of data, from which all info is restored
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set layout
		final SharedPreferences prefs = getSharedPreferences("com.example.android.alchemy.premium" + "_preferences", MODE_PRIVATE);
		getWindow().setFlags(
			prefs.getBoolean("fullscreen", false) ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		);

		// configure the adapter
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// load all items to the array
		items = Workspace.elementIds.toArray();
		// loadItems runs before setContentView; it needs only the inflater, not the grid.
		loadItems();

		// initialize filters and grid
		setContentView(R.layout.grid_1);

		grid = (GridView) findViewById(R.id.myGrid);
		grid.setAdapter(adapter = new GridAdapter(this));
		grid.setOnItemClickListener(this);
		grid.setOnItemLongClickListener(this);
		grid.setOnKeyListener(this);

		filterInput = (EditText) findViewById(R.id.filter);
		filterInput.addTextChangedListener(new GridTextWatcher(this));
		// This must follow the adapter assignment because applyFilter notifies the adapter, and it
		// fills the filtered lists that loadItems leaves empty.
		applyFilter();

		// set focus to the grid
		grid.requestFocus();

		final View addSelectedBtn = findViewById(R.id.add);
		addSelectedBtn.setOnClickListener(new FinishClickListener(this));

		final View addAllBtn = findViewById(R.id.add_all);
		addAllBtn.setOnClickListener(new ApplyClickListener(this));

		final View sortBtn = findViewById(R.id.sort);
        sortBtn.setOnClickListener(new RefreshClickListener(this));

		Workspace.toolMode = 0;

		// The multi-select hint is shown only when fewer than 100 elements are known.
		if (Workspace.elementIds.size() < 100)
			Toast.makeText(Grid1.this, R.string.longtap_to_multi_select, Toast.LENGTH_SHORT).show();

	}

    /**
     * Used for dialog creation, load all view elements, etc.
     * @param id
     * @return an {@link AlertDialog}, load all view elements, etc.
     */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 0:
				dialog = (new AlertDialog.Builder(this)).setTitle(
					ElementDrawable.lookupName(dialogItemId)).setIcon(ElementDrawable.loadDrawable(dialogItemId))
					.setMessage(R.string.terminal_element)
					.setOnCancelListener(new DismissDialogCancelListener(this))
					.setPositiveButton("OK", new DismissDialogClickListener(this))
					.create();
			    break;
			default:;
		}
		return dialog;
	}

	/**
	 * Identifier of the element shown in the terminal element dialog
	 */
    private static int dialogItemId;
	/**
	 * An interface for the {@link android.widget.AdapterView.OnItemClickListener} in {@link Grid1}
	 * ({@inheritDoc})
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// With nothing selected a tap acts at once; once anything is selected, taps only toggle
		// selection.
		if (selectedIds.size() == 0) { // if nothing is selected
			// marked elements only show a dialog
			if (ElementDrawable.isFavorite((int) id)) {
				// Kept in a field so onCreateDialog can read it when dialog 0 is built.
				dialogItemId = (int) id;
				showDialog(0);
			} else { // otherwise add new element to the workspace
				Workspace.addPending((int) id, view.getLeft() + view.getWidth() / 2, view.getTop() + grid.getTop());
				finish();
			}
		} else
			toggleSelection(view, (int) id);
    }

	/**
	 * An interface for the {@link android.widget.AdapterView.OnItemLongClickListener} in {@link Grid1}
	 * ({@inheritDoc})
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		toggleSelection(view,(int) id);
		return true;
	}

	/**
	 * An interface for the {@link android.view.View.OnKeyListener} in {@link Grid1}
	 * ({@inheritDoc})
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean capture = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			// Navigation and confirm keys are left for the grid to handle.
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				break;
			default:
				filterInput.requestFocus();
				// Every other key goes to the filter and is reported as consumed.
				filterInput.onKeyDown(keyCode, event);
				capture = true;
		}
		return capture;
	}

}
