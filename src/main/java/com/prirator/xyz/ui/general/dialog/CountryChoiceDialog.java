/*
 * Lets the user pick countries from an expandable list whose groups are the Continent entries
 * returned by AreaManager, with a name search and letter buttons that jump to a group. Call
 * setHandler and setSelected before the dialog is first shown: onCreate reads the "/"-separated
 * preselection, and both exit paths post to the handler without a null check. Tapping a country,
 * either directly or through a search result, toggles it in selectedCountrys, keyed by its numeric
 * id. selectedCompute then posts that set to the caller and dismisses the dialog. Back does the
 * same without needing a non-empty selection.
 */
package com.prirator.xyz.ui.general.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.model.insure.country.Continent;
import com.prirator.xyz.model.insure.country.Country;
import com.prirator.xyz.ui.insure.adapter.DestinationListAdapter;
import com.prirator.xyz.ui.insure.adapter.DestinationSeekHistoryAdapter;
import com.prirator.xyz.ui.main.BaseDialog;
import com.prirator.xyz.ui.views.ImageBtnWithText;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.asyncTask.ActivityAsyncTask;
import com.prirator.xyz.util.asyncTask.DataAfterInterface;
import com.prirator.xyz.util.asyncTask.DataDealInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in fields shared by the listeners, the private Handler and the init methods.
 * mHandler runs on the looper of the thread that constructed the dialog.
 */
public class CountryChoiceDialog extends BaseDialog {

    /**
     * Host activity from the constructor, used for toasts, both adapters and the input method
     * service.
     */
    private Activity mActivity;
    // back
    private Button btn_back;
    // handle
    private ImageBtnWithText ibwt_number;
    // ok
    private Button btn_save;
    // title
    private TextView tv_title;
    // destination list
    private ExpandableListView el_sence;
    // callback handler
    private Handler callBack;
    // search input
    private EditText et_search;
    // search btn
    private Button btn_search;
    // search result area
    private LinearLayout ll_search;
    /**
     * Holds the grouped continent list and the letter index. It is visible exactly when ll_search
     * is hidden, and the two are always switched together.
     */
    private RelativeLayout rl_list;
    // search result list
    private ListView lv_search;
    /**
     * Rebuilt on every successful search. itemClickListener reads the tapped row's String[] from
     * it, which works because lv_search is only visible after an adapter has been set.
     */
    private DestinationSeekHistoryAdapter searchAdapter;
    // country list
    private DestinationListAdapter adapter;
    // continent data
    private ArrayList<Continent> countryList;
    // selected country data
    private SparseArray<Country> selectedCountrys;
    // selected country names, separated by "/"
    private String selectedCountry;
    // country names for auto complete
    private String[] COUNTRIES;
    // 索引
    private TextView indexA, indexB, indexC, indexD, indexE, indexF, indexG, indexH, indexI, indexJ, indexK, indexL, indexM, indexN, indexO,
            indexP, indexQ, indexR, indexS, indexT, indexU, indexV, indexW, indexX, indexY, indexZ;

    /**
     * 自动补全数据源
     */
    private List<String> autoTextStrings = new ArrayList<String>();

    /**
     * 国名字母索引
     */
    private List<String> azStrings = new ArrayList<String>();

    /**
     * onclick listener
     */
    private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

