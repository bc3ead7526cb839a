package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 添加订单评价
 */
public class EvaPlanAddReq extends Request {

    private String detailId;//	String	物流ID	String	Y
    private String evaluationContent;//	String	评论内容	int	Y
    /**
     * Scores are held as strings and sent with no range check, although the field comments list
     * some of them as int.
     */
    private String descScore;//	String	描述评分	String	Y
    private String speedScore;//	String	物流评分	int	Y
    private String serviceScore;//	int	服务评分	int	Y
    
    public String getDetailId() {
        return detailId;
    }
    
    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
    
    public String getEvaluationContent() {
        return evaluationContent;
    }
    
    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }
    
    public String getDescScore() {
        return descScore;
    }
    
    public void setDescScore(String descScore) {
        this.descScore = descScore;
    }
    
    public String getSpeedScore() {
        return speedScore;
    }
    
    public void setSpeedScore(String speedScore) {
        this.speedScore = speedScore;
    }
    
    public String getServiceScore() {
        return serviceScore;
    }
    
    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }
    
    @Override
    protected void buildRequestParams(Params params) {
        // loginId comes from SysApplication's current user when the params are built. getCurrentUser()
        // must return non-null, or this line throws NullPointerException.
        params.put("loginId", SysApplication.getInstance().getCurrentUser().getLoginId());
        params.put("detailId", detailId);
        params.put("evaluationContent", evaluationContent);
        params.put("descScore", descScore);
        params.put("speedScore", speedScore);
        params.put("serviceScore", serviceScore);
    }

    @Override
    public String getApi() {
        return Api.API_EVALUATION_ORDER_ADD;
    }

}
