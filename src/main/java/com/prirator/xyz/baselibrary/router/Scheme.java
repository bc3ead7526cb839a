package com.prirator.xyz.baselibrary.router;

/**
 * 路由配置中一个网络地址的协议
 */
public class Scheme {
}
