/*
 * Holds the state of one insurance quote for a Plan: the list of protection periods, the selected
 * period and its index, the begin and end dates, the destinations and several plain string fields.
 * The constructor loads the period list first. It then takes the begin date either from the plan's
 * fastest active time or from an existing Application, moving an application start that is too
 * early up to the earliest allowed start. setBeginDate recomputes endDate from the current
 * protectionPeriod each time it runs, so a period must be in place before a begin date is set.
 * Static helpers turn raw KeyValues into the ordered period list, and getSchemeRequest packs the
 * current selection into a SchemeReq.
 */
package com.prirator.xyz.model.insure;

import com.prirator.xyz.manager.JianKangTianShiManager;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.model.insure.param.SchemeReq;
import com.prirator.xyz.model.order.Application;
import com.prirator.xyz.model.order.PeriodType;
import com.prirator.xyz.model.order.ProtectionPeriod;
import com.prirator.xyz.model.plan.ActiveTimeUnit;
import com.prirator.xyz.model.plan.Destination;
import com.prirator.xyz.model.plan.KeyValues;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

public class IFScheme implements Serializable {

    private static final long          serialVersionUID          = 1L;

    /**
     * 起保时间临界点校验缓存标记
     */
    private static final String        CRITICAL_POINT_CHECK_FLAG = "CRITICAL_POINT_CHECK_FLAG";

    private Plan                       plan;

    /**
     * 被保人年龄限制
     */
    private TrialAge                   TrialAge                  = null;

    /**
     * 保障方案列表
     */
    private ArrayList<ProtectionPeriod> schemes;

    /**
     * Index into schemes that should match protectionPeriod. parseProtectionPeriod moves it to 1
     * when the first entry is custom, and the constructor and updateSeletedSchemeIndex bring it
     * back in line with protectionPeriod.
     */
    private int                        selectedSchemeIndex       = 0;                               //选中的方案索引,默认选择第一个

    private ActiveTimeUnit             fastestActiveTimeUnit;                                                    //最快时间生效单位
    private int                        fastestActiveTime;
    private ArrayList<Destination>     tourDestination;                                                                                            //目的地

    /**
     * 出行时间
     */
    private Date                       beginDate;
    private Date                       endDate;

    private ProtectionPeriod           protectionPeriod;                                                            //保障方案

    /**
     * 最快生效时间
     */
    private Date                       fastActiveDate;

    private String                     sex                       = "";

    private String                     jichu_baoer               = "";

    private String                     baoer_qixian              = "";

    private String                     code                      = "";

    private String                     baseInsured;

    private String                     insureTypeCode;

    private String                     periodOfPayment;                                                                                            // 缴费期

    /**
     * Returns the text before the first ';', so "a;b" gives "a". A null field makes split throw,
     * and the catch turns that into "".
     */
    public String getInsureTypeCode() {
        try {
            return this.insureTypeCode.split(";")[0];
        } catch (Exception ex) {
            return "";
        }
    }

