/*
 * Stand-in for the Matisse picture picker (com.zhihu.matisse), which no registry here serves.
 * It opens the app's own gallery, cn.mivaro.common.imgpick.CustomGalleryActivity, in multiple
 * pick, and reads back the paths that the gallery hands to its caller ("all_path"). The gallery
 * keeps its own limit of 10 pictures; choose, countable and maxSelectable change nothing.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import cn.mivaro.common.imgpick.Action;
import cn.mivaro.common.imgpick.CustomGalleryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, CustomGalleryActivity.class).setAction(Action.ACTION_MULTIPLE_PICK);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked paths; the slots of pictures unchecked in the preview are left out. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        String[] all = data.getStringArrayExtra("all_path");
        if (all != null)
            for (String path : all)
                if (path != null)
                    paths.add(path);
        return paths;
    }
}
