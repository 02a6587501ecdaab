/*
 * Declares a key-value storage API with typed put and get pairs keyed by String, covering
 * primitives, objects and lists of them. It also saves, reads and deletes bitmaps by file path,
 * and can clear or remove entries and list them all. Change listeners use the platform's
 * SharedPreferences listener type.
 */
package com.syvanix.core.data.prefs;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Map;

public interface IPreferenceHelper {

    void putString(String key, String value);
    void putFloat(String key, float value);
    void putDouble(String key, double value);
    void putInt(String key, int value);
    void putLong(String key, long value);
    void putBoolean(String key, boolean value);
    void putObject(String key, Object object);
    void putListString(String key, ArrayList<String> stringArrayList);
    void putListInt(String key, ArrayList<Integer> intArrayList);
    void putListDouble(String key, ArrayList<Double> doubleArrayList);
    void putListBoolean(String key, ArrayList<Boolean> booleanArrayList);
    void putListObject(String key, ArrayList<Object> objArray);
    /**
     * The two image writers differ in shape: putImageWithFullPath takes one full path and returns
     * a boolean, while putImage takes folder and file name separately and returns a String.
     */
    boolean putImageWithFullPath(String fullPath, Bitmap bitmap);
    String putImage(String folderPath, String photoName, Bitmap bitmap);

    String getString(String key);
    float getFloat(String key);
    int getInt(String key);
    /**
     * Of the scalar getters, only getLong and getDouble take a second argument, named
     * defaultValue; getString, getFloat, getInt and getBoolean take the key alone.
     */
    long getLong(String key, long defaultValue);
    double getDouble(String key, double defaultValue);
    boolean getBoolean(String key);
    Object getObject(String key, Class<?> cls);
    ArrayList<Object> getListObject(String key, Class<?> mClass);
    ArrayList<String> getListString(String key);
    ArrayList<Integer> getListInt(String key);
    ArrayList<Double> getListDouble(String key);
    ArrayList<Boolean> getListBoolean(String key);
    Bitmap getImage(String path);
    String getSavedImagePath();

    void clear();
    void remove(String key);
    boolean deleteImage(String path);

    Map<String, ?> getAll();

    void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener);
    void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener);

    void checkForNullKey(String key);
    void checkForNullValue(String value);
}
