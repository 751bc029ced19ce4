package com.dradatro.android.common.util.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.common.util.Converter2;

import gueei.binding.Observable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class to store Settings, stores to and load from Android Preferences.
 */
public class Setting<T> extends Observable<T> {

	private String settingKey;
	private T defaultValue;
	/**
	 * All settings register here by key, so a later setting with the same key replaces the earlier
	 * one in this map.
	 */
	private static Map<String,Setting<?>> settingsMap = new HashMap<String,Setting<?>>();
	/**
	 * Must be set through initializeSetting before any Setting is constructed, since the
	 * constructor loads from it at once.
	 */
	private static SharedPreferences sharedPref;
	private boolean dirty;
	private Converter2<T> mapper;
	
	// some standard mappers
	public static Converter2<Integer> mapperInt = new IntegerMapper(); 
	public static Converter2<Float> mapperFloat = new FloatMapper();
	public static Converter2<CharSequence> mapperCharSequence = new StringMapper();
	public static Converter2<Double> mapperDouble =  new DoubleMapper();

	private boolean setClean = false;

	public static Set<String> getSettingKeys(){
		return settingsMap.keySet();
	}
	
	public static <E> void updateSetting(String key, E value){
		// Throws NullPointerException when no setting was created under this key, and
		// ClassCastException surfaces later if the value type does not match.
		Setting<E> setting = (Setting<E>) settingsMap.get(key);
		setting.set(value);
	}
	
	public static void initializeSetting(Context context){
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Checks the datatype to be stored and throws if it cannot be stored
	 * @param type
	 */
	private void checkDataType(Class<T> type) {
		if (mapper != null
				|| (!type.getClass().equals(String.class.getName()))
				&& (!type.getClass().equals(Float.class.getName()))
				&& (!type.getClass().equals(Integer.class.getName()))
				&& (!type.getClass().equals(Long.class.getName()))
				&& (!type.getClass().getName().equals(Boolean.class.getName())))
			throw new RuntimeException("no mapper defined for settings datatype: " + type.getName());
	}

	public Setting(Class<T> type, String key, T defaultValue) {
		this(type, key, defaultValue, null);
	}

	/**
	 * Constructor of Setting, stores type, key, default value and mapper.
	 * Adds the object to a map of all settings objects
	 */
	public Setting(Class<T> type, String key, T defaultValue, Converter2<T> mapper){
		super(type);
    	this.settingKey = key;
    	// Registration happens before loading, so the map already holds this setting even if
    	// loadValue then throws.
    	settingsMap.put(settingKey, this);
    	this.defaultValue = defaultValue;
    	this.mapper = mapper;
    	
    	// Loading writes the value back, so after construction the stored entry always exists in
    	// the saved format.
    	loadValue();
    	
    	// Reset after loading, so the initial read never counts as a user change.
    	dirty = false;
	}

	private void setSetting(T value) {
		setWithoutNotify(value);
	}

	/**
	 * writes changed values to the shared prefs. 
	 * Gets called after the setting has been changed
	 */
	private final void storeValue(T value, boolean notify){
		// A mapper takes precedence over the built-in types; the value is then always stored as a
		// string.
		if (mapper != null) {
			String value2 = mapper.format((T) value);
			sharedPref.edit().putString(settingKey, value2).commit();
		}else if (value instanceof Float) {
			Float fValue = (Float) value;
			sharedPref.edit().putFloat(settingKey, fValue).commit();
		}else if (value instanceof Integer) {
			Integer iValue = (Integer) value;
			sharedPref.edit().putInt(settingKey, iValue).commit();
		}else if (value instanceof String){
			String sValue = (String) value;
			sharedPref.edit().putString(settingKey, sValue).commit();
		}else if (value instanceof Long) {
			Long l = (Long) value;
			sharedPref.edit().putLong(settingKey, l).commit();
		} else if(value instanceof Boolean) {
			Boolean b = (Boolean) value;
			sharedPref.edit().putBoolean(settingKey, b).commit();
		}
	}

	/**
	 * loads the saved values from the shared prefs.
	 * If there are e.g. no values saved yet from a previous app version, the default values get set and stored
	 */
	@SuppressWarnings("unchecked")
	private final void loadValue(){
		if (mapper != null) {
			// With a mapper the default is turned into text with toString, so its toString output
			// must parse back through fromString.
			String valueStr = sharedPref.getString(settingKey, defaultValue.toString());
			setSetting(mapper.fromString(valueStr));
			// Parses and formats again, so a stored string is rewritten in the mapper's canonical
			// form.
			sharedPref.edit().putString(settingKey, mapper.format(mapper.fromString(valueStr))).commit();
		}else {
			// Types other than these five store nothing and keep the value the Observable holds.
			if (getType().equals(Float.class)) {
				Float value = sharedPref.getFloat(settingKey, (Float)defaultValue);
				setSetting((T) value);
				sharedPref.edit().putFloat(settingKey, value).commit();
			}else if (getType().equals(Integer.class)) {
				Integer value = sharedPref.getInt(settingKey, (Integer)defaultValue);
				setSetting((T) value);
				sharedPref.edit().putInt(settingKey, value).commit();
			}else if (getType().equals(Long.class)) {
				Long value = sharedPref.getLong(settingKey, (Long)defaultValue);
				setSetting((T) value);
				sharedPref.edit().putLong(settingKey, value).commit();
			}else if (getType().equals(Boolean.class)) {
				Boolean value = sharedPref.getBoolean(settingKey, (Boolean)defaultValue);
				setSetting((T) value);
				sharedPref.edit().putBoolean(settingKey, value).commit();
			}else if (getType().equals(String.class)) {
				String value = sharedPref.getString(settingKey, (String)defaultValue);
				setSetting((T) value);
				sharedPref.edit().putString(settingKey, value).commit();
			}
		}
	}

	/**
	 * gets called when a set action was performed on this object. 
	 * Checks the new value and stores it
	 */
	@Override
	protected void doSetValue(T value, Collection<Object> setBy)
	{
		// A null value falls back to the default, so null is never stored.
		if (value == null)
			value = defaultValue;
		
		// Inside setClean(T) the change is stored and propagated but does not mark the setting
		// dirty.
		if(!this.setClean)
		{
			final T oldValue = get();
			// Once dirty, the flag stays set until setClean() clears it, even if the value is
			// changed back.
			if (oldValue != null)
				if (!this.dirty)
					this.dirty = !oldValue.equals(value);
		}

		// Persisting happens before observers are notified, so listeners already see the stored
		// value.
		storeValue(value, true);
		super.doSetValue(value, setBy);
	}

	public boolean isDirty(){
		return this.dirty;
	}

	public void setClean() {
		dirty = false;
	}

	@Override
	public T get() {
		return super.get();
	}

	public void restoreDefaultValue(){
		// Changes only the observed value; nothing is written to the preferences.
		setWithoutNotify(defaultValue);
	}

	public void restoreDefaultValue(boolean notifyObservers){
		if (!notifyObservers) 
			restoreDefaultValue();
		else
			set(defaultValue);
	}

	public T getDefaultValue(){
		return defaultValue;
	}

	public void setClean( T t )
	{
		// The flag is cleared again after set, but an exception thrown by set would leave it true.
		this.setClean = true;
		super.set( t );
		this.setClean = false;
	}
}
