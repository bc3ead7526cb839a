/*
 * Bean for one entry under a product navigation page: a code, an image, an accepted age, an
 * insurance URL, grouped Benefits and a flat BenefitItem list. The flat list is built once from
 * the groups on its first read, so setBenefits must come before the first getListContents call or
 * the earlier result stays in place.
 */
package com.prirator.xyz.model.topic;

import com.prirator.xyz.model.plan.BenefitItem;
import com.prirator.xyz.model.plan.Benefits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 发现界面子项
 */
public class ProductClassifyItem {
    private String code;
    private String itemImageUrl;
    private List<BenefitItem> listContents;
    private List<Benefits> benefits;
    private String acceptAge;
    private String insuranceUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    /**
     * Example: two Benefits groups holding 2 and 3 items give one sorted list of 5; a list given
     * to setListContents, even an empty one, is returned as is and skips the merge.
     */
    public List<BenefitItem> getListContents() {
        if (null == listContents) {
            listContents = sortBenefitItems(this.benefits);
        }
        return listContents;
    }

    /**
     * Sorting uses BenefitItem's natural order through Collections.sort; a null group list yields
     * an empty list.
     */
    private List<BenefitItem> sortBenefitItems(List<Benefits> origin) {
        List<BenefitItem> result = new ArrayList<BenefitItem>();
        if (null == origin) {
            return result;
        }
        for (Benefits b : origin) {
            result.addAll(b.getValues());
        }
        Collections.sort(result);
        return result;
    }

    public void setListContents(List<BenefitItem> listContents) {
        this.listContents = listContents;
    }

    public String getAcceptAge() {
        return acceptAge;
    }

    public void setAcceptAge(String acceptAge) {
        this.acceptAge = acceptAge;
    }

    public String getInsuranceUrl() {
        return insuranceUrl;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        this.insuranceUrl = insuranceUrl;
    }

    public List<Benefits> getBenefits() {
        return benefits;
    }

    public void setBenefits(List<Benefits> benefits) {
        this.benefits = benefits;
    }
}
