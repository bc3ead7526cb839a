package com.prirator.xyz.ui.main.fragment.interfaces;

import com.prirator.xyz.ui.main.BaseActivity;

/**
 * Lets a claims adapter reach its host activity and select a tab.
 */
public interface ICampensateList {
	BaseActivity currenActivity();
	void changeTab(int postion);
}
