/*
 * Holds one claimant's data for an online claim report: name, policy, claim materials, claim
 * items, a note and payout bank details. The bank details are kept twice, as four plain fields and
 * inside a ClaimsBank object. Each single-field bank setter writes both copies, while
 * setClaimsBank replaces the object and copies its four values into the fields. Materials are
 * stored not as passed but as the list returned by CampensateManager.parseClaimsMaterials.
 */
package com.prirator.xyz.model.onlineReport;

import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.ui.onlineReport.manager.CampensateManager;

import java.io.Serializable;
import java.util.List;

public class Claimant implements Serializable {

    private String name;
    private Policy claimsPolicy;
    private List<ClaimsMaterial> claimsMaterials;
    private String clamisDetailsId;
    private List<ClaimsItem> claimsItems;
    private String warmNote;
    /**
     * Created up front so the single-field bank setters can write into it even if setClaimsBank is
     * never called.
     */
    private ClaimsBank claimsBank = new ClaimsBank();
    private String bankType;
    private String accountName;
    private String bankAccount;
    private String bankName;

    public String getWarmNote() {
        return warmNote;
    }

    public void setWarmNote(String warmNote) {
        this.warmNote = warmNote;
    }

    public String getClamisDetailsId() {
        return clamisDetailsId;
    }

    public void setClamisDetailsId(String clamisDetailsId) {
        this.clamisDetailsId = clamisDetailsId;
    }

    public void setClaimsBank(ClaimsBank claimsBank) {
        // The object is stored first so the four reads below take their values from the new bank;
        // later single-field setters then keep both copies in step.
        this.claimsBank = claimsBank;
        this.bankType = this.claimsBank.getBankType();
        this.accountName = this.claimsBank.getAccountName();
        this.bankAccount = this.claimsBank.getBankAccount();
        this.bankName = this.claimsBank.getBankName();
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
        this.claimsBank.setBankName(bankName);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Policy getClaimsPolicy() {
        return claimsPolicy;
    }

    public void setClaimsPolicy(Policy claimsPolicy) {
        this.claimsPolicy = claimsPolicy;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
        this.claimsBank.setBankType(bankType);
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        this.claimsBank.setAccountName(accountName);
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
        this.claimsBank.setBankAccount(bankAccount);
    }

    public List<ClaimsMaterial> getClaimsMaterials() {
        return claimsMaterials;
    }

    public void setClaimsMaterials(List<ClaimsMaterial> claimsMaterials) {
        // The stored list is whatever parseClaimsMaterials returns, so getClaimsMaterials may not
        // give back the list passed here.
        this.claimsMaterials = CampensateManager.parseClaimsMaterials(claimsMaterials);
    }

    public List<ClaimsItem> getClaimsItems() {
        return claimsItems;
    }

    public void setClaimsItems(List<ClaimsItem> claimsItems) {
        this.claimsItems = claimsItems;
    }
}
