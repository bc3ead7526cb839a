/*
 * Turns the server's number collection into a plain list of strings, and counts the response as
 * valid only when at least one number comes out.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户号码信息接口
 */
public class UserMobilesGetResp extends Response {
    protected Data data;

    public static class CollectionMobile{
        public String mobile;
    }

    public static class Data{
        public int status;
        public List<CollectionMobile> mobileCollection;
    }

    public void setData(Data data){
        this.data = data;
    }

    public List<String> getPhoneList(){
        List<String> list = new ArrayList<>();
        if (data == null){
            return list;
        }
        // Numbers are taken only when status is exactly 3; any other status yields an empty list,
        // which also fails validate.
        if (data.status != 3 || data.mobileCollection == null){
            return list;
        }
        for (CollectionMobile mobile : data.mobileCollection){
            list.add(mobile.mobile);
        }
        return list;
    }

    @Override
    public boolean validate() {
        return getPhoneList().size() > 0;
    }

}
