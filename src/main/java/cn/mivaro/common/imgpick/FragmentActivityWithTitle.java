/*
 * Base activity that exposes a shared title bar through public fields, which subclasses and
 * fragments change directly. getView must be called after setContentView with a layout that
 * contains the title bar ids. Until then the fields are null and setCustomTitle does nothing.
 */
package cn.mivaro.common.imgpick;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.mivaro.common.R;

public class FragmentActivityWithTitle extends FragmentActivity {
    public RelativeLayout suitcase_title;
    public ImageView suitcase_title_back;
    public TextView suitcase_title_txt_id;
    public ImageView suitcase_title_right_action;
    public ImageView suitcase_title_second_right_action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the title views, sets the title text from a string resource, and makes the back button
     * call titleBack. Callers may replace that listener afterwards.
     */
    public void getView(int resId) {
        suitcase_title = (RelativeLayout) findViewById(R.id.suitcase_title);
        suitcase_title_back = (ImageView) findViewById(R.id.suitcase_title_back);
        suitcase_title_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                titleBack();
            }
        });
        suitcase_title_txt_id = (TextView) findViewById(R.id.suitcase_title_txt_id);
        suitcase_title_txt_id.setText(resId);
        suitcase_title_right_action = (ImageView) findViewById(R.id.suitcase_title_right_action);
        suitcase_title_second_right_action = (ImageView) findViewById(R.id.suitcase_title_second_right_action);
    }

    /**
     * 自定义标题
     */
    public void setCustomTitle(String title) {
        if (suitcase_title_txt_id != null) {
            // Null or blank input clears the title; other input is trimmed, so "  Album " shows
            // "Album".
            suitcase_title_txt_id.setText(title == null || "".equals(title.trim()) ? "" : title.trim());
        }
    }

    /**
     * 自定义标题
     */
    public void setCustomTitle(int resId) {
        if (suitcase_title_txt_id != null) {
            suitcase_title_txt_id.setText(resId);
        }
    }

    /**
     * The built-in back listener calls this; subclasses can override it, and by default it just
     * finishes the activity.
     */
    protected void titleBack() {
        this.finish();
    }
}
