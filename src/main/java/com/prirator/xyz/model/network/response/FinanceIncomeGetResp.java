/*
 * Holds monthly income records, each with a total and per-account incomes, and converts them into
 * a two-level AccBenefit tree. parseAccBenefits walks the months in list order, making one parent
 * AccBenefit per month and one child per account through FinanceAccIncome.parseAccBenefit.
 * validate only checks that the month list exists, and parseAccBenefits relies on that, since it
 * reads the list without a null check.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.finance.AccBenefit;
import com.prirator.xyz.model.network.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益
 * 
 */
public class FinanceIncomeGetResp extends Response {

    private List<FinanceIncome> financeIncomes;

    public List<FinanceIncome> getFinanceIncomes() {
        return financeIncomes;
    }

    public void setFinanceIncomes(List<FinanceIncome> financeIncomes) {
        this.financeIncomes = financeIncomes;
    }

    /**
     * Example: one month with totalIncome 30 and accounts earning 10 and 20 yields one parent with
     * benefit 30 and two children with 10 and 20, all dated with that month's yearMonth string.
     */
    public List<AccBenefit> parseAccBenefits() {
        List<AccBenefit> accBenefits = new ArrayList<AccBenefit>();
        for (int i = 0; i < financeIncomes.size(); i++) {
            AccBenefit accBenefit = new AccBenefit();
            accBenefit.setBenefit(financeIncomes.get(i).getTotalIncome());
            accBenefit.setDate(financeIncomes.get(i).getYearMonth());

            // A month whose account list is null makes the inner loop throw a
            // NullPointerException, which is not caught here.
            List<FinanceIncome.FinanceAccIncome> finances = financeIncomes.get(i).getFinanceAccIncomes();
            List<AccBenefit> ls = new ArrayList<AccBenefit>();

            for (FinanceIncome.FinanceAccIncome financeAccIncome : finances) {
                ls.add(financeAccIncome.parseAccBenefit(financeIncomes.get(i).getYearMonth()));
            }

            accBenefit.setAccBenefits(ls);
            accBenefits.add(accBenefit);
        }
        return accBenefits;
    }

    @Override
    public boolean validate() {
        return financeIncomes != null;
    }

    public static class FinanceIncome {
        private String yearMonth;

        private String totalIncome;

        private List<FinanceAccIncome> financeAccIncomes;

        public String getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public List<FinanceAccIncome> getFinanceAccIncomes() {
            return financeAccIncomes;
        }

        public void setFinanceAccIncomes(List<FinanceAccIncome> financeAccIncomes) {
            this.financeAccIncomes = financeAccIncomes;
        }

        public static class FinanceAccIncome {
            private Long financeAccId;

            private String income;

            public Long getFinanceAccId() {
                return financeAccId;
            }

            public void setFinanceAccId(Long financeAccId) {
                this.financeAccId = financeAccId;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            /**
             * Copies only the income string; financeAccId is not carried over, and the date comes
             * from the caller, which passes the enclosing month's yearMonth.
             */
            public AccBenefit parseAccBenefit(String time) {
                AccBenefit accBenefit = new AccBenefit();
                accBenefit.setBenefit(this.income);
                accBenefit.setDate(time);
                return accBenefit;
            }
        }

    }

}