    public void setInsureTypeCode(String insureTypeCode) {
        this.insureTypeCode = insureTypeCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJichu_baoer() {
        return jichu_baoer;
    }

    public void setJichu_baoer(String jichu_baoer) {
        this.jichu_baoer = jichu_baoer;
    }

    public String getBaoer_qixian() {
        return baoer_qixian;
    }

    public void setBaoer_qixian(String baoer_qixian) {
        this.baoer_qixian = baoer_qixian;
    }

    public String getBaseInsured() {
        return baseInsured;
    }

    public void setBaseInsured(String baseInsured) {
        this.baseInsured = baseInsured;
    }

    public String getPeriodOfPayment() {
        return periodOfPayment;
    }

    public void setPeriodOfPayment(String periodOfPayment) {
        this.periodOfPayment = periodOfPayment;
    }

    public IFScheme(Plan plan) {
        this(plan, null, false);
    }

    public IFScheme(Plan plan, Application app) {
        this(plan, app, false);
    }

    /**
     * The order of steps matters. The period list and the default period come first, then the
     * active-time unit, and only then any begin date, because setBeginDate and getFastActiveDate
     * both dereference fastestActiveTimeUnit and protectionPeriod.
     */
    public IFScheme(Plan plan, Application app, boolean defaultBeginDate) {
        this.plan = plan;

        parseProtectionPeriod(plan.getParsedScheme());

        // An age range is preselected only when the plan offers exactly one; otherwise it stays
        // null until setTrialAge is called.
        if (plan.getTrialAges().size() == 1)
            this.TrialAge = plan.getTrialAges().get(0);

        fastestActiveTimeUnit = plan.getFastestActiveTimeUnit();
        // The plan's fastest active time is a string; a non-numeric value makes Integer.valueOf
        // throw NumberFormatException out of the constructor.
        fastestActiveTime = Integer.valueOf(plan.getFastestActiveTime());

        if (app != null) {
            tourDestination = Destination.parseDestinations(app.getTourDestination());

            if (defaultBeginDate) {
                setupDefaultBeginDateWithFastestActiveTime(Integer.valueOf(plan.getFastestActiveTime()));
            } else {
                this.beginDate = app.getInsureStartTimeDate();
                this.endDate = app.getInsureEndTimeDate();
                // protectionPeriod must be the application's own period before the clamping below,
                // because setBeginDate derives the new endDate from it.
                ProtectionPeriod parsedPeriod = app.getProtectionPeriod();
                this.protectionPeriod = parsedPeriod;

                // The app's start is moved forward to the earliest allowed start. This recomputes
                // endDate from the app's own period.
                if (getMinBeginDate().getTime() > this.beginDate.getTime()) {
                    try {
                        setBeginDate(getMinBeginDate(), false);
                    } catch (Exception ex) {
                    }
                }

                // For a freely chosen range, the code looks for a preset period whose length
                // equals the application's day count. If none matches, it falls back to the first
                // scheme and index 0.
                if (parsedPeriod.getType().equals(PeriodType.PeriodTypeFreedom)) {
                    this.protectionPeriod = periodFromBeginDateAndEndDate(this.beginDate, this.endDate);
                    if (this.protectionPeriod == null) {
                        selectedSchemeIndex = 0;
                        this.protectionPeriod = schemes.get(0);
                    } else
                        selectedSchemeIndex = indexOfProtectPeriod(this.protectionPeriod);
                } else {
                    selectedSchemeIndex = indexOfProtectPeriod(this.protectionPeriod);
                }
            }
        } else {
            setupDefaultBeginDateWithFastestActiveTime(Integer.valueOf(plan.getFastestActiveTime()));
        }
    }

    /**
     * Matches with ProtectionPeriod.equals and returns 0 when nothing matches, so an unknown
     * period selects the first scheme rather than failing.
     */
    public int indexOfProtectPeriod(ProtectionPeriod period) {
        for (int i = 0; i < schemes.size(); i++) {
            if (period.equals(schemes.get(i)))
                return i;
        }
        return 0;
    }

    /**
     * The earliest start is the cached fast active date, so it stays fixed from its first
     * computation onward.
     */
    public Date getMinBeginDate() {
        return getFastActiveDate();
    }

    /**
     * For an ordinary plan this starts from the current time. It adds the plan's max active time
     * plus the max unit's compensation, then the fastest unit's compensation, and pins minutes and
     * seconds to 59:59. The hour is kept, so the limit is the end of that hour.
     */
    public Date getMaxBeginDate(Plan plan) {
        if (JianKangTianShiManager.isJianKanTianShi(plan.getPlanId())) {
            return JianKangTianShiManager.getJianKangTianShiStartDate();
        } else {
            Calendar calendar = Calendar.getInstance();
            ActiveTimeUnit activeTimeUnit = plan.getMaxActiveUnit();
            calendar.add(activeTimeUnit.getCompensateUnit(), Integer.valueOf(plan.getMaxActiveTime()) + activeTimeUnit.getCompensateValue());

            calendar.add(this.fastestActiveTimeUnit.getCompensateUnit(), this.fastestActiveTimeUnit.getCompensateValue());
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }
    }

    /**
     * Adds the period's fromValue plus the unit offset to beginDate. With a DAY unit (offset -1),
     * a minimum of 3 days starting at 00:00 adds 2 days, so the first allowed end is midnight of
     * the third calendar day.
     */
    public Date getMinEndDate(Plan plan) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(this.beginDate);
        SchemePeriodUnit unit = this.protectionPeriod.getUnit();
        calendar.add(unit.getUnit(), Integer.valueOf(this.protectionPeriod.getFromValue() + unit.getOffset()));

        if (fastestActiveTimeUnit.equals(ActiveTimeUnit.DAY)) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Mirrors getMinEndDate with toValue. With a DAY unit, a 30-day maximum starting at 00:00 on
     * day 1 adds 29 days, and with a DAY fastest unit the hour becomes 23, giving 23:59:59 on day
     * 30.
     */
    public Date getMaxEndDate(Plan plan) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(this.beginDate);
        SchemePeriodUnit unit = this.protectionPeriod.getUnit();
        calendar.add(unit.getUnit(), Integer.valueOf(this.protectionPeriod.getToValue() + unit.getOffset()));
        if (fastestActiveTimeUnit.equals(ActiveTimeUnit.DAY)) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
        }

        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Does nothing when the unit is absent; otherwise the begin date becomes the cached earliest
     * start, and endDate follows from the current period.
     */
    public void setupDefaultBeginDateWithFastestActiveTime(int fastestActiveTime) {
        if (fastestActiveTimeUnit == null)
            return;

        Date date = getFastActiveDate();
        setBeginDate(date);
    }

