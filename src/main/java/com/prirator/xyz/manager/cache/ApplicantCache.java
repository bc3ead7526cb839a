/*
 * Persists one applicant's insurance form fields in a per-user SharedPreferences file so the form
 * can be refilled later. write flattens the applicant into string keys and sets a flag, readable
 * reports that flag, and read rebuilds the nested province, city, county, contact, occupation and
 * bank objects from those keys. Checking readable first tells whether read will find saved data;
 * on an empty file read sets name, card number, birthday, mobile and email to empty strings and
 * builds none of the nested objects.
 */
package com.prirator.xyz.manager.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirator.xyz.model.insure.CardType;
import com.prirator.xyz.model.insure.IFApplicant;
import com.prirator.xyz.model.insure.IFInsureBusiness;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.plan.OccupationalLevel;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.plan.Sex;
import com.prirator.xyz.baselibrary.utils.StringUtils;

/**
 * 投保人信息缓存
 */
public class ApplicantCache {

    /**
     * Opened once in the constructor; every key written and read below lives in this single file.
     */
    private SharedPreferences share;

    /**
     * Each userId gets its own private file, e.g. user "42" reads and writes
     * "order_insure_applicant_42".
     */
    public ApplicantCache(Context context, String userId) {
        share = context.getSharedPreferences("order_insure_applicant_" + userId, Context.MODE_PRIVATE);
    }

    /**
     * True only after write has run for this user's file; a file never written returns the false
     * default.
     */
    public boolean readable() {
        return share.getBoolean("flag", false);
    }

    /**
     * Card type, sex, province and city are dereferenced without null checks, so the applicant
     * must have all four set. Province and city keep both code and name because read rebuilds them
     * only when both are non-empty.
     */
    public void write(IFApplicant applicant) {
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("flag", true);
        editor.putString("name", applicant.getName());
        editor.putString("cardType", applicant.getCardType().code());
        editor.putString("cardNo", applicant.getCardNo());
        editor.putString("birthday", applicant.getBirthday());
        editor.putString("sex", applicant.getSex().code());
        editor.putString("province", applicant.getProvince().getCode());
        editor.putString("city", applicant.getCity().getCode());
        editor.putString("mobile", applicant.getMobile());
        editor.putString("email", applicant.getEmail());

        editor.putString("provinceName", applicant.getProvince().getName());
        editor.putString("cityName", applicant.getCity().getName());

        // A missing county, or one with an empty code, is stored as empty code and name, which
        // read treats as no county.
        County c = applicant.getCounty();
        if (c != null && !StringUtils.isNull(c.getCode())) {
            editor.putString("county", c.getCode());
            editor.putString("countyName", c.getName());
        } else {
            editor.putString("county", "");
            editor.putString("countyName", "");
        }

        // Contact, occupation and bank keys are written only when that object exists, and their
        // key names must match the ones read uses.
        IFInsureBusiness.ContactInfo tx = applicant.getContactInfo();
        if (tx != null) {
            editor.putString("tongxun_zipcode", tx.code);
            editor.putString("tongxun_addressinfo", tx.address);
        }

        OccupationalLevel ol = applicant.getOccupation();
        if (ol != null) {
            editor.putString("occupationName", ol.getName());
            editor.putString("occupationCode", ol.getCode());
        }

        IFApplicant.BankInfo bi = applicant.getBankInfo();
        if (bi != null) {
            editor.putString("bankType", bi.bank.getName());
            editor.putString("bankTypeCode", bi.bank.getCode());
            editor.putString("bankUserName", bi.bankUserName);
            editor.putString("cardNum", bi.cardNum);
        }

        // commit writes the file synchronously on the calling thread before returning.
        editor.commit();
    }

    public void read(IFApplicant applicant) {
        applicant.setName(share.getString("name", ""));
        // A missing card type falls back to parsing "0".
        applicant.setCardType(CardType.parse(share.getString("cardType", "0")));
        applicant.setCardNo(share.getString("cardNo", ""));
        applicant.setBirthday(share.getString("birthday", ""));
        // Sex is first parsed from its string code; if that throws, the same key is read as a
        // boolean, with true or an absent key meaning male. A string value makes getBoolean throw
        // ClassCastException, which the inner catch swallows, leaving sex as it was.
        try {
            applicant.setSex(Sex.parse(share.getString("sex", "")));
        } catch (Exception e) {
            try {
                if (share.getBoolean("sex", true)) {
                    applicant.setSex(Sex.MALE);
                } else {
                    applicant.setSex(Sex.FEMALE);
                }
            } catch (Exception ee) {
            }
        }

        // Each area object is rebuilt only when both code and name are non-empty, so the empty
        // county strings from write leave the applicant's county untouched.
        String pc = share.getString("province", "");
        String pn = share.getString("provinceName", "");
        if (!StringUtils.isNull(pc) && !StringUtils.isNull(pn)) {
            Province p = new Province();
            p.setName(pn);
            p.setCode(pc);
            applicant.setProvince(p);
        }

        String cc = share.getString("city", "");
        String cn = share.getString("cityName", "");
        if (!StringUtils.isNull(cc) && !StringUtils.isNull(cn)) {
            City c = new City();
            c.setName(cn);
            c.setCode(cc);
            applicant.setCity(c);
        }

        String dc = share.getString("county", "");
        String dn = share.getString("countyName", "");
        if (!StringUtils.isNull(dc) && !StringUtils.isNull(dn)) {
            County d = new County();
            d.setName(dn);
            d.setCode(dc);
            applicant.setCounty(d);
        }

        applicant.setMobile(share.getString("mobile", ""));
        applicant.setEmail(share.getString("email", ""));

        String tx_zipcode = share.getString("tongxun_zipcode", "");
        String tx_addressinfo = share.getString("tongxun_addressinfo", "");
        String occupationName = share.getString("occupationName", "");
        String occupationCode = share.getString("occupationCode", "");
        String bankType = share.getString("bankType", "");
        String bankTypeCode = share.getString("bankTypeCode", "");
        String bankUserName = share.getString("bankUserName", "");
        String cardNum = share.getString("cardNum", "");
        if (!StringUtils.isNull(tx_zipcode) && !StringUtils.isNull(tx_addressinfo)) {
            IFInsureBusiness.ContactInfo contactInfo = new IFInsureBusiness.ContactInfo();
            contactInfo.address = tx_addressinfo;
            contactInfo.code = tx_zipcode;
            applicant.setContactInfo(contactInfo);
        }

        if (!StringUtils.isNull(occupationName) && !StringUtils.isNull(occupationCode)) {
            OccupationalLevel occ = new OccupationalLevel();
            occ.setName(occupationName);
            occ.setCode(occupationCode);
            applicant.setOccupation(occ);
        }

        // Bank info needs a bank name, holder and card number; the bank code is not checked and
        // may be empty. confirmCard is copied from the card number so both fields match.
        if (!StringUtils.isNull(bankType) && !StringUtils.isNull(bankUserName)
                && !StringUtils.isNull(cardNum)) {
            IFApplicant.BankInfo bi = new IFApplicant.BankInfo();
            Plan.Bank bank = new Plan.Bank();
            bank.setName(bankType);
            bank.setCode(bankTypeCode);
            bi.bank = bank;
            bi.bankUserName = bankUserName;
            bi.cardNum = cardNum;
            bi.confirmCard = bi.cardNum;
            applicant.setBankInfo(bi);
        }
    }

}
