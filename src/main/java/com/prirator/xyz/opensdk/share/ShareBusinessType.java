/*
 * Names share business kinds: product detail page share and AnXin share.
 */
package com.prirator.xyz.opensdk.share;

public enum ShareBusinessType {
    ProductDetailShare,//产品详情页分享
    AnXinShare,//安心
}