    /**
     * Computed once and cached in fastActiveDate, so later calls return the same instant even as
     * the clock moves; setFastActiveDate(null) forces a fresh computation.
     */
    public Date getFastActiveDate() {
        if (fastActiveDate == null) {

            if (JianKangTianShiManager.isJianKanTianShi(plan.getPlanId())) {
                fastActiveDate = JianKangTianShiManager.getJianKangTianShiStartDate();
            } else {
                Date now = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(now);

                // The offset is the fastest active time plus the unit's compensation, in the
                // unit's Calendar field; the time is then cut to the whole hour.
                cal.add(fastestActiveTimeUnit.getCompensateUnit(), fastestActiveTimeUnit.getCompensateValue() + fastestActiveTime);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                // With a DAY unit the start is also cut to midnight, so every day-based start is a
                // whole day.
                if (fastestActiveTimeUnit.equals(ActiveTimeUnit.DAY)) {
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                }

                fastActiveDate = cal.getTime();
            }

        }
        return fastActiveDate;
    }

    public void setFastActiveDate(Date fastActiveDate) {
        this.fastActiveDate = fastActiveDate;
    }

    /**
     * Names are joined with no separator; a null or empty list yields the "请选择" prompt instead.
     */
    public String getTourDestinationDescription() {
        if (tourDestination == null || tourDestination.size() == 0)
            return "请选择";
        StringBuffer destDesc = new StringBuffer();
        for (Destination dest : tourDestination) {
            destDesc.append(dest.getName());
        }
        return destDesc.toString();
    }

    public ArrayList<Destination> getTourDestination() {
        return tourDestination;
    }

    public void setTourDestination(ArrayList<Destination> tourDestination) {
        this.tourDestination = tourDestination;
    }

    /**
     * An empty list makes get(0) throw. When the first entry is the merged custom range built by
     * parseProtectionPlans, the second entry becomes the default.
     */
    public void parseProtectionPeriod(ArrayList<ProtectionPeriod> planSchemes) {
        this.schemes = planSchemes;
        if (this.schemes.get(0).isCustom())                                                                                                                    // 第一个方案是自定义方案时，默认选择第二个方案
            this.setSelectedSchemeIndex(1);

        // Guards the case of a list holding only the custom entry: index 1 is out of range there,
        // so protectionPeriod is left as it was.
        if (this.schemes.size() > this.selectedSchemeIndex)
            this.protectionPeriod = planSchemes.get(this.selectedSchemeIndex);
    }

    public Date getBeginDate() {
        return beginDate;
    }

