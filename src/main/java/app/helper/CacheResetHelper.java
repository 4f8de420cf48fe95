package app.helper;

import android.content.Context;

import com.solmevel.crossword_fr_mots_croises.R;

import java.io.File;

import util.AppLinks;

public final class CacheResetHelper {

    /** Deletes the app's cached files once its data is deleted. */
    public static void onDataDeleted(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /** An e-mail request to the maker. */
    public static void onContactRequested(Context context) {
        AppLinks.sendMail(context, context.getString(R.string.other_dialog_title));
    }
}
