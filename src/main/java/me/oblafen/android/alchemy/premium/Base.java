package me.oblafen.android.alchemy.premium;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Locale;

/**
 * Activity that applies the language stored in the preferences when it is created.
 * It also defines several helpful <code>methods</code>
 *
 */
public class Base extends Activity {

    /**
     * Locale restored when no language is set in the preferences
     */
    public static Locale defaultLocale = null;

	/**
	 * Preferences storage
	 */
    protected SharedPreferences preferences;

	/**
	 * Modify the state of the activity to reflect the language set in Preferences
	 */
    protected final void applyStoredLanguage() {
        if (preferences == null)
            preferences = getSharedPreferences("com.example.android.alchemy.premium_preferences", MODE_PRIVATE);
        applyLanguage(preferences);
    }

	/**
	 * Modify the state of the activity to reflect the language set in Preferences
	 * @param preferences - there, where this locale is stored
	 */
    protected final void applyLanguage(SharedPreferences preferences ){
        String s = preferences.getString("language", null);
        if ((s != null) && (!s.equals(""))){
            Locale locale = null;
            if (s.contains("_")){
                // Only a value with exactly one underscore, such as "pt_BR", becomes language plus
                // country; a value like "a_b_c" is passed whole to Locale as the language.
                String[] parts = s.split("_");
                if (parts.length == 2)
                    locale = new Locale(parts[0], parts[1]);
                else
                    locale = new Locale(s);
            } else {
                locale = new Locale(s);
            }
            // Both the JVM default and the resource configuration are set, so formatting and
            // resource lookup use the same locale.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, null);
        }else if (defaultLocale != null) {
            // Only the JVM default is restored here; the resource configuration keeps whatever
            // locale was applied before.
            Locale.setDefault(defaultLocale);
        }
    }

	/**
	 * @return the Android ID in upper case with the digits 1-9 and 0 replaced by the letters G-P,
     * or "NULL" if there is no Android ID
	 */
    protected final String getHashedAndroidId(){
        String s = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (s == null)
            return "NULL";
        else
            return s.toUpperCase().replace('0', 'P').replace('1', 'G').replace('2', 'H').replace('3', 'I').replace('4', 'J').replace('5', 'K').
                    replace('6', 'L').replace('7', 'M').replace('8', 'N').replace('9', 'O');
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onCreate(Bundle bundle)  {
        super.onCreate(bundle);
        // This runs after super.onCreate and before a subclass calls setContentView, so layouts
        // load with the stored language.
        applyStoredLanguage();
    }

}