        // Every click first hides the keyboard. The letter cases look the letter up in azStrings,
        // which holds continent names in countryList order. A button therefore selects a group
        // only when some continent's name is exactly that single letter; otherwise indexOf gives
        // -1, and -1 is what gets passed to setSelectedGroup.
        @Override
        public void onClick(View v) {
            hideInputSoft();
            switch (v.getId()) {
                case R.id.publicTitleBack:
                    back();
                    break;
                case R.id.bt_destination_search:
                    hideInputSoft();
                    // search country
                    String searchText = et_search.getText().toString().trim();
                    // Blank or whitespace-only input stops here with a toast, so destinationFilter
                    // never gets an empty string from this path.
                    if ("".equals(searchText)) {
                        ToastUtil.showToast(mActivity, R.string.destination_search_no_params);
                        return;
                    }
                    List<String[]> matches = new ArrayList<String[]>();
                    matches = destinationFilter(searchText);
                    // Matches swap the grouped list for the result list. No matches bring the
                    // grouped list back, so a failed search also hides the results of an earlier
                    // search.
                    if (matches.size() !=0) {
                        ll_search.setVisibility(View.VISIBLE);
                        rl_list.setVisibility(View.GONE);
                        // A fresh adapter for each search. Each row is {name, continent index,
                        // country index}, with both indices as decimal strings.
                        searchAdapter = new DestinationSeekHistoryAdapter(mActivity, matches);
                        lv_search.setAdapter(searchAdapter);
                    } else {
                        ToastUtil.showToast(mActivity, R.string.destination_search_no_data);
                        ll_search.setVisibility(View.GONE);
                        rl_list.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.tv_index_a:
                    el_sence.setSelectedGroup(azStrings.indexOf("A"));
                    break;
                case R.id.tv_index_b:
                    el_sence.setSelectedGroup(azStrings.indexOf("B"));
                    break;
                case R.id.tv_index_c:
                    el_sence.setSelectedGroup(azStrings.indexOf("C"));
                    break;
                case R.id.tv_index_d:
                    el_sence.setSelectedGroup(azStrings.indexOf("D"));
                    break;
                case R.id.tv_index_e:
                    el_sence.setSelectedGroup(azStrings.indexOf("E"));
                    break;
                case R.id.tv_index_f:
                    el_sence.setSelectedGroup(azStrings.indexOf("F"));
                    break;
                case R.id.tv_index_g:
                    el_sence.setSelectedGroup(azStrings.indexOf("G"));
                    break;
                case R.id.tv_index_h:
                    el_sence.setSelectedGroup(azStrings.indexOf("H"));
                    break;
                case R.id.tv_index_i:
                    el_sence.setSelectedGroup(azStrings.indexOf("I"));
                    break;
                case R.id.tv_index_j:
                    el_sence.setSelectedGroup(azStrings.indexOf("J"));
                    break;
                case R.id.tv_index_k:
                    el_sence.setSelectedGroup(azStrings.indexOf("K"));
                    break;
                case R.id.tv_index_l:
                    el_sence.setSelectedGroup(azStrings.indexOf("L"));
                    break;
                case R.id.tv_index_m:
                    el_sence.setSelectedGroup(azStrings.indexOf("M"));
                    break;
                case R.id.tv_index_n:
                    el_sence.setSelectedGroup(azStrings.indexOf("N"));
                    break;
                case R.id.tv_index_o:
                    el_sence.setSelectedGroup(azStrings.indexOf("O"));
                    break;
                case R.id.tv_index_p:
                    el_sence.setSelectedGroup(azStrings.indexOf("P"));
                    break;
                case R.id.tv_index_q:
                    el_sence.setSelectedGroup(azStrings.indexOf("Q"));
                    break;
                case R.id.tv_index_r:
                    el_sence.setSelectedGroup(azStrings.indexOf("R"));
                    break;
                case R.id.tv_index_s:
                    el_sence.setSelectedGroup(azStrings.indexOf("S"));
                    break;
                case R.id.tv_index_t:
                    el_sence.setSelectedGroup(azStrings.indexOf("T"));
                    break;
                case R.id.tv_index_u:
                    el_sence.setSelectedGroup(azStrings.indexOf("U"));
                    break;
                case R.id.tv_index_v:
                    el_sence.setSelectedGroup(azStrings.indexOf("V"));
                    break;
                case R.id.tv_index_w:
                    el_sence.setSelectedGroup(azStrings.indexOf("W"));
                    break;
                case R.id.tv_index_x:
                    el_sence.setSelectedGroup(azStrings.indexOf("X"));
                    break;
                case R.id.tv_index_y:
                    el_sence.setSelectedGroup(azStrings.indexOf("Y"));
                    break;
                case R.id.tv_index_z:
                    el_sence.setSelectedGroup(azStrings.indexOf("Z"));
                    break;
                default:
                    break;
            }
        }

    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        // Closes the results and toggles the country at the row's indices, which index into
        // countryList, the list the adapter was built from. Because destinationChecked always
        // returns true, message 1 is always posted. It is delayed 100 ms, so the scroll to that
        // child runs after rl_list has been made visible again above. selectedCompute then closes
        // the dialog if anything is selected.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ll_search.setVisibility(View.GONE);
            rl_list.setVisibility(View.VISIBLE);
            String[] str = (String[]) searchAdapter.getItem(position);
            if (destinationChecked(Integer.valueOf(str[1]), Integer.valueOf(str[2]))) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("groupPosition", Integer.valueOf(str[1]));
                bundle.putInt("childPosition", Integer.valueOf(str[2]));
                message.setData(bundle);
                mHandler.sendMessageDelayed(message, 100);
            }
            selectedCompute();
        }
    };

    private OnChildClickListener childClickListener = new OnChildClickListener() {

        // Toggles the tapped country, then tries to finish; returning true marks the click as
        // handled. If the toggle removed the last selected country, selectedCompute only shows a
        // toast and the dialog stays open.
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            destinationChecked(groupPosition, childPosition);
            selectedCompute();
            return true;
        }
    };

    private OnGroupClickListener groupClickListener = new OnGroupClickListener() {

        // Returning true consumes group taps, so ExpandableListView neither collapses nor expands
        // a group on tap. Every group therefore stays expanded as message 0 left it.
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    };

    /**
     * Message 0 binds the adapter and expands every group. Message 1 carries groupPosition and
     * childPosition in its Bundle and selects that child, falling back to 0 when a key is missing.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted from initData, which runs before initView, so this case only runs after
                // onCreate returns and el_sence and ibwt_number are assigned. Doing this work
                // synchronously inside initData would hit null views.
                case 0:
                    ibwt_number.setNum("" + selectedCountrys.size());
                    adapter = new DestinationListAdapter(mActivity, countryList, selectedCountrys);
                    el_sence.setAdapter(adapter);
                    // init group data:open all the group in list view
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        el_sence.expandGroup(i);
                    }
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    el_sence.setSelectedChild(bundle.getInt("groupPosition", 0), bundle.getInt("childPosition", 0), true);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * selectedCountrys is created here, before onCreate, so initContinent has a map to fill.
     * ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the search
     * field.
     */
    public CountryChoiceDialog(Activity context) {
        super(context);
        this.mActivity = context;
        azStrings = new ArrayList<String>();
        selectedCountrys = new SparseArray<Country>();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setWindowAnimations(R.style.xyz_dialog_anim2);
    }

    /**
     * set callback handler.<br>
     * 
     * @Title: setHandler
     * @param handler
     */
    public void setHandler(Handler handler) {
        // Must be set before the dialog can close, because back and selectedCompute post to it
        // without a null check. The posted message has what 0 and obj set to the selectedCountrys
        // SparseArray instance itself.
        this.callBack = handler;
    }

    /**
     * set selected. <br>
     * 
     * @Title: setSelected
     * @param str
     */
    public void setSelected(String str) {
        // Read only by initContinent during onCreate, so it must be set before the dialog is first
        // shown. The value is country names separated by "/", for example "France/Japan".
        this.selectedCountry = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_destination_choice);
        // Data comes before views: initData queues the adapter binding on mHandler instead of
        // touching views directly, and initView then finds the views and wires the listeners.
        initData();
        initView();
    }

    /**
     * init data. <br>
     * 
     * @Title: initData
     */
    private void initData() {
        // The order matters because initContinent assigns countryList, which autoTextDestination
        // and addAZStrings both read.
        initContinent();
        autoTextDestination();
        addAZStrings();
        mHandler.sendEmptyMessage(0);
    }

    /**
     * init view. <br>
     * 
     * @Title: initView
     */
    private void initView() {
        // Hides the count badge and the OK button. The badge still receives setNum calls whenever
        // the selection changes.
        findViewById(R.id.publicTitleHandle).setVisibility(View.GONE);
        findViewById(R.id.bt_destination_ok).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.publicTitle);
        tv_title.setText(R.string.destination_choice);
        btn_back = (Button) findViewById(R.id.publicTitleBack);
        btn_back.setOnClickListener(clickListener);
        btn_save = (Button) findViewById(R.id.bt_destination_ok);
        btn_save.setOnClickListener(clickListener);
        ibwt_number = (ImageBtnWithText) findViewById(R.id.publicTitleHandle);
        // Shows how many countries initContinent preselected; message 0 sets the same value again
        // once it runs.
        ibwt_number.setNum(selectedCountrys.size() + "");
        et_search = (EditText) findViewById(R.id.edit);
        btn_search = (Button) findViewById(R.id.bt_destination_search);
        btn_search.setOnClickListener(clickListener);
        ll_search = (LinearLayout) findViewById(R.id.ll_destination_search_result);
        rl_list = (RelativeLayout) findViewById(R.id.rl_destination_list_layout);
        lv_search = (ListView) findViewById(R.id.lv_destination_search_result);
        lv_search.setOnItemClickListener(itemClickListener);
        el_sence = (ExpandableListView) findViewById(R.id.el_scene);
        el_sence.setOnChildClickListener(childClickListener);
        el_sence.setOnGroupClickListener(groupClickListener);
        // index init
        indexA = (TextView) findViewById(R.id.tv_index_a);
        indexB = (TextView) findViewById(R.id.tv_index_b);
        indexC = (TextView) findViewById(R.id.tv_index_c);
        indexD = (TextView) findViewById(R.id.tv_index_d);
        indexE = (TextView) findViewById(R.id.tv_index_e);
        indexF = (TextView) findViewById(R.id.tv_index_f);
        indexG = (TextView) findViewById(R.id.tv_index_g);
        indexH = (TextView) findViewById(R.id.tv_index_h);
        indexI = (TextView) findViewById(R.id.tv_index_i);
        indexJ = (TextView) findViewById(R.id.tv_index_j);
        indexK = (TextView) findViewById(R.id.tv_index_k);
        indexL = (TextView) findViewById(R.id.tv_index_l);
        indexM = (TextView) findViewById(R.id.tv_index_m);
        indexN = (TextView) findViewById(R.id.tv_index_n);
        indexO = (TextView) findViewById(R.id.tv_index_o);
        indexP = (TextView) findViewById(R.id.tv_index_p);
        indexQ = (TextView) findViewById(R.id.tv_index_q);
        indexR = (TextView) findViewById(R.id.tv_index_r);
        indexS = (TextView) findViewById(R.id.tv_index_s);
        indexT = (TextView) findViewById(R.id.tv_index_t);
        indexU = (TextView) findViewById(R.id.tv_index_u);
        indexV = (TextView) findViewById(R.id.tv_index_v);
        indexW = (TextView) findViewById(R.id.tv_index_w);
        indexX = (TextView) findViewById(R.id.tv_index_x);
        indexY = (TextView) findViewById(R.id.tv_index_y);
        indexZ = (TextView) findViewById(R.id.tv_index_z);
        indexA.setOnClickListener(clickListener);
        indexB.setOnClickListener(clickListener);
        indexC.setOnClickListener(clickListener);
        indexD.setOnClickListener(clickListener);
        indexE.setOnClickListener(clickListener);
        indexF.setOnClickListener(clickListener);
        indexG.setOnClickListener(clickListener);
        indexH.setOnClickListener(clickListener);
        indexI.setOnClickListener(clickListener);
        indexJ.setOnClickListener(clickListener);
        indexK.setOnClickListener(clickListener);
        indexL.setOnClickListener(clickListener);
        indexM.setOnClickListener(clickListener);
        indexN.setOnClickListener(clickListener);
        indexO.setOnClickListener(clickListener);
        indexP.setOnClickListener(clickListener);
        indexQ.setOnClickListener(clickListener);
        indexR.setOnClickListener(clickListener);
        indexS.setOnClickListener(clickListener);
        indexT.setOnClickListener(clickListener);
        indexU.setOnClickListener(clickListener);
        indexV.setOnClickListener(clickListener);
        indexW.setOnClickListener(clickListener);
        indexX.setOnClickListener(clickListener);
        indexY.setOnClickListener(clickListener);
        indexZ.setOnClickListener(clickListener);
    }

    /**
     * init selected continent data. <br>
     * 
     * @Title: initContinent
     */
    private void initContinent() {
        // all country data
        countryList = AreaManager.getInstance().getContinents();
        // init selected country data
        if (selectedCountry != null && (!"".equals(selectedCountry)) && countryList != null) {
            String[] str = selectedCountry.split("/");
            if (str.length > 0) {
                // continent count
                int continentCount = countryList.size();
                // Checks every country of every continent against every requested name, so the
                // cost is countries times names.
                for (int i = 0; i < continentCount; i++) {
                    // each continent
                    Continent continent = countryList.get(i);
                    ArrayList<Country> leaves = continent.getLeaves();
                    int countryCount = leaves.size();
                    for (int j = 0; j < countryCount; j++) {
                        // each country
                        Country country = leaves.get(j);
                        for (int k = 0; k < str.length; k++) {
                            // Names are compared exactly and case-sensitively. A country is added
                            // at most once, keyed by its id parsed as an int, so a name given
                            // twice in the input still yields one entry. Integer.parseInt throws
                            // NumberFormatException if an id is not numeric.
                            if (country.getName().equals(str[k])
                                    && (selectedCountrys.indexOfKey(Integer.parseInt(country.getId()))) < 0) {
                                // filter selected country
                                selectedCountrys.put(Integer.parseInt(country.getId()), country);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * finish choice. <br>
     * 
     * @Title: selectedCompute
     */
    private void selectedCompute() {
        // An empty selection keeps the dialog open and shows a toast. Otherwise the whole set goes
        // to the caller and the dialog closes, so any tap that leaves something selected ends the
        // dialog.
        if (selectedCountrys == null || selectedCountrys.size() == 0) {
            ToastUtil.showToast(mActivity, R.string.tour_destination);
            return;
        }
        String selectedStr = "";
        for (int i = 0; i < selectedCountrys.size(); i++) {
            selectedStr += selectedCountrys.get(selectedCountrys.keyAt(i)).getName();
        }
        // Sends the same message as back(): what 0, with obj set to selectedCountrys.
        callBack.obtainMessage(0, selectedCountrys).sendToTarget();
        CountryChoiceDialog.this.dismiss();
    }

    /**
     * choice country.
     * 
     * @param groupPosition
     * @param childPosition
     * @return
     */
    private boolean destinationChecked(int groupPosition, int childPosition) {
        // clicked country
        Country country = (Country) adapter.getChild(groupPosition, childPosition);
        // Compares each key with the clicked country's id, giving the same answer as
        // indexOfKey(id) >= 0. The result decides the toggle: a present id is removed, and an
        // absent one is added with the Country as its value.
        boolean alreadySelected = false;
        for (int i = 0; i < selectedCountrys.size(); i++) {
            if (selectedCountrys.keyAt(i) == Integer.parseInt(country.getId())) {
                alreadySelected = true;
            }
        }
        if (alreadySelected) {
            selectedCountrys.remove(Integer.parseInt(country.getId()));
            // Both branches keep the hidden badge count in step with the set.
            ibwt_number.setNum(selectedCountrys.size() + "");
        } else {
            selectedCountrys.put(Integer.parseInt(country.getId()), country);
            String selectedStr = "";
            for (int i = 0; i < selectedCountrys.size(); i++) {
                selectedStr += selectedCountrys.get(selectedCountrys.keyAt(i)).getName();
            }
            ibwt_number.setNum(selectedCountrys.size() + "");
        }
        // Hands countryList to the adapter's notifyAreaDataChanged after every toggle. The method
        // always returns true, which is why the scroll in itemClickListener always runs.
        adapter.notifyAreaDataChanged(countryList);
        return true;
    }

    /**
     * national word index.
     * 
     * @Title: addAZStrings
     */
    private void addAZStrings() {
        // Adds one name per continent in list order, so azStrings.indexOf(name) equals that
        // continent's index in countryList.
        for (int i = 0; i < countryList.size(); i++) {
            azStrings.add(countryList.get(i).getName());
        }
    }

    /**
     * complete text.
     * 
     * @Title: autoTextDestination
     */
    private void autoTextDestination() {
        // Fills autoTextStrings and then COUNTRIES inside ActivityAsyncTask's dataDeal callback;
        // the dataAfter callback does nothing.
        ActivityAsyncTask aat = new ActivityAsyncTask();
        aat.setDataDealInter(new DataDealInterface() {

            @Override
            public void dataDeal() {
                int assSize = countryList.size();
                // Starts at continent index 1, so the countries of countryList.get(0) are not
                // collected.
                for (int i = 1; i < assSize; i++) {
                    // each continent
                    Continent country = countryList.get(i);
                    for (int j = 0; j < country.getLeaves().size(); j++) {
                        // each country
                        autoTextStrings.add(country.getLeaves().get(j).getName());
                    }
                }
                // Sized after the loop, so the array holds exactly the gathered names, in
                // continent-then-country order.
                COUNTRIES = new String[autoTextStrings.size()];
                for (int k = 0; k < autoTextStrings.size(); k++) {
                    COUNTRIES[k] = autoTextStrings.get(k);
                }
            }
        });
        aat.setDataAfterInter(new DataAfterInterface() {

            @Override
            public void dataAfter() {
            }
        });
        aat.execute();
    }

    /**
     * search country.
     * 
     * @param str
     * @return
     */
    private List<String[]> destinationFilter(String str) {
        // Returns one {name, continent index, country index} entry per match, in list order. Null
        // or empty input yields an empty list. Example: "an" matches "Japan" because both strings
        // are uppercased before contains, giving {"Japan", i, j} with i and j as decimal strings.
        List<String[]> strs = new ArrayList<String[]>();
        if (str != null && !"".equals(str)) {
            // all data list
            int assSize = countryList.size();
            // Uses the same range as autoTextDestination, starting at continent 1, so countries of
            // the first continent are never returned.
            for (int i = 1; i < assSize; i++) {
                Continent country = countryList.get(i);
                for (int j = 0; j < country.getLeaves().size(); j++) {
                    String subStr = country.getLeaves().get(j).getName();
                    subStr = subStr.toLowerCase();
                    str = str.toLowerCase();
                    if ((subStr.toUpperCase()).contains(str.toUpperCase())) {
                        strs.add(new String[] { country.getLeaves().get(j).getName(), i + "", j + "" });
                    }
                }
            }

        }
        return strs;
    }

    /**
     * hide input method.
     * 
     * @Title: hideInputSoft
     */
    private void hideInputSoft() {
        // Relies on et_search's window token, so it needs initView to have run first. That holds
        // here because the click listeners are attached only in initView.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open result list and returns to the grouped list. Only back with no
        // results showing leaves through back().
        if (ll_search.getVisibility() == View.VISIBLE) {
            ll_search.setVisibility(View.GONE);
            rl_list.setVisibility(View.VISIBLE);
        } else {
            back();
        }
    }

    /**
     * back. <br>
     * 
     * @Title: back
     */
    private void back() {
        // Unlike selectedCompute, this posts even when selectedCountrys is empty, so the caller
        // gets message 0 with an empty set if the user leaves without choosing.
        hideInputSoft();
        callBack.obtainMessage(0, selectedCountrys).sendToTarget();
        CountryChoiceDialog.this.dismiss();
    }

}
