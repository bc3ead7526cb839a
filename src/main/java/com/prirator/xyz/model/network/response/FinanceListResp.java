/*
 * Response for the account detail list: three summary amounts kept as the strings received, plus a
 * list of FinanceAccInfoDto rows.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.finance.FinanceAccInfoDto;
import com.prirator.xyz.model.network.Response;

import java.util.ArrayList;

/**
 * 账户明细列表
 */
public class FinanceListResp extends Response {

    private static final long serialVersionUID = 1L;
    /**
     * 账户余额总计
     */
    private String accBalTotal;

    /**
     * 累计总收益
     */
    private String accTolIncomeTotal;

    /**
     * 收益补贴总计
     */
    private String allowanceAmtTotal;

    /**
     * 账户明细列表
     */
    private ArrayList<FinanceAccInfoDto> financeAccInfoList;

    public String getAccBalTotal() {
        return accBalTotal;
    }

    public void setAccBalTotal(String accBalTotal) {
        this.accBalTotal = accBalTotal;
    }

    public String getAccTolIncomeTotal() {
        return accTolIncomeTotal;
    }

    public void setAccTolIncomeTotal(String accTolIncomeTotal) {
        this.accTolIncomeTotal = accTolIncomeTotal;
    }

    public String getAllowanceAmtTotal() {
        return allowanceAmtTotal;
    }

    public void setAllowanceAmtTotal(String allowanceAmtTotal) {
        this.allowanceAmtTotal = allowanceAmtTotal;
    }

    public ArrayList<FinanceAccInfoDto> getFinanceAccInfoList() {
        return financeAccInfoList;
    }

    public void setFinanceAccInfoList(ArrayList<FinanceAccInfoDto> financeAccInfoList) {
        this.financeAccInfoList = financeAccInfoList;
    }

    @Override
    public boolean validate() {
        // Always accepted: neither the totals nor the list is checked, so any reader of this
        // response must be ready for null in every field, including the detail list.
        return true;
    }
}
