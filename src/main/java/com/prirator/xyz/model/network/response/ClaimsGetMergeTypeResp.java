/*
 * Holds three lookups in one response: top-level claim types as a list, plus mini types and reason
 * types, each wrapped in an inner bean holding claimsParamsList. validate() only checks that
 * claimsTypes is non-empty. The mini-type and reason wrappers may therefore be null even when it
 * passes, and readers must null-check them.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsReason;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;

import java.util.List;

/**
 * <p/>
 * 类型查询:
 * 该接口对补偿险的大类、小类和原因进行查询,大类:"claimsTypes",小类:"claimMiniTypes",原因:"claimReasonTypes"。
 */
public class ClaimsGetMergeTypeResp extends Response{
    private List<ClaimsType> claimsTypes;

    private ClaimMiniTypeBean claimMiniTypes;

    private ClaimReasonTypeBean claimReasonTypes;

    @Override
    public boolean validate() {
        return !(claimsTypes == null||claimsTypes.size()<=0);
    }

    public List<ClaimsType> getClaimsTypes() {
        return claimsTypes;
    }

    public void setClaimsTypes(List<ClaimsType> claimsTypes) {
        this.claimsTypes=claimsTypes;
    }


    /**
     * Wrapper whose claimsParamsList carries ClaimsReason entries. It is declared as an inner,
     * non-static class, so each instance belongs to an enclosing response.
     */
    public class ClaimReasonTypeBean {
        private List<ClaimsReason> claimsParamsList;

        public List<ClaimsReason> getClaimsParamsList() {
            return claimsParamsList;
        }

        public void setClaimsParamsList(List<ClaimsReason> claimsParamsList) {
            this.claimsParamsList = claimsParamsList;
        }
    }

    public ClaimMiniTypeBean getClaimMiniTypes() {
        return claimMiniTypes;
    }

    public void setClaimMiniTypes(ClaimMiniTypeBean claimMiniTypes) {
        this.claimMiniTypes = claimMiniTypes;
    }

    public ClaimReasonTypeBean getClaimReasonTypes() {
        return claimReasonTypes;
    }

    public void setClaimReasonTypes(ClaimReasonTypeBean claimReasonTypes) {
        this.claimReasonTypes = claimReasonTypes;
    }

    /**
     * Same shape as ClaimReasonTypeBean, but its list holds ClaimsType entries, the same element
     * type as claimsTypes.
     */
    public class ClaimMiniTypeBean {
        private List<ClaimsType> claimsParamsList;

        public List<ClaimsType> getClaimsParamsList() {
            return claimsParamsList;
        }

        public void setClaimsParamsList(List<ClaimsType> claimsParamsList) {
            this.claimsParamsList = claimsParamsList;
        }
    }
}
