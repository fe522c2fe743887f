/*
 * Wraps one Android SharedPreferences file with typed get and set calls, mostly reached through a
 * lazily created shared instance bound to the "INCOMEEXPENSE" file in private mode. Each getter
 * returns the caller's default when the key is absent, and each setter opens its own editor,
 * writes one key and commits before returning.
 */
package com.galrelia.incomemanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class EPreferences {
	/**
	 * Shared instance built on the first getInstance call; it keeps the preferences reached
	 * through whichever context came first, and contexts passed later are ignored.
	 */
	static EPreferences pref;
	private SharedPreferences m_csPref;
	public final static String KEY_PREF_NAME = "INCOMEEXPENSE";
	public final static String KEY_SET_COUNTRY = "key_set_country";
	public final static String KEY_SET_CURRENCY = "key_set_currency";

	public static EPreferences getInstance(Context context) {
		if (pref == null)
			pref = new EPreferences(context, KEY_PREF_NAME, Context.MODE_PRIVATE);
		return pref;
	}

	/**
	 * Public and separate from getInstance: each call makes a new wrapper over the file name and
	 * mode given, not the shared one.
	 */
	public EPreferences(Activity activity, String a_strPrefName, int a_iMode) {
		m_csPref = activity.getSharedPreferences(a_strPrefName, a_iMode);
	}

	private EPreferences(Context context, String a_strPrefName, int a_iMode) {
		m_csPref = context.getSharedPreferences(a_strPrefName, a_iMode);
	}

	public boolean getPreferencesBoolean(String a_strKey, boolean a_bDefault) {
		return m_csPref.getBoolean(a_strKey, a_bDefault);
	}

	public int getPreferencesInt(String a_strKey, int a_iDefault) {
		return m_csPref.getInt(a_strKey, a_iDefault);
	}

	public long getPreferencesLong(String a_strKey, long a_lDefault) {
		return m_csPref.getLong(a_strKey, a_lDefault);
	}

	public String getPreferencesStr(String a_strKey, String a_strDefault) {
		return m_csPref.getString(a_strKey, a_strDefault);
	}

	/**
	 * commit() writes synchronously on the calling thread; its boolean result is dropped and 0 is
	 * returned every time, so callers cannot tell a failed write from a good one.
	 */
	public int setPreferencesBoolean(String a_strKey, boolean a_bValue) {
		SharedPreferences.Editor objEditor = m_csPref.edit();
		objEditor.putBoolean(a_strKey, a_bValue);
		objEditor.commit();
		return 0;
	}

	public int setPreferencesInt(String a_strKey, int a_iValue) {
		SharedPreferences.Editor objEditor = m_csPref.edit();
		objEditor.putInt(a_strKey, a_iValue);
		objEditor.commit();
		return 0;
	}

	public int setPreferencesLong(String a_strKey, long a_lValue) {
		SharedPreferences.Editor objEditor = m_csPref.edit();
		objEditor.putLong(a_strKey, a_lValue);
		objEditor.commit();
		return 0;
	}

	public int setPreferencesStr(String a_strKey, String a_strValue) {
		SharedPreferences.Editor objEditor = m_csPref.edit();
		objEditor.putString(a_strKey, a_strValue);
		objEditor.commit();
		return 0;
	}
}
