/*
 * Realm record holding a fundamentals name, read from the JSON field Fundamentals, and supplying
 * it through the FundamentalTechnicalInterface name contract.
 */
package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Fundamental extends RealmObject implements FundamentalTechnicalInterface {
   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   @SerializedName(value = "Fundamentals")
   private String name;


}
