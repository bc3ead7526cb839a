/*
 * Declares the insured-party operations a business flow exposes: the insured list, the applicant,
 * the plan and scheme, the saved favorite insureds, and queries that compare a candidate insured
 * against the current list. Extending Serializable makes every implementation serializable by
 * type.
 */
package com.prirator.xyz.ui.insure.manager.interfaces;

import com.prirator.xyz.model.contact.FavoriteInsured;
import com.prirator.xyz.model.contact.InsuredSelectItem;
import com.prirator.xyz.model.insure.IFApplicant;
import com.prirator.xyz.model.insure.IFInsured;
import com.prirator.xyz.model.insure.IFInsuredAdditionType;
import com.prirator.xyz.model.insure.IFScheme;
import com.prirator.xyz.model.plan.Plan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 业务流程中,被保人相关的业务
 */
public interface IInsuredBusiness extends Serializable {

    List<IFInsured> getInsureds();

    IFApplicant getApplicant();

    void setInsuredmaps(List<HashMap<String, String>> insuredmaps);

    void setApplicant(IFApplicant applicant);

    Plan getPlan();

    IFScheme getScheme();

    ArrayList<FavoriteInsured> getFavoriteInsureds();

    IFInsured getSelfIfinsured();
    void setFavoriteInsureds(ArrayList<FavoriteInsured> favoriteInsureds);

    boolean containsFavoriteInsured(IFInsured ifInsured);

    boolean containAdditionType(IFInsuredAdditionType type);

    ArrayList<String> makeRelationshipsWithInsured(IFInsured ifInsured);

    boolean contairSelfIfinsured();

    boolean hasInsured(InsuredSelectItem insuredSelectItem);

    String getSameInsuredId(IFInsured favoriteInsured);

    boolean isExistInInsuredListWithInsured(IFInsured selectedFavoriteInsured);

    /**
     * The limit comes from the caller rather than from the plan.
     */
    boolean hasReachedMaxCountOfInsureds(int maxInsuredCount);

}
