/*
 * Static getters and setters over one private SharedPreferences file whose name is built from the
 * package name. Every call looks the file up through prefs. Setters write with apply, and getters
 * fall back to a fixed default when a key was never written. Keys read by both a setter and a
 * getter are constants so both sides agree. The generic get and save methods take their keys from
 * callers.
 */
package app.prefs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, kept in the app's default SharedPreferences file. The keys spelled in the
 * callers are passed in by them.
 */
public final class m {
    /**
     * Key constants shared by each setter and its matching getter, so both sides use the same
     * entry.
     */
    private static final String THEME = "PREFERENCES_THEME";
    private static final String BACKGROUND_THEME = "PREFERENCES_BACKGROUND_THEME";
    private static final String FONT_FAMILY = "PREFERENCES_FONT_FAMILY";
    private static final String FONT_SIZE = "PREFERENCES_FONT_SIZE";
    private static final String IS_PREMIUM = "PREFERENCES_IS_PREMIUM";
    private static final String SHOW_REVIEW_DIALOG = "PREFERENCES_SHOW_REVIEW_DIALOG";
    private static final String REVIEW_DIALOG_TIME = "PREFERENCES_REVIEW_DIALOG_TIME";
    private static final String CONSENT_DONE = "PREFERENCES_CONSENT_DONE";

    /**
     * A private constructor: the class holds only static methods and cannot be instantiated from
     * outside.
     */
    private m() {
    }

    private static SharedPreferences prefs(Context context) {
        // Context.getSharedPreferences returns the same cached instance for a name within a
        // process, so calling this on every access does not reread the file each time.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Whether the app sets day or night itself from its own theme, instead of following the system. */
    public static boolean useAppDarkTheme(Context context) {
        return getBooleanPreference(context, "PREFERENCES_USE_APP_DARK_THEME", true);
    }

    public static boolean useCustomFont(Context context) {
        return getBooleanPreference(context, "PREFERENCES_USE_CUSTOM_FONT", false);
    }

    public static boolean useTextShadow(Context context) {
        return getBooleanPreference(context, "PREFERENCES_USE_TEXT_SHADOW", false);
    }

    public static void saveBooleanPreference(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get in this process already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveStringPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The chosen background: 0 to 38, or 1001 for the user's own image. */
    public static void setBackgroundTheme(Context context, int background) {
        saveIntPreference(context, BACKGROUND_THEME, background);
    }

    /** The consent flow is done, so ads may be requested. */
    public static void setConsentDone(Context context, boolean done) {
        saveBooleanPreference(context, CONSENT_DONE, done);
    }

    public static void setFontShadowColor(Context context, String shadowColor) {
        saveStringPreference(context, "PREFERENCES_FONT_SHADOW_COLOR", shadowColor);
    }

    /** Font size 0 (small) to 3 (extra large). */
    public static void setFontSize(Context context, int size) {
        saveIntPreference(context, FONT_SIZE, size);
    }

    /**
     * O stores the premium flag under IS_PREMIUM, the key x reads.
     */
    public static void O(Context context, boolean premium) {
        saveBooleanPreference(context, IS_PREMIUM, premium);
    }

    public static void setShowReviewDialog(Context context, boolean show) {
        saveBooleanPreference(context, SHOW_REVIEW_DIALOG, show);
    }

    /** When the review prompt may show next, in milliseconds. */
    public static void setReviewDialogTime(Context context, long time) {
        // Stored as a long, so getReviewDialogTime must read it with getLong; SharedPreferences
        // throws ClassCastException when a key is read as a different type.
        prefs(context).edit().putLong(REVIEW_DIALOG_TIME, time).apply();
    }

    /** Colour theme: 0 purple, 1 blue, 2 yellow, 3 dark. */
    public static void setTheme(Context context, int theme) {
        saveIntPreference(context, THEME, theme);
    }

    public static int getBackgroundTheme(Context context) {
        // Defaults to 1 when no background was ever saved.
        return prefs(context).getInt(BACKGROUND_THEME, 1);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static String getFontFamily(Context context) {
        return getStringPreference(context, FONT_FAMILY, "Pacifico");
    }

    public static int getFontSize(Context context) {
        return prefs(context).getInt(FONT_SIZE, 1);
    }

    public static String getOwnBackground(Context context) {
        return getStringPreference(context, "PREFERENCES_OWN_BACKGROUND", "");
    }

    /** The reminder sound: "" for the default tone, "SILENT_SOUND" for none, else a ringtone URI. */
    public static String getReminderSound(Context context) {
        return getStringPreference(context, "PREFERENCES_REMINDER_SOUND", "");
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        // Saving null through saveStringPreference removes the key, so a later read returns
        // defaultValue.
        return prefs(context).getString(key, defaultValue);
    }

    public static int getTheme(Context context) {
        return prefs(context).getInt(THEME, 0);
    }

    public static boolean isConsentDone(Context context) {
        return getBooleanPreference(context, CONSENT_DONE, false);
    }

    public static boolean x(Context context) {
        // x reads the flag that O writes. With nothing stored it returns false, so
        // NotificationActivity's withAdPage treats a fresh install as not premium.
        return getBooleanPreference(context, IS_PREMIUM, false);
    }

    public static boolean isReminderSoundEnabled(Context context) {
        // Reminders and their sound are on by default; only an explicitly stored false turns them
        // off.
        return getBooleanPreference(context, "PREFERENCES_REMINDER_SOUND_ENABLED", true);
    }

    public static boolean areRemindersEnabled(Context context) {
        return getBooleanPreference(context, "PREFERENCES_REMINDERS_ENABLED", true);
    }

    public static boolean getShowReviewDialog(Context context) {
        return getBooleanPreference(context, SHOW_REVIEW_DIALOG, false);
    }

    public static long getReviewDialogTime(Context context) {
        return prefs(context).getLong(REVIEW_DIALOG_TIME, 0L);
    }

    public static void setFontFamily(Context context, String family) {
        saveStringPreference(context, FONT_FAMILY, family);
    }

    public static void setFontColor(Context context, String color) {
        saveStringPreference(context, "PREFERENCES_FONT_COLOR", color);
    }

    /**
     * This getter takes no default argument: an unset key reads as 0, which a caller cannot tell
     * apart from a stored 0.
     */
    public static int getIntPreference(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveIntPreference(Context context, String key, int value) {
        // The named int setters setBackgroundTheme, setFontSize and setTheme all write through
        // here.
        prefs(context).edit().putInt(key, value).apply();
    }
}
