/*
 * One banner entry filled by IntegralMallBeanToBanner: image url plus the picture's link.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall.bean;

public class HeadBannerItemBean {

    public String url;
    public String shareUrl;

}
