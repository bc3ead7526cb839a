/*
 * Response subtype holding the list of SignRecode entries from the sign-record request; records
 * stays null until set.
 */
package com.prirator.xyz.business.signmanagement.beans;

import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

public class SignRecodeResult extends Response {

  private List<SignRecode> records;

  public List<SignRecode> getRecords() {
      return records;
  }

  public void setRecords(List<SignRecode> records) {
      this.records = records;
  }
}
