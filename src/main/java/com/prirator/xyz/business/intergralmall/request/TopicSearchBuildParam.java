/*
 * Builds the topic search request with one parameter, advPosition. It holds the enum constant
 * names of the requested topic signs, joined with commas.
 */
package com.prirator.xyz.business.intergralmall.request;

import com.prirator.xyz.business.intergralmall.beans.TopicSign;
import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

/**
 * 专题
 */
public class TopicSearchBuildParam implements IBuildParam {

    private TopicSign[] topicSigns;

    public TopicSearchBuildParam(TopicSign... topicSigns) {
        this.topicSigns = topicSigns;
    }

    @Override
    public void buildRequestParams(IRequestParam param) {
        param.put("advPosition", gennerparam());
    }

    private String gennerparam() {
        // A call with no signs, or a null array, yields an empty string, which is still sent as
        // advPosition.
        if(topicSigns == null || topicSigns.length == 0){
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for(TopicSign sign : topicSigns){
            builder.append(sign.name());
            builder.append(",");
        }

        // Drops the trailing comma left by the loop; for example, signs named A and B build "A,B,"
        // and return "A,B".
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
