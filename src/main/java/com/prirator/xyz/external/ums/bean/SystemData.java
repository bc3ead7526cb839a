/*
 * System information sent along with event statistics. It is made of string fields only, each with
 * a plain getter and setter and no logic. Serialization goes by getters, so each getter's name
 * fixes the JSON key: getClnt_id yields clnt_id and getExt_info yields ext_info. Renaming a getter
 * therefore changes the uploaded field name even if the field keeps its name.
 */
package com.prirator.xyz.external.ums.bean;

/**
 * 事件统计上传的系统信息(sysdata)，fastjson按getter序列化
 */
public class SystemData {

    /**
     * Every field starts as null. With fastjson's default settings null values are left out of the
     * output, so fields never set are missing from the JSON rather than sent empty.
     */
    private String appname;
    private String platform;
    private String appVersion;
    private String osVersion;
    private String time;
    private String operators;
    private String network;
    private String loginId;
    private String moduleName;
    private String uuid;
    /**
     * The underscores in clnt_id, clnt_chnl and ext_info are kept in the getter names so the keys
     * keep them. A getter renamed to camel case would change these keys.
     */
    private String clnt_id;
    private String clnt_chnl;
    private String ip;
    private String mac;
    private String ram;
    private String rom;
    private String resolution;
    private String ext_info;

    /**
     * Values are passed through exactly as set, with no trimming, formatting or defaulting
     * anywhere in the class.
     */
    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getClnt_id() {
        return clnt_id;
    }

    public void setClnt_id(String clnt_id) {
        this.clnt_id = clnt_id;
    }

    public String getClnt_chnl() {
        return clnt_chnl;
    }

    public void setClnt_chnl(String clnt_chnl) {
        this.clnt_chnl = clnt_chnl;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getRom() {
        return rom;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getExt_info() {
        return ext_info;
    }

    public void setExt_info(String ext_info) {
        this.ext_info = ext_info;
    }
}