    /**
     * Any exception, including one from a null date, is printed, and beginDate and endDate stay
     * unchanged.
     */
    public void setBeginDate(Date date) {
        try {
            setBeginDate(date, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置起保时间
     *
     * @throws Exception
     */
    public void setBeginDate(Date date, boolean checkPeriod) throws Exception {
        // The date is normalised to the whole hour, and also to midnight with a DAY unit. For
        // example, 14:37:15 becomes 14:00:00, or 00:00:00 of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (fastestActiveTimeUnit.equals(ActiveTimeUnit.DAY)) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }

        Date newDate = calendar.getTime();
        if (checkPeriod) {
            Date maxStartDate = getMaxBeginDate(this.plan);
            // The check uses the normalised date, so a time inside the earliest allowed hour
            // passes. Both bounds are inclusive.
            if (newDate.getTime() < getMinBeginDate().getTime() || newDate.getTime() > maxStartDate.getTime()) {
                throw new Exception("起保时间必须在" + getFastDateStringValue() + "到" + getMaxEndDateStringValue() + "时");
            }
            this.beginDate = newDate;
            // Both branches overwrite endDate with the current period's default end, discarding
            // any end chosen through setEndDate.
            this.endDate = this.protectionPeriod.calculateSchemeEndDateByBeginDateAndFastestActiveTimeUnit(newDate, fastestActiveTimeUnit);
        } else {
            this.beginDate = newDate;
            this.endDate = this.protectionPeriod.calculateSchemeEndDateByBeginDateAndFastestActiveTimeUnit(newDate, fastestActiveTimeUnit);
        }
    }

    public String getBeginDateStringValue() {
        if (this.beginDate == null)
            return "";

        return fastestActiveTimeUnit.getStartDateFormat().format(beginDate);
    }

    /**
     * Reads the field directly, so it returns "" until getFastActiveDate has run at least once.
     */
    public String getFastDateStringValue() {
        if (this.fastActiveDate == null)
            return "";
        return fastestActiveTimeUnit.getStartDateFormat().format(this.fastActiveDate);
    }

    public String getBeginDateStringDescription() {
        return getBeginDateStringValue() + "时";
    }

    public String getEndDateStringValue() {
        if (this.endDate == null)
            return "";
        return fastestActiveTimeUnit.getEndDateFormat().format(this.endDate);
    }

    /**
     * Formats the latest allowed begin date with the end-date format; setBeginDate uses this text
     * as the upper bound in its error message.
     */
    public String getMaxEndDateStringValue() {
        Date maxStartDate = getMaxBeginDate(this.plan);
        if (maxStartDate == null) {
            return "";
        }
        return fastestActiveTimeUnit.getEndDateFormat().format(maxStartDate);
    }

    public String getEndDateStringDescription() {
        return getEndDateStringValue() + "时";
    }

    /**
     * 根据当前保障方案更新选中的方案索引
     */
    public void updateSeletedSchemeIndex() {
        if (this.protectionPeriod == null)
            return;

        // Leaves the index unchanged when protectionPeriod is not in the list.
        for (ProtectionPeriod scheme : this.schemes) {
            if (this.protectionPeriod.equals(scheme)) {
                this.selectedSchemeIndex = this.schemes.indexOf(scheme);
                break;
            }
        }
    }

    /**
     * The merged custom range shows its real length from the chosen dates; preset periods show
     * their own fixed description.
     */
    public String schemeDateDescription() {
        if (this.protectionPeriod.isCustom()) {
            return schemeInternalDateNum(this.beginDate, this.endDate) + "天";
        } else {
            return this.protectionPeriod.showValueDescription();
        }
    }

    /**
     * 内部投保天数
     */
    public long schemeInternalDateNum(Date beginDate, Date endDate) {
        // Day-based plans count both the first and the last day, so a result of 6 from
        // DateUtil.getDaysBetween becomes 7.
        if (fastestActiveTimeUnit.equals(ActiveTimeUnit.DAY)) {
            return DateUtil.getDaysBetween(beginDate, endDate) + 1;
        } else {
            return DateUtil.getDaysBetween(beginDate, endDate);
        }
    }

    /**
     * Returns the first non-custom, freely chosen period whose toValue equals the day count (for
     * example 7 days matches a period with toValue 7), or null when none does.
     */
    public ProtectionPeriod periodFromBeginDateAndEndDate(Date beginDate, Date endDate) {
        long days = schemeInternalDateNum(beginDate, endDate);

        for (ProtectionPeriod period : this.schemes) {
            if (!period.isCustom() && period.getType().equals(PeriodType.PeriodTypeFreedom) && period.getToValue() == days) {
                return period;
            }
        }

        return null;
    }

    public ProtectionPeriod getProtectionPeriod() {
        return protectionPeriod;
    }

    /**
     * Changing the period resets the begin date to the cached earliest start and recomputes
     * endDate. It does not move selectedSchemeIndex; updateSeletedSchemeIndex does that.
     */
    public void setProtectionPeriod(ProtectionPeriod protectionPeriod) {
        this.protectionPeriod = protectionPeriod;
        setBeginDate(this.fastActiveDate);
    }

    public int getSelectedSchemeIndex() {
        return selectedSchemeIndex;
    }

    public void setSelectedSchemeIndex(int selectedSchemeIndex) {
        this.selectedSchemeIndex = selectedSchemeIndex;
    }

    public ActiveTimeUnit getFastestActiveTimeUnit() {
        return fastestActiveTimeUnit;
    }

    public void setFastestActiveTimeUnit(ActiveTimeUnit fastestActiveTimeUnit) {
        this.fastestActiveTimeUnit = fastestActiveTimeUnit;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * 设置终保时间
     *
     * 传进来的时间必须在 保障期限的最短、最长终保时间区间内
     */
    public void setEndDate(Date date) throws Exception {
        // Normalised the same way as the begin date. Only a freely chosen period accepts a new
        // end; for other types the call returns without changing endDate.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (fastestActiveTimeUnit.equals(ActiveTimeUnit.DAY)) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        Date newDate = calendar.getTime();

        if (PeriodType.PeriodTypeFreedom.equals(this.protectionPeriod.getType())) {// 可自由选择
            if (newDate.getTime() < this.beginDate.getTime()) {
                throw new Exception("终保时间必须大于起保时间");
            }
            // The end must lie between getMinEndDate and getMaxEndDate, both inclusive; the
            // message reports the period's from and to values.
            if (newDate.getTime() < getMinEndDate(this.plan).getTime() || newDate.getTime() > getMaxEndDate(this.plan).getTime()) {
                throw new Exception(MessageFormat.format("终保时间必须在{0}天到{1}天范围内", String.valueOf(this.protectionPeriod.getFromValue()), String.valueOf(this.protectionPeriod.getToValue())));
            }
            this.endDate = newDate;
        }
    }

    public ArrayList<ProtectionPeriod> getSchemes() {
        return schemes;
    }

    public void setSchemes(ArrayList<ProtectionPeriod> schemes) {
        this.schemes = schemes;
    }

    /**
     * 投保年龄
     */
    public TrialAge getTrialAge() {
        return TrialAge;
    }

    /**
     * 设置投保年龄
     */
    public void setTrialAge(TrialAge TrialAge) {
        this.TrialAge = TrialAge;
    }

    /**
     * 解析方案组合
     */
    public static ArrayList<ProtectionPeriod> parseProtectionPlans(KeyValues keyValues) {
        // Always returns a list, empty when the input has no values.
        ArrayList<ProtectionPeriod> planTimes = new ArrayList<>();

        if (XYZUtils.isEmpty(keyValues))
            return planTimes;

        ArrayList<String> array = keyValues.getValues();

        if (XYZUtils.isEmpty(array))
            return planTimes;

        // Removes duplicate codes through a HashSet, which also loses their order; the sorts below
        // restore a fixed order.
        array = new ArrayList<>(new HashSet<String>(array));

        ArrayList<ProtectionPeriod> autoTimes = new ArrayList<>();
        ArrayList<ProtectionPeriod> freedomTimes = new ArrayList<>();

        for (String item : array) {
            try {
                ProtectionPeriod period = ProtectionPeriod.parse(item);
                period.setCode(item);                              /// 方案编号

                // Entries that ProtectionPeriod.parse cannot read are skipped. Freely chosen
                // periods are collected in autoTimes, and all others in freedomTimes.
                if (period.getType().equals(PeriodType.PeriodTypeFreedom))
                    autoTimes.add(period);
                else
                    freedomTimes.add(period);

            } catch (Exception ex) {
                /*
                 * do nothing
                 */
            }
        }

        try {
            // mergeAutoTime sorts autoTimes in place, so the result is the merged range followed
            // by the sorted originals. When there are no such periods it throws, and this group
            // adds nothing.
            autoTimes.add(0, mergeAutoTime(autoTimes));
            planTimes.addAll(autoTimes);
        } catch (Exception ex) {
            /*
             * do nothing
             */
        }

        try {
            // The remaining periods follow, sorted by their natural order.
            Collections.sort(freedomTimes);
            planTimes.addAll(freedomTimes);
        } catch (Exception ex) {
            /*
             * do nothing
             */
        }
        return planTimes;
    }

    /**
     * 将保障计划中标记为自动合并的方案整理成“自由选择”的方案（从最低天数到最高天数的方案）
     *
     * @throws Exception
     */
    private static ProtectionPeriod mergeAutoTime(ArrayList<ProtectionPeriod> planTimes) throws Exception {
        // Throws when there is nothing to merge; the caller then skips the whole group.
        if (XYZUtils.isEmpty(planTimes))
            throw new Exception("MergeAutoTime:PlanTimes is null.");

        Collections.sort(planTimes);

        ProtectionPeriod minPeriod = planTimes.get(0);
        ProtectionPeriod maxPeriod = planTimes.get(0);

        ProtectionPeriod aPeriod = new ProtectionPeriod();
        // The unit and upper value of the first period after sorting are kept as the range's
        // first-period data, separate from the overall bounds below.
        aPeriod.setFirestPeriodUnit(minPeriod.getUnit());
        aPeriod.setFirestPeriodToValue(minPeriod.getToValue());

        // Scans with lessThan and moreThan rather than trusting the sort, so the bounds come from
        // the periods' own comparison methods.
        for (int i = 0; i < planTimes.size(); i++) {
            ProtectionPeriod period = planTimes.get(i);

            if (period.lessThan(minPeriod))
                minPeriod = planTimes.get(i);

            if (period.moreThan(maxPeriod))
                maxPeriod = planTimes.get(i);
        }

        aPeriod.setFromValue(minPeriod.getFromValue());
        aPeriod.setToValue(maxPeriod.getToValue());

        aPeriod.setUnit(maxPeriod.getUnit());
        aPeriod.setType(PeriodType.PeriodTypeFreedom);
        // The custom flag lets parseProtectionPeriod skip this entry as the default and keeps
        // periodFromBeginDateAndEndDate from matching it.
        aPeriod.setCustom(true);//标记

        return aPeriod;
    }

    /**
     * 校验起保时间临界点：
     * 当前时间距次日零点不足 59 分钟且起保时间为次日零点时返回 false，并缓存标记一小时内不再校验
     */
    public boolean checkCriticalPointOfInsuredDate() {

        // While the cached flag lives, the check always passes, so the warning appears at most
        // once per hour.
        if (ACache.get(SysApplication.getInstance().getApplicationContext()).getAsString(CRITICAL_POINT_CHECK_FLAG) != null) {

            return true;

        } else {
            Date now = new Date();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            // If 59 minutes from now is still the same day by DateUtil.getDay, no midnight is
            // close and the check passes. At 23:10, 59 minutes later is 00:09, so the check
            // continues.
            calendar.add(Calendar.SECOND, 59 * 60);

            Date later = calendar.getTime();

            if (DateUtil.getDay(now) == DateUtil.getDay(later))
                return true;

            // Builds today's midnight by formatting and reparsing the date, then moves one day
            // ahead to next midnight.
            calendar.setTime(DateUtil.getDate(DateUtil.dateToDateString(now, "yyyy-MM-dd 00:00:00"), "yyyy-MM-dd HH:mm:ss"));

            calendar.add(Calendar.DATE, 1);
            // Compares to the hour only, so any begin date in the first hour of tomorrow counts as
            // that midnight.
            if (DateUtil.dateToDateString(calendar.getTime(), "yyyy-MM-dd HH").equals(DateUtil.dateToDateString(beginDate, "yyyy-MM-dd HH"))) {
                // The constant is stored as both key and value, for 3600 seconds.
                ACache.get(SysApplication.getInstance().getApplicationContext()).put(CRITICAL_POINT_CHECK_FLAG, CRITICAL_POINT_CHECK_FLAG, 3600);

                return false;
            }

            return true;
        }

    }
    /**
     * 获取方案请求参数
     */
    public SchemeReq getSchemeRequest() {
        // The start and end strings use the active-time unit's formats, so they match what the
        // user sees.
        SchemeReq req = new SchemeReq();
        req.setTourDestinations(Destination.formatDestinations(tourDestination));
        req.setInsureType(protectionPeriod.getPeriodFormatString());
        req.setStartTime(getBeginDateStringValue());
        req.setEndTime(getEndDateStringValue());

        return req;

    }



    /**
     * 判断起保时间是否过了
     */
    public boolean judgeStartTimeIsOver() {
        // Always counts the offset in days, whatever fastestActiveTimeUnit is.
        int fastestActiveTime = Integer.valueOf(plan.getFastestActiveTime());

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, fastestActiveTime);
        // This set call clears hours, minutes and seconds but not milliseconds; the divide and
        // multiply by 1000 below drops them.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);

        // True when the begin date is earlier than midnight of today plus the fastest active days.
        return (cal.getTime().getTime() / 1000) * 1000 > beginDate.getTime();

    }
}
