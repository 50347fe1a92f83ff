/*
 * Stores the login state, user identifiers, language choice and a set of sync and
 * location-presence flags in the private preference file named by DBNAME, one key per setter and
 * getter pair. Every setter opens a fresh editor, puts one value and commits it before returning;
 * every getter reads the same key with a fixed default of false, 0, null, "en" or "2", so an unset
 * key still yields a value. The constructor must run before any accessor, because it fills the
 * static preferences handle that all instances then share.
 */
package com.jalrelia.farmerapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * for shared pref
 */

public class SharedPrefs {
    private Context context;
    /**
     * Renaming this file makes every getter fall back to its default, because data written under
     * the old name is not read.
     */
    private final String DBNAME="FarmerApp";
    /**
     * Key names are public and non-final, so changing one on an instance changes which key that
     * instance reads and writes; two fields holding the same string would make their accessors
     * share one value.
     */
    public String LoginStatus = "loginstatus";
    public String UserName = "user_name";
    public String profileId = "profileId";
    public String FarmerID = "farmerID";
    /**
     * This field's key string is "en", which is also the default that getLanguageSelection returns
     * when nothing was stored.
     */
    public String LanguageSelection ="en";
    public String FirstTimeInstallApps = "install";
    /**
     * Unlike the install flag above it, this registration flag is stored as a String, not a
     * boolean.
     */
    public String FirstTimeRegistration = "register";
    public String EnquiryStatus = "status";
    public String CropCategoryStatus = "crop category sync";
    public String CropUnitStatus= "crop unit status";
    public String CropDataStatus = "crop data sync";
    public String CropVarietyStatus ="crop variety status";
    public String firsttimecategory_crop ="firsttimecategory_crop";
    public String FarmFinYearWiseCrop="FarmFinYearWiseCrop";
    public String farmCountListFlag="farmCountListFlag";
    public String refreshCropListFlag ="refreshCropListFlag";
    public String otherId = "otherId";
    public String RegistrationNumber = "registration_number";
    public String stateNotNull = "state";
    public String countryNotNull = "country";
    public String districtNotNull = "district";
    public String subDistrictNotNull = "subdistrict";
    public String villageNotNull = "village";

    /**
     * Static, so each constructor call replaces the handle for every instance; all calls open the
     * same file, so the stored data stays the same.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Replaced by a new editor at the start of each setter, so no uncommitted change is carried
     * from one setter to the next.
     */
    private static SharedPreferences.Editor spEditor;

    public SharedPrefs(Context contex) {
        context = contex;
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(DBNAME,Context.MODE_PRIVATE);
    }

//Login status
    public void setLoginStatus(boolean status){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(LoginStatus,status);
        // commit writes synchronously, so the calling thread waits for the write and a getter
        // called afterwards sees the new value.
        spEditor.commit();
    }
    public boolean getLoginStatus(){
        // Returns false when the key was never written, so a fresh install reads as logged out.
        return sharedPreferences.getBoolean(LoginStatus,false);
    }
    //USERNAME Store
    public void setUserName(String status){
        spEditor = sharedPreferences.edit();
        spEditor.putString(UserName,status);
        spEditor.commit();
    }
    public String getUserName(){
        // Returns null until setUserName has run, so callers must handle null.
        return sharedPreferences.getString(UserName,null);
    }
//ProfileId store
    public void setprofileId(String status){
        spEditor = sharedPreferences.edit();
        spEditor.putString(profileId,status);
        spEditor.commit();
    }
    public String getprofileId(){
        return sharedPreferences.getString(profileId,null);
    }
//FarmerID
    public void setFarmerID(String status){
        spEditor = sharedPreferences.edit();
        spEditor.putString(FarmerID,status);
        spEditor.commit();
    }
    public String getFarmerID(){
        return sharedPreferences.getString(FarmerID,null);
    }
//Language selection
    public String getLanguageSelection() {
        // Returns "en" until a language has been stored.
        return sharedPreferences.getString(LanguageSelection,"en");
    }
    public void setLanguageSelection(String status){
        spEditor = sharedPreferences.edit();
        spEditor.putString(LanguageSelection,status);
        spEditor.commit();
    }
//set Or store  boolean type flag for first time install apps
    public void setFirstTimeInstallApps(boolean install) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(FirstTimeInstallApps,install);
        spEditor.commit();
    }
//get boolean type flag for first time install apps
    public boolean getFirstTimeInstallApps() {
        return sharedPreferences.getBoolean(FirstTimeInstallApps,false);
    }
//set Or store  String type flag for first time Registration apps
    public void setFirstTimeRegistration(String status) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(FirstTimeRegistration,status);
        spEditor.commit();
    }
//get String type flag for first time Registration apps
    public String getFirstTimeRegistration() {
        return sharedPreferences.getString(FirstTimeRegistration,null);
    }
