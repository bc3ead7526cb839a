/*
 * Stand-in for the Matisse image picker library (not served by any registry): the paths that a
 * picker result carries. from(activity).choose(..)...forResult(code) opens the stand-in's picker
 * screen (ui.MatisseActivity), which lets the system's document picker choose the images.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /** The extra of a picker result that holds the chosen file paths. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "selection_paths";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
