/*
 * Checks AreaManager's area tree as shipped in the app's assets, namely provinces by code, cities
 * inside a province, counties as a city's leaves and the continent list, and then that a county
 * the server adds appears once the app has requested areas. The server is obtained once for the
 * class, before either test.
 */
package com.prirator.xyz.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAreaManagerService;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.insure.country.Continent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.AreaApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AreaManagerTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Test
    public void provincesCitiesCountiesAndTheWorldListComeFromTheAssets() {
        AreaManager areas = AreaManager.getInstance();

        Province guangdong = areas.getProvince("440000");
        // getCity is static and searches within the province passed in.
        City yangjiang = AreaManager.getCity(guangdong, "441700");
        assertEquals("广东省", guangdong.getName());
        assertEquals("阳东县", yangjiang.getLeaves().get(0).getName());
        // The shipped assets hold two provinces.
        assertEquals(2, areas.getProvinces().size());
        // getNewProvince reads the same tree; 440100's second county leaf is checked here.
        assertEquals("越秀区", AreaManager.getCity(areas.getNewProvince("440000"), "440100").getLeaves().get(1).getName());
        // a province without cities is left out
        assertEquals(2, areas.getProvincesContairCounty().size());
        // A code missing from the assets gives null.
        assertNull(areas.getProvince("810000"));
        List<String> continents = new ArrayList<>();
        for (Continent continent : areas.getContinents())
            continents.add(continent.getName() + continent.getLeaves().size());
        assertEquals("[亚洲2, 欧洲1]", continents.toString());
    }

    /** The areas the app asks the server for replace the shipped ones once the server has newer ones. */
    @Test
    public void newerAreasOfTheServerReplaceTheShippedOnes() throws InterruptedException {
        // The server gets one extra county under city 441700.
        AreaApi.addCounty("441700", "441721", "阳西县");
        GlobalServiceManager.getService(IAreaManagerService.class).requestArea();

        List<String> counties = new ArrayList<>();
        // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper so posted
        // results run, and rebuilds the county list each pass.
        for (int i = 0; i < 500 && !counties.contains("阳西县"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            counties.clear();
            for (County county : AreaManager.getCity(AreaManager.getInstance().getNewProvince("440000"), "441700").getLeaves())
                counties.add(county.getName());
        }
        // The shipped county stays first and the server's new one follows it.
        assertEquals("[阳东县, 阳西县]", counties.toString());
    }
}
