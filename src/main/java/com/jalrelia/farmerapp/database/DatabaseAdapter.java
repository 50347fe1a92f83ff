/*
 * Wraps the app's local SQLite store, opened through DatabaseHelper, with one method per insert,
 * update, query or wipe. It covers farmers, farms, crops and bank details, the location and crop
 * master lists, and per-farm activity records that carry a sync status. Each method first gets a
 * connection from the helper, mostly through open(), and stores it in the shared db field; several
 * close it afterwards, and the next call reopens it. Inserts use insertWithOnConflict with
 * REPLACE, so storing a row whose unique key already exists overwrites that row. Readers copy
 * cursor rows into model objects by column position.
 */
package com.jalrelia.farmerapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrelia.farmerapp.model.BankDetailModel;
import com.jalrelia.farmerapp.model.BankNmeListModel;
import com.jalrelia.farmerapp.model.CategoryCropModel;
import com.jalrelia.farmerapp.model.CountryModel;
import com.jalrelia.farmerapp.model.CropMaster;
import com.jalrelia.farmerapp.model.CropModel;
import com.jalrelia.farmerapp.model.CropVarietyModel;
import com.jalrelia.farmerapp.model.DistModel;
import com.jalrelia.farmerapp.model.FCDetailModel;
import com.jalrelia.farmerapp.model.FarmFinYearModel;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.model.FarmerModel;
import com.jalrelia.farmerapp.model.FinalProduceModel;
import com.jalrelia.farmerapp.model.HarvestDetailsModel;
import com.jalrelia.farmerapp.model.IdTypeMaster;
import com.jalrelia.farmerapp.model.QualityCertificateModel;
import com.jalrelia.farmerapp.model.SoilTestReportModel;
import com.jalrelia.farmerapp.model.StateModel;
import com.jalrelia.farmerapp.model.SubDistModel;
import com.jalrelia.farmerapp.model.UpdateFertilizerModel;
import com.jalrelia.farmerapp.model.UpdatePestiidesModel;
import com.jalrelia.farmerapp.model.VillageModel;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.util.ArrayList;

/**
 * No connection exists until the first method runs. Every public method gets its own connection,
 * so callers never need to call open() first. Mixing methods that close the connection with ones
 * that leave it open still works, because each call gets it back from the helper.
 */
public class DatabaseAdapter {

    /**
     * Current connection. It is overwritten on nearly every call, either by open() or by a direct
     * getReadableDatabase or getWritableDatabase on the helper. Methods such as
     * insertFarmerListData, updateFarmDetailData and getCropData close it when done.
     * SQLiteOpenHelper reopens a closed database on the next request, so the following call still
     * gets a usable connection.
     */
    SQLiteDatabase db;
    /**
     * Creates and opens the database file. Every positional cursor read in this class depends on
     * the table and column order it defines.
     */
    DatabaseHelper helper;
    /**
     * Read only in the constructor, to fetch the profile id.
     */
    SharedPrefs shareprefs;
    /**
     * Profile id, captured once in the constructor. getAllFarmer, getUnregisteredFarmerData,
     * getTotalFarmerCount and getTotalFarmCount filter invigilator_id on it, and getFCData matches
     * it against fc_fpc_id. An existing adapter never sees a later change of profile in
     * SharedPrefs.
     */
    String invigilator;

    /**
     * Builds the helper and takes a snapshot of the stored profile id; the database itself is
     * untouched until a method runs.
     */
    public DatabaseAdapter(Context context) {
        this.helper = new DatabaseHelper(context);
        shareprefs = new SharedPrefs(context);
        invigilator = shareprefs.getprofileId();
    }

    /**
     * Refreshes db from the helper's writable database. While a connection is open the helper
     * returns the same cached instance; after a close it opens a new one. That is why methods can
     * call this unconditionally at their start.
     */
    public void open() {
        db = helper.getWritableDatabase();
    }

    /*===========================================================================================
    *   farmer table
    * ===========================================================================================*/
    public long insertFarmerData(String farmer_id, String reg_no, String reg_date, String f_name,
                                 String m_name, String l_name, String dob, byte[] farmerPhoto,
                                 String address, String stateId, String stateName, String distId, String distName,
                                 String mandalId, String mandalName, String villageId, String villageName,
                                 String panchayat, String pin, String idTypeId, String idTypeName, String mobNo,
                                 String idDetail, byte[] idPhoto, String invigilatorId, int update_flag,
                                 String other_id_type,String father_name,String FarmerGender,String fpc_id,String aadhar_no) {
        // Stores a farmer's full record: global id, registration number and date, names, father's
        // name, birth date, address, and the farmer photo and id-proof image as BLOBs. It also
        // stores state, district, mandal and village ids with their names, id-proof type and
        // details, mobile, owning invigilator id, gender, FPC id, Aadhaar number and update flag.
        // Every ContentValues key must name an existing farmer_table column. The connection is
        // left open afterwards.
        long id_ = 0;
        this.open();
        ContentValues cv = new ContentValues();
        cv.put("global_id", farmer_id);
        cv.put("reg_no", reg_no);
        cv.put("reg_date", reg_date);
        cv.put("first_name", f_name);
        cv.put("middle_name", m_name);
        cv.put("last_name", l_name);
        cv.put("father_name", father_name);
        cv.put("dob", dob);
        cv.put("farmer_photo", farmerPhoto);
        cv.put("address", address);
        cv.put("state_id", stateId);
        cv.put("state", stateName);
        cv.put("district_id", distId);
        cv.put("district", distName);
        cv.put("mandal_id", mandalId);
        cv.put("mandal", mandalName);
        cv.put("village_id", villageId);
        cv.put("village", villageName);
        cv.put("panchayat", panchayat);
        cv.put("pin", pin);
        cv.put("id_type_id", idTypeId);
        cv.put("id_type_name", idTypeName);
        cv.put("mobile_no", mobNo);
        cv.put("id_detail", idDetail);
        cv.put("id_photo", idPhoto);
        cv.put("invigilator_id", invigilatorId);
        cv.put("update_flag", update_flag);
        cv.put("other_id_type", other_id_type);
        cv.put("farmer_gender", FarmerGender);
        cv.put("fpc_id", fpc_id);
        cv.put("aadhar_no", aadhar_no);
        // With REPLACE, a clash on any unique or primary key declared for farmer_table deletes the
        // old row and inserts this one. Saving a farmer again with the same key therefore replaces
        // every column, including ones passed as null, instead of merging the two. Returns the row
        // id of the stored row.
        id_ = db.insertWithOnConflict("farmer_table", farmer_id, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }


    // fc table
    public long insertFCData(String global_id, String f_name, String stateId, String distId,
                                 String distName,String mandalId, String mandalName, String villageId, String villageName,
                                String mail, String mobNo,String fpcId) {
        // Stores one row in fc_table: id, name, state, district, mandal and village ids with
        // names, mail, mobile and fc_fpc_id. getFCData later compares fc_fpc_id with the adapter's
        // profile id, so that value decides which profile lists this coordinator.
        long id_ = 0;
        this.open();
        ContentValues cv = new ContentValues();
        cv.put("fc_id", global_id);
        cv.put("fc_name", f_name);
        cv.put("fc_state_id", stateId);
        cv.put("fc_district_id", distId);
        cv.put("fc_district", distName);
        cv.put("fc_mandal_id", mandalId);
        cv.put("fc_mandal", mandalName);
        cv.put("fc_village_id", villageId);
        cv.put("fc_village", villageName);
        cv.put("fc_mail", mail);
        cv.put("fc_mobile_no", mobNo);
        cv.put("fc_fpc_id", fpcId);
        // As with the other inserts, a key clash replaces the whole existing row, not just the
        // columns that changed.
        id_ = db.insertWithOnConflict("fc_table", global_id, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }

    // Bank Table
    public long insertBankDetail(String accountHolderName,String bankBankName, String accountHolderNumber, String accountHolderIfsc,
                                byte[] photo,String farmerid,String offlineStatus,String uip_ID_selectd) {
        // Saves a farmer's bank account: holder name, bank name, account number, IFSC code,
        // passbook photo as a BLOB, the farmer's global id, an offline marker string and a UPI id.
        // updateOfflineStatus later rewrites the offline value by farmer id, and getBankDetail
        // looks the row up through farmer_global_id.
        long id_ = 0;
        this.open();
        ContentValues cv = new ContentValues();
        cv.put("AC_HOLDER_NAME",accountHolderName);
        cv.put("bank_name",bankBankName);
        cv.put("ifsc_code",accountHolderIfsc);
        cv.put("ac_no", accountHolderNumber);
        cv.put("passbook_photo",photo);
        cv.put("farmer_global_id",farmerid);
        cv.put("offline", offlineStatus);
        cv.put("upi_id", uip_ID_selectd);
         id_ = db.insertWithOnConflict("bank_detail_table",  farmerid, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }

    /**
     * Reads the bank row of one farmer by position. Index 0 is skipped and indexes 1 to 8 fill the
     * model, so these numbers follow the column order of the created table, not the order
     * insertBankDetail puts its values. For example, position 3 is read as the account number and
     * 4 as the IFSC code, although the insert puts the IFSC first. With several matching rows only
     * the first is used.
     */
    public BankDetailModel getBankDetail(String  farmer_id) {
        this.open();
        BankDetailModel detail = new BankDetailModel();
        Cursor cursor = db.query("bank_detail_table" , null,
                "farmer_global_id" + " = ?", new String[]{farmer_id}, null,
                null, null);
        // The result of moveToFirst is not checked. If the farmer has no bank row, the cursor has
        // no current row and the next getString throws. Only ask for farmers known to have bank
        // details.
        cursor.moveToFirst();
        detail.setAcHolderName(cursor.getString(1));
        detail.setBankName(cursor.getString(2));
        detail.setAcNo(cursor.getString(3));
        detail.setIfscCode(cursor.getString(4));
        detail.setOfflineStatus(cursor.getString(5));
        detail.setPhoto(cursor.getBlob(6));
        detail.setFarmerId(cursor.getString(7));
        detail.setUIID_Number(cursor.getString(8));
        return detail;
    }
    /**
     * Returns every stored bank row in cursor order, using the same column positions as
     * getBankDetail. An empty table gives an empty list: on an empty cursor, moveToFirst leaves it
     * already past its end.
     */
    public ArrayList<BankDetailModel> getBankDetailList() {
        this.open();
        Cursor cur = db.query("bank_detail_table", null, null, null, null, null, null);
        ArrayList<BankDetailModel> list_to_return = new ArrayList<BankDetailModel>();
        cur.moveToFirst();
        {
            int i = 0;
            while (!cur.isAfterLast()) {
                BankDetailModel detail = new BankDetailModel();
                detail.setAcHolderName(cur.getString(1));
                detail.setBankName(cur.getString(2));
                detail.setAcNo(cur.getString(3));
                detail.setIfscCode(cur.getString(4));
                detail.setOfflineStatus(cur.getString(5));
                detail.setPhoto(cur.getBlob(6));
                detail.setFarmerId(cur.getString(7));
                detail.setUIID_Number(cur.getString(8));
                // The index i grows by one per row, so inserting at i is the same as appending,
                // and the list keeps cursor order.
                list_to_return.add(i, detail);
                cur.moveToNext();
                i++;
            }

        }
        return list_to_return;
    }
    /**
     * Sets the offline column on every bank row of this farmer. The count of changed rows is
     * discarded, so an unknown farmer id silently changes nothing.
     */
    public void updateOfflineStatus(String farmer_id, String OfflineStatus) {

        this.open();
        ContentValues cv = new ContentValues();
        cv.put("offline",OfflineStatus);
        long i = db.update("bank_detail_table", cv, "farmer_global_id" +  "=?",
                new String[]{farmer_id});
    }

    /**
     * Adds a farmer id to farmer_list_table with its invigilator and a sync flag string.
     * getFarmerList returns the rows whose flag is "N". isSync reports false while any such row
     * exists for the farmer. updateFarmerListFlag turns a row's flag into "T".
     */
    public long insertFarmerListData(String globalId, String invigilatorId, String syncFlag) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("global_id", globalId);
        cv.put("invigilator_id", invigilatorId);
        cv.put("sync_flag", syncFlag);
            id_ = db.insertWithOnConflict("farmer_list_table", globalId, cv, SQLiteDatabase.CONFLICT_REPLACE);
            // Unlike most inserts, this one closes the connection. isSync reopens it when it finds
            // db closed, and the other methods reopen it through open().
            db.close();
        return  id_;
    }

    /**
     * Sets the flag to "T" on every row with this global id. Afterwards getFarmerList no longer
     * returns the farmer and isSync reports true for it. An unknown id changes nothing.
     */
    public void updateFarmerListFlag(String globalId) {
        open();
        ContentValues cv = new ContentValues();
        if (db.isOpen()) {
            cv.put("sync_flag", "T");
            long a = db.update("farmer_list_table", cv, "global_id" + "=?",
                    new String[]{globalId});
        }
    }

    /**
     * The first step calls isOpen on the db field, so an earlier call on this adapter must already
     * have assigned it; a closed connection is then reopened. Returns false as soon as any row for
     * the farmer has flag "N", compared ignoring case, so "n" counts too. Returns true otherwise,
     * including when the farmer has no row at all.
     */
    public boolean isSync(String farmerId) {
        if (!db.isOpen())
            open();
        boolean check = true;
        Cursor cur = db.query("farmer_list_table", new String[]{"sync_flag"},
                "global_id" +"=?", new String[]{farmerId}, null,
                null, null);
        if (db.isOpen()) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                // A null sync_flag here would throw on equalsIgnoreCase. Rows written by
                // insertFarmerListData hold whatever flag string the caller passed.
                if (cur.getString(0).equalsIgnoreCase("N")) {
                    check = false;
                }
                cur.moveToNext();
            }
        }
        return check;
    }

