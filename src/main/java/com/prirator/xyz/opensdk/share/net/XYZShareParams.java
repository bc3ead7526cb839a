/*
 * Carries the four string values of a share-link request and copies them into the request
 * parameters when the HTTP layer calls buildRequestParams. The values come either from the
 * four-argument constructor or from the setters after the empty constructor, and nothing here
 * checks them, so an unset field is handed to put as null. The nested enums pair names with string
 * codes through getIndex(); the class does not tie them to its fields, so callers pass the codes
 * themselves.
 */
package com.prirator.xyz.opensdk.share.net;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

public class XYZShareParams implements IBuildParam {

    String loginId;


    String linkType;


    String prodEnId;


    String shareType;

    public XYZShareParams(String loginId, String linkType, String prodEnId, String shareType) {
        this.loginId = loginId;
        this.linkType = linkType;
        this.prodEnId = prodEnId;
        this.shareType = shareType;
    }

    public XYZShareParams() {
    }

    public enum ShareType {
        /**
         * Each constant carries its own string code rather than relying on its ordinal, which is
         * why WeChat can be "11" after "1".
         */
        CopyLink("0"), XinLang("1"),WeChat("11");
        private String index;

        ShareType(String index) {
            this.index = index;
        }

        public String getIndex() {
            return index;
        }

    }

    public enum LinkType {
        Product("1"), Register("4");

        private String index;

        LinkType(String index) {
            this.index = index;
        }

        public String getIndex() {
            return index;
        }

    }


    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * 分别提供get/set方法
     */
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getProdEnId() {
        return prodEnId;
    }

    public void setProdEnId(String prodEnId) {
        this.prodEnId = prodEnId;
    }


    @Override
    public void buildRequestParams(IRequestParam requestParam) {
        // Values are read through the getters rather than the fields, so a subclass that overrides
        // a getter changes what is sent.
        requestParam.put("loginId", getLoginId());
        requestParam.put("linkType", getLinkType());
        requestParam.put("shareType", getShareType());
        requestParam.put("prodEnId", getProdEnId());

    }




}
