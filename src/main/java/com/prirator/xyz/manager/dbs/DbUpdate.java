/*
 * Handles database upgrades by clearing the ActivityInfo and EventInfo tables when the old version
 * is 1.
 */
package com.prirator.xyz.manager.dbs;

import android.database.sqlite.SQLiteDatabase;

import com.prirator.baseandroid.BaseApp;
import com.prirator.xyz.external.ums.bean.ActivityInfo;
import com.prirator.xyz.external.ums.bean.EventInfo;

public class DbUpdate extends BaseApp {
    @Override
    public boolean onDbUpgrade(String dbName, SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            ActivityInfo activityInfo = new ActivityInfo();
            // A null where clause deletes every row; the table name comes from a fresh bean
            // instance.
            db.delete(activityInfo.getTabName(), null, null);

            EventInfo eventInfo = new EventInfo();
            db.delete(eventInfo.getTabName(), null, null);
        }
        return true;
    }
}
