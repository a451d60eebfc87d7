/*
 * Shows hints stored as one colon-separated string in this activity's own preferences, and offers
 * dialogs built from Main.getUniqueId() and the Android ID. onCreate lays out the screen, starts a
 * HintCountTask, attaches the button listeners and fills the list adapter from the stored string.
 * onCreateDialog builds three dialogs by id, and the single options menu item opens dialog 1 to
 * confirm clearing the hints.
 */
package me.oblafen.android.alchemy.premium;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Activity showing the stored hints, which are kept as a colon (:) separated list
 *
 */
public class Hints extends Base {

	/**
	 * An adapter for loading the hints
	 */
	ArrayAdapter hintsAdapter;
	/**
	 * Array, storing the actual list of hints
	 */
    private ArrayList hints = new ArrayList();

	/**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView below, or Android rejects it; the
        // progress spinner then starts hidden.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(false);
        setContentView(R.layout.hints);
        (new HintCountTask(this)).execute();

        // set button and click listeners
        findViewById(R.id.get_a_hint).setOnClickListener(new HintButtonListener(this));
        findViewById(R.id.how_to_get_hints).setOnClickListener(new ShowDialogClickListener(this));
        findViewById(R.id.available_hints).setOnLongClickListener(new ShowDialogLongClickListener(this));

        // set the hint adapter
        hintsAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, hints);
        ((ListView)findViewById(R.id.hints_list)).setAdapter(hintsAdapter);

        // fetch hints, stored in the preferences file, and set them to the list
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // getPreferences reads a file private to this activity, not the shared file Base reads the
        // language from; a missing key gives "", whose split yields one empty entry.
        String s = preferences.getString("hints", "");
        for (String hint : s.split(":")) {
            // Empty pieces are skipped, so "" adds nothing and "a::b" adds the two hints a and b.
            if (!hint.equals(""))
                hintsAdapter.add(hint);
        }
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog;
        switch (id) {
            case 0:
                // Dialog 0 shows the unique id and the Android ID, uppercased with its digits
                // replaced by letters in Base.
                dialog = (new AlertDialog.Builder(this)).
                        setMessage("IID: " + Main.getUniqueId() + "\nAID: " + getHashedAndroidId()).
                        create();
                break;

            case 1:
                // Dialog 1 asks before clearing and is opened from the options menu; the two
                // buttons pass the choice to their listeners.
                dialog = (new AlertDialog.Builder(this).
                        setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.clear_hints).
                        setMessage(R.string.are_you_sure).
                        setPositiveButton(R.string.yes, new ClearHintsClickListener(this)).
                        setNegativeButton(R.string.no, new NoopClickListener(this)).
                        create());
                break;

            case 2:
                View view = getLayoutInflater().inflate(R.layout.get_hints, null);
                TextView textView = (TextView)view.findViewById(R.id.url);
                // The text is parsed as HTML, and LinkMovementMethod makes the anchor clickable;
                // its query carries the unique id.
                textView.setText(Html.fromHtml((new StringBuilder()).append("<b><a href=\"http://alchemy.example/?i=").
                        append(Main.getUniqueId()).append("\">").
                        append(getString(R.string.alchemy_store)).append("</a></b>").toString()));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView)view.findViewById(R.id.uid)).
                        setText((new StringBuilder()).append(getString(R.string.your_unique_id)).
                                append(" ").append(Main.getUniqueId()).toString());
                dialog = (new AlertDialog.Builder(this)).setView(view).setTitle(R.string.how_to_get_hints).create();
                break;

            // Any other id yields null, so no dialog is built for it.
            default:
                dialog = null;

        }
        return dialog;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first leaves exactly one item, and its id 1 is the one matched in
        // onOptionsItemSelected.
        menu.clear();
        menu.add(0, 1, 0, getResources().getText(R.string.clear_hints)).
                setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        return true;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case 1:
                showDialog(1);
                result = true;
                break;
            // Returning false leaves items this activity did not add to other handlers.
            default:
                result = false;
        }

        return result;
    }

}
