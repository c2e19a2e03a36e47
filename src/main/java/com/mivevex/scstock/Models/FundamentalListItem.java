/*
 * Realm record for one company row in a fundamentals list, filled by Gson from snake_case JSON
 * fields. All values, including trading close and fpe, are kept as strings, so callers must parse
 * them before any numeric use. It declares no primary key, so nothing here prevents two rows with
 * the same company code.
 */
package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class FundamentalListItem extends RealmObject {
   public String getCompanyCode() {
      return companyCode;
   }

   public void setCompanyCode(String companyCode) {
      this.companyCode = companyCode;
   }

   public String getCompanyName() {
      return companyName;
   }

   public void setCompanyName(String companyName) {
      this.companyName = companyName;
   }

   public String getTradingClose() {
      return tradingClose;
   }

   public void setTradingClose(String tradingClose) {
      this.tradingClose = tradingClose;
   }

   public String getFpe() {
      return fpe;
   }

   public void setFpe(String fpe) {
      this.fpe = fpe;
   }

   @SerializedName("company_code")
   private String companyCode;

   @SerializedName("company_name")
   private String companyName;

   @SerializedName("trading_close")
   private String tradingClose;

   @SerializedName("fpe")
   private String fpe;


}
