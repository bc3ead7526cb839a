/*
 * Static Android helpers used across the app: format and identity-card checks, app, device and
 * network queries, area lookup and address parsing, push-message page dispatch, an auto-sized
 * image dialog, and update downloads. Most device queries take their context from
 * SysApplication.getInstance(), so that singleton must exist before they are called. Two pieces of
 * static state are shared: a per-key map of last click times, cleared when HomeManager reports a
 * system exit, and a lazily cached preferences object that backs the persistent device id. The
 * identity-card readers birthdayFromIdCard and isMaleFromIdCard do no checking of their own, so
 * run validateIDCard first; getAddressCodeFromStr is built on parseAddress.
 */
package com.prirator.xyz.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.image.GlideRoundTransform;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.event.EventHelper;
import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.manager.HomeManager;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.manager.impls.PagerJumpNewTaskInfo;
import com.prirator.xyz.manager.interfaces.IPageJumpService;
import com.prirator.xyz.manager.managerservice.XYZServiceManager;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.provide.DownloadApkReceiver;
import com.prirator.xyz.ui.general.activity.WebViewActivity;
import com.prirator.xyz.umeng.beans.ExtraMessage;
import com.prirator.xyz.umeng.beans.OpenType;
import com.newland.springdialog.SpringDiaLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public class XYZUtils {
    //客服电话常量
    public static final String HOTLINE_NUMBER = "4001234567";
    private static final String TAG = "XYZUtils";
    //点击判断间隔
    private static HashMap<String, Long> lastClickTimeMaps = new HashMap<>();

    static {
        // 页面退出清除内容
        HomeManager.addOnExitSystemListener(lastClickTimeMaps::clear);
    }

    /**
     * Null and the zero-length string both count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String string) {
        return null == string || "".equals(string);
    }

    public static boolean isEmpty(List<?> list) {
        return null == list || list.size() == 0;
    }

    public static boolean isEmpty(SparseArray<?> list) {
        return null == list || list.size() == 0;
    }

    /**
     * Overloads are chosen by the argument's static type, so a String or List passed as Object
     * lands here and only null counts; isEmpty((Object) "") is false.
     */
    public static boolean isEmpty(Object object) {
        return null == object;
    }

    /**
     * 拨打电话
     * @param context 内容上下文
     */
    public static void callHotline(Activity context) {
        // Dials HOTLINE_NUMBER through the general overload below.
        callHotline(context, HOTLINE_NUMBER);
    }

    /**
     * 拨打电话
     *
     * @param context     内容上下文
     * @param phoneNumber 电话号码
     */
    public static <T> void callHotline(Context context, String phoneNumber) {

        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call, so no call permission is involved.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);

        AsyncUtils.doAsync(new AsyncCallable<T>() {
            @Override
            public T call() {
                return null;
            }

            @Override
            public void onCallEarliest() {
            }

            @Override
            public void onCallback(T result) {
            }
        });
    }

    /**
     * Two seconds is the default window, shared with every other caller that uses the "normal"
     * key.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(2000);
    }

    public static boolean isFastDoubleClick(int interval) {
        return isFastDoubleInto(interval, "normal");
    }

    /**
     * Each pageName keeps its own last accepted time, so different screens never block each other.
     * A click that falls inside the window returns true and leaves the stored time untouched, so
     * the window is measured from the last accepted click. Example with interval 2000: accepted at
     * 10000, a click at 11500 gives true, a click at 12100 gives 2100 and is accepted, storing
     * 12100. The map is emptied on system exit, so the first click after that is always accepted.
     */
    public static boolean isFastDoubleInto(int interval, String pageName) {
        Long lastClickTime = lastClickTimeMaps.get(pageName);
        // A missing entry or a stored zero both mean no earlier click, and the current time is
        // simply recorded.
        if (null != lastClickTime && 0 != lastClickTime) {
            long time = System.currentTimeMillis();

            long betweenTime = time - lastClickTime;
            // A zero or negative gap, for example when the clock has moved back, is treated as a
            // fresh click rather than a repeat.
            if (0 < betweenTime && betweenTime < interval) {
                return true;
            } else {
                lastClickTimeMaps.put(pageName, time);
            }
        } else {
            lastClickTimeMaps.put(pageName, System.currentTimeMillis());
        }
        return false;
    }

    public static int getBetweenDays(long startTime, long endTime) {
        // Divides the millisecond gap by one day, and integer division truncates toward zero: 36
        // hours gives 1, and an end before the start gives a negative or zero count.
        return (int) ((endTime - startTime) / (1000 * 60 * 60 * 24));
    }

    /**
     * The width is built into the format string: (7, 3) gives "%03d" and "007"; a number already
     * longer than formatLength is printed in full, so (1234, 2) gives "1234".
     */
    public static String frontCompWithZore(int sourceDate, int formatLength) {
        /* 0 指前面补充零
        formatLength 字符总长度为 formatLength*/
        return String.format("%0" + formatLength + "d", sourceDate);
    }

    /**
     * 来源时间是否早于当前时间
     *
     * @param startTime 开始时间
     * @return 早于当前时间返回true
     */
    public static boolean isLater(String startTime) {
        // Returns true when the given time is already in the past; an empty, null or unparsable
        // input returns false.
        String convertTime = startTime;
        // 没有小时部分时补 0
        if (!XYZUtils.isEmpty(convertTime)) {
            // A date with no space gets " 0" appended so the "yyyy-MM-dd HH" pattern finds an
            // hour; "2020-01-01" is read as midnight on that day.
            if (!convertTime.contains(" "))
                convertTime += " 0";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
            try {
                Date start = simpleDateFormat.parse(convertTime);
                Long startLong = start.getTime();
                Calendar calendar = Calendar.getInstance();
                Date currentDate = calendar.getTime();
                Long end = currentDate.getTime();
                // A negative difference means the parsed instant is before now; equal times count
                // as not earlier.
                long val = startLong - end;
                if (val < 0)
                    return true;

            } catch (ParseException e) {
            }
        }
        return false;
    }

    /**
     * 根据value获取HashMap的key
     *
     * @param value   要获取key的value
     * @param hashMap key,value集合
     * @return 返回value对应的key值
     */
    public static String getHashMapKey(String value, Map<String, String> hashMap) {
        // containsValue is checked first so an absent value skips the loop. When several keys
        // share the value, the first one met in the map's iteration order wins. No match gives "",
        // not null.
        if (hashMap.containsValue(value)) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                if (value.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    /**
     * Looks the package up through PackageManager and returns null if that lookup throws; the
     * method is synchronized on the class.
     */
    public static synchronized String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用版本名称
     *
     * @param mContext 上下文
     * @return 异常会返回1.0.0
     */
    public static String getAppVersion(Context mContext) {
        // Any failure is logged and answered with the fixed "1.0.0", so callers never receive null
        // here.
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            XyzLogger.e(TAG, "VersionInfo", e);
            return "1.0.0";
        }
    }

    /**
     * 获取应用版本名称
     *
     * @return 异常会返回1.0.0
     */
    public static String getAppVersion() {
        return getAppVersion(SysApplication.getInstance());
    }

    /**
     * 获取应用版本号
     *
     * @param mContext 上下文
     * @return 异常会返回-1
     */
    public static int getAppVersionCode(Context mContext) {
        // -1 marks a failed lookup; isFirstOpenApp compares this value with the stored one.
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            XyzLogger.e(TAG, "VersionInfo", e);
            return -1;
        }
    }


    public static boolean isMainThread() {
        // A thread with no Looper gets null from myLooper, which never equals the main looper, so
        // such threads report false.
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Created on first use by getOnlyDeviceId and reused afterwards.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * The id is random, not read from hardware: the first call creates it and stores it under
     * "XYZUUIDSTR", and every later call returns the stored value until the app's data is cleared.
     */
    public static String getOnlyDeviceId() {
        String deviceId;
        if (mSharedPreferences == null) {
            mSharedPreferences = SysApplication.getInstance().getSharedPreferences("XYZUUID",
                    Activity.MODE_PRIVATE);
        }
        deviceId = mSharedPreferences.getString("XYZUUIDSTR", "");
        if (deviceId == null || deviceId.length() <= 0) {
            // An MD5 of the current second-resolution timestamp plus a random number from 0 to
            // 99999, so two installs in the same second differ only by that random part.
            deviceId = StringUtils.md5(DateUtil.dateToDateString(new Date(), "yyyy-MM-dd HH:mm:ss") + new Random().nextInt(100000));
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("XYZUUIDSTR", deviceId);
            // commit writes synchronously, so the id is on disk before it is returned and a second
            // call cannot generate a different one.
            editor.commit();
        }
        return deviceId;
    }

    /**
     * 网络是否连接
     */
    public static boolean isConnect(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            // True as soon as any network of any type reports connected, not only the active one.
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 当前网络是wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is inspected; no active network gives false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络是移动网络
     */
    public static boolean is3G(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same as isWifi, but matches the mobile network type.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 获取省
     *
     * @param provinceCode 编号
     * @return 省对象，未找到返回null
     */
    public static Province getProvince(String provinceCode) {
        if (XYZUtils.isEmpty(provinceCode))
            return null;
        // Only the part before the first colon is compared, so "11:abc" matches a province whose
        // code is "11".
        if (provinceCode.contains(":"))
            provinceCode = provinceCode.split(":")[0];
        // A linear scan of AreaManager's province list; the first province with an equal code
        // wins.
        for (Province province : AreaManager.getInstance().getProvinces())
            if (provinceCode.equals(province.getCode()))
                return province;
        return null;
    }

    /**
     * 获取市
     *
     * @param cityCode 编号
     * @return 城市对象，未找到返回null
     */
    public static City getCity(Province province, String cityCode) {
        if (XYZUtils.isEmpty(province))
            return null;
        if (XYZUtils.isEmpty(cityCode))
            return null;
        // Same colon rule as getProvince, applied to the cities of the given province.
        if (cityCode.contains(":"))
            cityCode = cityCode.split(":")[0];
        for (City city : province.getLeaves())
            if (cityCode.equals(city.getCode()))
                return city;
        return null;
    }

    /**
     * 验证身份证是否有效
     *
     * @param certNo 身份证号码
     * @return 无效：false，有效：true
     */
    public static boolean validateIDCard(String certNo) {
        if (XYZUtils.isEmpty(certNo))
            return false;
        // Pairs of name and two-digit code; the codes sit at the odd indexes, which is why the
        // loop below steps by two and reads i + 1.
        String[] aCity = new String[]{"北京", "11", "天津", "12", "河北", "13",
                "山西", "14", "内蒙古", "15", "辽宁", "21", "吉林", "22", "黑龙江",
                "23", "上海", "31", "江苏", "32", "浙江", "33", "安徽", "34", "福建",
                "35", "江西", "36", "山东", "37", "河南", "41", "湖北", "42", "湖南",
                "43", "广东", "44", "广西", "45", "海南", "46", "重庆", "50", "四川",
                "51", "贵州", "52", "云南", "53", "西藏", "54", "陕西", "61", "甘肃",
                "62", "青海", "63", "宁夏", "64", "新疆", "65", "台湾", "71", "香港",
                "81", "澳门", "82", "国外", "91"};

        // 判断位数
        if (certNo.length() != 15 && certNo.length() != 18)
            return false;
        String provice = certNo.substring(0, 2);
        boolean knownProvince = false;
        // The first two characters must equal one of the listed codes, otherwise the number is
        // rejected before any digit checks.
        for (int i = 0; i < aCity.length; i += 2)
            if (aCity[i + 1].equals(provice)) {
                knownProvince = true;
                break;
            }

        if (!knownProvince)
            return false;
        // 15位身份证数字验证
        if (certNo.length() == 15) {
            boolean regular = Pattern.matches("^\\d{15}", certNo);
            if (!regular)
                return false;

            String birthdayRegex;
            // A 15-digit number carries a two-digit year at indexes 6 and 7, taken as 19xx: "85"
            // becomes 1985.
            Integer year = Integer.valueOf(certNo.substring(6, 8)) + 1900;
            // The second clause also requires year % 4 == 0, so in effect only divisibility by
            // four selects the pattern that allows 29 February.
            if (year % 4 == 0 || (year % 100 == 0 && year % 4 == 0)) {
                // 闰年 366天
                birthdayRegex = "^[1-9][0-9]{5}[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}$";
            } else {
                // 平年
                birthdayRegex = "^[1-9][0-9]{5}[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|1[0-9]|2[0-8]))[0-9]{3}$";
            }
            // The pattern requires a first digit of 1 to 9, then checks month and day ranges
            // (31-day months, 30-day months, February up to 29 or 28) before the last three
            // digits.
            regular = Pattern.matches(birthdayRegex, certNo);
            return regular;
        }
        // 18位身份证数字验证
        else if (certNo.length() == 18) {
            // Seventeen digits followed by one digit or X in either case; anything else fails here
            // before any arithmetic.
            boolean regular = Pattern.matches("^\\d{17}[0-9xX]{1}$", certNo);
            if (!regular)
                return false;
            else {
                // Indexes 6 to 13 hold the birth date as yyyyMMdd; a parse failure leaves
                // birthDate null and the number is rejected below.
                String birthDay = certNo.substring(6, 6 + 8);
                SimpleDateFormat simple = new SimpleDateFormat("yyyyMMdd");
                Date birthDate = null;
                try {
                    birthDate = simple.parse(birthDay);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 逐位取出，下标与身份证号中的位置一致
                String[] sourceArr = new String[18];
                for (int k = 0; k < 18; k++)
                    sourceArr[k] = certNo.substring(k, k + 1);
                if (birthDate == null)
                    return false;

                // Digits i and i + 10 share a weight for i from 0 to 6 (7, 9, 10, 5, 8, 4, 2), and
                // digits 7, 8, 9 take 1, 6, 3, so all seventeen leading digits are weighted and
                // the check character at index 17 is not.
                Integer weightedSum = (Integer.valueOf(certNo.substring(0, 1)) + Integer.valueOf(sourceArr[10])) * 7;
                weightedSum += (Integer.valueOf(sourceArr[1]) + Integer.valueOf(sourceArr[11])) * 9;
                weightedSum += (Integer.valueOf(sourceArr[2]) + Integer.valueOf(sourceArr[12])) * 10;
                weightedSum += (Integer.valueOf(sourceArr[3]) + Integer.valueOf(sourceArr[13])) * 5;
                weightedSum += (Integer.valueOf(sourceArr[4]) + Integer.valueOf(sourceArr[14])) * 8;
                weightedSum += (Integer.valueOf(sourceArr[5]) + Integer.valueOf(sourceArr[15])) * 4;
                weightedSum += (Integer.valueOf(sourceArr[6]) + Integer.valueOf(sourceArr[16])) * 2;
                weightedSum += Integer.valueOf(sourceArr[7]) * 1;
                weightedSum += Integer.valueOf(sourceArr[8]) * 6;
                weightedSum += Integer.valueOf(sourceArr[9]) * 3;
                // The remainder, 0 to 10, indexes checkCodes: a weighted sum of 123 gives 123 % 11
                // = 2, so the last character must be X; a remainder of 0 requires 1.
                int mod = (weightedSum) % 11;

                String checkCodes = "10X98765432";
                String check = checkCodes.substring(mod, mod + 1);

                // equalsIgnoreCase lets a lower-case x match the X check code.
                return check.equalsIgnoreCase(sourceArr[17]);
            }
        }
        return false;
    }

    /**
     * 根据身份证号码解析出用户的生日
     *
     * @param certNo 身份证号码
     * @return 生日
     */
    public static String birthdayFromIdCard(String certNo) {
        StringBuffer birthday = new StringBuffer();
        // 15 digits: prepend "19" to the six date digits, then add dashes; "850312" becomes
        // "19850312" and then "1985-03-12". The second insert is at 7 because the first dash has
        // shifted the month by one.
        if (certNo.length() == 15) {
            birthday.append("19");
            birthday.append(certNo.substring(6, 12));
            birthday.insert(4, "-");
            birthday.insert(7, "-");
        } else {
            // Every length other than 15 takes this branch and reads indexes 6 to 13, so the input
            // must already be a validated 15- or 18-digit number.
            birthday.append(certNo.substring(6, 14));
            birthday.insert(4, "-");
            birthday.insert(7, "-");
        }
        return birthday.toString();
    }

    /**
     * 验证手机的有效性
     *
     * @param mobile 手机号
     * @return true：手机号有效，false：手机号无效
     */
    public static boolean validateMobile(String mobile) {
        if (XYZUtils.isEmpty(mobile))
            return false;
        // Exactly eleven digits with a leading 1; matches() anchors the whole string, so extra
        // characters fail.
        String regex = "^1\\d{10}$";
        return mobile.matches(regex);
    }

    public static boolean isMaleFromIdCard(String certNo) {
        boolean flag = false;
        int mod = 0;
        try {
            if (certNo.length() == 15) {
                // For 15 digits the last digit decides; an odd value means male.
                mod = Integer.valueOf(certNo.substring(14, 15)) % 2; //1.男0.女
                if (mod == 1)
                    flag = true;

            } else {
                // For 18 digits the second-to-last digit decides, because the last is the check
                // character.
                mod = Integer.valueOf(certNo.substring(16, 17)) % 2;  //1.男0.女
                if (mod == 1)
                    flag = true;
            }
            return flag;
        } catch (Exception e) {
            // A null, a too-short input or a non-digit in the chosen position throws and is
            // answered as not male.
            return false;
        }
    }

    /**
     * 验证邮箱的有效性
     *
     * @param email 邮箱
     * @return true：邮箱有效，false：邮箱无效
     */
    public static boolean validateEmail(String email) {
        if (XYZUtils.isEmpty(email))
            return false;
        // The local part allows letters, digits, underscore, hyphen and dot. The domain is either
        // a bracketed run of three dotted numbers or one or more dot-ended labels, followed by a
        // 2-4 letter or 1-3 digit ending and an optional closing bracket.
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        return email.matches(regex);
    }

    /**
     * 验证邮编
     */
    public static boolean validateZipCode(String zipCode) {
        // matches() must cover the whole string, so only exactly six digits pass; "123456" passes
        // and "1234567" fails.
        return zipCode.matches("[0-9]\\d{5}(?!\\d)");

    }

    /**
     * 验证姓名的有效性
     *
     * @param name 姓名
     * @return true：姓名有效，false：姓名无效
     */
    public static boolean validateName(String name) {
        if (XYZUtils.isEmpty(name))
            return false;
        int length = name.length();
        // Counted in chars: more than 20 is rejected before the per-character check.
        if (length > 20)
            return false;
        String temp;
        for (int i = 0; i < length; i++) {
            temp = name.substring(i, i + 1);
            // Each single character must be a Latin letter or fall in the Chinese range, so a
            // space or a dot fails the name: "Li Lei" gives false.
            if (!isEnglish(temp) && !isChinese(temp))
                return false;
        }
        return true;
    }

    public static boolean isEnglish(String name) {
        // The star also accepts an empty string, which cannot arise from the single characters
        // validateName passes in.
        String regex = "^[a-zA-Z]*";
        return name.matches(regex);
    }

    public static boolean isChinese(String name) {
        // 构造一个pattern对象,\u4e00-\u9FA5 为Unicode定义的汉语
        Pattern pat = Pattern.compile("[\\u4e00-\\u9fa5]+");
        // find() succeeds if any character in the string is in the range, not only when all of
        // them are.
        return pat.matcher(name).find();
    }

    /**
     * 验证的英文名
     *
     * @param name 英文名字，允许数字、字母、特殊字符 -_.' 和空白
     * @return bool值
     */
    public static boolean isValidEngName(String name) {
        String regex = "^[a-zA-Z" +
                "0-9" +
                "-_.'\\s]+$";
        // Matching runs on the trimmed name, so leading and trailing whitespace never decides the
        // result, and a blank name fails because the class needs at least one character.
        return Pattern.matches(regex, name.trim());
    }

    public static boolean isValidUserName(String name) {
        String regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5-]+$";
        // Length is counted in GBK bytes, where each Chinese character counts 2 and each ASCII
        // character 1: "张三ab" is 6 and passes the lower bound.
        if (getStrRealLength(name) >= 6 && getStrRealLength(name) <= 32) {
            return Pattern.matches(regex, name);
        } else {
            return false;
        }

    }

    public static boolean isValidPassword(String password) {
        // Letters, digits, slash and hyphen only, with no length limit; the empty string fails
        // because of the plus.
        String regex = "^[a-zA-Z0-9\\/-]+$";
        return Pattern.matches(regex, password);
    }

    /**
     * 0 为密码都为相同字符
     * 1 密码都为数字顺序
     * 2 密码都为字母顺序
     * -1 比较安全
     */
    public static int isSafePassword(String password) {
        // The three StringUtils checks run in order and the first that holds decides the code, so
        // a password that fits several categories reports the earliest.
        if (StringUtils.equalStr(password))
            return 0;
        else if (StringUtils.isOrderNumbers(password))
            return 1;
        else if (StringUtils.isOrderWords(password))
            return 2;
        else {
            return -1;
        }
    }

    public static boolean isOver18(String birthday) {
        Calendar targetDay = Calendar.getInstance(); // 定义目标日期
        // The birthday string must be in yyyy-MM-dd form for DateUtil to read it.
        targetDay.setTime(DateUtil.getDate(birthday, "yyyy-MM-dd"));
        // The eighteenth birthday is found by adding 18 calendar years, which also copes with
        // leap-day births.
        targetDay.add(Calendar.YEAR, 18);
        Calendar today = Calendar.getInstance();
        // Strictly after: for a birth date of 2000-05-10 the target is midnight on 2018-05-10, so
        // from that moment onward the result is true.
        return today.getTimeInMillis() > targetDay.getTimeInMillis();
    }

    public static boolean isValidMobilePhone(String mobilePhone) {
        // Only the leading 1 and a length of 11 are checked; unlike validateMobile, the other
        // characters need not be digits.
        return mobilePhone.startsWith("1") && (mobilePhone.length() == 11);
    }

    public static int getStrRealLength(String str) {
        // GBK encodes Chinese characters in two bytes and ASCII in one, so this length weights
        // Chinese text double.
        return str.getBytes(Charset.forName("GBK")).length;
    }

    public static boolean isOver18(Calendar originValidDate) {
        // The clone keeps the caller's Calendar unchanged while 18 years are added.
        Calendar targetDay = (Calendar) originValidDate.clone(); // 定义目标日期
        targetDay.add(Calendar.YEAR, 18);
        Calendar today = Calendar.getInstance();
        return today.getTimeInMillis() > targetDay.getTimeInMillis();
    }

    public static boolean checkInsuranceForm(String s) {
        // Rejects the empty string, null and the unchosen-option text "请选择"; the equals calls are
        // written on the literals so a null argument reaches the null test without throwing.
        return !"".equals(s) && null != s && !"请选择".equals(s);
    }

    public static boolean isApplicationBroughtToBackground() {

        ActivityManager am = (ActivityManager) SysApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested; when its top activity belongs to another package the
        // app is treated as in the background.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(SysApplication.getInstance().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String getAndroidID() {

        String androidID = Settings.Secure.getString(SysApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes "" so callers can concatenate or compare without a null check.
        if (androidID == null)
            androidID = "";
        return androidID;
    }

    public static boolean pareseXYZUrlToNewPager(String initialPageData, Context context) {
        // Only a link with a path is the router's; any other text is not recognised here (false).
        Uri uri = Uri.parse(initialPageData.trim());
        // The check uses the trimmed text, but the untrimmed original is what gets passed to the
        // router.
        if (uri.getScheme() == null || uri.getPath() == null || !uri.getPath().startsWith("/")) {
            return false;
        }
        GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, initialPageData);
        return true;
    }

    // 检测微信客户端是否存在(true为存在)
    public static boolean checkWeixinClient() {

        boolean hasInstall = false;
        PackageManager pm = SysApplication.getInstance().getPackageManager();
        // Lists every installed package and compares each with one fixed package name; the loop
        // stops at the first exact match.
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
        for (int i = 0; i < pakageinfos.size(); i++) {
            String pn = pakageinfos.get(i).applicationInfo.packageName;
            if (pn.equals("com.tencent.mm")) {
                hasInstall = true;
                break;
            }
        }
        return hasInstall;
    }

    // 检测微博客户端是否存在(true为存在)
    public static boolean checkWeiboClient() {

        boolean hasInstall = false;
        PackageManager pm = SysApplication.getInstance().getPackageManager();
        // Same scan as checkWeixinClient with a different fixed package name.
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
        for (int i = 0; i < pakageinfos.size(); i++) {
            String pn = pakageinfos.get(i).applicationInfo.packageName;
            if (pn.equals("com.sina.weibo")) {
                hasInstall = true;
                break;
            }
        }
        return hasInstall;
    }

    public static String getRealFilePathByUrl(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A URI with no scheme or a file scheme already carries the filesystem path.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content URIs are resolved by asking the provider for the media DATA column; any
            // other scheme, an empty cursor or a missing column leaves the result null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public static boolean isFirstOpenApp() {
        SysApplication context = SysApplication.getInstance();
        SharedPreferences appSettings = SharedPUtils.getSp("appSetting");
        int verson = SharedPUtils.getInt(appSettings, "appVerson", 0);
        // A change of version code, including a fresh install where nothing is stored yet, resets
        // the first-open flag to true.
        int appVerson = getAppVersionCode(context);
        //判断当前app verson 有没升级
        if (verson != appVerson) {
            SharedPUtils.putInt(appSettings, "appVerson", appVerson);
            SharedPUtils.putBoolean(appSettings, "firstOpen", true);
        }
        // Reads the flag, defaulting to true, and clears it when set, so true comes back once per
        // install and once after each version change. Trace: first run stores the code, returns
        // true and writes false; the next call sees equal codes and false.
        boolean firstOpen = true;
        firstOpen = SharedPUtils.getBoolean(appSettings, "firstOpen", firstOpen);
        if (firstOpen)
            SharedPUtils.putBoolean(appSettings, "firstOpen", false);
        return firstOpen;
    }

    public static boolean classInstanceOf(Class mClass, Class interfaceClass) {
        // Walks the superclass chain only; interfaces a class implements are never compared, so an
        // interface argument matches only if it is the very class passed in.
        while (mClass != null) {
            if (mClass == interfaceClass)
                return true;
            mClass = mClass.getSuperclass();
        }
        return false;
    }

    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (mActivityManager.getRunningAppProcesses() == null)
            return "";
        // Matches the running processes by pid; a null list or no match gives "".
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return "";
    }

    public static String getTopActivityName(Activity context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null) {
            // A non-null list is taken to hold at least one task.
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            return topActivity.getClassName();
        } else {
            return null;
        }
    }

    public static SpringDiaLog getImageAutoScaleDialog(Activity context, String imgUrl, String jumpUrl) {
        // The dialog starts hidden and is shown only once the image has loaded and the image view
        // has been sized, so a failed or skipped load never shows an empty dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.app_advertise, null);
        SpringDiaLog springDiaLog = new SpringDiaLog(context, view);
        springDiaLog.getRootView().setVisibility(View.GONE);
        ImageView img = (ImageView) view.findViewById(R.id.advertiseImg);
        ImageView close = (ImageView) view.findViewById(R.id.img_close);

        // isDestroyed needs API 17, and loading into a destroyed activity is not attempted; in
        // either case the image is never loaded and the dialog stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !context.isDestroyed()) {
            Glide
                    .with(context)
                    .load(imgUrl)
                    .transform(new GlideRoundTransform(context, 0))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            springDiaLog.getRootView().setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The available box is the window minus 30 dp on each side
                            // horizontally, and minus four lots of 30 dp (120 dp) vertically.
                            int no_padding_window_width = ScreenUtil.getWindowWidth(context) - (ScreenUtil.dip2px(context, 30) * 2);
                            // Example at 3 px per dp in a 1080 by 1920 window: 30 dp is 90 px, so
                            // the box is 900 by 1560.
                            int no_padding_window_height = ScreenUtil.getWindowHeight(context) - (ScreenUtil.dip2px(context, 30) * 3) - ScreenUtil.dip2px(context, 30);
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                            float radio = (float) w / (float) h;
                            float winWaitAccountRatio = (float) no_padding_window_width / (float) no_padding_window_height;
                            // An image smaller than the box on both sides keeps its natural size;
                            // with the 900 by 1560 box, 600 by 400 stays 600 by 400.
                            if (w < no_padding_window_width && h < no_padding_window_height) {
                                layoutParams.width = w;
                                layoutParams.height = h;
                            } else if (radio >= winWaitAccountRatio) {
                                layoutParams.width = no_padding_window_width;
                                float _width = (float) layoutParams.width;
                                layoutParams.height = (int) ((float) h * (_width / (float) w));
                            } else if (radio < winWaitAccountRatio) {
                                layoutParams.height = no_padding_window_height;
                                float _height = (float) layoutParams.height;
                                layoutParams.width = (int) ((float) w * (_height / (float) h));
                            }
                            img.setLayoutParams(layoutParams);

                            // A translucent black backdrop is set just before the dialog is
                            // revealed.
                            springDiaLog.getRootView().setBackgroundColor(Color.parseColor("#b3000000"));
                            springDiaLog.getRootView().setVisibility(View.VISIBLE);
                            // Returning false lets Glide go on to place the drawable into the
                            // image view itself.
                            return false;
                        }


                    })
                    .into(img);
        }

        // Without a jump URL the image ignores taps; otherwise the tap is logged and the URL opens
        // in WebViewActivity under the "jumpUrl" extra.
        img.setOnClickListener((e) -> {
            if (StringUtils.isNull(jumpUrl))
                return;
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent(EventHelper.Event.HomeClickAdvertisement);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("jumpUrl", jumpUrl);
            context.startActivity(intent);
        });

        // Closing logs its own event after the dialog is closed.
        close.setOnClickListener((e) -> {
            springDiaLog.close();
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent(EventHelper.Event.HomeClickCloseAdvertisement);
        });

        // The content area is set to the whole window; the centred image size comes from the load
        // callback above.
        springDiaLog.setContentViewWidth(ScreenUtil.getWindowWidth(context));
        springDiaLog.setContentViewHeight(ScreenUtil.getWindowHeight(context));
        return springDiaLog;
    }

    /**
     * 获取渠道号
     */
    public static final String KEY_CHANNEL = "UMENG_CHANNEL";

    /**
     * Reads the channel name from the application's manifest meta-data under KEY_CHANNEL.
     */
    public static String getChannel(Context context) {
        return getAppMetaData(context, KEY_CHANNEL);
    }

    /**
     * Returns null for a null context, an empty key, an unknown package, a manifest with no
     * meta-data or a missing key.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString gives null when the entry exists but is not a string.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    public static String getLocalIpAddress() {
        String hostIp = "127.0.0.1";
        WifiManager wifiManager = (WifiManager) SysApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi switched on, the address comes from the Wi-Fi connection info rather than the
        // network interfaces.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddr = wifiInfo.getIpAddress();
            // The int holds the address with its first octet in the lowest byte, so the bytes are
            // printed from low to high, each masked to 0 to 255.
            hostIp = (ipAddr & 0xFF) + "." +
                    ((ipAddr >> 8) & 0xFF) + "." +
                    ((ipAddr >> 16) & 0xFF) + "." +
                    (ipAddr >> 24 & 0xFF);
            return hostIp;
        } else {
            try {
                // Otherwise the first address on any interface that is neither loopback nor
                // link-local is returned, and it may be an IPv6 address.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface networkInterface = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddress.nextElement();
                        // Skipping loopback and link-local leaves only routable addresses, so a
                        // device with no such address falls through to the loopback default.
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                XyzLogger.e(TAG, "获取IP地址异常", e);
                return hostIp;
            }
            // No usable interface address: the loopback default is returned.
            return hostIp;
        }
    }

    public static final String md5(String string) {
        // Lower-case hex digits, so the result is 32 lower-case characters for the 16-byte digest.
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes with no argument uses the platform default charset, so the same text hashes
            // the same way only under the same charset.
            byte[] strTemp = string.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte digestByte : md) {  // 遍历每一个字节
                // The byte is widened to int with its sign, and masking with 0xf keeps just four
                // bits, so negative bytes still map correctly: 0xA7 gives 'a' then '7'.
                str[k++] = hexDigits[digestByte >>> 4 & 0xf];
                // 取字节中高 4 位的数字转换, >>> 为逻辑右移，将符号位一起右移
                str[k++] = hexDigits[digestByte & 0xf];
                // 取字节中低 4 位的数字转换
            }
            // Any failure, including a null input, is answered with null.
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static void gotoDesignationPage(Context context, String type) {
        // The message text is JSON parsed into ExtraMessage; its type string selects one target
        // page below.
        ExtraMessage message = JSON.parseObject(type, ExtraMessage.class);
        IPageJumpService jumpService = XYZServiceManager.getPagerJumpService();
        // An empty type opens nothing, and a type that matches none of the branches is silently
        // ignored.
        if (!TextUtils.isEmpty(message.getType())) {
            if (message.getType().equals(OpenType.OPEN_PRODUCT.getValue())) {
                jumpService.turnToProductDetailPager(new PagerJumpNewTaskInfo(context), message.getId(), ProductDetailFromType.Default);
            } else if (message.getType().equals(OpenType.OPEN_URL.getValue())) {
                jumpService.turnToAppWebActivity(new PagerJumpNewTaskInfo(context), message.getUrl());
            } else if (message.getType().equals(OpenType.SYSTEM_MESSAGE_LIST.getValue())) {
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "app://m.app.example/message/center");
            } else if (message.getType().equals(OpenType.OPER_MESSAGE_DETAIL.getValue())) {
                String url;
                // The style=app parameter is appended with & when the URL already has a query and
                // with ? otherwise, so an existing query string is kept.
                if (message.getUrl().contains("?"))
                    url = message.getUrl() + "&style=app";
                else
                    url = message.getUrl() + "?style=app";
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, url);
            } else if (message.getType().equals(OpenType.POLICY_DETAIL.getValue())) {
                // Policy details open through IReactService, which receives the message id and a
                // null third argument.
                GlobalServiceManager.getService(IReactService.class).gotoPolicyDetailPage(context, message.getId(), null);
            } else if (message.getType().equals(OpenType.COUPON_LIST.getValue())) {
                jumpService.turnToCouponListPager(new PagerJumpNewTaskInfo(context));
            } else if (message.getType().equals(OpenType.CLAIMS_DETAIL.getValue())) {
                jumpService.turnToCampencateDetail(new PagerJumpNewTaskInfo(context), message.getId());
            } else if (message.getType().equals(OpenType.POINT_DETAIL.getValue())) {
                jumpService.turnToIntegralCenterPager(new PagerJumpNewTaskInfo(context));
            } else if (message.getType().equals(OpenType.ORDER_DETAIL.getValue())) {
                jumpService.turnToOrderConfirmPager(new PagerJumpNewTaskInfo(context), message.getId());
            } else if (message.getType().equals(OpenType.TOPIC_LIST.getValue())) {
                // 专题列表暂无跳转
            }
        }
    }

    /**
     * 解析地址字符串，得到省、市（及县）对象
     *
     * @param withCounty 是否需要解析到县级
     * @param place 地址
     * @return 包含 Province、City、County 的集合，解析失败返回null
     */
    public static Map<String, Object> parseAddress(boolean withCounty, String place) {
        Map<String, Object> result = new HashMap<>(4);
        List<Province> provinceList;
        String provinceName;
        String cityName;
        String countyName;
        // A null place is treated as empty, which then fails the marker checks below and returns
        // null.
        if (null == place) {
            place = "";
        }
        // The address is split on the first 省 (province), the first 市 (city) and the first 区, or 县
        // when no 区 is present (district or county).
        int proEnd = place.indexOf("省");
        int cityEnd = place.indexOf("市");
        int disEnd = place.indexOf("区");
        if (-1 == disEnd) {
            disEnd = place.indexOf("县");
        }
        // Without county parsing a city marker is required; with county parsing a district or
        // county marker is required instead.
        if (!withCounty && -1 == cityEnd) {
            return null;
        }
        if (withCounty && -1 == disEnd)
            return null;
        // Without 省, proEnd is -1 and the province name is ""; "浙江省杭州市西湖区" gives "浙江省", while
        // "北京市朝阳区" gives "".
        provinceName = place.substring(0, proEnd + 1);
        if (cityEnd != -1) {
            // The city name runs from after the province marker through 市: "浙江省杭州市西湖区" gives
            // "杭州市", and "北京市朝阳区" gives "北京市".
            cityName = place.substring(proEnd + 1, cityEnd + 1);
        } else
            cityName = "";
        // County parsing uses AreaManager's province list that includes counties; otherwise the
        // plain province list is used.
        if (withCounty) {
            provinceList = AreaManager.getInstance().getProvincesContairCounty();
        } else {
            provinceList = AreaManager.getInstance().getProvinces();
        }
        XyzLogger.d("身份证扫描解析", "初始化省列表长度:" + provinceList.size());
        Province province = null;
        for (Province provinceTemp : provinceList) {
            // A named province is matched by trimmed name.
            if (!StringUtils.isNull(provinceName)) {
                if (provinceTemp.getName().trim().equals(provinceName.trim())) {
                    province = provinceTemp;
                    break;
                }
            } else {
                // With no province name, the first province holding a city of that name is taken,
                // which is how "北京市朝阳区" finds its province.
                if (isProvinceContairCity(provinceTemp, cityName)) {
                    province = provinceTemp;
                    break;
                }
            }
        }
        if (province == null) {
            return null;
        }
        XyzLogger.d("身份证扫描解析", "province：" + province.getName());
        City city = null;
        // The city must exist under the province just found, or the whole parse returns null.
        for (City cityTemp : province.getLeaves()) {
            if (cityTemp.getName().trim().equals(cityName.trim())) {
                city = cityTemp;
                break;
            }
        }
        if (city == null) {
            return null;
        }

        // Without county parsing the result holds only Province and City.
        if (!withCounty) {
            //不需要县级情况
            result.put("Province", province);
            result.put("City", city);
            return result;
        }

        XyzLogger.d("身份证扫描解析", "city：" + city.getName());
        // The county name runs from after 市 through the 区 or 县 marker: "杭州市西湖区" gives "西湖区".
        countyName = place.substring(cityEnd + 1, disEnd + 1);

        County county = null;
        for (County countyTemp : city.getLeaves()) {
            if (countyTemp.getName().trim().equals(countyName.trim())) {
                county = countyTemp;
                break;
            }
        }
        // An unknown county does not fail the parse; the result falls back to Province and City
        // only.
        if (county == null) {
            // 未解析到县时只返回省市
            result.put("Province", province);
            result.put("City", city);
            return result;
        }
        result.put("Province", province);
        result.put("City", city);
        result.put("County", county);

        XyzLogger.d("身份证扫描解析", "county：" + county.getName());
        return result;
    }


    /**
     * 判断一个省是否包含指定的市
     */
    private static boolean isProvinceContairCity(Province p, String cityName) {
        // Names are compared after trimming both sides, the same rule parseAddress uses.
        for (City city : p.getLeaves()) {
            if (city.getName().trim().equals(cityName.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过解析地址得到地址的省市县编号
     *
     * @param place 地址
     * @return 省市县编号 ProvinceCode CityCode CountyCode
     */

    public static Map<String, String> getAddressCodeFromStr(String place) {
        Map<String, String> map = new HashMap<>(4);
        // Always parses down to county level; a null parse result is passed on as null.
        Map<String, Object> data = parseAddress(true, place);
        if (data == null)
            return null;
        map.put("ProvinceCode", ((Province) data.get("Province")).getCode());
        map.put("CityCode", ((City) data.get("City")).getCode());

        // CountyCode is present only when parseAddress resolved a county.
        if (!XYZUtils.isEmpty(data.get("County"))) {
            map.put("CountyCode", ((County) data.get("County")).getCode());
        }

        return map;
    }

    /**
     * 手机运存大小
     */
    public static String getPhoneRamSize() {
        String path = "/proc/meminfo";
        String memTotalKb = null;
        int totalRam = 0;
        try {
            // The first line of /proc/meminfo is read as "MemTotal:", the number and its kB unit.
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // Splitting on whitespace puts the kB count at index 1.
            memTotalKb = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memTotalKb != null) {
            // The kB value is divided by 1024 × 1024 to get GB and rounded up: 3906048 kB is about
            // 3.73, reported as "4G".
            totalRam = (int) Math.ceil((Float.valueOf(Float.valueOf(memTotalKb) / (1024 * 1024)).doubleValue()));
        }
        // A failed read leaves totalRam at 0, so the result is "0G".
        return totalRam + "G";
    }


    /**
     * 获取根目录大小
     */
    public static String getPhoneRomSize() {
        // Total size of the data partition is block size times block count.
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSizeLong();
        long blockCount = sf.getBlockCountLong();
        long totalSize = blockSize * blockCount;
        // Each entry multiplies int factors first and the final 1024L promotes the product to
        // long; the int partial product, at most 512 × 1024 × 1024, stays below the int limit.
        long[] bytes = new long[]{2 * 1024 * 1024 * 1024L, 4 * 1024 * 1024 * 1024L, 8 * 1024 * 1024 * 1024L, 16 * 1024 * 1024 * 1024L, 32 * 1024 * 1024 * 1024L, 64 * 1024 * 1024 * 1024L, 128 * 1024 * 1024 * 1024L, 256 * 1024 * 1024 * 1024L, 512 * 1024 * 1024 * 1024L};
        String[] names = new String[]{"2G", "4G", "8G", "16G", "32G", "64G", "128G", "256G", "512G"};
        int i = 0;
        // Finds the first tier not smaller than the total: 50 GB of storage reports "64G".
        for (; i < bytes.length - 1; i++) {
            if (totalSize <= bytes[i]) {
                break;
            }
        }
        // The loop stops before the last index, so any size above 256G reports "512G".
        return names[i];
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into long output; callers that need a single line
        // must remove them.
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

    public static String imei(Context context) {
        // Whatever the device, this returns the same fixed string that getPhoneMacAddress returns.
        return XYZUtils.getPhoneMacAddress();
    }

    public static String getPhoneMacAddress() {
        // A fixed literal, not read from the device.
        return "02:00:00:00:00:00";
    }

    public static void clearMemory(Context context) {
        try {
            // First empties the image pipeline's in-memory caches.
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    ActivityManager.RunningAppProcessInfo apinfo = list.get(i);

                    // Importance values grow as a process becomes less important, so this selects
                    // processes at visible importance or below.
                    if (apinfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        // Any process whose name contains this app's package name is kept, which
                        // also covers its secondary processes.
                        if (!apinfo.processName.contains(context.getPackageName())) {
                            am.killBackgroundProcesses(apinfo.processName);
                        }
                    }
                }
            }
            // Only a request to the runtime; any failure in the steps above is logged rather than
            // thrown.
            System.gc();
        } catch (Exception e) {
            Log.e("释放内存异常", e.toString());
        }
    }

    public static void sendMessages(String content, String destinationAddress) {
        // The composer is started from the current activity, so an activity must be registered
        // when this is called.
        Context context = ActivityRegisterUtil.getCurrentActivity();
        // The smsto: intent opens a messaging app with the recipient and body filled in; nothing
        // is sent until the user does so.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + destinationAddress));
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    /**
     * 使用系统下载器去下载更新apk
     *
     * @param context 上下文
     * @param url     apk下载地址
     */
    public static void downloadApk(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);// 下载过程中在通知栏显示
        request.setTitle("示例应用");//设置下载中通知栏的标题
        request.setDescription("示例应用Apk正在下载中...");//设置下载中通知栏的详细显示
        request.setVisibleInDownloadsUi(true);//是否显示下载的UI
        // The file name is fixed, so every download goes to the same file in the app's external
        // downloads directory.
        File apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xyz.apk");
        request.setDestinationUri(Uri.fromFile(apkFile));
        String apkDownloadPath = apkFile.getAbsolutePath();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id the download manager uses for this request; it only exists after
        // this call, which is why the preferences are written afterwards.
        long refernece = downloadManager.enqueue(request);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The file path and download id are saved in the default preferences so they can be read
        // back after the download finishes.
        sharedPreferences.edit()
                .putString("apkDownloadPath", apkDownloadPath)
                .putLong("apkDownloadId", refernece)
                .apply();
        DownloadApkReceiver downloadApkReceiver = new DownloadApkReceiver();
        // A new receiver is registered for download-complete broadcasts on each call, and nothing
        // here unregisters it.
        context.registerReceiver(downloadApkReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
