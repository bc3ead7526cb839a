/*
 * Keeps three area lists: provinces without districts read from an asset, a province tree with
 * districts that starts from an asset and can be replaced by server data, and a continent list
 * parsed once in the constructor from a bundled countries file. syncLoadArea first replays the
 * server response saved in shared preferences, then posts a request that carries the last
 * modifyTime. A valid reply is parsed on a background task, saved back, and sent to React Native
 * as an event. Lookups by code or name walk the lists linearly, and the getters parse their asset
 * themselves whenever the field is still null or empty.
 */
package com.prirator.xyz.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.model.insure.area.AreaBase;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.insure.country.Continent;
import com.prirator.xyz.model.insure.country.CountryBase;
import com.prirator.xyz.util.AssertUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the China region trees and the world continent list. provinces is filled from
 * address.json, while provincesWithCounty is filled from newarea.json or replaced by server data. Both load
 * lazily on first getter call or through preLoadData.
 */
public class AreaManager {
    private static final String TAG = "AreaManager";

    private ArrayList<Province> provinces;//中国地区  (不包含区，县，镇)
    private ArrayList<Province> provincesWithCounty;//中国地区  (包含区，县，镇)
    /**
     * Filled once by the constructor and never reloaded; getContinents hands out this same list,
     * so any change a caller makes is seen by every other caller.
     */
    private ArrayList<Continent> continents = new ArrayList<>();



    /**
     * volatile makes the fully built instance visible to every thread that reads it outside the
     * lock in getInstance.
     */
    private static volatile AreaManager instance;

