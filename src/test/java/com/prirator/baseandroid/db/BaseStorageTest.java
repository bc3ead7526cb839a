/*
 * Exercises DBean persistence under Robolectric with the Footprint bean: rows go in with insert,
 * change with update, come back with select and selectAll and go with delete, while saveLocation
 * and fillDataFromLocation move whole beans through ACache by key. Select, update and delete build
 * their conditions from the bean's non-null fields, so a partly filled bean acts as a filter. The
 * row counts asserted assume each test starts without Footprint rows.
 */
package com.prirator.baseandroid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.prirator.baseandroid.BaseApp;
import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.xyz.baselibrary.utils.ACache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * baseandroid's storage: DBean rows through SqliteHelp and BaseSqliteOpenHelp, in the database the
 * app's manifest names, and beans kept in ACache.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStorageTest {

    @After
    public void closeDatabases() {
        DBean.forcedClosed();
    }

    /**
     * Reduces rows to sorted name@city strings, so assertions hold whatever order the database
     * returns; rows Bob/Oslo and Ann/Paris give [Ann@Paris, Bob@Oslo].
     */
    private static List<String> names(List<Footprint> rows) {
        List<String> names = new ArrayList<>();
        for (Footprint row : rows) {
            names.add(row.getName() + "@" + row.getCity());
        }
        names.sort(null);
        return names;
    }

    @Test
    public void beanTableIsCreatedAndRowsAreInsertedUpdatedSelectedAndDeleted() {
        new Footprint("Ann", "Paris").insert();
        new Footprint("Bob", "Oslo").insert();
        assertEquals(List.of("Ann@Paris", "Bob@Oslo"), names(DBean.selectAll(Footprint.class)));

        Footprint set = new Footprint();
        set.setCity("Rome");
        // The WHERE comes from this bean's one non-null field, the name, and the new values from
        // set's one non-null field, the city, so only that row's city changes.
        new Footprint("Ann", null).update(set);
        List<Footprint> inRome = new Footprint(null, "Rome").select();
        assertEquals(List.of("Ann@Rome"), names(inRome));
        // Selected rows carry the primary key the database assigned, so it is above zero.
        assertTrue(inRome.get(0).getId() > 0);

        new Footprint("Bob", null).delete();
        assertEquals(List.of("Ann@Rome"), names(DBean.selectAll(Footprint.class)));
    }

    @Test
    public void beanKeptInTheCacheComesBack() {
        new Footprint("Cy", "Lima").saveLocation("last-footprint");
        Footprint back = new Footprint();
        assertTrue(back.fillDataFromLocation("last-footprint"));
        assertEquals("Cy", back.getName());
        assertEquals("Lima", back.getCity());
    }

    @Test
    public void conditionsQuoteValuesAndSplitAlternatives() {
        new Footprint("O'Hara", "Cork").insert();
        new Footprint("Dee", "Cork").insert();
        new Footprint("Eve", "Cork").insert();
        // A value containing a single quote still matches, which needs the value quoted or escaped
        // in the condition.
        assertEquals(List.of("O'Hara@Cork"), names(new Footprint("O'Hara", null).select()));
        // '||' inside a value splits it into alternatives, so one bean matches both rows.
        assertEquals(List.of("Dee@Cork", "Eve@Cork"), names(new Footprint("Dee||Eve", null).select()));
        // A bean with nothing set selects every row.
        assertEquals(3, new Footprint().select().size());
    }

    /** baseandroid's own upgrade: the app's DbUpdate takes over upgrades for its own tables. */
    @Test
    @Config(application = BaseApp.class)
    public void upgradeFromAnOlderVersionAddsTheNewColumns() {
        // The table as database version 1 had it, without the note column.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(BaseApp.getContext().getDatabasePath("xyz.db"), null);
        // An integer primary key gets its value from SQLite on insert, which the hand-written row
        // relies on.
        old.execSQL("create table Footprint(id integer primary key,name varchar,city varchar)");
        old.execSQL("insert into Footprint(name,city) values('Old','Riga')");
        // setVersion writes SQLite's user_version, so the next open through the helper sees
        // version 1 and upgrades the table.
        old.setVersion(1);
        old.close();

        Footprint noted = new Footprint("New", "Riga");
        noted.setNote("added in 2");
        // This insert is the first DBean open of the file; storing note needs the column that
        // isNewDbField marks for version 2.
        noted.insert();
        List<Footprint> rows = new Footprint("New", null).select();
        Footprint back = rows.get(0);
        assertEquals("added in 2", back.getNote());
        assertEquals(List.of("New@Riga", "Old@Riga"), names(DBean.selectAll(Footprint.class)));
    }

    @Test
    public void timedCacheValueExpiresAndMissingValueLeavesTheBean() throws InterruptedException {
        ACache cache = ACache.get(BaseApp.getContext());
        // The third argument is a lifetime in seconds, so the value expires after one second and
        // the 1.1-second sleep outlasts it.
        cache.put("flag", "set", 1);
        assertEquals("set", cache.getAsString("flag"));
        Thread.sleep(1100);
        assertNull(cache.getAsString("flag"));

        Footprint bean = new Footprint("Kept", "Here");
        // A key never saved returns false and leaves the bean's fields as they were.
        assertFalse(bean.fillDataFromLocation("never-saved"));
        assertEquals("Kept", bean.getName());
    }
}
