/*
 * Carries the app settings response: tab-bar theme, welcome images, version, node server switch,
 * hot-patch entries, QR entry flag and registration type. The setters for welcome images and tab
 * bars sort their lists in descending order, by power and by sort respectively. Because of that,
 * getAppropriateTabbar, which scans from the front, returns the highest-sort tab bar still inside
 * its date window. Patch lookups search the private Patch/AndroidPatch lists by version string.
 * validate() accepts the response only when registType is present.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.Version;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AppSettingResp extends Response {
    private static final long serialVersionUID = 1;

    /**
     * 主题. 当前对应于底部tabbar的图标
     */
    private AppSettingTheme theme;

    public AppSettingTheme getTheme() {
        return theme;
    }

    public void setTheme(AppSettingTheme theme) {
        this.theme = theme;
    }

    /**
     * 欢迎页图片
     */
    private List<WelcomeImage> welcomeImages;

    public List<WelcomeImage> getWelcomeImages() {
        return welcomeImages;
    }

    public void setWelcomeImages(List<WelcomeImage> welcomeImages) {
        // Sorting ascending by power and then reversing leaves the highest power first, e.g.
        // powers 2, 9, 5 become 9, 5, 2. A null or empty list is stored untouched.
        if (!XYZUtils.isEmpty(welcomeImages)) {
            Collections.sort(welcomeImages);
            Collections.reverse(welcomeImages);
        }
        this.welcomeImages = welcomeImages;
    }

    /**
     * 版本号
     */
    private List<Version> version;

    public Version.Android getVersion() {
        // Only the first Version entry is consulted; the result is null when the list is null or
        // empty.
        return XYZUtils.isEmpty(version) ? null : version.get(0).getAndroid();
    }

    public void setVersion(List<Version> version) {
        this.version = version;
    }

    /**
     * nodejs是否工作
     */
    private int useNodeServer = 1;

    public boolean getUseNodeServer() {
        // Only the value 1 means enabled; the field starts at 1, so it stays enabled unless a
        // different value is set.
        return useNodeServer == 1 ? true : false;
    }

    public void setUseNodeServer(int useNodeServer) {
        this.useNodeServer = useNodeServer;
    }

    /**
     * 设定nodejs接口version
     */
    private int nodeServerCode = 1;

    public int getNodeServerCode() {
        return nodeServerCode;
    }

    public void setNodeServerCode(int nodeServerCode) {
        this.nodeServerCode = nodeServerCode;
    }

    /**
     * Starts as an empty Patch, so the lookup methods can read patch.android without checking
     * patch itself, unless setPatch(null) is called.
     */
    private Patch patch = new Patch();

    public Patch getPatch() {
        return patch;
    }

    public void setPatch(Patch patch) {
        this.patch = patch;
    }

    /**
     * 首页二维码入口设置
     */
    private int qrCodeEnable;

    public int getQrCodeEnable() {
        return qrCodeEnable;
    }

    public void setQrCodeEnable(int qrCodeEnable) {
        this.qrCodeEnable = qrCodeEnable;
    }

    /**
     * 注册类别
     */
    private String registType;

    public String getRegistType() {
        return registType;
    }

    public void setRegistType(String registType) {
        this.registType = registType;
    }

    @Override
    public boolean validate() {
        // registType is the only field checked; every other part may be missing and the response
        // still passes.
        return registType == null ? false : true;
    }

    public String getPatchUrlByVerson(String verson) {
        // Linear search that returns the url of the first entry whose version equals the argument
        // exactly. It returns null when the list is empty or nothing matches.
        List<AndroidPatch> androidPatchs = patch.android;
        if (XYZUtils.isEmpty(androidPatchs)) {
            return null;
        }
        for (AndroidPatch androidPatch : androidPatchs) {
            if (androidPatch.version.equals(verson)) {
                return androidPatch.url;
            }
        }
        return null;
    }

    public String getPlugUrlByVerson(String verson) {
        // Same search as getPatchUrlByVerson, but returns the plugUrl of the matching entry.
        List<AndroidPatch> androidPatchs = patch.android;
        if (XYZUtils.isEmpty(androidPatchs)) {
            return null;
        }
        for (AndroidPatch androidPatch : androidPatchs) {
            if (androidPatch.version.equals(verson)) {
                return androidPatch.plugUrl;
            }
        }
        return null;
    }

    // ========== ========== data struct ========== ==========

    /**
     * 主题
     */
    public static class AppSettingTheme {
        public List<Tabbar> tabbar;

        /**
         * Takes only the tab bars of the given theme, which setTabbar then sorts.
         */
        public void setAndroid(AppSettingTheme theme) {
            setTabbar(theme.tabbar);
        }

        public void setTabbar(List<Tabbar> tabbar) {
            // Sorts the passed list in place into descending sort order, so its first element has
            // the highest sort value.
            Collections.sort(tabbar);
            Collections.reverse(tabbar);
            this.tabbar = tabbar;
        }

        public Tabbar getAppropriateTabbar() {
            // Returns the first tab bar, in descending sort order, whose date window contains now,
            // or null if none does or the list is empty.
            if (XYZUtils.isEmpty(tabbar)) return null;
            for (Tabbar tabar : tabbar) {
                if (tabar.isInEntryIntoForceTime()) return tabar;
            }
            return null;
        }
    }

    public static class Tabbar implements Serializable, Comparable<Tabbar> {

        private String normalColor;

        private String highlightColor;

        public String startDate;
        public String endDate;
        public String id;
        public int sort;
        public String savePath;

        public String imgZipUrl;

        public void setNormalColor(String string) {
            this.normalColor = string;
        }

        public void setHighlightColor(String string) {
            this.highlightColor = string;
        }

        public String getNormalColor() {
            // Falls back to a fixed grey when no colour was set; getHighlightColor below does the
            // same with a darker grey.
            if (StringUtils.isNull(normalColor)) return "#808080";
            return normalColor;
        }

        public String getHighlightColor() {
            if (StringUtils.isNull(highlightColor)) return "#525252";
            return highlightColor;
        }

        public boolean isInEntryIntoForceTime() {
            boolean isinentryIntoForceTime = false;
            // A missing start or end date means the tab bar is never in force. Both bounds are
            // parsed with "yyyy-MM-dd" and compared strictly, so the exact start and end instants
            // count as outside the window.
            if (StringUtils.isNull(startDate) || StringUtils.isNull(endDate)) {
                isinentryIntoForceTime = false;
            } else {
                long start = DateUtil.getDate(startDate, "yyyy-MM-dd").getTime();
                long end = DateUtil.getDate(endDate, "yyyy-MM-dd").getTime();
                long now = new Date().getTime();
                if (now > start && now < end) {
                    isinentryIntoForceTime = true;
                }
            }
            return isinentryIntoForceTime;

        }

        @Override
        public int compareTo(Tabbar another) {
            // Ascending by sort; setTabbar reverses the sorted list to get the highest first.
            return sort - another.sort;
        }
    }

    /**
     * 欢迎页
     */
    public static class WelcomeImage implements Comparable<WelcomeImage> {
        public String id;
        public String title;
        public String jumpUrl;
        public String picUrl;
        public String longPicUrl;
        public int power;
        public String startDate;
        public String endDate;

        @Override
        public int compareTo(WelcomeImage another) {
            // Ascending by power, which setWelcomeImages reverses to put the highest power first.
            return power - another.power;
        }

        /**
         * 获取欢迎页图片地址
         * 
         * @return
         */
        public String getUrl() {
            String url = "";
            // The ratio uses integer division, so a 1080x2400 window gives 2 and picUrl is used.
            // longPicUrl is chosen only from a ratio of 3 upward. If the chosen URL is null, the
            // empty string is returned instead.
            int screenWidth = ScreenUtil.getWindowWidth(SysApplication.getInstance());
            int screenHeight = ScreenUtil.getWindowHeight(SysApplication.getInstance());
            if ((screenHeight / screenWidth) > 2) {
                if (longPicUrl != null) url = longPicUrl;
            } else {
                if (picUrl != null) url = picUrl;
            }
            return url;
        }

    }

    /**
     * 补丁热修复数据
     * 
     */
    private static class Patch {
        /**
         * Hot-patch list; each AndroidPatch pairs a version string with a patch url and a plugin
         * url.
         */
        public List<AndroidPatch> android;
    }

    private static class AndroidPatch {
        public String version;
        public String url;
        public String plugUrl;
    }

    public static class ImageInfo implements Comparable<ImageInfo> {
        private String url;
        private int fitWidth;
        private int offsetWidth;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setFitWidth(int fitWidth) {
            this.fitWidth = fitWidth;
            // offsetWidth is the distance between this image's fitting width and the screen width,
            // e.g. 720 against a 1080 screen gives 360. compareTo sorts ascending by it, so the
            // closest width comes first. It is only refreshed here, so setFitWidth must be called
            // before sorting.
            offsetWidth = Math.abs(fitWidth - ViewUtils.getScreenWidth());
        }

        @Override
        public int compareTo(ImageInfo another) {
            return offsetWidth - another.offsetWidth;
        }
    }

}
