/*
 * Stand-in for the Matisse image picker library (not served by any registry): the paths that a
 * picker result carries.
 */
package com.zhihu.matisse;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    /** The extra of a picker result that holds the chosen file paths. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "selection_paths";

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