//Set Or store the flag value for enquiryStatus
    public void setEnquiryStatus(String status) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(EnquiryStatus,status);
        spEditor.commit();
    }
//get String type flag for enquiry status
    public String getEnquiryStatus() {
        // Returns "2" when no status has been stored.
        return sharedPreferences.getString(EnquiryStatus,"2");
    }
    //set CropDataStatus flag
    public void setCropDataStatus(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CropDataStatus,status);
        spEditor.commit();
    }
    //Get CropDataStatus flag
    public boolean getCropDataStatus() {
        // Each crop sync flag below defaults to false, so it reads as not done until its setter is
        // called with true.
        return sharedPreferences.getBoolean(CropDataStatus,false);
     }
    //set crop category status
    public void setCropCategoryStatus(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CropCategoryStatus,status);
        spEditor.commit();
    }
    //Get crop category status
    public boolean getCropCategoryStatus() {
        return sharedPreferences.getBoolean(CropCategoryStatus,false);
    }
    //set crop unit status
    public void setCropUnitStatus(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CropUnitStatus,status);
        spEditor.commit();
    }
    //Get crop unit status
    public boolean getCropUnitStatus() {
        return sharedPreferences.getBoolean(CropUnitStatus,false);
    }
    //set crop variety
    public void setCropVarietyStatus(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CropVarietyStatus,status);
        spEditor.commit();
    }
    //Get crop variety
    public boolean getCropVarietyStatus() {
        return sharedPreferences.getBoolean(CropVarietyStatus,false);
    }
    //set crop category data to prepopulate
    public void setFirsttimecategory_crop(boolean catgry) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(firsttimecategory_crop,catgry);
        spEditor.commit();
    }
    //Get crop category data prepopulate flag
    public boolean getFirsttimecategory_crop() {
        return sharedPreferences.getBoolean(firsttimecategory_crop,false);
    }
    //Set flag for Crops registered in this financial year

    public void setFarmFinYearWiseCrop(boolean yearwise) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(FarmFinYearWiseCrop,yearwise);
        spEditor.commit();
    }

    public boolean getFarmFinYearWiseCrop() {
        return sharedPreferences.getBoolean(FarmFinYearWiseCrop,false);
    }

    //Flags telling whether country, state and district have a value
    public void setCountryNotNull(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(countryNotNull,status);
        spEditor.commit();
    }
    /**
     * Location flags default to false when never set.
     */
    public boolean getCountryNotNull() {
        return sharedPreferences.getBoolean(countryNotNull,false);
    }

    public void setstateNotNull(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(stateNotNull,status);
        spEditor.commit();
    }
    public boolean getstateNotNull() {
        return sharedPreferences.getBoolean(stateNotNull,false);
    }

    /**
     * Despite the extra "s" in its name, this setter writes the same "district" key that
     * getdistrictNotNull reads.
     */
    public void setsdistrictNotNull(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(districtNotNull,status);
        spEditor.commit();
    }
    public boolean getdistrictNotNull() {
        return sharedPreferences.getBoolean(districtNotNull,false);
    }

    //Flag for refreshing the farm count list
    public void setfarmCountListFlag(boolean count) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(farmCountListFlag,count);
        spEditor.commit();
    }

    public boolean getfarmCountListFlag() {
        return sharedPreferences.getBoolean(farmCountListFlag,false);
    }


    //Flag for refreshing the crop list
    public void setrefreshCropListFlag(int status) {
        spEditor = sharedPreferences.edit();
        spEditor.putInt(refreshCropListFlag,status);
        spEditor.commit();
    }

    public int getrefreshCropListFlag() {
        return sharedPreferences.getInt(refreshCropListFlag,0);
    }

    public void setOtherId(String status){
        spEditor = sharedPreferences.edit();
        spEditor.putString(otherId,status);
        spEditor.commit();
    }

    public String getOtherId(){
        // Returns null until setOtherId has stored a value.
        return sharedPreferences.getString(otherId,null);
    }

    //FarmerRegistrationNumber
    public void setFarmerRegistrationNumber(String number) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RegistrationNumber,number);
        spEditor.commit();
    }
    public String getFarmerRegistrationNumber() {
        // Returns null until a registration number has been stored.
        return sharedPreferences.getString(RegistrationNumber,null);
    }

    //Flags telling whether subdistrict and village have a value
    public void setsubDistrictNotNull(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(subDistrictNotNull,status);
        spEditor.commit();
    }
    public boolean getsubDistrictNotNull() {
        return sharedPreferences.getBoolean(subDistrictNotNull,false);
    }

    /**
     * Uses the key "village"; like the other location flags, it reads false until set.
     */
    public void setvillageNotNull(boolean status) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(villageNotNull,status);
        spEditor.commit();
    }
    public boolean getvillageNotNull() {
        return sharedPreferences.getBoolean(villageNotNull,false);
    }

}
