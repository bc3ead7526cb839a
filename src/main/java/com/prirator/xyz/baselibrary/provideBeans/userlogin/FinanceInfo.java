/*
 * Serializable holder for account money totals and a list of account records. The totals are
 * BigDecimal, so amounts keep exact decimal places such as 0.00.
 */
package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FinanceInfo  implements Serializable {

    /**
     * accBalTotal : 0.00
     * accTolIncomeTotal : 0.00
     * allowanceAmtTotal : 0.00
     * financeAccInfoList : []
     */

    private BigDecimal accBalTotal;              //账户余额总额
    /**
     * Null until set, unlike an int field, so callers must check for null before doing arithmetic.
     */
    private BigDecimal accTolIncomeTotal;        //账户收益总额
    private BigDecimal allowanceAmtTotal;        //贴膜金总额

    /**
     * The list is typed as List<?>, so callers cannot add non-null elements and must cast what
     * they read. It stays null until set, even though the sample shows an empty list.
     */
    private List<?> financeAccInfoList;          //微店财务账号信息

    public BigDecimal getAccBalTotal() {
        return accBalTotal;
    }

    public void setAccBalTotal(BigDecimal accBalTotal) {
        this.accBalTotal = accBalTotal;
    }

    public BigDecimal getAccTolIncomeTotal() {
        return accTolIncomeTotal;
    }

    public void setAccTolIncomeTotal(BigDecimal accTolIncomeTotal) {
        this.accTolIncomeTotal = accTolIncomeTotal;
    }

    public BigDecimal getAllowanceAmtTotal() {
        return allowanceAmtTotal;
    }

    public void setAllowanceAmtTotal(BigDecimal allowanceAmtTotal) {
        this.allowanceAmtTotal = allowanceAmtTotal;
    }

    public List<?> getFinanceAccInfoList() {
        return financeAccInfoList;
    }

    public void setFinanceAccInfoList(List<?> financeAccInfoList) {
        this.financeAccInfoList = financeAccInfoList;
    }
}
