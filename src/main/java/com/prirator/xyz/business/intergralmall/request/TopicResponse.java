/*
 * Response payload of a topic search: a list of ad-position entries, each with a module key,
 * title, subtitle and pictures. Each entry's helpers read only its first picture, both for the
 * display image and for the share link.
 */
package com.prirator.xyz.business.intergralmall.request;

import com.prirator.xyz.baselibrary.common.ImageHost;
import com.prirator.xyz.baselibrary.utils.Tool;
import com.prirator.xyz.business.intergralmall.beans.PicPathDtoList;
import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

/**
 * 专题返回信息
 */
public class TopicResponse extends Response {

    private List<AdvPositionDto> advPositionDtoList;

    public List<AdvPositionDto> getAdvPositionDtoList() {
        return advPositionDtoList;
    }

    public void setAdvPositionDtoList(List<AdvPositionDto> advPositionDtoList) {
        this.advPositionDtoList = advPositionDtoList;
    }

    /**
     *  广告位服务实体
     */
    public static class AdvPositionDto {
        public String moduleKey;
        public String title;
        public String subTitle;
        public List<PicPathDtoList> picPathDtoList;

        public String getImgUrl(){
            // With no pictures the image URL is null, whereas getShareUrl returns an empty string,
            // so callers must handle the two differently.
            if(Tool.isEmpty(picPathDtoList)){
                return null;
            }

            // The image URL is built from the first picture's id through ImageHost, while
            // getShareUrl returns that picture's stored URL as is.
            return ImageHost.getImgUrl(picPathDtoList.get(0).getPicId());
        }

        public String getShareUrl(){
            if(Tool.isEmpty(picPathDtoList)){
                return "";
            }
            return picPathDtoList.get(0).getPicUrl();
        }

    }
}
