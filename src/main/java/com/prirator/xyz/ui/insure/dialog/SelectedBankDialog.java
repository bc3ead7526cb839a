/*
 * Shows a full-screen bank list in a dialog and hands the tapped bank to an optional listener
 * before closing. The list is either passed to the constructor or built by one of three setters
 * that convert map entries, section values or business parameters into Plan.Bank objects. A setter
 * has to run before the dialog is first shown, because onCreate reads the list once when it
 * creates the adapter.
 */
package com.prirator.xyz.ui.insure.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.onlineReport.BizParam;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.ui.insure.adapter.SelectedBankAdapter;
import com.prirator.xyz.ui.insure.bean.Section;
import com.prirator.xyz.ui.main.BaseDialog;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectedBankDialog extends BaseDialog {

    private final Context context;
    /**
     * Null when the one-argument constructor is used and no setter has run; each setter replaces
     * it with a fresh list rather than appending.
     */
    private List<Plan.Bank> banks;

    public SelectedBankDialog(Context context, List<Plan.Bank> banks) {
        super(context, R.style.dialog_full2);
        this.context = context;
        this.banks = banks;
        this.getWindow().setWindowAnimations(R.style.xyz_dialog_anim3);
    }

    public SelectedBankDialog(Context context) {
        super(context, R.style.dialog_full2);
        this.context = context;
        this.getWindow().setWindowAnimations(R.style.xyz_dialog_anim3);
    }

    /**
     * Reads the name and code entries of each map; a missing key yields null from get, which is
     * stored as is.
     */
    public void setMapBankList(List<HashMap<String,String>> banks){
        this.banks = new ArrayList<>();
        for(HashMap<String,String> bank : banks){
            Plan.Bank newBank = new Plan.Bank();
            newBank.setName(bank.get("name"));
            newBank.setCode(bank.get("code"));
            this.banks.add(newBank);
        }
    }

    public void setSectionItemValue(List<Section.Value> listline){
        this.banks = new ArrayList<>();
        for(Section.Value bank : listline){
            Plan.Bank newBank = new Plan.Bank();
            newBank.setName(bank.name);
            newBank.setCode(bank.code);
            this.banks.add(newBank);
        }
    }

    public void setClaimsBanks(List<BizParam> bankGroup){
        // Unlike the other two setters, an empty or null input leaves the current list unchanged;
        // each entry is converted by fillData.
        if(XYZUtils.isEmpty(bankGroup)) return;
        this.banks = new ArrayList<>();
        for(BizParam bizParam : bankGroup){
            Plan.Bank bank = new Plan.Bank();
            bank.fillData(bizParam);
            this.banks.add(bank);
        }
    }

    private OnBankSelectedListener onBankSelectedListener;
    public void setOnBankSelectedListener(OnBankSelectedListener onBankSelectedListener) {
        this.onBankSelectedListener = onBankSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_selected_bank);

        this.initViews();
    }

    private void initViews() {
        this.initTitleBar();
        ListView listView = (ListView) this.findViewById(R.id.lv_bank_choice_list);
        listView.setAdapter(new SelectedBankAdapter(context,banks));
        listView.setOnItemClickListener(itemClick);
    }

    private AdapterView.OnItemClickListener itemClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the list's adapter and cast, so that adapter must hand back
            // Plan.Bank objects.
            Plan.Bank selectedBank=(Plan.Bank)parent.getItemAtPosition(position);
            if(null !=onBankSelectedListener){
                onBankSelectedListener.onSelected(selectedBank);
            }
            // The dialog closes after every tap, whether or not a listener is set.
            dismiss();
        }
    } ;

    private void initTitleBar() {
        TextView title = (TextView) this.findViewById(R.id.publicTitle);
        title.setText("选择开户银行");

        this.findViewById(R.id.publicTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the title-bar back button notifies no listener.
                dismiss();
            }
        });
    }

    public interface OnBankSelectedListener{
        void onSelected(Plan.Bank bank);
    }
}
