/*
 * Wraps one private SharedPreferences file, reached through a single shared instance, plus helpers
 * that write PNG images under the app's files directory. Put methods throw on a null key before
 * writing; list and object puts go through putJson, which stores Gson JSON as a string, and the
 * matching getters parse it back, giving an empty list or null when nothing is stored. putImage
 * remembers the last successful path in savedImagePath, which getSavedImagePath returns.
 */
package com.syvanix.core.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syvanix.core.Core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * The app's SharedPreferences. Missing strings read as "", missing numbers as 0, missing lists as
 * empty lists; lists and objects are stored as JSON.
 */
public class PreferenceHelper implements IPreferenceHelper {
    private static final String NAME = "syvanix_preferences";
    /**
     * Created eagerly with the class; the private constructor makes getInstance the only way to
     * reach it.
     */
    private static final PreferenceHelper instance = new PreferenceHelper();
    private final Gson gson = new Gson();
    private String savedImagePath = "";

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    /**
     * Looked up on each call instead of cached, so it follows whichever application Core's config
     * holds at that moment; Android hands back the same object for the same name within a process.
     */
    private SharedPreferences preferences() {
        return Core.getConfig().getBaseApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void putJson(String key, Object value) {
        checkForNullKey(key);
        // apply writes to disk in the background, but the new value is visible to reads right
        // away.
        preferences().edit().putString(key, gson.toJson(value)).apply();
    }

    private <T> ArrayList<T> getJsonList(String key, Type type) {
        String json = preferences().getString(key, "");
        // A missing key reads as the "" default here, so an unstored list comes back as a new
        // empty list rather than null.
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, type);
    }

    @Override
    public void putString(String key, String value) {
        checkForNullKey(key);
        // Unlike the other puts, a null value is refused too, with a NullPointerException before
        // anything is written.
        checkForNullValue(value);
        preferences().edit().putString(key, value).apply();
    }

    @Override
    public void putFloat(String key, float value) {
        checkForNullKey(key);
        preferences().edit().putFloat(key, value).apply();
    }

    @Override
    public void putDouble(String key, double value) {
        // SharedPreferences has no double type, so 2.5 is stored as the text "2.5" and getDouble
        // parses it back.
        putString(key, String.valueOf(value));
    }

    @Override
    public void putInt(String key, int value) {
        checkForNullKey(key);
        preferences().edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        checkForNullKey(key);
        preferences().edit().putLong(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        checkForNullKey(key);
        preferences().edit().putBoolean(key, value).apply();
    }

    @Override
    public void putObject(String key, Object object) {
        putJson(key, object);
    }

    @Override
    public void putListString(String key, ArrayList<String> stringArrayList) {
        putJson(key, stringArrayList);
    }

    @Override
    public void putListInt(String key, ArrayList<Integer> intArrayList) {
        putJson(key, intArrayList);
    }

    @Override
    public void putListDouble(String key, ArrayList<Double> doubleArrayList) {
        putJson(key, doubleArrayList);
    }

    @Override
    public void putListBoolean(String key, ArrayList<Boolean> booleanArrayList) {
        putJson(key, booleanArrayList);
    }

    @Override
    public void putListObject(String key, ArrayList<Object> objArray) {
        putJson(key, objArray);
    }

    @Override
    public boolean putImageWithFullPath(String fullPath, Bitmap bitmap) {
        if (fullPath == null || bitmap == null) {
            return false;
        }
        File file = new File(fullPath);
        if (file.getParentFile() != null) {
            // The mkdirs result is ignored; if the folder is still missing, opening the stream
            // throws and the method returns false.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The stream is closed on leaving the try, and an IOException from writing or closing
            // turns the result into false. Android ignores the quality argument for PNG.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String putImage(String folderPath, String photoName, Bitmap bitmap) {
        if (folderPath == null || photoName == null || bitmap == null) {
            return null;
        }
        // folderPath is relative to the app's files directory: putImage("avatars", "me.png", b)
        // writes to <filesDir>/avatars/me.png.
        File folder = new File(Core.getConfig().getBaseApplication().getFilesDir(), folderPath);
        String fullPath = new File(folder, photoName).getAbsolutePath();
        if (putImageWithFullPath(fullPath, bitmap)) {
            savedImagePath = fullPath;
        }
        // After a failed save this returns the previous successful path, not null; only a null
        // argument gives null.
        return savedImagePath;
    }

    @Override
    public String getString(String key) {
        return preferences().getString(key, "");
    }

    @Override
    public float getFloat(String key) {
        return preferences().getFloat(key, 0);
    }

    @Override
    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    /**
     * Unlike getInt and getFloat, the default here comes from the caller.
     */
    @Override
    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        try {
            // A missing key gives "", which fails to parse and yields defaultValue; a key holding
            // a non-string type makes getString throw ClassCastException, which is not caught.
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    @Override
    public Object getObject(String key, Class<?> cls) {
        String json = getString(key);
        // Returns null, not an empty object, when nothing is stored under the key.
        return json.isEmpty() ? null : gson.fromJson(json, cls);
    }

    @Override
    public ArrayList<Object> getListObject(String key, Class<?> mClass) {
        ArrayList<Object> objects = new ArrayList<>();
        String json = getString(key);
        if (!json.isEmpty()) {
            // Each array element is decoded on its own as mClass; text that is not a JSON array
            // makes getAsJsonArray throw.
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                objects.add(gson.fromJson(element, mClass));
            }
        }
        return objects;
    }

    @Override
    public ArrayList<String> getListString(String key) {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds the
        // list with String elements.
        return getJsonList(key, new TypeToken<ArrayList<String>>() {}.getType());
    }

    @Override
    public ArrayList<Integer> getListInt(String key) {
        return getJsonList(key, new TypeToken<ArrayList<Integer>>() {}.getType());
    }

    @Override
    public ArrayList<Double> getListDouble(String key) {
        return getJsonList(key, new TypeToken<ArrayList<Double>>() {}.getType());
    }

    @Override
    public ArrayList<Boolean> getListBoolean(String key) {
        return getJsonList(key, new TypeToken<ArrayList<Boolean>>() {}.getType());
    }

    @Override
    public Bitmap getImage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    @Override
    public String getSavedImagePath() {
        return savedImagePath;
    }

    @Override
    public void clear() {
        // Removes every key in this preferences file; saved image files stay on disk.
        preferences().edit().clear().apply();
    }

    @Override
    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    @Override
    public boolean deleteImage(String path) {
        return path != null && new File(path).delete();
    }

    @Override
    public Map<String, ?> getAll() {
        return preferences().getAll();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        // SharedPreferences holds listeners weakly, so the caller must keep its own reference for
        // the listener to keep firing.
        preferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        preferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException("Preference key is null");
        }
    }

    @Override
    public void checkForNullValue(String value) {
        if (value == null) {
            throw new NullPointerException("Preference value is null");
        }
    }
}
