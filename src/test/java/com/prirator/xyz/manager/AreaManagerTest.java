package com.prirator.xyz.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.insure.country.Continent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AreaManagerTest {

    @Test
    public void provincesCitiesCountiesAndTheWorldListComeFromTheAssets() {
        AreaManager areas = AreaManager.getInstance();

        Province guangdong = areas.getProvince("440000");
        City yangjiang = AreaManager.getCity(guangdong, "441700");
        assertEquals("广东省", guangdong.getName());
        assertEquals("阳东县", yangjiang.getLeaves().get(0).getName());
        assertEquals(2, areas.getProvinces().size());
        assertEquals("越秀区", AreaManager.getCity(areas.getNewProvince("440000"), "440100").getLeaves().get(1).getName());
        // a province without cities is left out
        assertEquals(2, areas.getProvincesContairCounty().size());
        assertNull(areas.getProvince("810000"));
        List<String> continents = new ArrayList<>();
        for (Continent continent : areas.getContinents())
            continents.add(continent.getName() + continent.getLeaves().size());
        assertEquals("[亚洲2, 欧洲1]", continents.toString());
    }
}
