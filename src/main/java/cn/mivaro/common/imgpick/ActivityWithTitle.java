/*
 * Activity base for a shared title bar. Once a layout that contains the title views is set,
 * getView finds them, gives the bar its background and sets the title text. It also makes the back
 * button run ccTitleBack and then finish. Subclasses reach the bar through the public fields and
 * change the text with setCustomTitle.
 */
package cn.mivaro.common.imgpick;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivaro.common.R;
import cn.mivaro.common.utils.ImageManager;

public class ActivityWithTitle extends Activity {
	/**
	 * title 父视图
	 */
	protected RelativeLayout suitcase_title;
	/**
	 * 左按钮
	 */
	public ImageView suitcase_title_back;
	/**
	 * 标题文本框
	 */
	public TextView suitcase_title_txt_id;
	/**
	 * 右键按钮
	 */
	public ImageView suitcase_title_right_action;
	public ImageView suitcase_title_second_right_action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	/**
	 * 获取title对应的视图
	 * 
	 * @param id
	 *            标题文本id
	 */
	public void getView(int id) {
		// Must run after setContentView with a layout that holds these ids; otherwise findViewById
		// returns null and the later calls throw.
		suitcase_title = (RelativeLayout) findViewById(R.id.suitcase_title);
		ImageManager.from(this).setBackground(suitcase_title,
				R.drawable.suitcase_title_bg, false);
		suitcase_title_back = (ImageView) findViewById(R.id.suitcase_title_back);

		suitcase_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ccTitleBack();
				finish();
			}
		});
		suitcase_title_txt_id = (TextView) findViewById(R.id.suitcase_title_txt_id);
		suitcase_title_txt_id.setText(id);
		suitcase_title_right_action = (ImageView) findViewById(R.id.suitcase_title_right_action);
		suitcase_title_second_right_action = (ImageView)findViewById(R.id.suitcase_title_second_right_action);
	}
	/**
	 * Empty by default; subclasses override it to act on the back button before the activity
	 * finishes.
	 */
	protected void ccTitleBack(){}
	/**
	 * 设置自定义标题
	 * 
	 * @param text
	 */
	public void setCustomTitle(String text) {
		// Before getView the text view is null and the call does nothing; a null or blank text
		// clears the title, and other text is trimmed.
		if (suitcase_title_txt_id != null)
			suitcase_title_txt_id.setText(text == null || "".equals(text.trim()) ? "" : text.trim());
	}
	
	public void setCustomTitle(int id) {
		if (suitcase_title_txt_id != null)
			suitcase_title_txt_id.setText(id);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
