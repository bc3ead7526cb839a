/*
 * Holds the user's policies and converts them into IMXYZData.Policy objects for the
 * customer-service chat. parseToPolicyList calls parseToImPolicy for each entry, keeps the
 * non-null results in order, and skips any entry whose conversion throws.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.utils.encryption.UmengPushEncrytion;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.policy.KeFuPolicy;
import com.prirator.xyz.util.XYZUtils;

import customerservice.model.IMXYZData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取保单列表
 * 
 */
public class KeFuPolicyListResp extends Response {

    private List<KeFuPolicy> policy;

    public List<KeFuPolicy> getPolicy() {
        return policy;
    }

    public void setPolicy(List<KeFuPolicy> policy) {
        this.policy = policy;
    }

    /**
     * 保单信息列表
     */
    public List<IMXYZData.Policy> parseToPolicyList() {

        List<IMXYZData.Policy> policies = new ArrayList<>();

        if (XYZUtils.isEmpty(this.policy))
            return policies;

        for (KeFuPolicy keFuPolicy : this.policy) {

            try {
                IMXYZData.Policy policy = parseToImPolicy(keFuPolicy);

                if (policy != null) {
                    policies.add(policy);
                }

            } catch (Exception e) {

            }
        }

        return policies;
    }


    /**
     * 将单个保单信息转成客服保单信息
     */
    private IMXYZData.Policy parseToImPolicy(KeFuPolicy keFuPolicy) {
        if (keFuPolicy == null)
            return null;

        IMXYZData.Policy policy = new IMXYZData.Policy();

        policy.setPolicyNo(keFuPolicy.getPolicyNo());
        // The policy number is also stored after passing through the encrypt helper.
        policy.setPolicyNoEn(UmengPushEncrytion.encrypt(keFuPolicy.getPolicyNo()));
        // Builds a display price from its integer and decimal parts, for example 128 and 50 give
        // ￥128.50; the parts are joined as text, so 128 and 5 give ￥128.5.
        policy.setTotalPrice("￥" + keFuPolicy.getTotalPrice() + "." + keFuPolicy.getTotalPriceDecimal());
        policy.setStatus(keFuPolicy.getStatus());
        policy.setApplicantName(keFuPolicy.getApplicantName());
        policy.setProductName(keFuPolicy.getProductName());

        List<String> insuredNames = new ArrayList<>();
        List<KeFuPolicy.InsuredName> names = keFuPolicy.getInsuredName();
        // A null insured-name list throws here, and the caller's catch drops this policy.
        for (KeFuPolicy.InsuredName name : names) {
            insuredNames.add(name.name);
        }
        policy.setInsuredName(insuredNames);

        return policy;
    }

    @Override
    public boolean validate() {
        // An empty list fails validation, so a user without policies gets a failed response.
        return !XYZUtils.isEmpty(this.policy);
    }
}
