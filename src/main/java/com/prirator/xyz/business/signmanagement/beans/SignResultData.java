/*
 * Response subtype holding what the sign request returns: several point counts, a picture URL, a
 * title and content text. It implements Serializable so SignSucessPopUp can put it into an Intent
 * under the "data" extra for SignSucessActivity. Every int field reads 0 and every string null
 * until its setter runs.
 */
package com.prirator.xyz.business.signmanagement.beans;

import com.teldeno.xyz.function.http.basic.Response;

import java.io.Serializable;

public class SignResultData extends Response implements Serializable{

  private int basePoint;
  private int extraPoint;
  private int monthPoint;
  private String picUrl;
  private String title;
  private String content;
  /**
   * actPoints and actGrowth are stored apart from the base, extra and month points; nothing here
   * adds them together.
   */
  private int actPoints;
  private int actGrowth;

  public int getBasePoint() {
      return basePoint;
  }

  public void setBasePoint(int basePoint) {
      this.basePoint = basePoint;
  }

  public int getExtraPoint() {
      return extraPoint;
  }

  public void setExtraPoint(int extraPoint) {
      this.extraPoint = extraPoint;
  }

  public int getMonthPoint() {
      return monthPoint;
  }

  public void setMonthPoint(int monthPoint) {
      this.monthPoint = monthPoint;
  }

  public String getPicUrl() {
      return picUrl;
  }

  public void setPicUrl(String picUrl) {
      this.picUrl = picUrl;
  }

  public String getTitle() {
      return title;
  }

  public void setTitle(String title) {
      this.title = title;
  }

  public String getContent() {
      return content;
  }

  public void setContent(String content) {
      this.content = content;
  }

  public int getActPoints() {
      return actPoints;
  }

  public void setActPoints(int actPoints) {
      this.actPoints = actPoints;
  }

  public int getActGrowth() {
      return actGrowth;
  }

  public void setActGrowth(int actGrowth) {
      this.actGrowth = actGrowth;
  }
}
