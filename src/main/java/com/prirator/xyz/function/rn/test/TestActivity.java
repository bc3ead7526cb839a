/*
 * Minimal activity: it only runs the base onCreate and sets no layout.
 */
package com.prirator.xyz.function.rn.test;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