    /**
     * Collects the value in the first table column of every row still flagged "N", in cursor
     * order. An empty list means no row is waiting with that flag. The value comes from position
     * 0, so it is the farmer id only as long as global_id stays the table's first column.
     */
    public ArrayList<String> getFarmerList() {
        String flag_local = "N";
        open();
        Cursor cur = db.query("farmer_list_table",
                null, "sync_flag" + "=?", new String[]{flag_local},
                null, null, null);
        ArrayList<String> array = new ArrayList<String>();
        cur.moveToFirst();
        {
            int i = 0;
            while (!cur.isAfterLast()) {
                array.add(i, cur.getString(0));
                cur.moveToNext();
                i++;
            }

        }
        return array;
    }



    /*===========================================================================================
    *   farm detail table
    * ===========================================================================================*/
    public long insertFarmDetailData(String invigilatorId, String farmId, String glnNo, String stateId,
                                     String stateName, String distId, String distName, String mandalId,
                                     String mandalName, String villageId, String villageName, String area,
                                     byte[] farmPhoto, String latitude, String longitude, String farmerId,
                                     int update_flag, String year) {
        // Stores one farm: invigilator, farm global id, GLN number, state, district, sub-district
        // and village ids with names, area as text, photo BLOB, latitude and longitude as text,
        // owning farmer id and update flag. The year argument is written to farm_create_date.
        // getFarmCount, getFarmData and getFarmArea later find the farm through farmer_global_id
        // or global_id.
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("invigilator_id", invigilatorId);
        cv.put("global_id", farmId);
        cv.put("gln_no", glnNo);
        cv.put("state_id", stateId);
        cv.put("state", stateName);
        cv.put("district_id", distId);
        cv.put("district", distName);
        cv.put("sub_district_id", mandalId);
        cv.put("sub_district", mandalName);
        cv.put("village_id", villageId);
        cv.put("village", villageName);
        cv.put("area", area);
        cv.put("farm_photo", farmPhoto);
        cv.put("latitude", latitude);
        cv.put("longitude", longitude);
        cv.put("farmer_global_id", farmerId);
        cv.put("update_flag", update_flag);
        cv.put("farm_create_date", year);
        id_ = db.insertWithOnConflict("farm_detail_table", farmId, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }

    /**
     * Rewrites the editable fields of an existing farm, found by global id: location, area, photo,
     * coordinates, update flag and farm_create_date. The GLN number, owning farmer and invigilator
     * stay as stored; updateFarmGLN changes the GLN on its own. If no farm has this id, nothing
     * changes.
     */
    public void updateFarmDetailData(String farmId, String stateId, String stateName, String distId,
                                     String distName, String mandalId, String mandalName, String villageId,
                                     String villageName, String area, byte[] farmPhoto, String latitude,
                                     String longitude, int update_flag, String year) {

        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("state_id", stateId);
        cv.put("state", stateName);
        cv.put("district_id", distId);
        cv.put("district", distName);
        cv.put("sub_district_id", mandalId);
        cv.put("sub_district", mandalName);
        cv.put("village_id", villageId);
        cv.put("village", villageName);
        cv.put("area", area);
        cv.put("farm_photo", farmPhoto);
        cv.put("latitude", latitude);
        cv.put("longitude", longitude);
        cv.put("update_flag", update_flag);
        cv.put("farm_create_date", year);
        id_ = db.update("farm_detail_table", cv, "global_id" + "=?", new String[]{farmId});
        // Closes the connection after the update; the next method reopens it through the helper.
        db.close();

    }

    /**
     * Changes only the two coordinate columns of one farm, leaving every other column as stored,
     * then closes the connection.
     */
    public void updateFarmGPSData(String farmId, String farmLat, String farmLong) {

        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("latitude", farmLat);
        cv.put("longitude", farmLong);
        id_ = db.update("farm_detail_table", cv, "global_id" + "=?", new String[]{farmId});
        db.close();

    }

    /*===========================================================================================
    *   crop table
    * ===========================================================================================*/

    public long insertCropData(String invigilatorId, String global_id, String cropName, String cropType,
                               String varietyId, String varietyName, String season, String plantation_date,
                               String financial_year, String crop_area, String crop_yield, int crop_id,
                               String cropStartDate, String cropEndDate, String cropCategoryId,
                               String cropUnitId, String cropUnitName , String farm_id , int update_flag ) {
        // Stores one crop planting, linked to its farm through farm_id. It holds crop name, type
        // and season, variety id and name, plantation, start and end dates, financial year, area
        // and yield as text, category and unit ids, unit name and update flag. getTotalUsedArea
        // later parses the area text as a number, so it must hold a numeric string.
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("invigilator_id", invigilatorId);
        cv.put("global_id", global_id);
        cv.put("crop_name", cropName);
        cv.put("crop_type", cropType);
        cv.put("variety_id", varietyId);
        cv.put("variety_name", varietyName);
        cv.put("crop_season", season);
        cv.put("plantation_date", plantation_date);
        cv.put("financial_year", financial_year);
        cv.put("area", crop_area);
        cv.put("crop_yield", crop_yield);
        // The master crop id goes in as an int, while the category and unit ids here are passed as
        // strings.
        cv.put("master_crop_id", crop_id);
        cv.put("crop_start_date", cropStartDate);
        cv.put("crop_category_id", cropCategoryId);
        cv.put("crop_unit_id", cropUnitId);
        cv.put("crop_unit_name", cropUnitName);
        cv.put("crop_end_date", cropEndDate);
        cv.put("farm_id", farm_id);
        cv.put("update_flag", update_flag);
         id_ = db.insertWithOnConflict("crop_table", global_id, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }

    /*===========================================================================================
    *   crop variety
    * ===========================================================================================*/
    public long insertCropVariety(int varietyId, String varietyName, String cropId) {
        // Caches one crop variety from the master list under its crop id. The numeric variety id
        // is stored as an integer, and the connection is closed afterwards.
        long id_ = 0;
        open();
        String vId = String.valueOf(varietyId);
        ContentValues cv = new ContentValues();
        cv.put("variety_id", varietyId);
        cv.put("variety_name", varietyName);
        cv.put("crop_id", cropId);
        id_ = db.insertWithOnConflict("crop_variety_table", vId, cv, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id_;
    }

    /**
     * Lists the variety id and name of each variety stored for one crop, in cursor order, and
     * closes the connection before returning. A crop id with no varieties gives an empty list.
     */
    public ArrayList<CropVarietyModel> getCropVarietyList(String crop) {
        db = helper.getReadableDatabase();
        Cursor cur = db.query("crop_variety_table", new String[]{"variety_id",
                        "variety_name"}, "crop_id" + "=?", new String[]{crop},
                null, null, null);
        ArrayList<CropVarietyModel> array = new ArrayList<CropVarietyModel>();
        cur.moveToFirst();
        {
            while (!cur.isAfterLast()) {
                CropVarietyModel returnData = new CropVarietyModel();
                returnData.setVarietyId(cur.getString(0));
                returnData.setVarietyName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
            db.close();
            return array;
        }
    }

    /**
     * Returns every distinct pair of variety id and variety name across all crops. The leading
     * true argument adds DISTINCT to the query, so a variety stored under two crops appears once.
     * Example: rows (5, Early, crop 1) and (5, Early, crop 2) give a single entry.
     */
    public ArrayList<CropVarietyModel> getAllCropVarietyList() {
        db = helper.getReadableDatabase();
        Cursor cur = db.query(true, "crop_variety_table", new String[]{"variety_id",
                        "variety_name"}, null,
                null, null, null, null, null);
        ArrayList<CropVarietyModel> array = new ArrayList<CropVarietyModel>();
        cur.moveToFirst();
        {
            while (!cur.isAfterLast()) {
                CropVarietyModel returnData = new CropVarietyModel();
                returnData.setVarietyId(cur.getString(0));
                returnData.setVarietyName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
            db.close();
            return array;
        }
    }

    /**
     * Lists the crops planted on one farm. It copies name, type, variety name, season, plantation
     * date, financial year, area, yield and start and end dates by column position. Ids, category
     * and unit are not copied into these models; getAllCropData reads those.
     */
    public ArrayList<CropModel> getCropData(String farmId) {

        open();
        Cursor cur = db.query("crop_table" , null, "farm_id" + " = ?",
                new String[]{farmId}, null, null, null);
        ArrayList<CropModel> list_to_return = new ArrayList<CropModel>();
        {
            // Stepping back from moveToLast until the cursor is before its first row yields the
            // rows in reverse of the order SQLite returned them. With no rows, moveToLast fails,
            // the position stays before the first row and the loop never runs, so the result is
            // empty. Most list readers below walk their cursors the same way.
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                CropModel cropModel = new CropModel();
                cropModel.setCropName(cur.getString(2));
                cropModel.setCropType(cur.getString(3));
                cropModel.setCropVariety(cur.getString(5));
                cropModel.setSeason(cur.getString(6));
                cropModel.setPlantationDate(cur.getString(7));
                cropModel.setFinancialYear(cur.getString(8));
                cropModel.setCropArea(cur.getString(9));
                cropModel.setYield(cur.getString(10));
                cropModel.setCropStartDate(cur.getString(13));
                cropModel.setCropEndDate(cur.getString(14));
                list_to_return.add(i, cropModel);
                cur.moveToPrevious();
                i++;
            }
            // Closes the connection before returning; the values were already copied out of the
            // cursor.
            db.close();
            return list_to_return;
        }
    }


    /**
     * Returns the farmers whose invigilator_id equals the profile id captured at construction, in
     * reverse cursor order, with both photos. Some values that getFarmer reads are not set here:
     * the other id type at position 26, gender at 28 and Aadhaar at 30.
     */
    public ArrayList<FarmerModel> getAllFarmer() {
        db = helper.getReadableDatabase();
        // The filter takes the invigilator field, not a parameter, so the list follows whichever
        // profile was stored when this adapter was created.
        Cursor cur = db.query("farmer_table", null, "invigilator_id=?", new String[]{invigilator}, null, null, null);
        ArrayList<FarmerModel> list_to_return = new ArrayList<FarmerModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                FarmerModel farmer = new FarmerModel();
                farmer.setFarmerId(cur.getString(0));
                farmer.setRegNo(cur.getString(1));
                farmer.setRegistrationDate(cur.getString(2));
                farmer.setFirstName(cur.getString(3));
                farmer.setMiddleName(cur.getString(4));
                farmer.setLastName(cur.getString(5));
                farmer.setDob(cur.getString(6));
                farmer.setFarmerPhoto(cur.getBlob(7));
                farmer.setAddress(cur.getString(8));
                farmer.setStateId(cur.getString(9));
                farmer.setState(cur.getString(10));
                farmer.setDistrictId(cur.getString(11));
                farmer.setDistrict(cur.getString(12));

                farmer.setMandalId(cur.getString(13));
                farmer.setMandal(cur.getString(14));
                farmer.setVillageId(cur.getString(15));
                farmer.setVillage(cur.getString(16));
                farmer.setPanchayat(cur.getString(17));
                farmer.setPin(cur.getString(18));
                farmer.setMoNo(cur.getString(19));
                farmer.setIdTypeId(cur.getString(20));
                farmer.setIdTypeName(cur.getString(21));
                farmer.setIdDetail(cur.getString(22));
                farmer.setIdPhoto(cur.getBlob(23));
                farmer.setUpdateFlag(cur.getInt(24));
                farmer.setInvigilatorId(cur.getString(25));
                // Position 26 is passed over and position 27 is read as the father's name, the
                // same position getFarmer uses.
                farmer.setFatherName(cur.getString(27));

                list_to_return.add(i, farmer);
                cur.moveToPrevious();
                i++;
            }
            db.close();
            return list_to_return;
        }
    }


    /**
     * Uses the same mapping as getAllFarmer, but filters on the invigilator id passed in. A caller
     * can therefore list the farmers assigned to another id, for example an FC id set by assignFC.
     * The connection is closed before returning.
     */
    public ArrayList<FarmerModel> getFarmerData(String fpc_id) {

       open();

        Cursor cur = db.query("farmer_table", null, "invigilator_id=?", new String[]{fpc_id}, null, null, null);
        ArrayList<FarmerModel> list_to_return = new ArrayList<FarmerModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                FarmerModel farmer = new FarmerModel();
                farmer.setFarmerId(cur.getString(0));
                farmer.setRegNo(cur.getString(1));
                farmer.setRegistrationDate(cur.getString(2));
                farmer.setFirstName(cur.getString(3));
                farmer.setMiddleName(cur.getString(4));
                farmer.setLastName(cur.getString(5));
                farmer.setDob(cur.getString(6));
                // The photo BLOBs at positions 7 and 23 are skipped here, so these models carry no
                // images.
                farmer.setAddress(cur.getString(8));
                farmer.setStateId(cur.getString(9));
                farmer.setState(cur.getString(10));
                farmer.setDistrictId(cur.getString(11));
                farmer.setDistrict(cur.getString(12));

                farmer.setMandalId(cur.getString(13));
                farmer.setMandal(cur.getString(14));
                farmer.setVillageId(cur.getString(15));
                farmer.setVillage(cur.getString(16));
                farmer.setPanchayat(cur.getString(17));
                farmer.setPin(cur.getString(18));
                farmer.setMoNo(cur.getString(19));
                farmer.setIdTypeId(cur.getString(20));
                farmer.setIdTypeName(cur.getString(21));
                farmer.setIdDetail(cur.getString(22));
                farmer.setUpdateFlag(cur.getInt(24));
                farmer.setInvigilatorId(cur.getString(25));
                farmer.setFatherName(cur.getString(27));

                list_to_return.add(i, farmer);
                cur.moveToPrevious();
                i++;
            }
            db.close();
            return list_to_return;
        }
    }
    /**
     * Lists the field coordinators whose fc_fpc_id equals the adapter's profile id, in reverse
     * cursor order. It takes id, name, district, sub-district and village names from positions 0,
     * 1, 4, 6 and 8, then closes the connection.
     */
    public ArrayList<FCDetailModel> getFCData() {

        open();

        Cursor cur = db.query("fc_table", null, "fc_fpc_id=?", new String[]{invigilator}, null, null, null);
        ArrayList<FCDetailModel> list_to_return = new ArrayList<FCDetailModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                FCDetailModel fc_detail_data = new FCDetailModel();
                fc_detail_data.setFCId(cur.getString(0));
                fc_detail_data.setName(cur.getString(1));
                fc_detail_data.setDistrict(cur.getString(4));
                fc_detail_data.setSubDistrict(cur.getString(6));
                fc_detail_data.setVillage(cur.getString(8));
                list_to_return.add(i, fc_detail_data);
                cur.moveToPrevious();
                i++;
            }
            db.close();
            return list_to_return;
        }
    }
    /**
     * Loads one farmer by global id, reading every column from 0 to 28 in table order and then
     * Aadhaar from 30. With several matching rows only the first is used.
     */
    public FarmerModel getFarmer(String farmer_id) {
    open();

        FarmerModel farmer = new FarmerModel();

        Cursor cur = db.query("farmer_table" , null,
                "global_id" + "=?", new String[]{farmer_id}, null, null, null);
        // If no farmer has this id, moveToFirst fails and the first getString throws. Check
        // isFarmerExist first when the id might be unknown.
        cur.moveToFirst();
        int o = 0;
        // Because of the running index o, each read depends on the one before. Adding or moving a
        // column in farmer_table shifts every later value by one; for example, gender would then
        // be read from the column that now follows it.
        farmer.setFarmerId(cur.getString(o++));
        farmer.setRegNo(cur.getString(o++));
        farmer.setRegistrationDate(cur.getString(o++));
        farmer.setFirstName(cur.getString(o++));
        farmer.setMiddleName(cur.getString(o++));
        farmer.setLastName(cur.getString(o++));
        farmer.setDob(cur.getString(o++));
        farmer.setFarmerPhoto(cur.getBlob(o++));
        farmer.setAddress(cur.getString(o++));
        farmer.setStateId(cur.getString(o++));
        farmer.setState(cur.getString(o++));
        farmer.setDistrictId(cur.getString(o++));
        farmer.setDistrict(cur.getString(o++));
        farmer.setMandalId(cur.getString(o++));
        farmer.setMandal(cur.getString(o++));
        farmer.setVillageId(cur.getString(o++));
        farmer.setVillage(cur.getString(o++));
        farmer.setPanchayat(cur.getString(o++));
        farmer.setPin(cur.getString(o++));
        farmer.setMoNo(cur.getString(o++));
        farmer.setIdTypeId(cur.getString(o++));
        farmer.setIdTypeName(cur.getString(o++));
        farmer.setIdDetail(cur.getString(o++));
        farmer.setIdPhoto(cur.getBlob(o++));
        farmer.setUpdateFlag(cur.getInt(o++));
        farmer.setInvigilatorId(cur.getString(o++));
        farmer.setIdTypeOther(cur.getString(o++));
        farmer.setFatherName(cur.getString(o++));
        farmer.setGender(cur.getString(o++));
        // column 29 is skipped
        farmer.setAadhar(cur.getString(30));
        return farmer;
    }

    /**
     * Lists the profile's farmers whose reg_no is still null, in reverse cursor order, with gender
     * and Aadhaar included. updateFarmerRegistration fills reg_no, which removes the farmer from
     * this list. The connection is left open.
     */
    public ArrayList<FarmerModel> getUnregisteredFarmerData() {

        open();

        // The condition uses SQL "is null", so a reg_no holding an empty string does not match;
        // only a true NULL does.
        Cursor cur = db.query("farmer_table" , null,
                "reg_no" + " is null and "+"invigilator_id"+ "=?", new String[]{invigilator}, null,
                null, null);
        ArrayList<FarmerModel> list_to_return = new ArrayList<FarmerModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                FarmerModel farmer = new FarmerModel();
                farmer.setFarmerId(cur.getString(0));
                farmer.setRegNo(cur.getString(1));
                farmer.setRegistrationDate(cur.getString(2));
                farmer.setFirstName(cur.getString(3));
                farmer.setMiddleName(cur.getString(4));
                farmer.setLastName(cur.getString(5));
                farmer.setDob(cur.getString(6));
                farmer.setFarmerPhoto(cur.getBlob(7));
                farmer.setAddress(cur.getString(8));
                farmer.setStateId(cur.getString(9));
                farmer.setState(cur.getString(10));
                farmer.setDistrictId(cur.getString(11));
                farmer.setDistrict(cur.getString(12));

                farmer.setMandalId(cur.getString(13));
                farmer.setMandal(cur.getString(14));
                farmer.setVillageId(cur.getString(15));
                farmer.setVillage(cur.getString(16));
                farmer.setPanchayat(cur.getString(17));
                farmer.setPin(cur.getString(18));
                farmer.setMoNo(cur.getString(19));
                farmer.setIdTypeId(cur.getString(20));
                farmer.setIdTypeName(cur.getString(21));
                farmer.setIdDetail(cur.getString(22));
                farmer.setIdPhoto(cur.getBlob(23));
                farmer.setUpdateFlag(cur.getInt(24));
                farmer.setInvigilatorId(cur.getString(25));
                farmer.setFatherName(cur.getString(27));
                farmer.setGender(cur.getString(28));
                farmer.setAadhar(cur.getString(30));

                list_to_return.add(i, farmer);
                cur.moveToPrevious();
                i++;
            }
        }
        return list_to_return;
    }

    /**
     * Stores the registration number for a farmer and resets update_flag to 0 in the same update,
     * so the farmer leaves getUnregisteredFarmerData's result. Every row with this global id is
     * affected, and an unknown id changes nothing.
     */
    public void updateFarmerRegistration(String globalId, String regNo) {

        open();
        ContentValues cv = new ContentValues();
        cv.put("reg_no", regNo);
        // -- set update flag
        cv.put("update_flag", 0);
        long a = db.update("farmer_table", cv, "global_id" + "=?",
                new String[]{globalId});
    }

    /**
     * Reassigns a farmer by overwriting invigilator_id with the given FC id. From then on the
     * farmer no longer matches getAllFarmer, getUnregisteredFarmerData or getTotalFarmerCount for
     * the current profile, and it appears in getFarmerData for that FC id.
     */
    public void assignFC(String globalId, String FCId) {

        open();
        ContentValues cv = new ContentValues();
        cv.put("invigilator_id", FCId);
        long a = db.update("farmer_table", cv, "global_id" + "=?",
                new String[]{globalId});
    }

    /**
     * Saves the GLN number of a farm and resets its update_flag to 0, the same pattern
     * updateFarmerRegistration uses for farmers.
     */
    public void updateFarmGLN(String globalId, String glnNo) {

        open();
        ContentValues cv = new ContentValues();
        cv.put("gln_no", glnNo);
        // -- set update flag
        cv.put("update_flag", 0);
        long a = db.update("farm_detail_table", cv, "global_id" + "=?",
                new String[]{globalId});
    }


    /**
     * Overwrites the editable farmer fields for one global id: names, birth date, both photos,
     * address parts, mobile, id proof, update flag, father name, gender, other id type and
     * Aadhaar. Registration number and date, global id, invigilator and FPC id keep their stored
     * values. A null argument is written as NULL, so callers must pass unchanged values again
     * rather than leave them out.
     */
    public void updateFarmer(String farmer_id, String f_name, String m_name, String l_name, String dob,
                             byte[] farmerPhoto, String address, String stateId, String stateName, String distId,
                             String distName, String mandalId, String mandalName, String villageId,
                             String villageName, String panchayat, String pin, String mobNo, String idTypeId,
                             String idTypeName, String idDetail, byte[] idPhoto , int update_flag , String other_id_type
    ,String father_name,String FarmerGender,String aadhar_no) {

        open();
        ContentValues cv = new ContentValues();
        cv.put("first_name", f_name);
        cv.put("middle_name", m_name);
        cv.put("last_name", l_name);
        cv.put("dob", dob);
        cv.put("farmer_photo", farmerPhoto);
        cv.put("address", address);
        cv.put("state_id", stateId);
        cv.put("state", stateName);
        cv.put("district_id", distId);
        cv.put("district", distName);
        cv.put("mandal_id", mandalId);
        cv.put("mandal", mandalName);
        cv.put("village_id", villageId);
        cv.put("village", villageName);
        cv.put("panchayat", panchayat);
        cv.put("pin", pin);
        cv.put("mobile_no", mobNo);
        cv.put("id_type_id", idTypeId);
        cv.put("id_type_name", idTypeName);
        cv.put("id_detail", idDetail);
        cv.put("id_photo", idPhoto);
        cv.put("update_flag", update_flag);
        cv.put("father_name", father_name);
        cv.put("farmer_gender", FarmerGender);
        cv.put("other_id_type", other_id_type);
        cv.put("aadhar_no", aadhar_no);

        long a = db.update("farmer_table", cv, "global_id" + "=?",
                new String[]{farmer_id});
    }




    /**
     * Counts the farmers owned by the profile id captured at construction. Only getCount is used
     * on the cursor, so no row data is copied.
     */
    public int getTotalFarmerCount() {
        open();
        Cursor cur = db.query("farmer_table",
                new String[]{"global_id"}, "invigilator_id"+"=?", new String[]{invigilator},
                null, null, null);
        return cur.getCount();
    }

    /**
     * Counts the farms whose invigilator_id is the adapter's profile id, whichever farmer they
     * belong to.
     */
    public int getTotalFarmCount() {
        open();
        Cursor cur = db.query("farm_detail_table",
                new String[]{"global_id"}, "invigilator_id"+"=?", new String[]{invigilator},
                null, null, null);
        return cur.getCount();
    }


    /**
     * Counts the farms linked to one farmer through farmer_global_id; the result is zero for a
     * farmer with no farms or an unknown id.
     */
    public int getFarmCount(String farmer_id) {
        open();
        Cursor cur = db.query("farm_detail_table",
                new String[]{"global_id"}, "farmer_global_id" + "=?", new String[]{farmer_id}, null,
                null, null);
        return cur.getCount();
    }

    /**
     * Lists one farmer's farms in reverse cursor order. It copies GLN, location ids and names,
     * area, coordinates, farm_create_date (passed to setYear), update flag and farmer id. The
     * photo at position 12 is not read; getTheFarmData returns it.
     */
    public ArrayList<FarmModel> getFarmData(String farmer_id) {
        open();
        // This local variable gets the same cached database the helper just handed to open(), so
        // the close at the end also closes the connection held in the db field.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cur = db.query("farm_detail_table", null, "farmer_global_id" + "=?",
                new String[]{farmer_id}, null, null, null);
        ArrayList<FarmModel> list_to_return = new ArrayList<FarmModel>();
        cur.moveToLast();
        {
            int i = 0;
            while (!cur.isBeforeFirst()) {
                FarmModel returnData = new FarmModel();
                returnData.setFarmId(cur.getString(1));
                returnData.setGln(cur.getString(2));
                returnData.setStateId(cur.getString(3));
                returnData.setState(cur.getString(4));
                returnData.setDistrictId(cur.getString(5));
                returnData.setDistrict(cur.getString(6));
                returnData.setSubDistrictId(cur.getString(7));
                returnData.setSubDistrict(cur.getString(8));
                returnData.setVillageId(cur.getString(9));
                returnData.setVillage(cur.getString(10));
                returnData.setArea(cur.getString(11));
                returnData.setLat(cur.getString(13));
                returnData.setLng(cur.getString(14));

                returnData.setYear(cur.getString(15));
                returnData.setUpdateFlag(cur.getInt(16));
                returnData.setFarmerGlobalId(cur.getString(17));

                list_to_return.add(i, returnData);
                cur.moveToPrevious();
                i++;
            }
        }
        db.close();

        return list_to_return;
    }
    /**
     * Lists every farm in the table, not only the profile's, in reverse cursor order. It uses the
     * same positions as getFarmData, except that farm_create_date at position 15 is not copied.
     * The connection is left open.
     */
    public ArrayList<FarmModel> getAllFarmData() {
        open();
        Cursor cur = db.query("farm_detail_table", null, null,
                null, null, null, null);
        ArrayList<FarmModel> list_to_return = new ArrayList<FarmModel>();
        cur.moveToLast();
        {
            int i = 0;
            while (!cur.isBeforeFirst()) {
                FarmModel returnData = new FarmModel();
                returnData.setFarmId(cur.getString(1));
                returnData.setGln(cur.getString(2));
                returnData.setStateId(cur.getString(3));
                returnData.setState(cur.getString(4));
                returnData.setDistrictId(cur.getString(5));
                returnData.setDistrict(cur.getString(6));
                returnData.setSubDistrictId(cur.getString(7));
                returnData.setSubDistrict(cur.getString(8));
                returnData.setVillageId(cur.getString(9));
                returnData.setVillage(cur.getString(10));
                returnData.setArea(cur.getString(11));
                returnData.setLat(cur.getString(13));
                returnData.setLng(cur.getString(14));
                returnData.setUpdateFlag(cur.getInt(16));
                returnData.setFarmerGlobalId(cur.getString(17));

                list_to_return.add(i, returnData);
                cur.moveToPrevious();
                i++;
            }
        }

        return list_to_return;
    }

    /**
     * Loads one farm by global id, including the photo at position 12 that the list readers skip.
     */
    public FarmModel getTheFarmData(String farm_id) {
        open();
        db = helper.getWritableDatabase();
        Cursor cursor = db.query("farm_detail_table", null, "global_id" + "=?",
                new String[]{farm_id}, null, null, null);

        FarmModel returnData = new FarmModel();
        // If the id is unknown, moveToFirst fails and the first getString throws. Use isFarmExist
        // first when the farm may be absent.
        cursor.moveToFirst();
        if (cursor != null) {

            returnData.setFarmId(cursor.getString(1));
            returnData.setGln(cursor.getString(2));
            returnData.setStateId(cursor.getString(3));
            returnData.setState(cursor.getString(4));
            returnData.setDistrictId(cursor.getString(5));
            returnData.setDistrict(cursor.getString(6));
            returnData.setSubDistrictId(cursor.getString(7));
            returnData.setSubDistrict(cursor.getString(8));
            returnData.setVillageId(cursor.getString(9));
            returnData.setVillage(cursor.getString(10));
            returnData.setArea(cursor.getString(11));
            returnData.setFarmPhoto(cursor.getBlob(12));
            returnData.setLat(cursor.getString(13));
            returnData.setLng(cursor.getString(14));
            returnData.setUpdateFlag(cursor.getInt(16));
            returnData.setFarmerGlobalId(cursor.getString(17));
        }
        return returnData;
    }

    /**
     * Counts the crop rows stored for one farm. Only global_id is fetched, so no crop data is
     * loaded.
     */
    public int getCropCount(String farm_id) {
        open();
        Cursor cur = db.query("crop_table", new String[]{"global_id"},
                "farm_id" + "=?", new String[]{farm_id}, null, null, null);
        int count = cur.getCount();
        return count;
    }


    /*===========================================================================================
    *   crop data
    * ===========================================================================================*/
    public ArrayList<CropModel> getAllCropData() {
        // Returns every crop in the table in reverse cursor order. It adds the values getCropData
        // leaves out: plantation id, variety id, master crop id, update flag, category, unit and
        // farm id. Position 8, which getCropData reads as the financial year, is not copied here.
        db = helper.getWritableDatabase();
        Cursor cur = db.query("crop_table",
                null, null, null, null, null, null);
        ArrayList<CropModel> list_to_return = new ArrayList<CropModel>();
        cur.moveToLast();
        {
            int i = 0;
            while (!cur.isBeforeFirst()) {
                CropModel returnData = new CropModel();
                returnData.setPlantationId(cur.getString(1));
                returnData.setCropName(cur.getString(2));
                returnData.setCropType(cur.getString(3));
                returnData.setCropVarietyId(cur.getString(4));
                returnData.setCropVariety(cur.getString(5));
                returnData.setSeason(cur.getString(6));
                returnData.setPlantationDate(cur.getString(7));
                returnData.setCropArea(cur.getString(9));
                returnData.setYield(cur.getString(10));
                returnData.setCropId(cur.getString(11));
                returnData.setUpdateFlag(cur.getInt(12));
                returnData.setCropStartDate(cur.getString(13));
                returnData.setCropEndDate(cur.getString(14));
                returnData.setCategoryId(cur.getString(15));
                returnData.setUnitId(cur.getString(16));
                returnData.setUnitName(cur.getString(17));
                returnData.setFarmId(cur.getString(18));

                list_to_return.add(i, returnData);
                cur.moveToPrevious();
                i++;
            }
        }
        return list_to_return;
    }

    /**
     * Stores one state of the location master list under its id in _id, with name, status, code
     * and country id. getStateList reads back only _id and name.
     */
    public long insertStateData(String state_id, String stateName, String status, String stateCode, String country_id) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("_id", state_id);
        cv.put("name", stateName);
        cv.put("status", status);
        cv.put("code", stateCode);
        cv.put("country_id", country_id);
        id_ = db.insertWithOnConflict("state_table", state_id, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }

    /**
     * Stores a district under its id with the state_id that getDistrictList filters on, so a
     * district is listed only under the state it was saved with.
     */
    public long insertDistrictData(String districtId, String districtName, String state_id, String status) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("_id", districtId);
        cv.put("name", districtName);
        cv.put("state_id", state_id);
        cv.put("status", status);
        id_ = db.insertWithOnConflict("dist_table", districtId, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }

    /**
     * Stores a sub-district under its id with its parent dist_id, the value getSubDistrictList
     * filters on.
     */
    public long insertSubDistrictData(String sub_dist_id, String sub_dist_name, String dist_id, String status) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("_id", sub_dist_id);
        cv.put("name", sub_dist_name);
        cv.put("dist_id", dist_id);
        cv.put("status", status);
        id_ = db.insertWithOnConflict("SUB_dist_table", sub_dist_id, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }

    /**
     * Stores a village with its parent sub_dist_id, the key getVillageList filters on. The
     * argument order puts status before the parent id, unlike insertSubDistrictData.
     */
    public long insertVillageData(String villageId, String village_name, String status, String sub_dist_id) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("_id", villageId);
        cv.put("name", village_name);
        cv.put("status", status);
        cv.put("sub_dist_id", sub_dist_id);
        id_ = db.insertWithOnConflict("village_table", villageId, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }

    /**
     * Returns the id and name of every village, whatever its sub-district, in cursor order. The
     * connection is left open.
     */
    public ArrayList<VillageModel> getAllVillage() {
        db = helper.getReadableDatabase();
        Cursor cur = db.query("village_table", new String[]{"_id",
                "name"}, null, null, null, null, null);
        ArrayList<VillageModel> array = new ArrayList<VillageModel>();
        cur.moveToFirst();
        {

            while (!cur.isAfterLast()) {
                VillageModel returnData = new VillageModel();
                returnData.setVillageId(cur.getString(0));
                returnData.setVillageName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
        }
        return array;
    }

    /**
     * Returns the _id and name of every state. This is the top level of the chain that
     * getDistrictList, getSubDistrictList and getVillageList walk down, each level filtered by the
     * id chosen at the level above.
     */
    public ArrayList<StateModel> getStateList() {
        db = helper.getReadableDatabase();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cur = db.query("state_table", new String[]{"_id",
                        "name"},
                null, null, null, null, null);
        ArrayList<StateModel> array = new ArrayList<StateModel>();
        cur.moveToFirst();
        {

            while (!cur.isAfterLast()) {
                StateModel returnData = new StateModel();
                returnData.setStateID(cur.getString(0));
                returnData.setName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
        }
        return array;
    }

    /**
     * Returns the districts whose state_id equals the given state's _id, so an id picked from
     * getStateList feeds this call. A state with no districts gives an empty list.
     */
    public ArrayList<DistModel> getDistrictList(String stateId) {
        db = helper.getReadableDatabase();
        Cursor cur = db.query("dist_table", new String[]{"_id",
                "name"}, "state_id" + "=?", new String[]{stateId}, null, null, null);
        ArrayList<DistModel> array = new ArrayList<DistModel>();
        cur.moveToFirst();
        {

            while (!cur.isAfterLast()) {
                DistModel returnData = new DistModel();
                returnData.setDistId(cur.getString(0));
                returnData.setDistName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
        }
        return array;
    }

    /**
     * Second step down: the sub-districts whose dist_id matches an id taken from getDistrictList.
     */
    public ArrayList<SubDistModel> getSubDistrictList(String distId) {
        db = helper.getReadableDatabase();
        Cursor cur = db.query("SUB_dist_table", new String[]{"_id",
                "name"}, "dist_id" + "=?", new String[]{distId}, null, null, null);
        ArrayList<SubDistModel> array = new ArrayList<SubDistModel>();
        cur.moveToFirst();
        {

            while (!cur.isAfterLast()) {
                SubDistModel returnData = new SubDistModel();
                returnData.setSubDistId(cur.getString(0));
                returnData.setSubDistName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
        }
        return array;
    }

    /**
     * Last step: the villages whose sub_dist_id matches an id taken from getSubDistrictList.
     */
    public ArrayList<VillageModel> getVillageList(String subDistId) {
        db = helper.getReadableDatabase();
        Cursor cur = db.query("village_table", new String[]{"_id",
                "name"}, "sub_dist_id" + "=?", new String[]{subDistId}, null, null, null);
        ArrayList<VillageModel> array = new ArrayList<VillageModel>();
        cur.moveToFirst();
        {

            while (!cur.isAfterLast()) {
                VillageModel returnData = new VillageModel();
                returnData.setVillageId(cur.getString(0));
                returnData.setVillageName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
        }
        return array;
    }

    /**
     * Stores one id-proof type of the master list by id and name; emptyIdTypeTable clears all of
     * them.
     */
    public long insertIdTypeData(String idTypeId, String idTypeName) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("master_idtype_id", idTypeId);
        cv.put("master_idtype_name", idTypeName);
        id_ = db.insertWithOnConflict("master_idtype_table", idTypeId, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }

    /**
     * Returns every id-proof type as id and name pairs, in cursor order.
     */
    public ArrayList<IdTypeMaster> getIdTypeList() {
        db = helper.getReadableDatabase();
        Cursor cur = db.query("master_idtype_table", new String[]{"master_idtype_id",
                "master_idtype_name"}, null, null, null, null, null);
        ArrayList<IdTypeMaster> array = new ArrayList<IdTypeMaster>();
        cur.moveToFirst();
        {

            while (!cur.isAfterLast()) {
                IdTypeMaster returnData = new IdTypeMaster();
                returnData.setIdTypeId(cur.getString(0));
                returnData.setIdTypeName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
        }
        return array;
    }

    /**
     * Returns a farm's area exactly as stored, as text. It throws when the farm id is unknown,
     * because the first row is read without checking moveToFirst.
     */
    public String getFarmArea(String farmId) {
        open();
        Cursor cursor = db.query("farm_detail_table", new String[]{"area"}, "global_id" + "=?",
                new String[]{farmId}, null, null, null);
        cursor.moveToFirst();
        String area = cursor.getString(0);
        return area;
    }

    /**
     * Adds up the area of every crop on one farm, parsing each stored text with
     * Double.parseDouble. Example: crop areas "1.5" and "2.25" give 3.75, and a farm with no crops
     * gives 0.0. The connection stays open.
     */
    public double getTotalUsedArea(String farmId) {
        open();
        double area = 0;
        Cursor cursor = db.query("crop_table", new String[]{"area"}, "farm_id" + "=?",
                new String[]{farmId}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // A null area throws NullPointerException and non-numeric text throws
            // NumberFormatException, ending the whole sum. Every crop area stored for the farm
            // must therefore be a number string.
            area += Double.parseDouble(cursor.getString(0));
            cursor.moveToNext();
        }
        return area;

    }


    /**
     * Stores one crop category of the master list; the int id is written as a number, and
     * getCropCategoryList reads it back.
     */
    public long insertMasterCropCategoryData(int cropId, String name) {
        long id_ = 0;
        open();
        String strCropId = String.valueOf(cropId);
        ContentValues cv = new ContentValues();
        cv.put("master_crop_category_id", cropId);
        cv.put("master_crop_category_name", name);
        id_ = db.insertWithOnConflict("master_crop_category_table", strCropId, cv,  SQLiteDatabase.CONFLICT_REPLACE);
              return id_;
    }

    /**
     * Stores one unit of the master list by numeric id and name; getUnitList reads these back.
     */
    public long insertMasterUnitData(int unitId, String name) {
        long id_ = 0;
        open();
        String strCropUnitId = String.valueOf(unitId);
        ContentValues cv = new ContentValues();
        cv.put("master_unit_id", unitId);
        cv.put("master_unit_name", name);
        id_ = db.insertWithOnConflict("master_unit_table", strCropUnitId, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }


    /**
     * Stores one master crop with its numeric id, its name and the category id that getCropList
     * filters on.
     */
    public long insertMasterCropData(int cropId, String name, int categoryId) {
        long id_ = 0;
        open();
        String strCropId = String.valueOf(cropId);
        ContentValues cv = new ContentValues();
        cv.put("master_category_id", categoryId);
        cv.put("master_crop_id", cropId);
        cv.put("master_crop_name", name);
        id_ = db.insertWithOnConflict("master_crop_table", strCropId, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }


    /**
     * Returns the distinct id and name pairs of all master crops, whatever their category, in
     * cursor order.
     */
    public ArrayList<CropMaster> getMasterCropList() {
        db = helper.getReadableDatabase();
        Cursor cur = db.query(true, "master_crop_table", new String[]{"master_crop_id",
                        "master_crop_name"}, null,
                null, null, null, null, null);
        ArrayList<CropMaster> array = new ArrayList<CropMaster>();
        cur.moveToFirst();
        {
            while (!cur.isAfterLast()) {
                CropMaster returnData = new CropMaster();
                returnData.setCropId(cur.getString(0));
                returnData.setCropName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
            return array;
        }
    }

    /**
     * Returns the distinct crop categories. The CropMaster model is reused, so the category id
     * goes into setCropId and the category name into setCropName; readers must treat those fields
     * as category values here.
     */
    public ArrayList<CropMaster> getCropCategoryList() {
        db = helper.getReadableDatabase();
        Cursor cur = db.query(true, "master_crop_category_table",
                new String[]{"master_crop_category_id",
                        "master_crop_category_name"}, null,
                null, null, null, null, null);
        ArrayList<CropMaster> array = new ArrayList<CropMaster>();
        cur.moveToFirst();
        {
            while (!cur.isAfterLast()) {
                CropMaster returnData = new CropMaster();
                returnData.setCropId(cur.getString(0));
                returnData.setCropName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
            return array;

        }
    }

    /**
     * Returns the distinct units, again packed into CropMaster, with the unit id as crop id and
     * the unit name as crop name.
     */
    public ArrayList<CropMaster> getUnitList() {
        db = helper.getReadableDatabase();
        Cursor cur = db.query(true, "master_unit_table", new String[]{"master_unit_id",
                        "master_unit_name"}, null,
                null, null, null, null, null);
        ArrayList<CropMaster> array = new ArrayList<CropMaster>();
        cur.moveToFirst();
        {
            while (!cur.isAfterLast()) {
                CropMaster returnData = new CropMaster();
                returnData.setCropId(cur.getString(0));
                returnData.setCropName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
            return array;
        }
    }

    /**
     * Returns the master crops of one category as category id, crop id and name. It fills the
     * category field that getMasterCropList leaves unset.
     */
    public ArrayList<CropMaster> getCropList(String id) {
        db = helper.getReadableDatabase();
        Cursor cur = db.query(true, "master_crop_table", new String[]{"master_category_id", "master_crop_id",
                        "master_crop_name"}, "master_category_id" + "=?",
                new String[]{id}, null, null, null, null);
        ArrayList<CropMaster> array = new ArrayList<CropMaster>();
        cur.moveToFirst();
        {
            while (!cur.isAfterLast()) {
                CropMaster returnData = new CropMaster();
                returnData.setCropCategoryId(cur.getString(0));
                returnData.setCropId(cur.getString(1));
                returnData.setCropName(cur.getString(2));
                array.add(returnData);
                cur.moveToNext();
            }
            return array;
        }
    }

    /**
     * Searches all farmers, whatever their invigilator, and returns the live cursor over full
     * farmer_table rows. The caller reads that cursor and must close it.
     */
    public Cursor returnSearch(String searchString) {


        db = helper.getWritableDatabase();
        String selectQuery = " select * from " + "farmer_table"
                + " where " + "first_name" + " like ? "
                + "or "+"middle_name" + " like ? "
                + "or "+"last_name" + " like ? "

                + "or "+ "reg_no" + " like ?";


        // The four arguments bind in order to first_name, middle_name, last_name and reg_no. First
        // name and registration number get %text% and match anywhere. Middle and last names get
        // %text and match only as a suffix. Example for "ram": first name "Ramesh" matches, last
        // name "Sitaram" matches, but last name "Ramdas" alone does not. LIKE ignores ASCII case,
        // and any % or _ in the search text act as wildcards.
        return db.rawQuery(selectQuery, new String[]{"%" + searchString + "%", "%" + searchString,
                "%" + searchString, "%" + searchString + "%"});


    }





    /**
     * Returns true when at least one farmer row has this global id. Only first_name is fetched,
     * since the row count alone decides the result.
     */
    public boolean isFarmerExist(String farmerId) {
        open();
        boolean result = false;
        Cursor cur = db.query("farmer_table", new String[]{"first_name"}, "global_id" + "=?",
                new String[]{farmerId}, null, null, null);
        cur.moveToFirst();
        if (cur.getCount() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Returns true when a farm with this global id is stored. It pairs with getTheFarmData, which
     * needs the row to exist.
     */
    public boolean isFarmExist(String farm_id) {
        open();
        boolean result = false;
        Cursor cur = db.query("farm_detail_table", new String[]{"gln_no"}, "global_id" + "=?",
                new String[]{farm_id}, null, null, null);
        cur.moveToFirst();
        if (cur.getCount() > 0) {
               result = true;
        }
        return result;
    }

    /**
     * Returns true when a crop row with this global id exists. Call it before getCropUpdateFlag,
     * which needs the row.
     */
    public boolean isCropExist(String crop_id) {
        open();
        boolean result = false;
        Cursor cur = db.query("crop_table", new String[]{"global_id"}, "global_id"+"=?",
                new String[]{crop_id}, null, null, null);
        cur.moveToFirst();
        if (cur.getCount() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the update_flag of the first matching crop row. It throws when the crop id is
     * unknown, because moveToFirst is not checked, and a NULL flag reads as 0.
     */
    public int getCropUpdateFlag(String crop_id) {
        open();
        Cursor cur = db.query("crop_table", new String[]{"update_flag"}, "global_id"+"=?",
                new String[]{crop_id}, null, null, null);
        cur.moveToFirst();
        int result = cur.getInt(0);
         return result;
    }

    /**
     * Deletes every row from twelve tables: farmers, farms, crop varieties, units, per-farm crop
     * categories, farm year rows, master crops, countries, states, districts, sub-districts and
     * villages. Crops, FC rows, bank details, the farmer sync list, id types, bank names, master
     * crop categories and the activity tables keep their rows.
     */
    public void emptyAllSyncTable() {
        open();
        db.delete("farmer_table", null, null);
        db.delete("farm_detail_table", null, null);
        db.delete("crop_variety_table", null, null);
        db.delete("master_unit_table", null, null);
        db.delete("category_crop_table", null, null);
        db.delete("farm_yr_table", null, null);
        db.delete("master_crop_table", null, null);
        db.delete("country_table",null,null);
        db.delete("state_table", null, null);
        db.delete("dist_table", null, null);
        db.delete("SUB_dist_table", null, null);
        db.delete("village_table", null, null);

    }

    /**
     * Clears only the master crop list; categories and varieties keep their rows.
     */
    public void emptyCropData() {
        open();
        db.delete("master_crop_table", null, null);
    }

    /**
     * Clears every cached crop variety, for all crops.
     */
    public void emptyCropVariety() {
        open();
        db.delete("crop_variety_table", null, null);
    }

    /**
     * Clears the states only; districts, sub-districts and villages stay until their own empty
     * methods run.
     */
    public void emptyStateTable() {
        open();
        db.delete("state_table", null, null);
    }

    /**
     * Clears the districts only; their states and sub-districts keep their rows.
     */
    public void emptyDistrictTable() {
        open();
        db.delete("dist_table", null, null);
    }

    /**
     * Clears the sub-districts only; their districts and villages keep their rows.
     */
    public void emptySubDistrictTable() {
        open();
        db.delete("SUB_dist_table", null, null);
    }

    /**
     * Clears every village, whatever its sub-district.
     */
    public void emptyVillageTable() {
        open();
        db.delete("village_table", null, null);
    }

    /**
     * Clears the id-proof type list that getIdTypeList reads.
     */
    public void emptyIdTypeTable() {
        open();
        db.delete("master_idtype_table", null, null);
    }
    /**
     * Clears the bank name list that getBankData and getBankNameFromDB read.
     */
    public void emptyIdBankName() {
        open();
        db.delete("bank_name_table", null, null);
    }

    /**
     * Stores one bank of the master list by id and name; a clash on the table's key replaces the
     * old entry.
     */
    public long insertBankData(String BankId, String Name) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("bank_bank_id_column", BankId);
        cv.put("bank_name_column", Name);
        id_ = db.insertWithOnConflict("bank_name_table", BankId, cv, SQLiteDatabase.CONFLICT_REPLACE);
         return id_;
    }

    /**
     * Returns every bank as id and name, read from positions 0 and 1 of the full row, in cursor
     * order.
     */
    public ArrayList<BankNmeListModel> getBankData() {
        open();
        Cursor cur = db.query("bank_name_table", null, null,
                null, null, null, null);
        ArrayList<BankNmeListModel> array = new ArrayList<BankNmeListModel>();
        cur.moveToFirst();
        {

            while (!cur.isAfterLast()) {
                BankNmeListModel returnData = new BankNmeListModel();
                returnData.setBankID(cur.getString(0));
                returnData.setBankName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
        }
        return array;
    }


    /**
     * Looks up a bank's name by id, taken from position 1. It throws when the id is not stored,
     * since the first row is read unchecked.
     */
    public String getBankNameFromDB(String bankID) {
        open();
        Cursor cursor = db.query("bank_name_table", null, "bank_bank_id_column" + " = ?",
                new String[]{bankID}, null, null, null);
         cursor.moveToFirst();
        return cursor.getString(1);
    }

    /**
     * Stores a crop category selection for a farm (farm id, category id and name, crop id), then
     * closes the connection.
     */
    public long insertCategoryData(String fID,String csID, String csName, String cropID) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("farm_ids_crop", fID);
        cv.put("catg_id_crop", csID);
        cv.put("catg_name_crop", csName);
        cv.put("crop_name_id2", cropID);
        id_ = db.insertWithOnConflict("category_crop_table", fID, cv, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id_;
    }
    /**
     * Returns the distinct triples of category id, category name and crop id saved for one farm.
     * DISTINCT collapses repeated inserts of the same triple into one entry.
     */
    public ArrayList<CategoryCropModel> getCategoryDataList(String fId) {
        db = helper.getReadableDatabase();
        Cursor cur = db.query(true, "category_crop_table", new String[]{"catg_id_crop",
                        "catg_name_crop","crop_name_id2"},  "farm_ids_crop"+"=?",
                new String[]{fId}, null, null, null, null);
        ArrayList<CategoryCropModel> array = new ArrayList<CategoryCropModel>();
        cur.moveToFirst();
        {
            while (!cur.isAfterLast()) {
                CategoryCropModel returnData = new CategoryCropModel();
                returnData.setCategoryId(cur.getString(0));
                returnData.setCategoryName(cur.getString(1));
                returnData.setCropNameId(cur.getString(2));
                array.add(returnData);
                cur.moveToNext();
            }
            return  array;
        }
    }


    /**
     * Stores a crop id, name and area for a farm in farm_yr_table; getFarmFinYearWiseList reads
     * them back by farm id.
     */
    public long insertFarmFinYearWiseData(String farm_id, String crop_id, String crop_name, String crop_area) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("farm_yr_farmid", farm_id);
        cv.put("farm_yr_cropid", crop_id);
        cv.put("farm_yr_cropname", crop_name);
        cv.put("farm_yr_area", crop_area);

        id_ = db.insertWithOnConflict("farm_yr_table", farm_id, cv, SQLiteDatabase.CONFLICT_REPLACE);

        return id_;
    }

    /**
     * Returns the rows of one farm from farm_yr_table, reading positions 0 to 3 as farm id, crop
     * id, crop name and area. Here DISTINCT applies to all columns, so only fully identical rows
     * merge.
     */
    public ArrayList<FarmFinYearModel> getFarmFinYearWiseList(String farm_id) {
        db = helper.getReadableDatabase();
        Cursor cur = db.query(true, "farm_yr_table", null,  "farm_yr_farmid"+"=?",
                new String[]{farm_id}, null, null, null, null);
        ArrayList<FarmFinYearModel> array = new ArrayList<FarmFinYearModel>();
        cur.moveToFirst();
        {
            while (!cur.isAfterLast()) {
                FarmFinYearModel returnData = new FarmFinYearModel();
                returnData.setFarmId(cur.getString(0));
                returnData.setCropID(cur.getString(1));
                returnData.setCropName(cur.getString(2));
                returnData.setArea(cur.getString(3));
                array.add(returnData);
                cur.moveToNext();
            }
            return  array;
        }
    }



    // Fertelizer and Spraying Details

    public long insertUpdateFertlizerDetail(String glnCode, String farmerID, String farmID, String selCropCategoryId,
                                            String selCropCategyrName, String selCropID, String selCropName,
                                            String selCropArea, String fertilizerSprayID,
                                            String selDosageSprayQty, String selAppliedFrom, String selAppliedTo,
                                            String profileID, String selFin_Year, String selSUserName,
                                            String selSyncStatus, String selPassword) {
        // Saves one fertilizer or spray application for a farm crop. It stores financial year,
        // GLN, farmer and farm ids, crop category and crop, crop area, product id, dose,
        // applied-from and applied-to dates, profile id, user name, sync status and password.
        // getOfflineFertilizerDeta returns these rows, and updateOfflineFertiSyncStatus changes
        // their status by farm.
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("finacial_year", selFin_Year);
        cv.put("gln_digt", glnCode);
        cv.put("farmer_digit", farmerID);
        cv.put("farm_digit", farmID);
        cv.put("crop_digit", selCropCategoryId);
        cv.put("crop_cat_nm", selCropCategyrName);
        cv.put("crop_nm_id", selCropID);
        cv.put("crop__nameee", selCropName);
        cv.put("crop_area", selCropArea);
        cv.put("spray_ids", fertilizerSprayID);
        cv.put("spray_qty", selDosageSprayQty);
        cv.put("from_date", selAppliedFrom);
        cv.put("to_date", selAppliedTo);
        cv.put("profile_digit", profileID);
        cv.put("user_name_dgt", selSUserName);
        cv.put("sync_status", selSyncStatus);
        cv.put("pass_dgt", selPassword);

        // REPLACE deletes any existing row that clashes on a unique key of fertilizer_table before
        // storing this one, and returns the new row id.
        id_ = db.insertWithOnConflict("fertilizer_table", farmerID, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }

    /**
     * Lists the fertilizer rows of one financial year in reverse cursor order, reading positions 0
     * to 16. Position 0 is taken as the financial year, so these reads expect no other column
     * before finacial_year in the table.
     */
    public ArrayList<UpdateFertilizerModel> getUpdateFertlizerData(String financial_year) {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("fertilizer_table" , null,
                "finacial_year" + "=?", new String[]{financial_year}, null,
                null, null);
        ArrayList<UpdateFertilizerModel> list_to_return = new ArrayList<UpdateFertilizerModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                UpdateFertilizerModel update_ferz = new UpdateFertilizerModel();
                update_ferz.setSelFinancialYear(cur.getString(0));
                update_ferz.setSelGlnNo(cur.getString(1));
                update_ferz.setSelFarmer_id(cur.getString(2));
                update_ferz.setSelFarmId(cur.getString(3));
                update_ferz.setCropIDCategory(cur.getString(4));
                update_ferz.setSelCategoryName(cur.getString(5));

                update_ferz.setselCropNameId(cur.getString(6));
                update_ferz.setSelCropName(cur.getString(7));
                update_ferz.setSelCropArea(cur.getString(8));
                update_ferz.setSelFertelizer_Spray_id(cur.getString(9));
                update_ferz.setSelDosage_spray_qty(cur.getString(10));
                update_ferz.setSelAppliedFrom(cur.getString(11));
                update_ferz.setSelAppliedTo(cur.getString(12));
                update_ferz.setSelProfileId(cur.getString(13));
                update_ferz.setSelUserName(cur.getString(14));
                update_ferz.setSelSyncStatus(cur.getString(15));
                update_ferz.setSelPassword(cur.getString(16));
                list_to_return.add(i, update_ferz);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Returns every fertilizer row, whatever its year or sync status, with the same mapping as
     * getUpdateFertlizerData. Picking out the rows still to send is left to the caller.
     */
    public ArrayList<UpdateFertilizerModel> getOfflineFertilizerDeta() {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("fertilizer_table", null,
                null, null, null, null, null);
        ArrayList<UpdateFertilizerModel> list_to_return = new ArrayList<UpdateFertilizerModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                UpdateFertilizerModel update_ferz = new UpdateFertilizerModel();
                update_ferz.setSelFinancialYear(cur.getString(0));
                update_ferz.setSelGlnNo(cur.getString(1));
                update_ferz.setSelFarmer_id(cur.getString(2));
                update_ferz.setSelFarmId(cur.getString(3));
                update_ferz.setCropIDCategory(cur.getString(4));
                update_ferz.setSelCategoryName(cur.getString(5));
                update_ferz.setselCropNameId(cur.getString(6));
                update_ferz.setSelCropName(cur.getString(7));
                update_ferz.setSelCropArea(cur.getString(8));
                update_ferz.setSelFertelizer_Spray_id(cur.getString(9));
                update_ferz.setSelDosage_spray_qty(cur.getString(10));
                update_ferz.setSelAppliedFrom(cur.getString(11));
                update_ferz.setSelAppliedTo(cur.getString(12));
                update_ferz.setSelProfileId(cur.getString(13));
                update_ferz.setSelUserName(cur.getString(14));
                update_ferz.setSelSyncStatus(cur.getString(15));
                update_ferz.setSelPassword(cur.getString(16));
                list_to_return.add(i, update_ferz);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Sets sync_status on every fertilizer row of the farm at once, so all applications recorded
     * for that farm share one status afterwards.
     */
    public void updateOfflineFertiSyncStatus(String farmid, String status) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("sync_status", status);
        long i = db.update("fertilizer_table", cv, "farm_digit" + "=?",
                new String[]{farmid});
    }

    // Fertelizer and Spraying Details ends

    // Pesticides Details

    public long insertUpdatePesticidesDetail(String glnCode, String farmerID, String farmID, String selCropCategoryId,
                                             String selCropCategyrName, String selCropID, String selCropName,
                                             String selCropArea, String fertilizerSprayID,
                                             String selDosageSprayQty, String selAppliedFrom, String selAppliedTo,
                                             String profileID, String selFin_Year, String selSUserName,
                                             String selSyncStatus, String selPassword) {
        // Same shape as insertUpdateFertlizerDetail, but writes to pecticides_table, whose column
        // names carry the pecticides_ prefix.
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("pecticides_finacial_year", selFin_Year);
        cv.put("pecticides_gln_digt", glnCode);
        cv.put("pecticides_farmer_digit", farmerID);
        cv.put("pecticides_farm_digit", farmID);
        cv.put("pecticides_crop_digit", selCropCategoryId);
        cv.put("pecticides_crop_cat_nm", selCropCategyrName);
        cv.put("pecticides_crop_nm_id", selCropID);
        cv.put("pecticides_crop__nameee", selCropName);
        cv.put("pecticides_crop_area", selCropArea);
        cv.put("pecticides_spray_ids", fertilizerSprayID);
        cv.put("pecticides_spray_qty", selDosageSprayQty);
        cv.put("pecticides_from_date", selAppliedFrom);
        cv.put("pecticides_to_date", selAppliedTo);
        cv.put("pecticides_profile_digit", profileID);
        cv.put("pecticides_user_name_dgt", selSUserName);
        cv.put("pecticides_sync_status", selSyncStatus);
        cv.put("pecticides_pass_dgt", selPassword);

        // A clash on a unique key of pecticides_table replaces the whole stored row.
        id_ = db.insertWithOnConflict("pecticides_table", farmerID, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }

    /**
     * Lists the pesticide rows of one financial year, with the same positions and reverse walk as
     * the fertilizer reader.
     */
    public ArrayList<UpdatePestiidesModel> getUpdatePesticidesData(String financial_year) {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("pecticides_table" , null,
                "pecticides_finacial_year" + "=?", new String[]{financial_year}, null,
                null, null);
        ArrayList<UpdatePestiidesModel> list_to_return = new ArrayList<UpdatePestiidesModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                UpdatePestiidesModel update_ferz = new UpdatePestiidesModel();
                update_ferz.setSelFinancialYear(cur.getString(0));
                update_ferz.setSelGlnNo(cur.getString(1));
                update_ferz.setSelFarmer_id(cur.getString(2));
                update_ferz.setSelFarmId(cur.getString(3));
                update_ferz.setCropIDCategory(cur.getString(4));
                update_ferz.setSelCategoryName(cur.getString(5));

                update_ferz.setselCropNameId(cur.getString(6));
                update_ferz.setSelCropName(cur.getString(7));
                update_ferz.setSelCropArea(cur.getString(8));
                update_ferz.setSelFertelizer_Spray_id(cur.getString(9));
                update_ferz.setSelDosage_spray_qty(cur.getString(10));
                update_ferz.setSelAppliedFrom(cur.getString(11));
                update_ferz.setSelAppliedTo(cur.getString(12));
                update_ferz.setSelProfileId(cur.getString(13));
                update_ferz.setSelUserName(cur.getString(14));
                update_ferz.setSelSyncStatus(cur.getString(15));
                update_ferz.setSelPassword(cur.getString(16));
                list_to_return.add(i, update_ferz);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Returns every pesticide row, whatever its year or status, for the caller to filter.
     */
    public ArrayList<UpdatePestiidesModel> getOfflinePesticidesDeta() {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("pecticides_table", null,
                null, null, null, null, null);
        ArrayList<UpdatePestiidesModel> list_to_return = new ArrayList<UpdatePestiidesModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                UpdatePestiidesModel update_ferz = new UpdatePestiidesModel();
                update_ferz.setSelFinancialYear(cur.getString(0));
                update_ferz.setSelGlnNo(cur.getString(1));
                update_ferz.setSelFarmer_id(cur.getString(2));
                update_ferz.setSelFarmId(cur.getString(3));
                update_ferz.setCropIDCategory(cur.getString(4));
                update_ferz.setSelCategoryName(cur.getString(5));
                update_ferz.setselCropNameId(cur.getString(6));
                update_ferz.setSelCropName(cur.getString(7));
                update_ferz.setSelCropArea(cur.getString(8));
                update_ferz.setSelFertelizer_Spray_id(cur.getString(9));
                update_ferz.setSelDosage_spray_qty(cur.getString(10));
                update_ferz.setSelAppliedFrom(cur.getString(11));
                update_ferz.setSelAppliedTo(cur.getString(12));
                update_ferz.setSelProfileId(cur.getString(13));
                update_ferz.setSelUserName(cur.getString(14));
                update_ferz.setSelSyncStatus(cur.getString(15));
                update_ferz.setSelPassword(cur.getString(16));
                list_to_return.add(i, update_ferz);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Sets the status on every pesticide row of the farm at once; rows of other farms keep theirs.
     */
    public void updateOfflinePesticidesSyncStatus(String farmid, String status) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("pecticides_sync_status", status);
        long i = db.update("pecticides_table", cv, "pecticides_farm_digit" + "=?",
                new String[]{farmid});
    }

/*Soil Test Details start*/

    public long insertUpdateSoilDetail(String glnCode, String farmerID, String farmID, String selCropCategoryId,
                                             String selCropCategyrName, String selCropID, String selCropName,
                                             String selCropArea, String selLabName,
                                             String selAppliedFrom, byte[] selIdPhoto,
                                             String profileID, String selFin_Year, String selSUserName,
                                             String selSyncStatus, String selPassword) {
        // Saves a soil test for a farm crop: year, GLN, farmer and farm ids, crop category and
        // crop, area, lab name, test date, the report image as a BLOB, profile id, user name,
        // status and password.
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("soil_test_finacial_year", selFin_Year);
        cv.put("soil_test_gln_digt", glnCode);
        cv.put("soil_test_farmer_digit", farmerID);
        cv.put("soil_test_farm_digit", farmID);
        cv.put("soil_test_crop_digit", selCropCategoryId);
        cv.put("soil_test_crop_cat_nm", selCropCategyrName);
        cv.put("soil_test_crop_nm_id", selCropID);
        cv.put("soil_test_crop__nameee", selCropName);
        cv.put("soil_test_crop_area", selCropArea);
        cv.put("soil_test_lab", selLabName);
        cv.put("soil_test_from_date", selAppliedFrom);
        cv.put("soil_test_id_photo", selIdPhoto);
        cv.put("soil_test_profile_digit", profileID);
        cv.put("soil_test_user_name_dgt", selSUserName);
        cv.put("soil_test_sync_status", selSyncStatus);
        cv.put("soil_test_pass_dgt", selPassword);

        id_ = db.insertWithOnConflict("soil_test_table", farmerID, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }

    /**
     * Lists the soil tests of one year in reverse cursor order, reading positions 0 to 15 with the
     * image BLOB at 11.
     */
    public ArrayList<SoilTestReportModel> getUpdateSoilData(String financial_year) {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("soil_test_table" , null,
                "soil_test_finacial_year" + "=?", new String[]{financial_year}, null,
                null, null);
        ArrayList<SoilTestReportModel> list_to_return = new ArrayList<SoilTestReportModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                SoilTestReportModel update_ferz = new SoilTestReportModel();
                update_ferz.setSelFinancialYear(cur.getString(0));
                update_ferz.setSelGlnNo(cur.getString(1));
                update_ferz.setSelFarmer_id(cur.getString(2));
                update_ferz.setSelFarmId(cur.getString(3));
                update_ferz.setSelCropIDCategory(cur.getString(4));
                update_ferz.setSelCategoryName(cur.getString(5));
                update_ferz.setSetCropNameId(cur.getString(6));
                update_ferz.setSetSelCropName(cur.getString(7));
                update_ferz.setSelCropArea(cur.getString(8));
                update_ferz.setSelLabName(cur.getString(9));
                update_ferz.setSelAppliedFrom(cur.getString(10));
                update_ferz.setIdPhoto(cur.getBlob(11));
                update_ferz.setSelProfileId(cur.getString(12));
                update_ferz.setSelUserName(cur.getString(13));
                update_ferz.setSelSyncStatus(cur.getString(14));
                update_ferz.setSelPassword(cur.getString(15));
                list_to_return.add(i, update_ferz);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Returns every soil test row, whatever its year or status, with the same mapping as
     * getUpdateSoilData.
     */
    public ArrayList<SoilTestReportModel> getOfflineSoilDeta() {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("soil_test_table", null,
                null, null, null, null, null);
        ArrayList<SoilTestReportModel> list_to_return = new ArrayList<SoilTestReportModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                SoilTestReportModel update_ferz = new SoilTestReportModel();
                update_ferz.setSelFinancialYear(cur.getString(0));
                update_ferz.setSelGlnNo(cur.getString(1));
                update_ferz.setSelFarmer_id(cur.getString(2));
                update_ferz.setSelFarmId(cur.getString(3));
                update_ferz.setSelCropIDCategory(cur.getString(4));
                update_ferz.setSelCategoryName(cur.getString(5));
                update_ferz.setSetCropNameId(cur.getString(6));
                update_ferz.setSetSelCropName(cur.getString(7));
                update_ferz.setSelCropArea(cur.getString(8));
                update_ferz.setSelLabName(cur.getString(9));
                update_ferz.setSelAppliedFrom(cur.getString(10));
                update_ferz.setIdPhoto(cur.getBlob(11));
                update_ferz.setSelProfileId(cur.getString(12));
                update_ferz.setSelUserName(cur.getString(13));
                update_ferz.setSelSyncStatus(cur.getString(14));
                update_ferz.setSelPassword(cur.getString(15));
                list_to_return.add(i, update_ferz);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Sets soil_test_sync_status on every soil test row of the farm in one update.
     */
    public void updateOfflineSoilSyncStatus(String farmid, String status) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("soil_test_sync_status", status);
        long i = db.update("soil_test_table", cv, "soil_test_farm_digit" + "=?",
                new String[]{farmid});
    }
    /*Soil Test Details ends*/


    // Harvest Details Sync
    public ArrayList<CropModel> getHarvestVarietyData(String farm_id, String financial_year) {
        // Lists the crops of one farm in one financial year: variety id and name, year, yield,
        // farm id, and unit id and name. Rows come back in reverse cursor order, and the
        // connection is closed before returning.
        open();
        // The projection names global_id twice, at positions 1 and 3. The reads below rely on
        // these positions: 5 variety id, 6 variety name, 8 year, 10 yield, 11 farm id, 17 unit id
        // and 18 unit name. Removing or reordering any name in this list shifts those numbers.
        Cursor cur = db.query("crop_table", new String[]{"invigilator_id",
                        "global_id", "crop_name" , "global_id" , "crop_type",
                        "variety_id","variety_name",
                        "plantation_date",
                        "financial_year","area","crop_yield","farm_id" , "master_crop_id" , "update_flag",
                        "crop_season","crop_start_date" , "crop_end_date" , "crop_unit_id",
                        "crop_unit_name","crop_category_id"},
                "farm_id" + "=?" + " AND "+ "financial_year" + "=?",
                 new String[]{String.valueOf(farm_id), String.valueOf(financial_year)} , null, null, null);
        ArrayList<CropModel> list_to_return = new ArrayList<CropModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                CropModel returnData = new CropModel();
                returnData.setCropVarietyId(cur.getString(5));
                returnData.setCropVariety(cur.getString(6));
                returnData.setFinancialYear(cur.getString(8));
                returnData.setYield(cur.getString(10));
                returnData.setFarmId(cur.getString(11));
                returnData.setUnitId(cur.getString(17));
                returnData.setUnitName(cur.getString(18));
                list_to_return.add(i, returnData);
                cur.moveToPrevious();
                i++;
            }
        }
        db.close();
        return list_to_return;
    }


    public long insertUpdateHarvestDetail( String financial_year, String selFarmerID, String selFarm_id, String selCropIDCateory,
                                          String selvariety_id, String selHarvestQuantity, String selAppliedFrom, String selAppliedTo,
                                          String selGLNNumber , String selOtherVariety, String selProfileId, String selSUserName,
                                          String selPassword,String selCropCategoryID,String selCropCategoryName,
                                          String selCropName,String selVarietyName,String selUnitId,String selUnitName,String selSync_status) {
        // Saves a harvest record for a farm crop and variety, with quantity, date range, GLN,
        // other-variety text, profile, user name, password, category, crop and variety names, and
        // unit and status values.
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("harvest_finacial_year", financial_year);
        cv.put("harvest_farmer_idr", selFarmerID);
        cv.put("harvest_farm_id", selFarm_id);
        cv.put("crop_name_id_harvest", selCropIDCateory);
        cv.put("variety_id", selvariety_id);
        cv.put("qty_harvest", selHarvestQuantity);
        cv.put("from_date_harvest", selAppliedFrom);
        cv.put("to_date_harvest", selAppliedTo);
        cv.put("gln_harvest", selGLNNumber);
        cv.put("other_variety_harvest", selOtherVariety);
        cv.put("profile_id_harvest", selProfileId);
        cv.put("users_name_harvest", selSUserName);
        cv.put("password_harvest", selPassword);
        cv.put("catgry_crop_id_harvest", selCropCategoryID);
        cv.put("catogery_crop_name_harvest", selCropCategoryName);
        cv.put("crop_name_harvest", selCropName);
        cv.put("variety_name_harvest", selVarietyName);
        cv.put("sync_status_harvest", selUnitId);
        cv.put("unit_id_harvest", selUnitName);
        cv.put("unit_name_harvest", selSync_status);

        id_ = db.insertWithOnConflict("harvest_table", selFarmerID, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }

    /**
     * Lists the harvest rows of one financial year in reverse cursor order, reading positions 0 to
     * 19 in table column order.
     */
    public ArrayList<HarvestDetailsModel> getUpdateHarvestData(String financial_year) {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("harvest_table" , null,
                "harvest_finacial_year"+ "=?", new String[]{financial_year}, null,
                null, null);
        ArrayList<HarvestDetailsModel> list_to_return = new ArrayList<HarvestDetailsModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                HarvestDetailsModel update_harvest = new HarvestDetailsModel();
                update_harvest.setSelFin_Year(cur.getString(0));
                update_harvest.setSelFarmerID(cur.getString(1));
                update_harvest.setSelFarmID(cur.getString(2));
                update_harvest.setSelCropID(cur.getString(3));
                update_harvest.setSelVarietyId(cur.getString(4));
                update_harvest.setSelHarvestQuantity(cur.getString(5));
                update_harvest.setSelHarvestFrom(cur.getString(6));
                update_harvest.setSelHarvestTo(cur.getString(7));
                update_harvest.setSelGLNCode(cur.getString(8));
                update_harvest.setSelOtherVariety(cur.getString(9));
                update_harvest.setSelProfileID(cur.getString(10));
                update_harvest.setSelSUserName(cur.getString(11));
                update_harvest.setSelPassword(cur.getString(12));
                update_harvest.setSelCropCategoryId(cur.getString(13));
                update_harvest.setSelCropCategoryName(cur.getString(14));
                update_harvest.setSelCropName(cur.getString(15));
                update_harvest.setSelVarietyName(cur.getString(16));
                update_harvest.setSelUnitId(cur.getString(17));
                update_harvest.setSelUnitName(cur.getString(18));
                update_harvest.setSelSyncStatus(cur.getString(19));
                list_to_return.add(i, update_harvest);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Updates every harvest row of the given farm in one call; rows of other farms keep their
     * values.
     */
    public void updateOfflineHarvestSyncStatus(String farm_id, String syncStatus) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("unit_name_harvest", syncStatus);
        long i = db.update("harvest_table", cv, "harvest_farm_id" + "=?",
                new String[]{farm_id});
    }
    /**
     * Returns every harvest row, whatever its year, with the same mapping as getUpdateHarvestData.
     */
    public ArrayList<HarvestDetailsModel> getOfflineHarvestDeta() {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("harvest_table", null,
                null, null, null, null, null);
        ArrayList<HarvestDetailsModel> list_to_return = new ArrayList<HarvestDetailsModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                HarvestDetailsModel update_harvest = new HarvestDetailsModel();
                update_harvest.setSelFin_Year(cur.getString(0));
                update_harvest.setSelFarmerID(cur.getString(1));
                update_harvest.setSelFarmID(cur.getString(2));
                update_harvest.setSelCropID(cur.getString(3));
                update_harvest.setSelVarietyId(cur.getString(4));
                update_harvest.setSelHarvestQuantity(cur.getString(5));
                update_harvest.setSelHarvestFrom(cur.getString(6));
                update_harvest.setSelHarvestTo(cur.getString(7));
                update_harvest.setSelGLNCode(cur.getString(8));
                update_harvest.setSelOtherVariety(cur.getString(9));
                update_harvest.setSelProfileID(cur.getString(10));
                update_harvest.setSelSUserName(cur.getString(11));
                update_harvest.setSelPassword(cur.getString(12));
                update_harvest.setSelCropCategoryId(cur.getString(13));
                update_harvest.setSelCropCategoryName(cur.getString(14));
                update_harvest.setSelCropName(cur.getString(15));
                update_harvest.setSelVarietyName(cur.getString(16));
                update_harvest.setSelUnitId(cur.getString(17));
                update_harvest.setSelUnitName(cur.getString(18));
                update_harvest.setSelSyncStatus(cur.getString(19));
                list_to_return.add(i, update_harvest);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    // Quality Certificate Details
    public long insertUpdateQualityCertificateDetail(String glnCode, String farmerID, String farmID, String selCropCategoryId,
                                           String selCropCategyrName, String selCropID, String selCropName,
                                           String selCropArea, String selLabName,
                                           String selAppliedFrom, byte[] selIdPhoto,
                                           String profileID, String selFin_Year, String selSUserName,
                                           String selSyncStatus, String selPassword) {
        // Same layout as the soil test insert, written to quality_test_table, with the certificate
        // image stored as a BLOB.
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("quality_test_finacial_year", selFin_Year);
        cv.put("quality_test_gln_digt", glnCode);
        cv.put("quality_test_farmer_digit", farmerID);
        cv.put("quality_test_farm_id", farmID);
        cv.put("quality_test_cat_crop_id", selCropCategoryId);
        cv.put("quality_test_crop_cat_name", selCropCategyrName);
        cv.put("quality_test_crop_namr_id", selCropID);
        cv.put("quality_test_crop__name", selCropName);
        cv.put("quality_test_crop_area", selCropArea);
        cv.put("quality_test_lab_name", selLabName);
        cv.put("quality_test_from_date", selAppliedFrom);
        cv.put("quality_test_id_photo", selIdPhoto);
        cv.put("quality_test_profile_id", profileID);
        cv.put("quality_test_user_name_dgt", selSUserName);
        cv.put("quality_test_sync_status", selSyncStatus);
        cv.put("quality_test_pass_dgt", selPassword);
        id_ = db.insertWithOnConflict("quality_test_table", farmerID, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }


    /**
     * Lists the quality certificate rows of one year in reverse cursor order, with the image BLOB
     * at position 11.
     */
    public ArrayList<QualityCertificateModel> getUpdateQualityCertificateData(String financial_year) {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("quality_test_table" , null,
                "quality_test_finacial_year"+ "=?", new String[]{financial_year}, null,
                null, null);
        ArrayList<QualityCertificateModel> list_to_return = new ArrayList<QualityCertificateModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                QualityCertificateModel update_ferz = new QualityCertificateModel();
                update_ferz.setSelFinancialYear(cur.getString(0));
                update_ferz.setSelGlnNo(cur.getString(1));
                update_ferz.setSelFarmer_id(cur.getString(2));
                update_ferz.setSelFarmId(cur.getString(3));
                update_ferz.setSelCropIDCategory(cur.getString(4));
                update_ferz.setSelCategoryName(cur.getString(5));
                update_ferz.setSetCropNameId(cur.getString(6));
                update_ferz.setSetSelCropName(cur.getString(7));
                update_ferz.setSelCropArea(cur.getString(8));
                update_ferz.setSelLabName(cur.getString(9));
                update_ferz.setSelAppliedFrom(cur.getString(10));
                update_ferz.setIdPhoto(cur.getBlob(11));
                update_ferz.setSelProfileId(cur.getString(12));
                update_ferz.setSelUserName(cur.getString(13));
                update_ferz.setSelSyncStatus(cur.getString(14));
                update_ferz.setSelPassword(cur.getString(15));
                list_to_return.add(i, update_ferz);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Returns every quality certificate row, whatever its year or status.
     */
    public ArrayList<QualityCertificateModel> getOfflineQualityCertificateDeta() {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("quality_test_table", null,
                null, null, null, null, null);
        ArrayList<QualityCertificateModel> list_to_return = new ArrayList<QualityCertificateModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                QualityCertificateModel update_ferz = new QualityCertificateModel();
                update_ferz.setSelFinancialYear(cur.getString(0));
                update_ferz.setSelGlnNo(cur.getString(1));
                update_ferz.setSelFarmer_id(cur.getString(2));
                update_ferz.setSelFarmId(cur.getString(3));
                update_ferz.setSelCropIDCategory(cur.getString(4));
                update_ferz.setSelCategoryName(cur.getString(5));
                update_ferz.setSetCropNameId(cur.getString(6));
                update_ferz.setSetSelCropName(cur.getString(7));
                update_ferz.setSelCropArea(cur.getString(8));
                update_ferz.setSelLabName(cur.getString(9));
                update_ferz.setSelAppliedFrom(cur.getString(10));
                update_ferz.setIdPhoto(cur.getBlob(11));
                update_ferz.setSelProfileId(cur.getString(12));
                update_ferz.setSelUserName(cur.getString(13));
                update_ferz.setSelSyncStatus(cur.getString(14));
                update_ferz.setSelPassword(cur.getString(15));
                list_to_return.add(i, update_ferz);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Sets quality_test_sync_status on every certificate row of the farm.
     */
    public void updateOfflineQualityCertificateyncStatus(String farm_id, String syncStatus) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("quality_test_sync_status", syncStatus);
        long i = db.update("quality_test_table", cv, "quality_test_farm_id" + "=?",
                new String[]{farm_id});
    }

    // Quality Certificate Details Ends

    // Final Produce Details
    public long insertUpdateFinalProduceDetail( String selGlnNumber,String selFarmerID, String selFarm_id, String selCropIDCateory,
                                           String selvariety_id,
                                           String selHarvestQuantity, String selProcessingQuantity,String selOtherVariety, String selProfileId,String selFin_Year,
                                           String selUnit_id,String selunitName,String selSUserName,String selPassword,String selCropCategoryID,
                                           String selCropCategoryName,String selCropName,String selVarietyName , String selSyncStatus) {
        // Saves a final produce record: GLN, farmer and farm, crop and variety ids, harvested and
        // processed quantities, other variety, profile, year, unit id and name, user name,
        // password, category, crop and variety names, and sync status.
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("gln_final_Produces", selGlnNumber);
        cv.put("farmer_id_final_Produces", selFarmerID);
        cv.put("farmid_final_Produces", selFarm_id);
        cv.put("crop_id_final_Produces", selCropIDCateory);
        cv.put("variety_id_final_Produces", selvariety_id);

        cv.put("harvest_qty_final_Produces", selHarvestQuantity);
        cv.put("processing_qty_final_Produces", selProcessingQuantity);
        cv.put("other_vrty_final_Produces", selOtherVariety);
        cv.put("profile_id_final_Produces", selProfileId);

        cv.put("financial_yr_final_Produces", selFin_Year);
        cv.put("unit_id_final_Produces", selUnit_id);
        cv.put("unit_name_final_Produces", selunitName);
        cv.put("user_name_final_Produces", selSUserName);
        cv.put("password_final_Produces", selPassword);
        cv.put("crop_ctgry_id_final_Produces", selCropCategoryID);
        cv.put("crop_catgry_name_final_Produces", selCropCategoryName);
        cv.put("crop_name_final_Produces", selCropName);
        cv.put("variety_name_final_Produces", selVarietyName);
        cv.put("sync_status_final_Produces", selSyncStatus);

        // A clash on a unique key of final_Produces_table replaces the stored row; the new row id
        // is returned.
        id_ = db.insertWithOnConflict("final_Produces_table", selFarmerID, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }


    /**
     * Lists the final produce rows of one year in reverse cursor order, reading positions 0 to 18.
     * Position 0 is read as the year and 17 as the user name, so these follow the table's column
     * order, not the order of the insert.
     */
    public ArrayList<FinalProduceModel> getFinalProduceData(String financial_year) {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("final_Produces_table" , null,
                "financial_yr_final_Produces" + "=?", new String[]{financial_year}, null,
                null, null);
        ArrayList<FinalProduceModel> list_to_return = new ArrayList<FinalProduceModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                FinalProduceModel update_harvest = new FinalProduceModel();
                update_harvest.setSelFin_Year(cur.getString(0));
                update_harvest.setSelGLNCode(cur.getString(1));
                update_harvest.setSelFarmerID(cur.getString(2));
                update_harvest.setSelFarmID(cur.getString(3));

                update_harvest.setSelCropID(cur.getString(4));
                update_harvest.setSelVarietyId(cur.getString(5));

                update_harvest.setSelHarvestQuantity(cur.getString(6));
                update_harvest.setSelProcessingQuantity(cur.getString(7));
                update_harvest.setSelOtherVariety(cur.getString(8));
                update_harvest.setSelProfileID(cur.getString(9));

                update_harvest.setSelUnitId(cur.getString(10));
                update_harvest.setSelUnitName(cur.getString(11));
                update_harvest.setSelPassword(cur.getString(12));
                update_harvest.setSelCropCategoryId(cur.getString(13));
                update_harvest.setSelCropCategoryName(cur.getString(14));
                update_harvest.setSelCropName(cur.getString(15));
                update_harvest.setSelVarietyName(cur.getString(16));

                update_harvest.setSelSUserName(cur.getString(17));
                update_harvest.setSelSyncStatus(cur.getString(18));
                list_to_return.add(i, update_harvest);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Returns every final produce row, whatever its year or status, with the same mapping as
     * getFinalProduceData.
     */
    public ArrayList<FinalProduceModel> getOfflineFinalProducesDeta() {
        open();
        db = helper.getWritableDatabase();
        Cursor cur = db.query("final_Produces_table", null,
                null, null, null, null, null);
        ArrayList<FinalProduceModel> list_to_return = new ArrayList<FinalProduceModel>();
        {
            cur.moveToLast();
            int i = 0;
            while (!cur.isBeforeFirst()) {
                FinalProduceModel update_produces = new FinalProduceModel();
                update_produces.setSelFin_Year(cur.getString(0));
                update_produces.setSelGLNCode(cur.getString(1));
                update_produces.setSelFarmerID(cur.getString(2));
                update_produces.setSelFarmID(cur.getString(3));
                update_produces.setSelCropID(cur.getString(4));
                update_produces.setSelVarietyId(cur.getString(5));
                update_produces.setSelHarvestQuantity(cur.getString(6));
                update_produces.setSelProcessingQuantity(cur.getString(7));
                update_produces.setSelOtherVariety(cur.getString(8));
                update_produces.setSelProfileID(cur.getString(9));
                update_produces.setSelUnitId(cur.getString(10));
                update_produces.setSelUnitName(cur.getString(11));
                update_produces.setSelPassword(cur.getString(12));
                update_produces.setSelCropCategoryId(cur.getString(13));
                update_produces.setSelCropCategoryName(cur.getString(14));
                update_produces.setSelCropName(cur.getString(15));
                update_produces.setSelVarietyName(cur.getString(16));
                update_produces.setSelSUserName(cur.getString(17));
                update_produces.setSelSyncStatus(cur.getString(18));
                list_to_return.add(i, update_produces);
                cur.moveToPrevious();
                i++;
            }
            return list_to_return;
        }
    }

    /**
     * Sets sync_status_final_Produces on every final produce row of the farm at once.
     */
    public void updateOfflineFinalProducesSyncStatus(String farm_id, String syncStatus) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("sync_status_final_Produces", syncStatus);
        long i = db.update("final_Produces_table", cv, "farmid_final_Produces" + "=?",
                new String[]{farm_id});
    }

    // Final Produce Details Ends


    public ArrayList<CountryModel> getCountryList() {
        // Returns every country with its id read as an int and its name as text, in cursor order.
        db = helper.getReadableDatabase();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cur = db.query("country_table",new String[]{"country_id",
                        "country_name"},
                null, null, null, null, null);
        ArrayList<CountryModel> array = new ArrayList<CountryModel>();
        cur.moveToFirst();
        {

            while (!cur.isAfterLast()) {
                CountryModel returnData = new CountryModel();
                // getInt converts a stored text id to a number; text that is not numeric reads as
                // 0.
                returnData.setCountryId(cur.getInt(0));
                returnData.setCountryName(cur.getString(1));
                array.add(returnData);
                cur.moveToNext();
            }
        }
        return array;
    }

    /**
     * Stores one country by id and name; emptyAllSyncTable clears this table along with the other
     * location lists.
     */
    public long insertCountryData(String countryId, String name) {
        long id_ = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("country_id", countryId);
        cv.put("country_name", name);

        id_ = db.insertWithOnConflict("country_table", countryId, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return id_;
    }
}
