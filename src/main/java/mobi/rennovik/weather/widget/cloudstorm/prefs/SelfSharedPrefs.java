package mobi.rennovik.weather.widget.cloudstorm.prefs;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Simple preference store backed by a properties file in the application's
 * private files folder.
 * !! Not thread safe !!
 * 
 */
public class SelfSharedPrefs {
	/**
	 * Every value shares this one file in the app's private files folder, and every get or set
	 * reopens and rereads it.
	 */
	private static final String FILENAME = "selfshared.properties";

	/**
	 * Get a boolean preference.
	 * 
	 * @param context
	 *            the application's context
	 * @param key
	 *            the key of the preference to get
	 * @param default_value
	 *            the default value that will be returned in case of no value
	 *            was previously set.
	 * @return the requested preference or the default value
	 */
	public static final boolean getBoolean(final Context context, final String key, final boolean default_value) {
		final String stored = readProperty(context, key);
		boolean result = default_value;
		// Boolean.valueOf never throws. It gives true only for "true" in any letter case, so a
		// stored "yes" or "1" reads as false, not as the default.
		if (stored != null) {
			try {
				result = Boolean.valueOf(stored);
			} catch (final Exception e) {

			}
		}
		return result;
	}

	/**
	 * Get a long preference.
	 * 
	 * @param context
	 *            the application's context
	 * @param key
	 *            the key of the preference to get
	 * @param default_value
	 *            the default value that will be returned in case of no value
	 *            was previously set.
	 * @return the requested preference or the default value
	 */
	public static final long getLong(final Context context, final String key, final long default_value) {
		final String stored = readProperty(context, key);
		long result = default_value;
		// A missing key passes null here, which throws NumberFormatException and keeps the
		// default. Text such as "12abc" does the same.
		try {
			result = Long.valueOf(stored);
		} catch (final Exception e) {

		}
		return result;
	}

	/**
	 * Get a String preference.
	 * 
	 * @param context
	 *            the application's context
	 * @param key
	 *            the key of the preference to get
	 * @return the requested preference or null if no preference was previously
	 *         set.
	 */
	public static final String getString(final Context context, final String key) {
		return readProperty(context, key);
	}

	/**
	 * Get a String preference.
	 * 
	 * @param context
	 *            the application's context
	 * @param key
	 *            the key of the preference to get
	 * @param default_value
	 *            the default value that will be returned in case of no value
	 *            was previously set.
	 * @return the requested preference or the default value
	 */
	public static final String getStringOrDefault(final Context context, final String key, final String default_value) {
		final String stored = readProperty(context, key);
		return stored != null ? stored : default_value;
	}

	/**
	 * Set a boolean preference
	 * 
	 * @param context
	 *            the application's context
	 * @param key
	 *            the key of the preference to set.
	 * @param value
	 *            the boolean value of the preference to set
	 */
	public static final void setBoolean(final Context context, final String key, final boolean value) {
		writeProperty(context, key, String.valueOf(value));
	}

	/**
	 * Set a long preference
	 * 
	 * @param context
	 *            the application's context
	 * @param key
	 *            the key of the preference to set.
	 * @param value
	 *            the long value of the preference to set
	 */
	public static final void setLong(final Context context, final String key, final long value) {
		writeProperty(context, key, String.valueOf(value));
	}

	/**
	 * Set a String preference
	 * 
	 * @param context
	 *            the application's context
	 * @param key
	 *            the key of the preference to set.
	 * @param value
	 *            the String value of the preference to set
	 */
	public static final void setString(final Context context, final String key, final String value) {
		writeProperty(context, key, value);
	}

	/**
	 * Any failure, including a file that does not exist yet, reads as null, the same as an absent
	 * key.
	 */
	private static final String readProperty(final Context context, final String key) {
		final Properties properties = new Properties();
		try (final FileInputStream input = context.openFileInput(FILENAME)) {
			properties.load(input);
			return properties.getProperty(key);
		} catch (final Exception e) {
			return null;
		}
	}

	private static final void writeProperty(final Context context, final String key, final String value) {
		try {
			final File file = context.getFileStreamPath(FILENAME);
			final Properties properties = new Properties();
			FileOutputStream output;
			if (file == null || !file.exists()) {
				output = new FileOutputStream(file);
			} else {
				// The existing entries must be loaded before openFileOutput runs, because
				// MODE_PRIVATE truncates the file. Loading afterwards would drop every other key.
				try (final FileInputStream input = context.openFileInput(FILENAME)) {
					properties.load(input);
				}
				output = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			}
			properties.setProperty(key, value);
			// store writes out the whole set, so each set call costs a full read and a full write
			// of the file.
			try (output) {
				properties.store(output, null);
			}
		} catch (final Exception ex) {
		}
	}

}
