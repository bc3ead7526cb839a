/*
 * Builds a new ImageView on each call. It shows the default drawable first and, when ILoginService
 * has a user with a non-empty head URL, loads that URL with Glide, keeping the default as the
 * placeholder.
 */
package com.prirator.xyz.provide;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideServices.IHeadViewService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

/**
 * The logged-in user's head picture; the default head when nobody is logged in or the user has
 * none.
 */
public class HeadViewService implements IHeadViewService {

    @Override
    public View getHeadView(Context context) {
        ImageView headView = new ImageView(context);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headView.setImageResource(R.drawable.default_head);
        LoginData loginData = GlobalServiceManager.getService(ILoginService.class).getLoginData();
        // Each level is checked, so missing login data, a missing user or an empty URL all leave
        // the default image.
        if (loginData != null && loginData.getUser() != null && !TextUtils.isEmpty(loginData.getUser().getHeadUrl())) {
            Glide.with(context).load(loginData.getUser().getHeadUrl()).placeholder(R.drawable.default_head).into(headView);
        }
        return headView;
    }
}
