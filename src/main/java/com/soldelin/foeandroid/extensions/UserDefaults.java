package com.soldelin.foeandroid.extensions;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldelin.foeandroid.foeandroid;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores per-account values and persists them in the activity's shared preferences.
 * Each preference key has the form "accountId-key".
 */
public class UserDefaults {

	/**
	 * In-memory mirror of the preferences: accountId mapped to a table of key to value.
	 */
	private Dictionary<String, Hashtable> allUsers;
	private static UserDefaults instance;
	
	private static SharedPreferences sharedPref;
	private static SharedPreferences.Editor editor;
	
	public static final String APP_STARTED_BEFORE = "appStartedBefore";
	public static final String DID_PAY_ALREADY = "DID_PAY_ALREADY";

	/**
	 * Create a new instance of the UserDefaults class and load the stored values.
	 */
	private UserDefaults()
	{
		allUsers = new Hashtable<String, Hashtable>();
		
		sharedPref = foeandroid.getActivity().getPreferences(Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		Iterator it = sharedPref.getAll().entrySet().iterator();

		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			// The first dash separates the account from the key, which may hold dashes itself.
			// Keys without a dash are skipped.
			String[] strings = ((String) entry.getKey()).split("-", 2);
			
			if(strings.length > 1)
			{
				String id = strings[0];
				String key = strings[1];
				AddUser(id);
				AddValue(id, key, entry.getValue());		
			}
		}
	}
	
	/**
	 * Checks if there already is some account-data stored for the requested user.
	 * @param accountId The ID of the user.
	 * @return true, if there already is some account-data stored for the requested user.
	 */
	public boolean ContainsUser( String accountId )
	{
		return allUsers.get(accountId) != null;
	}
	
	/**
	 * Returns the one and only instance of this class.
	 * @return The one and only instance of this class.
	 */
	public static UserDefaults Shared()
	{
		// Created on first use, which requires foeandroid.getActivity() to be available.
		if( instance == null )
			instance = new UserDefaults();
		
		return instance;
	}

	/** Ensure that a minimal amount of account-data is stored for each user. */
	public void AddUser( String accountId )
	{
		Hashtable element = allUsers.get(accountId);
		if( element == null )
			allUsers.put(accountId, new Hashtable<String, Object>());
	}
	
	/** Clear all stored account-data for one user. */
	public void RemoveUser( String accountId )
	{
		Hashtable element = allUsers.get(accountId);
		if( element != null )
		{
			allUsers.remove(accountId);
			// Removes every persisted "accountId-key" entry known for this account, then commits
			// once.
			for( Object key : element.keySet() )
				editor.remove(accountId + "-" + key);
			editor.commit();
		}
	}
	
	/**
	 * Returns false for a null or unknown accountId, so callers write nothing to the preferences.
	 */
	private boolean AddValue( String accountId, String key, Object value)
	{
		if( accountId != null )
		{
			Hashtable element = allUsers.get(accountId);
			if( element != null )
			{
				element.put(key, value);
				return true;
			}
		}
		// Did not do anything. Maybe the user is invalid.
		return false;
	}

	public void AddIntValue( String accountId, String key, int value )
	{
		if( AddValue( accountId, key, value) )
		{
			editor.putInt(accountId + "-" + key, value);
			editor.commit();
		}
	}
	
	public void AddStringValue( String accountId, String key, String value )
	{
		if( AddValue( accountId, key, value) )
		{
			editor.putString(accountId + "-" + key, value);
			editor.commit();
		}
	}
	
	public void AddBoolValue( String accountId, String key, boolean value )
	{
		if( AddValue( accountId, key, value) )
		{
			editor.putBoolean(accountId + "-" + key, value);
			editor.commit();
		}
	}
	
	public int getIntValue( String accountId, String key )
	{
		Hashtable element = allUsers.get(accountId);
		if( element != null && element.containsKey(key))
		{
			// Throws ClassCastException if the key holds a non-Integer. A missing key gives 0, as
			// the other getters give "" and false.
			return (Integer)element.get(key);
		}
		return 0;
	}
	
	public String getStringValue( String accountId, String key )
	{
		Hashtable element = allUsers.get(accountId);
		if( element != null && element.containsKey(key))
		{
			return (String)element.get(key);
		}
		return "";
	}
	
	public boolean getBoolValue( String accountId, String key )
	{
		Hashtable element = allUsers.get(accountId);
		if( element != null && element.containsKey(key))
		{
			return (Boolean)element.get(key);
		}
		return false;
	}
}
