/*
 * Wraps one SharedPreferences file, named by PREFS_NAME and opened in private mode, behind a
 * lazily created singleton. The file is opened on the first getPrefs call, using the context kept
 * from the first getInstance call. Each write commits at once. Every put, has and get method
 * catches exceptions, prints the stack trace and falls back to a default, so failures never
 * propagate to callers.
 */
package com.project.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.project.core.context.AppContext;

/**
 * 描述: SharedPreferences
 */
public class Preferences {
	private static final String PREFS_NAME = "fm_shared";
	private static Preferences instance;
	private SharedPreferences prefs;
	// Context for android classes
	private Context context;

	private Preferences(Context context) {
		this.context = context;
	}

	/**
	 * @param context needed to fetch application shared preferences
	 * @return the instance
	 */
	public static Preferences getInstance(Context context) {
		synchronized (Preferences.class) {
			// Only the first context is kept; a later call with a different context still returns
			// the instance built from the first one.
			if (instance == null) {
				instance = new Preferences(context);
			}
			return instance;
		}
	}

	/**
	 * The shared instance, opened with the context that AppContext holds.
	 */
	public static Preferences getInstance() {
		// AppContext.getContext throws when it holds no context and no provider supplies one, so
		// this can fail before any activity has run its onCreate.
		return getInstance(AppContext.getInstance().getContext());
	}

	public SharedPreferences getPrefs() {
		// Opening here rather than in the constructor means getInstance does no file work; the
		// file is opened on first read or write.
		if (prefs == null) {
			initPrefs(context);
		}

		return prefs;
	}

	public void putInt(String key, int value) {
		try {
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putInt(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putString(String key, String value) {
		try {
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putBoolean(String key, boolean value) {
		try {
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasKey(String key) {
		boolean flag = false;
		try {
			flag = getPrefs().contains(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Replaces prefs unconditionally, so calling it directly reopens the same file name through a
	 * different context.
	 */
	public void initPrefs(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void saveString(String key, String value) {
		try {
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * getString and readString both default to "", so a missing key and an empty value look
	 * alike.
	 */
	public String getString(String key) {
		String temp = "";
		try {
			temp = getPrefs().getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	public int getIntOrZero(String key) {
		int i = 0;
		try {
			i = getPrefs().getInt(key, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * A missing key yields -1, unlike getIntOrZero, so a stored 0 can be told apart from absence
	 * unless -1 itself was stored.
	 */
	public int getInt(String key) {
		int i = -1;
		try {
			i = getPrefs().getInt(key, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	public boolean getBoolean(String key) {
		boolean temp = false;
		try {
			temp = getPrefs().getBoolean(key, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	/**
	 * A missing key, or a failure while reading, returns defValue unchanged.
	 */
	public String getString(String key, String defValue) {
		String temp = defValue;
		try {
			temp = getPrefs().getString(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	public String readString(String key) {
		String temp = "";
		try {
			temp = getPrefs().getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	public final static String KEY_DATA_UID = "data_uid";
	public final static String KEY_WIFI_ENABLED = "key_wifi_enabled";
}
