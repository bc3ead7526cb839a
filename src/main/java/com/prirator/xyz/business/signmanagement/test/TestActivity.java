/*
 * Test screen whose whole content is the view of the QICHE sign header item, given a white
 * background.
 */
package com.prirator.xyz.business.signmanagement.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.prirator.xyz.business.signmanagement.imps.SignHeadItem;

public class TestActivity  extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header item builds its view from this activity.
        View view = SignHeadItem.QICHE.getView(this);
        view.setBackgroundColor(Color.WHITE);
        setContentView(view);
    }
}
