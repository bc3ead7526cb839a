/*
 * Two void navigation calls, each taking an Activity through a parameter named content.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;

import com.prirator.xyz.baselibrary.IService;

public interface IUserSystemService extends IService {
    public void turnToUserSystemActivity(Activity content);

    void turnToMyMedalActivity(Activity content);

}
