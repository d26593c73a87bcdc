/*
 * Reads and writes single values in the app's private SharedPreferences and whole objects as
 * Java-serialized files in getFilesDir. Both sides treat null the same way: a missing entry reads
 * null (false for Boolean), and saving null erases the entry. Values are dispatched by the Class
 * argument, so a read must pass the same Class as the write.
 */
package it.zenvetra.smartisutilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Preferences (Boolean, Integer, Long, String) and app data (Java-serialized files in the app's
 * files folder).
 */
public class StorageUtils {

    /**
     * Every key shares this one preferences file.
     */
    private static final String PREFERENCES = "app24h";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * A missing Boolean reads false, other missing types read null.
     */
    public static <T> T getFromAppPreferences(Context context, Class<T> type, String key) {
        // type.cast(false) lets the Boolean default fit the generic return type.
        return getFromAppPreferences(context, type, key, type == Boolean.class ? type.cast(false) : null);
    }

    public static <T> T getFromAppPreferences(Context context, Class<T> type, String key, T defaultValue) {
        SharedPreferences preferences = preferences(context);
        // Checked first, so a stored 0 or false can be told apart from a missing key.
        if (!preferences.contains(key))
            return defaultValue;
        if (type == Boolean.class)
            return type.cast(preferences.getBoolean(key, false));
        if (type == Integer.class)
            return type.cast(preferences.getInt(key, 0));
        if (type == Long.class)
            return type.cast(preferences.getLong(key, 0L));
        // Any other class is read as a String, so cast throws ClassCastException when type is not
        // String.
        return type.cast(preferences.getString(key, null));
    }

    /**
     * A null value removes the key.
     */
    public static <T> void saveInAppPreferences(Context context, Class<T> type, T value, String key) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value == null)
            editor.remove(key);
        else if (type == Boolean.class)
            editor.putBoolean(key, (Boolean) value);
        else if (type == Integer.class)
            editor.putInt(key, (Integer) value);
        else if (type == Long.class)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, String.valueOf(value));
        // commit writes synchronously, so a read made right after sees the value.
        editor.commit();
    }

    public static <T> T getFromAppData(Context context, Class<T> type, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return type.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null value deletes the file.
     */
    public static <T> void saveInAppData(Context context, Class<T> type, T value, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        if (value == null) {
            // The result of delete is ignored, so deleting a missing file raises nothing.
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The cast throws ClassCastException for a value that is not Serializable. A field
            // that is not serializable makes writeObject throw NotSerializableException, which is
            // an IOException.
            out.writeObject((Serializable) value);
        }
    }
}
