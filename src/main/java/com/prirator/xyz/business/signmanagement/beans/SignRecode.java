/*
 * A sign-in record whose Manager holds the sign-in time string and derives the date and day from
 * it by fixed positions.
 */
package com.prirator.xyz.business.signmanagement.beans;

/**
 * 一条签到记录
 */
public class SignRecode {

  /**
   * 签到的登记信息
   */
  private Manager manager;

  public Manager getManager() {
      return manager;
  }

  public void setManager(Manager manager) {
      this.manager = manager;
  }

  public static class Manager {
      /**
       * 签到时间，yyyy-MM-dd HH:mm:ss
       */
      private String createTime;

      public void setCreateTime(String createTime) {
          this.createTime = createTime;
      }

      /**
       * 签到日期，yyyy-MM-dd
       */
      public String getYMDCreateTime() {
          // Keeps the first ten characters, the date part of the stored time.
          return createTime.substring(0, 10);
      }

      /**
       * 签到是几号，不补零（如 "7"），与日历格子的文字相同
       */
      public String getCreateTimeDay() {
          // Example: a day field of "07" parses to 7 and becomes "7"; a null time or one shorter
          // than ten characters throws.
          return String.valueOf(Integer.parseInt(createTime.substring(8, 10)));
      }
  }
}
