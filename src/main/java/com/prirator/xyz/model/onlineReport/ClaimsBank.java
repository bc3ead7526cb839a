/*
 * Serializable holder for the bank account a claim is paid to: bank name, bank code, account
 * number and account holder. All are plain strings with no validation.
 */
package com.prirator.xyz.model.onlineReport;

import java.io.Serializable;

/**
 * 理赔收款银行信息
 */
public class ClaimsBank implements Serializable {
    private static final long serialVersionUID = 1L;

    // 银行名称
    private String bankName;

    // 银行代码
    private String bankType;

    // 银行账号
    private String bankAccount;

    // 开户人
    private String accountName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    /**
     * Returned as stored; keeping the account number as a String preserves leading zeros.
     */
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