    public static AreaManager getInstance() {
        if (instance == null) {
            synchronized (AreaManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new AreaManager();
                }
            }
        }
        return instance;
    }

    /**
     * The countries file is parsed on the calling thread, so the first getInstance call pays for
     * this parse.
     */
    private AreaManager() {
        initWorldArea(getWorldAreaJson());
    }

    /**
     * All loading here runs in the background: the cached copy and the server reply are both
     * parsed by loadArea on AsyncTasks, so provincesWithCounty may still hold older data when this
     * returns.
     */
    public void syncLoadArea() {

        // get from shared
        String areaJsonFromShared = SharedPreferenceManager.getInstance().getString("area", null);
        // The saved response is applied before the request, so the last server tree is used even
        // when the network call fails.
        if (areaJsonFromShared != null) {
            loadArea(areaJsonFromShared);
            updateRNArea();
        }


        // sync area from service
        HashMap<String, String> map = new HashMap<>();
        map.put("globalDefineId", "4");
        map.put("comId", "1");
        String modifyTime = SharedPreferenceManager.getInstance().getString("area_modifyTime", null);
        // The key exists only after jsonTOBean has parsed an earlier response, because jsonTOBean
        // is the only code that stores it.
        if (modifyTime != null) {
            map.put("modifyTime", modifyTime);
        }
        IRequestParams params = new IRequestParams(map);
        RequestUtil.post(new CommonRequest("/api/product/globalCommonProps/get", params),  (success, result)->{
            try {
                // A failed call, or a body without globalCommonProps, leaves both memory and the
                // saved copy untouched; a body that is not JSON throws inside isAreaJsonAvaliable
                // and lands in the catch below.
                if(!success || !isAreaJsonAvaliable(result)){
                    return;
                }
                loadArea(result);
                // This save runs at once, while loadArea is still parsing in the background, so
                // updateRNArea reads the new response from preferences whether or not parsing has
                // finished.
                SharedPreferenceManager.getInstance().putString("area",result);
                updateRNArea();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }
    /**
     * The event is emitted only when a React context already exists; if none exists yet, the data
     * is not sent and nothing is queued for later.
     */
    private void updateRNArea(){
        new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] objects) {
                String rnAreJson = getRNAreJson();
                if(!TextUtils.isEmpty(rnAreJson)){
                    ReactInstanceManager instanceManager = SysApplication.getInstance().getReactNativeHost().getReactInstanceManager();
                    if(instanceManager.hasStartedCreatingInitialContext() && instanceManager.getCurrentReactContext()!=null){
                        instanceManager.getCurrentReactContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("areaEventNotify", rnAreJson);
                    }
                }
                return null;
            }
        }.execute();
    }
    /**
     * Returns true for any non-empty JSON object that has the globalCommonProps key, without
     * checking what the array holds; text that is not JSON makes parseObject throw.
     */
    private boolean isAreaJsonAvaliable(String areaJson) {
        if (StringUtils.isNull(areaJson)) {
            return false;
        }
        JSONObject json = JSONObject.parseObject(areaJson);
        if (!json.containsKey("globalCommonProps")) {
            return false;
        }
        return true;
    }

    /**
     * Parsing runs on an AsyncTask, so provincesWithCounty changes after this returns. A null result (key
     * missing) keeps the previous list.
     */
    public void loadArea(String areaJson) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // jsonTOBean also stores area_modifyTime in preferences, so this background parse
                // changes the value that the next syncLoadArea request sends.
                ArrayList<Province> provinces = jsonTOBean(areaJson);
                if (provinces != null) {
                    provincesWithCounty = provinces;
                }
                return null;
            }
        }.execute();
    }
    /**
     * Takes the optionDTOs array of the first globalCommonProps entry from the saved response and
     * renames its keys by text replacement over the whole serialized string, e.g.
     * {"code":"11","name":"A","optionDTOs":[]} becomes {"value":"11","label":"A","children":[]}. A
     * missing or unparsable saved response gives the empty string, because every exception falls
     * into the empty catch.
     */
    public String getRNAreJson(){
        String rnAreaJson = "";
        try {
            String areaJson = SharedPreferenceManager.getInstance().getString("area", "");
            JSONObject jsonAreaAll = JSONObject.parseObject(areaJson);
            JSONArray globalCommonPropsArray = jsonAreaAll.getJSONArray("globalCommonProps");
            JSONObject oneObject = globalCommonPropsArray.getJSONObject(0);
           rnAreaJson = oneObject.getJSONArray("optionDTOs").toJSONString().replaceAll("optionDTOs","children").replaceAll("code","value").replaceAll("name","label");
        }catch (Exception e){
        }
        return rnAreaJson;
    }
    /**
     * Builds a province, city, county tree from optionDTOs arrays nested three deep, using only
     * the first globalCommonProps entry. Each province and city object is expected to carry its
     * own optionDTOs array. Returns null when the key is missing, and loadArea then keeps the
     * previous list.
     */
    private ArrayList<Province> jsonTOBean(String areaJson) {
        JSONObject jsonAreaAll = JSONObject.parseObject(areaJson);

        if(!jsonAreaAll.containsKey("globalCommonProps")){
            return null;
        }

        JSONArray globalCommonPropsArray = jsonAreaAll.getJSONArray("globalCommonProps");
        JSONObject oneObject = globalCommonPropsArray.getJSONObject(0);

        String modifyTime = oneObject.getString("modifyTime");
        // modifyTime is stored before the tree is built, so it stays saved even if a later step
        // throws.
        SharedPreferenceManager.getInstance().putString("area_modifyTime", modifyTime);

        JSONArray optionDTOs = oneObject.getJSONArray("optionDTOs");
        ArrayList<Province> provinces = new ArrayList<>();
        for (int p = 0; p < optionDTOs.size(); p++) {
            JSONObject provinceObject = optionDTOs.getJSONObject(p);
            Province province = new Province();
            province.setCode(provinceObject.getString("code"));
            province.setName(provinceObject.getString("name"));

            JSONArray cities = provinceObject.getJSONArray("optionDTOs");
            ArrayList<City> cityList = new ArrayList<>();
            for (int c = 0; c < cities.size(); c++) {
                JSONObject cityObject = cities.getJSONObject(c);
                City city = new City();
                city.setCode(cityObject.getString("code"));
                city.setName(cityObject.getString("name"));

                JSONArray leaves = cityObject.getJSONArray("optionDTOs");
                ArrayList<County> countyList = new ArrayList<>();
                for (int l = 0; l < leaves.size(); l++) {
                    JSONObject countyObject = leaves.getJSONObject(l);
                    County county = new County();
                    county.setCode(countyObject.getString("code"));
                    county.setName(countyObject.getString("name"));
                    county.setSort(countyObject.getString("status"));
                    county.setParentId(countyObject.getString("optionId"));
                    county.setSort(countyObject.getString("power"));
                    countyList.add(county);
                }
                city.setLeaves(countyList);
                cityList.add(city);
            }
            province.setLeaves(cityList);
            provinces.add(province);
        }
        return provinces;
    }

    /**
     * @description 省市区县列表，不包含区镇等
     */
    public ArrayList<Province> getProvinces() {
        // An empty list also counts as not loaded, so a list emptied by clearMemory or by a failed
        // asset read is parsed again from address.json on the next call.
        if(provinces == null || provinces.size() == 0){
            this.provinces = initChinaArea(getChinaAreaJson());
        }
        return provinces;
    }

    /**
     * 旧版地址资源
     */
    public ArrayList<Province> getOldProvinces(){
        // Not cached: oldarea.json is read and parsed again on every call.
        return initChinaArea(getOldChinaAreaJsonContairCounty());
    }

    /**
     * @description 省市区县列表，全部  (包括区镇等)
     */
    public ArrayList<Province> getProvincesContairCounty() {
        // Once loadArea has stored server data, that tree is returned here; only a null or empty
        // list falls back to newarea.json.
        if(provincesWithCounty == null || provincesWithCounty.size() == 0){
            this.provincesWithCounty = initChinaArea(getChinaAreaJsonContairCounty());
        }
        return provincesWithCounty;
    }

    /**
     * 根据代码获取省 , 先从旧资源拿，拿不到再从新资源拿
     *
     * @param provinceCode
     * @return
     */
    public Province getProvince(String provinceCode) {
        // The address.json list is searched first, then provincesWithCounty.
        Province province = getProvince(getProvinces(), provinceCode);
        if(province == null){ //旧资源拿不到，尝试新的资源
            return getNewProvince(provinceCode);
        }
        return province;
    }

    /**
     * Searches only the district tree, which may hold server data rather than the newarea.json
     * asset.
     */
    public Province getNewProvince(String provinceCode){
        return getProvince(getProvincesContairCounty(),provinceCode);
    }

    /**
     * 根据代码获取省 - provinces
     *
     * @param provinceCode
     * @return
     */
    public Province getProvince(List<Province> provinces,String provinceCode) {
        // An empty code returns null, entries without a code are skipped, and the first match
        // wins, so with duplicate codes the earlier province is returned.
        if (XYZUtils.isEmpty(provinceCode)) {
            return null;
        }
        // Null is returned here only when both the passed list and the address.json list are
        // empty; calling getProvinces() may load address.json as a side effect.
        if (XYZUtils.isEmpty(provinces)&&XYZUtils.isEmpty(getProvinces())) {
            return null;
        }
        for (Province p : provinces) {
            String code = p.getCode();
            if (XYZUtils.isEmpty(code)) {
                continue;
            }
            if (provinceCode.equals(code)) {
                return p;
            }
        }
        return null;
    }

    /**
     * 根据省份名称获取省 - provinces
     *
     * @param provinceName
     * @return
     */
    public Province getProvinceByName(String provinceName) {
        if (XYZUtils.isEmpty(provinceName)) {
            return null;
        }
        // When the field is empty, getProvinces() fills it before the loop; the && skips that call
        // when the field already has data, so the loop below always iterates a loaded field.
        if (XYZUtils.isEmpty(provinces)&&XYZUtils.isEmpty(getProvinces())) {
            return null;
        }
        for (Province p : provinces) {
            String name = p.getName();
            if (XYZUtils.isEmpty(name)) {
                continue;
            }
            if (provinceName.equals(name)) {
                return p;
            }
        }
        return null;
    }
    /**
     * @description 根据名称获取市
     * @param province
     * @param cityName
     * @return
     */
    public static City getCityByName(Province province, String cityName) {
        // Static, so it works on any Province tree; matching uses equals, exact and
        // case-sensitive, and the first city with that name is returned.
        if (XYZUtils.isEmpty(province)) {
            return null;
        }

        if (XYZUtils.isEmpty(cityName)) {
            return null;
        }

        ArrayList<City> cities = province.getLeaves();
        if (XYZUtils.isEmpty(cities)) {
            return null;
        }

        for (City c : cities) {
            String name = c.getName();

            if (XYZUtils.isEmpty(name)) {
                continue;
            }

            if (cityName.equals(name)) {
                return c;
            }
        }
        return null;
    }
    /**
     * @description 根据代码获取市
     * @param province
     * @param cityCode
     * @return
     */
    public static City getCity(Province province, String cityCode) {
        // The first city whose code equals cityCode exactly is returned; cities without a code are
        // skipped.
        if (XYZUtils.isEmpty(province)) {
            return null;
        }

        if (XYZUtils.isEmpty(cityCode)) {
            return null;
        }

        ArrayList<City> cities = province.getLeaves();
        if (XYZUtils.isEmpty(cities)) {
            return null;
        }

        for (City c : cities) {
            String code = c.getCode();

            if (XYZUtils.isEmpty(code)) {
                continue;
            }

            if (cityCode.equals(code)) {
                return c;
            }
        }
        return null;
    }
    /**
     * @description 根据代码获取县
     * @param city
     * @param countyCode
     * @return
     */
    public static County getCounty(City city, String countyCode) {
        if (XYZUtils.isEmpty(city)) {
            return null;
        }
        if (XYZUtils.isEmpty(countyCode)) {
            return null;
        }
        List<County> counties = city.getLeaves();
        // Only a null county list returns null here; an empty list falls through the loop and also
        // returns null.
        if (counties == null) {
            return null;
        }
        for (County county : counties) {
            if (county.getCode().equals(countyCode)) {
                return county;
            }
        }
        return null;
    }

    public ArrayList<Continent> getContinents() {
        return continents;
    }


    /**
     * Keeps only areas whose leaves list is non-null. A parse that yields null gives an empty
     * list, which the getters treat as not loaded and retry on the next call.
     */
    private ArrayList<Province> initChinaArea(String chinaAreaJson){
        AreaBase areaBase = JSON.parseObject(chinaAreaJson, AreaBase.class);
        ArrayList<Province> provinces = new ArrayList<>();
        if (areaBase != null) {
            for (int i = 0; i < areaBase.getAreas().size(); i++) {
                if (areaBase.getAreas().get(i).getLeaves() != null) {
                    provinces.add(areaBase.getAreas().get(i));
                }
            }
        }
        return provinces;
    }

    private String getChinaAreaJson() {
        return getAreaJsonFromAssert("address.json");
    }

    private String getChinaAreaJsonContairCounty(){
        return getAreaJsonFromAssert("newarea.json");
    }

    private String getOldChinaAreaJsonContairCounty(){
        return getAreaJsonFromAssert("oldarea.json");
    }

    /**
     * Reads the asset in one read into a buffer sized by available() and decodes it as UTF-8; an
     * IOException or OutOfMemoryError is printed and the empty string is returned.
     */
    private String getAreaJsonFromAssert(String fileName){
        String areaJson = "";
        try (InputStream inputStream = SysApplication.getInstance().getAssets().open(fileName)) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            areaJson = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return areaJson;
    }


    /**
     * Appends to the existing continents list rather than replacing it, so calling it more than
     * once would add duplicates; only the constructor calls it.
     */
    private void initWorldArea(String worldArea) {
        CountryBase countryBase = JSON.parseObject(worldArea , CountryBase.class);
        if(countryBase != null){
            for(int i = 0; i < countryBase.getAreas().size();i++){
                if(countryBase.getAreas().get(i).getLeaves() != null){
                    continents.add(countryBase.getAreas().get(i));
                }
            }
        }
    }

    private String getWorldAreaJson() {
        return AssertUtil.getString("CountriesList.json");
    }

    /**
     * Clears provinces when that field is set, otherwise provincesWithCounty; a cleared list is
     * reloaded from its asset by the next getter call.
     */
    public void clearMemory() {
        if (provinces != null) {
            provinces.clear();
        }else if(provincesWithCounty != null){
            provincesWithCounty.clear();
        }
    }

    /**
     * Returns at once; the new thread parses both assets and overwrites provincesWithCounty even
     * if server data was loaded earlier.
     */
    public void preLoadData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                provinces = initChinaArea(getChinaAreaJson());
                provincesWithCounty = initChinaArea(getChinaAreaJsonContairCounty());
            }
        }).start();
    }
    /**
     * false loads only address.json into provinces, and true loads only newarea.json into
     * provincesWithCounty, replacing any server data there.
     */
    public void preLoadData(final boolean pIsContairCounty){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!pIsContairCounty){
                    provinces = initChinaArea(getChinaAreaJson());
                }else{
                    provincesWithCounty= initChinaArea(getChinaAreaJsonContairCounty());
                }
            }
        }).start();

    }



    /**
     * 根据省市县获取地址描述
     * @param province 省
     * @param city 市
     * @param county 县
     * @return 广东省 阳东县 这种格式
     */
    public static final String getAddressDes(Province province, City city, County county) {
        // Returns "" when province or city, or either name, is empty. Only the city name is
        // trimmed. When the province and city names are equal, only the province name is returned:
        // province "A" with city "A" gives "A", and city "B" with no county gives "A B".
        if (Util.isEmpty(province) || Util.isEmpty(city)) {
            return "";
        }
        String provinceStr = province.getName();
        String cityStr = city.getName().trim();
        if (Util.isEmpty(provinceStr) || Util.isEmpty(cityStr)) {
            return "";
        }
        //省跟市同名
        if (provinceStr.equals(cityStr)) {
            return province.getName();
        } else if (county == null) {
            return province.getName() + " " + cityStr;
        } else {
            return province.getName()
                    + " "
                    + cityStr
                    + " "
                    + county.getName();
        }
    }
}
