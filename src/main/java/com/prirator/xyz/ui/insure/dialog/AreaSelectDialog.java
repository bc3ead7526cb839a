/*
 * Shows a province list in a dialog, then its cities and, when present, their counties, and
 * reports the chosen area to the caller through a Handler. The province list comes from the
 * constructor argument or from AreaManager, with three named regions filtered out. Each tap stores
 * the item in a shared Bundle and either swaps the adapter data to the next level or, when there
 * is none, sends the Bundle and closes. Back navigation reads the current level from the type of
 * the adapter's first item and steps up one level, closing at the province level.
 */
package com.prirator.xyz.ui.insure.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.ui.insure.adapter.AreaSelectAdapter;
import com.prirator.xyz.ui.main.BaseDialog;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectDialog extends BaseDialog {

    /**
     * Receives the result: selectedCompute obtains a message with what code 0 from it and attaches
     * the selection Bundle.
     */
    private Handler callBack;
    /**
     * Keys for the selected Province, City and County in the result Bundle; the county key appears
     * only if the county level was reached.
     */
    public final static String BUNDLER_PROVINCE = "province";
    public final static String BUNDLER_CITY = "city";
    public final static String BUNDLER_COUNTY = "county";
    private Activity mActivity;
    /**
     * Top-level list shown first and restored by back(); after init it holds whatever
     * initProvinces returned, including the county-bearing tree in county mode.
     */
    private ArrayList<Province> provinces; // 省
    /**
     * Cities of the last chosen province, kept so back() can return from the county level to them.
     */
    private ArrayList<City> citys; // 市
    private String title;
    private TextView tv_title;
    private Button btn_back;
    private ListView lv_areaSelect;
    private AreaSelectAdapter adapter;
    /**
     * One Bundle reused across every tap, so earlier selections stay until overwritten or removed.
     */
    private Bundle bundle = new Bundle();
    private ArrayList<Province> countyprovinces;

    public AreaSelectDialog(Activity activity, Handler callBack, String title) {
        super(activity);
        init(activity, callBack, null, title,false);
    }

    public AreaSelectDialog(Activity activity, Handler callBack, String title,boolean isContainCounty) {
        super(activity);
        init(activity, callBack, null, title,isContainCounty);
    }
    public AreaSelectDialog(Activity activity, Handler callBack, ArrayList<Province> provinces, String title) {
        super(activity);
        init(activity, callBack, provinces, title,false);
    }
    public AreaSelectDialog(Activity activity, Handler callBack, ArrayList<Province> provinces, String title,boolean isContainCounty) {
        super(activity);
        init(activity, callBack, provinces, title,isContainCounty);
    }

    private void init(Activity activity, Handler callBack, ArrayList<Province> provinces, String title,boolean isContainCounty) {
        this.mActivity = activity;
        this.callBack = callBack;
        this.provinces = provinces;
        this.title = title;
        // The caller's list is replaced by the result of initProvinces, which keeps it only when
        // it is non-empty and county mode is off.
        this.provinces = initProvinces(isContainCounty);

    }

    private ArrayList<Province> initProvinces(boolean isContainCounty){
        if(!XYZUtils.isEmpty(provinces) && !isContainCounty){
            return provinces;
        } else if(!XYZUtils.isEmpty(countyprovinces) && isContainCounty){
            return countyprovinces;
        } else {
            // In county mode the tree comes from getProvincesContairCounty, otherwise from
            // getProvinces; both pass through filterArea and are cached in their own field.
            if(isContainCounty) {
                countyprovinces = filterArea(AreaManager.getInstance().getProvincesContairCounty());
                return countyprovinces;
            }else {
                provinces = filterArea(AreaManager.getInstance().getProvinces());
                return provinces;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area_select);
        this.initView();
    }

    private ArrayList<Province> filterArea(ArrayList<Province> provinces) { // 去掉港，澳，台
        ArrayList<Province> lists = new ArrayList<Province>();
        for(int i = 0;i <provinces.size();i++){
            Province province = provinces.get(i);
            // Exact name equality, so a name that differs in spacing or form is kept.
            if(province.getName().equals("澳门特别行政区") || province.getName().equals("香港特别行政区") || province.getName().equals("台湾省")){

            }else{
                lists.add(provinces.get(i));
            }
        }
        return lists;
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.publicTitle);
        if (Util.isEmpty(this.title)) {
            tv_title.setText(R.string.destination_choice);
        } else {
            tv_title.setText(this.title);
        }
        btn_back = (Button) findViewById(R.id.publicTitleBack);
        btn_back.setOnClickListener(onClickListenre);

        lv_areaSelect = (ListView) findViewById(R.id.area_select_list);
        lv_areaSelect.setOnItemClickListener(onItemClickListener);
        // The adapter starts at the province level; the same instance is later fed cities or
        // counties through notifyAreaDataChanged.
        adapter = new AreaSelectAdapter(mActivity, provinces);
        lv_areaSelect.setAdapter(adapter);
    }

    private View.OnClickListener onClickListenre = (view) ->{
        onClick(view);
    };

    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) ->{
        // The level is decided by the runtime type of the tapped item, not by a separate state
        // field.
        Object item = adapter.getItem(position);
        if (item instanceof Province) {
            selectedProvince((Province) item);
        } else if (item instanceof City) {
            selectedCity((City) item);
        } else if (item instanceof County) {
            selectedCounty((County) item);
        }
    };

    private void onClick(View v) {
        if (v.getId() == R.id.publicTitleBack) {
            back();
        }
    }

    /**
     * The same bundle collects every level. Each step overwrites its own key and choosing a province
     * clears the lower keys, so the result carries the province and, when reached, the city and county.
     */
    private void selectedProvince(Province province) {
        bundle.putSerializable(BUNDLER_PROVINCE, province);
        bundle.remove(BUNDLER_CITY);
        bundle.remove(BUNDLER_COUNTY);
        // If no cities are found even after the national lookup, the province alone is the result;
        // otherwise the list moves to the city level.
        citys = getCitys(province);
        if (XYZUtils.isEmpty(citys)) {
            selectedCompute(bundle);
        } else {
            adapter.notifyAreaDataChanged(citys);
        }
    }

    private void selectedCity(City city) {
        bundle.putSerializable(BUNDLER_CITY, city);

        List<County> leaves = city.getLeaves();
        // A city without counties ends the selection, which is how the non-county mode finishes at
        // the city level.
        if( leaves== null || leaves.size() == 0){
            selectedCompute(bundle);
        } else {
            adapter.notifyAreaDataChanged(leaves);
        }
    }

    private void selectedCounty(County county) {
        bundle.putSerializable(BUNDLER_COUNTY, county);
        selectedCompute(bundle);
    }

    private void selectedCompute(Bundle bundle) {
        Message m = callBack.obtainMessage(0);
        m.setData(bundle);
        // The same Bundle object is sent each time, and the dialog closes right after sending.
        m.sendToTarget();
        this.dismiss();
    }

    private ArrayList<City> getCitys(Province province) {
         ArrayList<City> leaves = province.getLeaves();
        // A province with no leaves, such as one from a caller-supplied list, is matched by
        // trimmed name against the filtered national list and that entry's cities are used; null
        // is returned when no name matches.
        if (!XYZUtils.isEmpty(leaves)) {
            return leaves;
        } else {
            // 非全国数据。则从全国的地区里进行检索对应城市
            ArrayList<Province> provinces = filterArea(AreaManager.getInstance().getProvinces());
            for (Province nationalProvince : provinces) {
                if (nationalProvince.getName().trim().equals(province.getName().trim())) {
                    return nationalProvince.getLeaves();
                }
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With no province data the dialog just closes.
        if (this.provinces == null || this.provinces.size() == 0) {
            this.dismiss();
        } else {
            // City as first item means go back to provinces, County means go back to the last
            // province's cities, Province means close.
            Object item = adapter.getItem(0);
            if (item instanceof City) { // 返回省
                adapter.notifyAreaDataChanged(provinces);
                lv_areaSelect.setAdapter(adapter);
            } else if (item instanceof County) { // 返回市
                adapter.notifyAreaDataChanged(citys);
                lv_areaSelect.setAdapter(adapter);
            } else if(item instanceof Province) {
                this.dismiss();
            }
        }
    }
}
