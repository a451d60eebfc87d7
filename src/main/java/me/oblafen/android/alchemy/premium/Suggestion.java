package me.oblafen.android.alchemy.premium;

import android.os.Bundle;
import android.view.Window;

/**
 * Activity where the player suggests a new combination of two elements to the game's server.
 */
public class Suggestion extends Base {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.suggestion);
        findViewById(R.id.send).setOnClickListener(new SuggestionClickListener(this));
    }
}
