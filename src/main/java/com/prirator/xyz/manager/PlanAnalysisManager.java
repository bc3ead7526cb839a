/*
 * Checks whether an applicant or insured person meets one plan's limits on card type, gender, age
 * and relationship to the policyholder. Each check reads a list from the plan and matches the
 * input against it, usually after parsing the input into an enum such as CardType or Sex. An empty
 * limit is handled differently from check to check. The gender checks treat a missing limit as
 * allowing everyone. isSupportCardType and isSupportAge treat a missing or empty limit as
 * refusing, and insuredCardTypeInCoverage refuses on an empty list.
 */
package com.prirator.xyz.manager;

import com.prirator.xyz.model.insure.CardType;
import com.prirator.xyz.model.insure.Relation;
import com.prirator.xyz.model.insure.TrialAge;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.plan.Sex;
import com.prirator.xyz.model.plan.UnderwAge;
import com.prirator.xyz.model.plan.UnderwGender;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 插空产品分析
 */
public class PlanAnalysisManager {

    private Plan plan;

    public PlanAnalysisManager(Plan plan) {
        this.plan = plan;
    }


    /** 判断性别是否在承保范围内，性别不限制的情况默认都支持投保*/
    public boolean genderInCoverage(String gender) {
        UnderwGender underwGender = plan.getUnderwGender();
        //产品并未限制性别时，默认所有性别都可以投保
        if (XYZUtils.isEmpty(underwGender)) {
            return true;
        }

        ArrayList<Sex> sSex = underwGender.getValues();
        if(XYZUtils.isEmpty(sSex)) {
            return true;
        }

        // Sex.parse turns the raw input into an enum before the lookup. isSupportGender instead
        // compares each value's code string with the raw input.
        return sSex.contains(Sex.parse(gender));
    }

    /** 年龄是否在承保范围内　*/
    public boolean ageInCoverage (Date date) {
        //1根据投保年龄限制
        List<TrialAge> trialAges = TrialAge.parseAge(plan.getUnderwAge());
        // Passes if any one age range contains the birth date.
        for (TrialAge trialAge : trialAges) {
            if (trialAge.isInTrialAge(date)) {
                return true;
            }
        }
        return false;
    }


    /** 被保人证件类型是否在承保范围内　*/
    public boolean insuredCardTypeInCoverage(String cardType) {
        List<String> insuredCardTypes = plan.getInsuredCardTypes();
        CardType parsedCardType = CardType.parse(cardType);
        for (String holderCardType : insuredCardTypes) {
            // The parsed type is compared with the plan's strings by enum name. Input that cannot
            // be parsed never matches.
            if(parsedCardType != null && holderCardType.equals(parsedCardType.name())) {
                return true;
            }
        }

        return false;
    }

    /** 判断是否能投保，（被保人的证件类型、性别） */
    public boolean accordWithInsureCondition(HashMap<String, String> insureCondition) {
        String insuredBirDate = insureCondition.get("birthday");
        Date date = DateUtil.getDate(insuredBirDate, "yyyy-MM-dd");
        //1检查被保人的证件是否符合要求
        if (!insuredCardTypeInCoverage(insureCondition.get("cardType"))) {
            return false;
        }
        //2检查性别是否符合要求
        if (!genderInCoverage(insureCondition.get("gender"))) {
            return false;
        }

        return true;
    }


    /**
     * 用户是否只能给本人投保
     * */
    public boolean isOnlySelfInsure() {
        //1当投保人员与被投保人关系不为空判断关系是否只限制本身投保
        ArrayList<String> relationshipToPolicyholders = plan.getRelationshipToPolicyholders();
        ArrayList<Relation> relations = Relation.parse(relationshipToPolicyholders);
        // A plan with no relationship limits is not treated as self-only.
        if(XYZUtils.isEmpty(relations)) {
            return false;
        }
        // True only when the single parsed relation is self. For example, a list of self and
        // spouse returns false.
        if(relations.size() == 1 && relations.get(0).isSelf()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 投保人证件类型是否被支持
     * */
    public boolean isSupportApplicantCardType(String cardType) {
        return isSupportCardType(cardType,plan.getHolderCardTypes());
    }

    /**
     * 被保人证件类型是否被支持
     * */
    public boolean isSupportInsuredCardType(String cardType) {
        return isSupportCardType(cardType,plan.getInsuredCardTypes());
    }

    private boolean isSupportCardType(String cardType,List<String> target){
        // An empty supported list means no card type is supported, which is the opposite default
        // from the gender checks.
        if(XYZUtils.isEmpty(target)){
            return false;
        }

        CardType parsedCardType = CardType.parse(cardType);

        if(parsedCardType == null){
            return false;
        }

        return target.contains(parsedCardType.name());
    }

    /**
     * 是否支持当前年纪
     */
    public boolean isSupportAge(Date birthDate) {
        UnderwAge underwAge = plan.getUnderwAge();
        // No age limit means unsupported here. ageInCoverage instead passes the plan's limit
        // straight to TrialAge.parseAge.
        if (underwAge == null) {
            return false;
        }

        ArrayList<TrialAge> trialAges = TrialAge.parseAge(underwAge);
        if (XYZUtils.isEmpty(trialAges)) {
            return false;
        }

        for (TrialAge trialAge : trialAges) {
            if(trialAge.isInTrialAge(birthDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持当前性别
     */
    public boolean isSupportGender(String sex) {
        UnderwGender underwGender = plan.getUnderwGender();
        if (XYZUtils.isEmpty(underwGender) || XYZUtils.isEmpty(underwGender.getValues())) {
            return true;
        }
        ArrayList<Sex> values = underwGender.getValues();
        for (Sex value : values) {
            // The input must already be a Sex code, because it is compared with code() and is not
            // parsed.
            if (value.code().equals(sex)) {
                return true;
            }
        }
        return false;
    }


}
