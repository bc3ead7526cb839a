/*
 * Holds the response for the claims page in three parts: the recommended claims list, a list of
 * content items and a MyClaimming summary. It extends Response, so the base response fields come
 * from there.
 */
package com.prirator.xyz.ui.main.bean;

import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

public class CampensateBean extends Response {

    /**
     * Uses the same element type that CampensateRolling takes to build its ticker pages.
     */
    private List<ClaimsApplyRecommendDtoList> claimsApplyRecommendDtoList;

    /**
     * Uses the same element type that CampensateTipsAdapter and InformationAdapter bind.
     */
    private List<ContentDtos> contentDtos;

    private MyClaimming myClaimming;

    public List<ClaimsApplyRecommendDtoList> getClaimsApplyRecommendDtoList() {
        return claimsApplyRecommendDtoList;
    }

    public void setClaimsApplyRecommendDtoList(List<ClaimsApplyRecommendDtoList> claimsApplyRecommendDtoList) {
        this.claimsApplyRecommendDtoList = claimsApplyRecommendDtoList;
    }

    public List<ContentDtos> getContentDtos() {
        return contentDtos;
    }

    public void setContentDtos(List<ContentDtos> contentDtos) {
        this.contentDtos = contentDtos;
    }

    public MyClaimming getMyClaimming() {
        return myClaimming;
    }

    public void setMyClaimming(MyClaimming myClaimming) {
        this.myClaimming = myClaimming;
    }
}
