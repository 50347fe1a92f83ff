/*
 * Defines the on-device SQLite schema for the app. Each table's name and column names are public
 * string constants that other code uses to build queries, and each table has a CREATE and a DROP
 * statement built from those constants. DatabaseHelper passes the file name and version to
 * SQLiteOpenHelper. The helper calls onCreate when the database file is first made and onUpgrade
 * when the stored version is below DATABASE_VERSION. onCreate runs twenty-five CREATE statements
 * in one pass. onUpgrade drops those twenty-five tables and rebuilds them through onCreate, so an
 * upgrade discards every stored row.
 */
package com.jalrelia.farmerapp.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every instance points at the same file, because the name is fixed. SQLiteOpenHelper opens that
 * file lazily on the first getWritableDatabase or getReadableDatabase call, and it is that first
 * call which runs onCreate or onUpgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // database name and version
    private static final String DATABASE_NAME = "spicebazardb";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. Raising it, for example
     * from 1 to 2, makes the next open call onUpgrade(db, 1, 2), which drops every table below, so
     * all stored rows are lost.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Holds the context given to the constructor. It is package-private, so other classes in this
     * package can read it from an instance.
     */
    Context mContext;

    // list of farmer from the list screen
    public static final String FARMER_LIST_TABLE = "farmer_list_table";
    /**
     * Shares the column name global_id with the key columns of the farmer, farm detail and crop
     * tables. Any query that joins these tables must qualify the column with its table name.
     */
    public static final String FARMER_LIST_ID = "global_id";
    public static final String INVIGILATOR_ID = "invigilator_id";
    public static final String SYNC_FLAG = "sync_flag";
    /**
     * Because the key is text, a second insert with the same global_id fails with a constraint
     * error, unless the caller picks a replace or ignore conflict strategy. SQLite gives
     * VARCHAR(n) columns text affinity and does not enforce n, so a string longer than 100
     * characters is stored whole.
     */
    private static final String CREATE_FARMER_LIST_TABLE = "CREATE TABLE "+FARMER_LIST_TABLE+"("+FARMER_LIST_ID+" VARCHAR(100) PRIMARY KEY , "+INVIGILATOR_ID+" VARCHAR(100), "+SYNC_FLAG+" VARCHAR(100));";
    /**
     * With IF EXISTS, onUpgrade can run this on a file where the table was never made without
     * raising SQLException.
     */
    private static final String DROP_FARMER_LIST_TABLE = "DROP TABLE IF EXISTS "+FARMER_LIST_TABLE;

    // farmer table data
    public static final String FARMER_TABLE = "farmer_table";
    public static final String FARMER_ID = "global_id";
    public static final String REG_NO = "reg_no";
    public static final String REG_DATE = "reg_date";
    public static final String FIRST_NAME = "first_name";
    public static final String MIDDLE_NAME = "middle_name";
    public static final String LAST_NAME = "last_name";
    public static final String DOB = "dob";
    public static final String FARMER_PHOTO = "farmer_photo";
    public static final String FARMER_ADDRESS = "address";
    public static final String FARMER_STATE_ID = "state_id";
    public static final String FARMER_STATE = "state";
    public static final String FARMER_DISTRICT_ID = "district_id";
    public static final String FARMER_DISTRICT = "district";
    public static final String FARMER_MANDAL_ID = "mandal_id";
    public static final String FARMER_MANDAL = "mandal";
    public static final String FARMER_VILLAGE_ID = "village_id";
    public static final String FARMER_VILLAGE = "village";
    public static final String FARMER_PANCHAYAT = "panchayat";
    public static final String PIN = "pin";
    public static final String MOBILE_NO = "mobile_no";
    public static final String ID_TYPE_ID = "id_type_id";
    public static final String ID_TYPE_NAME = "id_type_name";
    public static final String ID_DETAIL = "id_detail";
    public static final String ID_PHOTO = "id_photo";
    /**
     * Declared INTEGER in the farmer table, unlike the text sync_flag of the farmer list table. A
     * value given as "1" is therefore stored as integer 1 and matches 1 in a WHERE clause.
     */
    public static final String FARMER_UPDATE_FLAG = "update_flag";
    /**
     * This is the same string as INVIGILATOR_ID. The constants are separate but name identically
     * spelled columns in different tables.
     */
    public static final String FARMER_INVIGILATOR_ID = "invigilator_id";
    public static final String OTHER_ID_TYPE = "other_id_type";
    public static final String FATHER_NAME = "father_name";
    public static final String FARMER_GENDER = "farmer_gender";
    public static final String FPC_ID = "fpc_id";
    public static final String AADHAR_NO = "aadhar_no";

    /**
     * The two blob columns keep raw image bytes inside the row itself. dob and reg_date are text,
     * so ORDER BY on them follows character order rather than calendar order, unless every value
     * is written in one fixed-width year-first layout.
     */
    private static final String CREATE_FARMER_TABLE = "CREATE TABLE "+FARMER_TABLE+"("+FARMER_ID+" VARCHAR(100) PRIMARY KEY , "+REG_NO+" VARCHAR(100), "+REG_DATE+" VARCHAR(100), "+FIRST_NAME+" VARCHAR(100), "+MIDDLE_NAME+" VARCHAR(100), "+LAST_NAME+" VARCHAR(100), "+DOB+" VARCHAR(255), "+FARMER_PHOTO+" blob, "+FARMER_ADDRESS+" VARCHAR(500), "+FARMER_STATE_ID+" VARCHAR(100), "+FARMER_STATE+" VARCHAR(100), "+FARMER_DISTRICT_ID+" VARCHAR(100), "+FARMER_DISTRICT+" VARCHAR(100), "+FARMER_MANDAL_ID+" VARCHAR(100), "+FARMER_MANDAL+" VARCHAR(100), "+FARMER_VILLAGE_ID+" VARCHAR(100), "+FARMER_VILLAGE+" VARCHAR(100), "+FARMER_PANCHAYAT+" VARCHAR(100), "+PIN+" VARCHAR(100), "+MOBILE_NO+" VARCHAR(100), "+ID_TYPE_ID+" VARCHAR(100), "+ID_TYPE_NAME+" VARCHAR(100), "+ID_DETAIL+" VARCHAR(100), "+ID_PHOTO+" blob, "+FARMER_UPDATE_FLAG+" INTEGER, "+FARMER_INVIGILATOR_ID+" VARCHAR(100), "+OTHER_ID_TYPE+" VARCHAR(100), "+FATHER_NAME+" VARCHAR(100), "+FARMER_GENDER+" VARCHAR(100), "+FPC_ID+" VARCHAR(100), "+AADHAR_NO+" VARCHAR(100));";
    private static final String DROP_FARMER_TABLE = "DROP TABLE IF EXISTS "+FARMER_TABLE;

    // FC table data
    public static final String FC_TABLE = "fc_table";
    /**
     * Every FC column carries an fc_ prefix, so none of these names collides with a column name
     * used in the farmer or farm tables.
     */
    public static final String FC_ID = "fc_id";
    public static final String FC_NAME = "fc_name";
    public static final String FC_STATE_ID = "fc_state_id";
    public static final String FC_DISTRICT_ID= "fc_district_id";
    public static final String FC_DISTRICT = "fc_district";
    public static final String FC_MANDAL_ID = "fc_mandal_id";
    public static final String FC_MANDAL = "fc_mandal";
    public static final String FC_VILLAGE_ID = "fc_village_id";
    public static final String FC_VILLAGE = "fc_village";
    public static final String FC_MAIL = "fc_mail";
    public static final String FC_MOBILE_NO = "fc_mobile_no";
    public static final String FC_FPC_ID = "fc_fpc_id";

    /**
     * fc_id is the only key. Each district, mandal and village id has a name column beside it, but
     * the state id has none.
     */
    private static final String CREATE_FC_TABLE = "CREATE TABLE "+FC_TABLE+"("+FC_ID+" VARCHAR(100) PRIMARY KEY , "+FC_NAME+" VARCHAR(100), "+FC_STATE_ID+" VARCHAR(100), "+FC_DISTRICT_ID+" VARCHAR(100), "+FC_DISTRICT+" VARCHAR(100), "+FC_MANDAL_ID+" VARCHAR(100), "+FC_MANDAL+" VARCHAR(100), "+FC_VILLAGE_ID+" VARCHAR(100), "+FC_VILLAGE+" VARCHAR(100), "+FC_MAIL+" VARCHAR(100), "+FC_MOBILE_NO+" VARCHAR(100), "+FC_FPC_ID+" VARCHAR(100));";
    private static final String DROP_FC_TABLE = "DROP TABLE IF EXISTS "+FC_TABLE;

    // farm detail table data
    public static final String FARM_DETAIL_TABLE= "farm_detail_table";
    /**
     * Same string as INVIGILATOR_ID and FARMER_INVIGILATOR_ID. Renaming this column in SQL means
     * changing only this constant, and the other two tables keep theirs.
     */
    public static final String FARM_INVIGILATOR_ID = "invigilator_id";
    public static final String FARM_DETAIL_ID = "global_id";
    public static final String FARM_GLN_NO = "gln_no";
    public static final String FARM_STATE_ID = "state_id";
    public static final String FARM_STATE = "state";
    public static final String FARM_DISTRICT_ID = "district_id";
    public static final String FARM_DISTRICT = "district";
    public static final String FARM_SUB_DISTRICT_ID = "sub_district_id";
    public static final String FARM_SUB_DISTRICT = "sub_district";
    public static final String FARM_VILLAGE_ID = "village_id";
    public static final String FARM_VILLAGE = "village";
    /**
     * Uses the same column name, area, as CROP_AREA. Both columns have INTEGER affinity, so text
     * "3" is stored as integer 3, "2.5" as real 2.5, and text that is not numeric stays text.
     */
    public static final String FARM_AREA = "area";
    public static final String FARM_PHOTO = "farm_photo";
    /**
     * Latitude and longitude are stored as text. A comparison with a number literal is therefore
     * made as text, and "9.5" sorts after "17.2". A numeric range filter needs CAST(latitude AS
     * REAL).
     */
    public static final String FARM_LATITUDE = "latitude";
    public static final String FARM_LONGITUDE = "longitude";
    public static final String FARM_CREATE_DATE = "farm_create_date";
    public static final String FARM_UPDATE_FLAG = "update_flag";
    /**
     * Links a farm to its farmer's global_id. SQLite checks the FOREIGN KEY clause below only when
     * foreign-key enforcement is switched on for the connection, and nothing in this class
     * switches it on.
     */
    public static final String FARM_FARMER_GLOBAL_ID = "farmer_global_id";

    /**
     * The primary key is the second column, after invigilator_id. Column order matters only to
     * code that reads cursor columns by index rather than by name.
     */
    private static final String CREATE_FARM_DETAIL_TABLE = "CREATE TABLE "+FARM_DETAIL_TABLE+"("+FARM_INVIGILATOR_ID+" VARCHAR(100), "+FARM_DETAIL_ID+" VARCHAR(100) PRIMARY KEY , "+FARM_GLN_NO+" VARCHAR(100), "+FARM_STATE_ID+" VARCHAR(100),"+FARM_STATE+" VARCHAR(100),"+FARM_DISTRICT_ID+" VARCHAR(100),"+FARM_DISTRICT+" VARCHAR(100),"+FARM_SUB_DISTRICT_ID+" VARCHAR(100),"+FARM_SUB_DISTRICT+" VARCHAR(100),"+FARM_VILLAGE_ID+" VARCHAR(100),"+FARM_VILLAGE+" VARCHAR(100),"+FARM_AREA+" INTEGER,"+FARM_PHOTO+" blob,"+FARM_LATITUDE+" VARCHAR(255),"+FARM_LONGITUDE+" VARCHAR(255),"+FARM_CREATE_DATE+" VARCHAR(225), "+FARM_UPDATE_FLAG+" INTEGER,"+FARM_FARMER_GLOBAL_ID+" VARCHAR(225), FOREIGN KEY("+FARM_FARMER_GLOBAL_ID+") REFERENCES "+FARMER_TABLE+"("+FARMER_ID+"));";
    private static final String DROP_FARM_DETAIL_TABLE = "DROP TABLE IF EXISTS "+FARM_DETAIL_TABLE;

    // master crop table data
    public static final String MASTER_CROP_TABLE = "master_crop_table";
    /**
     * Master tables key their rows by an autoincrement _id. The id from the master list,
     * master_crop_id, is a plain INTEGER with no uniqueness rule, so loading the same list twice
     * gives duplicate entries unless the caller clears the table first.
     */
    public static final String MASTER_CROP_ROW_ID = "_id";
    public static final String MASTER_CATEGORY_ID = "master_category_id";
    public static final String MASTER_CROP_ID = "master_crop_id";
    public static final String MASTER_CROP_NAME = "master_crop_name";

    /**
     * AUTOINCREMENT stops SQLite from reusing a row id, even after the highest row is deleted. For
     * example, deleting row 5 of 5 and then inserting gives 6, not 5.
     */
    private static final String CREATE_Master_CROP_TABLE = "CREATE TABLE "+MASTER_CROP_TABLE+"("+MASTER_CROP_ROW_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+MASTER_CATEGORY_ID+" INTEGER,"+MASTER_CROP_ID+" INTEGER,"+MASTER_CROP_NAME+" VARCHAR(100));";
    private static final String DROP_MASTER_CROP_TABLE = "DROP TABLE IF EXISTS "+MASTER_CROP_TABLE;

    // master ID type table data
    public static final String MASTER_IDTYPE_TABLE = "master_idtype_table";
    public static final String MASTER_IDTYPE_ROW_ID = "_id";
    public static final String MASTER_IDTYPE_ID = "master_idtype_id";
    public static final String MASTER_IDTYPE_NAME = "master_idtype_name";

    /**
     * The table has the same three-column shape as the unit table, and master_idtype_id is no more
     * unique than master_crop_id.
     */
    private static final String CREATE_Master_IDTYPE_TABLE = "CREATE TABLE "+MASTER_IDTYPE_TABLE+"("+MASTER_IDTYPE_ROW_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+MASTER_IDTYPE_ID+" INTEGER,"+MASTER_IDTYPE_NAME+" VARCHAR(100));";
    private static final String DROP_MASTER_IDTYPE_TABLE = "DROP TABLE IF EXISTS "+MASTER_IDTYPE_TABLE;

    // crop table data
    public static final String CROP_TABLE = "crop_table";
    public static final String CROP_INVIGILATOR_ID = "invigilator_id";
    public static final String CROP_ID = "global_id";
    public static final String CROP_NAME = "crop_name";
    public static final String CROP_TYPE = "crop_type";
    public static final String CROP_VARIETY_ID = "variety_id";
    public static final String CROP_VARIETY_NAME = "variety_name";
    public static final String CROP_SEASON = "crop_season";
    public static final String CROP_PLANTATION_DATE = "plantation_date";
    public static final String CROP_FINANCIAL_YEAR = "financial_year";
    public static final String CROP_AREA = "area";
    public static final String CROP_YIELD = "crop_yield";
    /**
     * Same column name as MASTER_CROP_ID, so a crop row can be matched to its master crop entry
     * with a qualified equality on master_crop_id.
     */
    public static final String CROP_MASTER_CROP_ID = "master_crop_id";
    public static final String CROP_UPDATE_FLAG = "update_flag";
    public static final String CROP_START_DATE = "crop_start_date";
    public static final String CROP_END_DATE = "crop_end_date";
    public static final String CROP_CATEGORY_ID = "crop_category_id";
    public static final String CROP_UNIT_ID = "crop_unit_id";
    public static final String CROP_UNIT_NAME = "crop_unit_name";
    /**
     * Links a crop row to a farm detail row through the farm's global_id. Like the farm table's
     * link to the farmer table, this is checked only when foreign-key enforcement is on.
     */
    public static final String CROP_FARM_GLOBAL_ID = "farm_id";

    /**
     * area, crop_yield, master_crop_id and update_flag get integer affinity. The dates, ids and
     * unit fields are text, so the same numeric-versus-text rules apply here as in the farm table.
     */
    private static final String CREATE_CROP_TABLE = "CREATE TABLE "+CROP_TABLE+"("+CROP_INVIGILATOR_ID+" VARCHAR(100), "+CROP_ID+" VARCHAR(100) PRIMARY KEY , "+CROP_NAME+" VARCHAR(100),"+CROP_TYPE+" VARCHAR(100),"+CROP_VARIETY_ID+" VARCHAR(100),"+CROP_VARIETY_NAME+" VARCHAR(100),"+CROP_SEASON+" VARCHAR(100),"+CROP_PLANTATION_DATE+" VARCHAR(100),"+CROP_FINANCIAL_YEAR+" VARCHAR(100),"+CROP_AREA+" INTEGER,"+CROP_YIELD+" INTEGER, "+CROP_MASTER_CROP_ID+" INTEGER, "+CROP_UPDATE_FLAG+" INTEGER, "+CROP_START_DATE+" VARCHAR(100), "+CROP_END_DATE+" VARCHAR(100), "+CROP_CATEGORY_ID+" VARCHAR(100), "+CROP_UNIT_ID+" VARCHAR(100), "+CROP_UNIT_NAME+" VARCHAR(100), "+CROP_FARM_GLOBAL_ID+" INTEGER, FOREIGN KEY("+CROP_FARM_GLOBAL_ID+") REFERENCES "+FARM_DETAIL_TABLE+"("+FARM_DETAIL_ID+"));";
    private static final String DROP_CROP_TABLE = "DROP TABLE IF EXISTS "+CROP_TABLE;

    // crop variety table data
    public static final String CROP_VARIETY_TABLE = "crop_variety_table";
    /**
     * Named variety_row_id rather than _id, unlike the master tables.
     */
    public static final String VARIETY_ROW_ID = "variety_row_id";
    public static final String VARIETY_ID = "variety_id";
    public static final String VARIETY_NAME = "variety_name";
    /**
     * Holds the global_id of a row in the crop table. The column is named crop_id, not global_id,
     * so it cannot clash with that key in a join.
     */
    public static final String VARIETY_CROP_ID = "crop_id";

    /**
     * variety_id is a plain INTEGER with no unique rule, so the same variety can be listed more
     * than once for one crop.
     */
    private static final String CREATE_CROP_VARIETY_TABLE = "CREATE TABLE "+CROP_VARIETY_TABLE+"("+VARIETY_ROW_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+VARIETY_ID+" INTEGER,"+VARIETY_NAME+" VARCHAR(100), "+VARIETY_CROP_ID+" INTEGER,FOREIGN KEY("+VARIETY_CROP_ID+") REFERENCES "+CROP_TABLE+"("+CROP_ID+"));";
    private static final String DROP_CROP_VARIETY_TABLE = "DROP TABLE IF EXISTS "+CROP_VARIETY_TABLE;

    // soil_test table data
    public static final String SOIL_TEST_TABLE = "soil_test_table";
    /**
     * Every soil test column begins with soil_test_, which keeps it apart from the similarly named
     * fertilizer, pesticide and quality columns.
     */
    public static final String FARM_IDs_SOIL_TEST="soil_test_farm_digit";
    public static final String FARMER_IDSs_SOIL_TEST="soil_test_farmer_digit";
    public static final String GLN_CODE_SOIL_TEST="soil_test_gln_digt";
    public static final String FINACIAL_YEAR_SOIL_TEST="soil_test_finacial_year";
    public static final String CROP_CATEGORY_NAME_SOIL_TEST="soil_test_crop_cat_nm";
    public static final String CROP_NAME_ID_SOIL_TEST="soil_test_crop_nm_id";
    public static final String CROP_NAMEE_SOIL_TEST="soil_test_crop__nameee";
    public static final String CROP_AREAS_SOIL_TEST="soil_test_crop_area";
    public static final String LAB_NAME_SOIL_TEST="soil_test_lab";
    public static final String FROM_DATE_SOIL_TEST="soil_test_from_date";
    public static final String ID_PHOTO_SOIL_TEST="soil_test_id_photo";
    public static final String PROFILE_ID_SOIL_TEST="soil_test_profile_digit";
    public static final String USER_NAME_SOIL_TEST = "soil_test_user_name_dgt";
    public static final String SYNC_STATUS_SOIL_TEST="soil_test_sync_status";
    public static final String PASSWORD_USER_SOIL_TEST="soil_test_pass_dgt";
    public static final String CATEGORY_CROP_IDS_SOIL_TEST="soil_test_crop_digit";

    /**
     * There is no primary key or unique column, so identical rows can be inserted again and again.
     * Rows are told apart only by SQLite's hidden rowid. The financial year is INTEGER, and every
     * other column is text.
     */
    private static final String CREATE_SOIL_TEST_TABLE="CREATE TABLE "+SOIL_TEST_TABLE+"( "+FINACIAL_YEAR_SOIL_TEST+" INTEGER, "+GLN_CODE_SOIL_TEST+" VARCHAR(100), "+FARMER_IDSs_SOIL_TEST+" VARCHAR(100), "+FARM_IDs_SOIL_TEST+" VARCHAR(100), "+CATEGORY_CROP_IDS_SOIL_TEST+" VARCHAR(100),"+CROP_CATEGORY_NAME_SOIL_TEST+" VARCHAR(100),"+CROP_NAME_ID_SOIL_TEST+" VARCHAR(100),"+CROP_NAMEE_SOIL_TEST+" VARCHAR(100),"+CROP_AREAS_SOIL_TEST+" VARCHAR(100),"+LAB_NAME_SOIL_TEST+" VARCHAR(100),"+FROM_DATE_SOIL_TEST+" VARCHAR(225), "+ID_PHOTO_SOIL_TEST+" VARCHAR(225), "+PROFILE_ID_SOIL_TEST+" VARCHAR(225), "+USER_NAME_SOIL_TEST+" VARCHAR(225), "+SYNC_STATUS_SOIL_TEST+" VARCHAR(225), "+PASSWORD_USER_SOIL_TEST+" VARCHAR(255));";
    private static final String DROP_SOIL_TEST_TABLE="DROP TABLE IF EXISTS "+SOIL_TEST_TABLE;

    // fertilizer table data
    public static final String FERTLIZER_TABLE = "fertilizer_table";
    /**
     * The fertilizer columns carry no table prefix. FROM_DATE here is "from_date", while the
     * harvest table uses "from_date_harvest", so the two tables cannot share column constants.
     */
    public static final String FINACIAL_YEAR = "finacial_year";
    public static final String GLN_CODE="gln_digt";
    public static final String FARMER_IDSs="farmer_digit";
    public static final String FARM_IDs="farm_digit";
    public static final String CATEGORY_CROP_IDS="crop_digit";
    public static final String CROP_CATEGORY_NAME="crop_cat_nm";
    public static final String CROP_NAME_ID="crop_nm_id";
    public static final String CROP_NAMEE="crop__nameee";
    public static final String CROP_AREAS="crop_area";
    public static final String SPRAY_ID="spray_ids";
    /**
     * Quantities are text, so ORDER BY sorts by characters and "10" comes before "9". SUM() still
     * treats numeric-looking text as numbers, so "10" and "9" add up to 19.
     */
    public static final String SPRAY_QTY="spray_qty";
    public static final String FROM_DATE="from_date";
    public static final String TO_DATE="to_date";
    public static final String PROFILE_ID="profile_digit";
    public static final String USER_NAME = "user_name_dgt";
    public static final String SYNC_STATUS="sync_status";
    public static final String PASSWORD_USER="pass_dgt";

    /**
     * No key is declared, so duplicate rows are kept. The column order in this statement differs
     * from the order of the constants above, which matters only to readers that use cursor
     * indexes.
     */
    private static final String CREATE_FERTLIZER_TABLE = "CREATE TABLE "+FERTLIZER_TABLE+"( "+FINACIAL_YEAR+" INTEGER, "+GLN_CODE+" VARCHAR(100), "+FARMER_IDSs+" VARCHAR(100), "+FARM_IDs+" VARCHAR(100), "+CATEGORY_CROP_IDS+" VARCHAR(100),"+CROP_CATEGORY_NAME+" VARCHAR(100),"+CROP_NAME_ID+" VARCHAR(100),"+CROP_NAMEE+" VARCHAR(100),"+CROP_AREAS+" VARCHAR(100),"+SPRAY_ID+"  VARCHAR(100), "+SPRAY_QTY+" VARCHAR(225), "+FROM_DATE+" VARCHAR(225), "+TO_DATE+" VARCHAR(225), "+PROFILE_ID+" VARCHAR(225), "+USER_NAME+" VARCHAR(225), "+SYNC_STATUS+" VARCHAR(225), "+PASSWORD_USER+" VARCHAR(255));";
    private static final String DROP_FERTLIZER_TABLE = "DROP TABLE IF EXISTS "+FERTLIZER_TABLE;

    // pecticides table data
    public static final String PESTICIDES_TABLE = "pecticides_table";
    public static final String FINACIAL_YEAR_PESTICIDES="pecticides_finacial_year";
    public static final String GLN_CODE_PESTICIDES="pecticides_gln_digt";
    public static final String FARMER_IDSs_PESTICIDES="pecticides_farmer_digit";
    public static final String CATEGORY_CROP_IDS_PESTICIDES="pecticides_crop_digit";
    public static final String FARM_IDs_PESTICIDES="pecticides_farm_digit";
    public static final String CROP_CATEGORY_NAME_PESTICIDES="pecticides_crop_cat_nm";
    public static final String CROP_NAME_ID_PESTICIDES="pecticides_crop_nm_id";
    public static final String CROP_NAMEE_PESTICIDES="pecticides_crop__nameee";
    public static final String CROP_AREAS_PESTICIDES="pecticides_crop_area";
    public static final String SPRAY_ID_PESTICIDES="pecticides_spray_ids";
    public static final String SPRAY_QTY_PESTICIDES="pecticides_spray_qty";
    public static final String FROM_DATE_PESTICIDES="pecticides_from_date";
    public static final String TO_DATE_PESTICIDES="pecticides_to_date";
    public static final String PROFILE_ID_PESTICIDES="pecticides_profile_digit";
    public static final String USER_NAME_PESTICIDES = "pecticides_user_name_dgt";
    public static final String SYNC_STATUS_PESTICIDES="pecticides_sync_status";
    public static final String PASSWORD_USER_PESTICIDES="pecticides_pass_dgt";

    /**
     * Column for column, this has the same shape as the fertilizer table, with each name prefixed
     * pecticides_. A change to one layout has to be made separately in the other.
     */
    private static final String CREATE_PESTICIDES_TABLE = "CREATE TABLE "+PESTICIDES_TABLE+"( "+FINACIAL_YEAR_PESTICIDES+" INTEGER, "+GLN_CODE_PESTICIDES+" VARCHAR(100), "+FARMER_IDSs_PESTICIDES+" VARCHAR(100), "+FARM_IDs_PESTICIDES+" VARCHAR(100), "+CATEGORY_CROP_IDS_PESTICIDES+" VARCHAR(100),"+CROP_CATEGORY_NAME_PESTICIDES+" VARCHAR(100),"+CROP_NAME_ID_PESTICIDES+" VARCHAR(100),"+CROP_NAMEE_PESTICIDES+" VARCHAR(100),"+CROP_AREAS_PESTICIDES+" VARCHAR(100),"+SPRAY_ID_PESTICIDES+"  VARCHAR(100), "+SPRAY_QTY_PESTICIDES+" VARCHAR(225), "+FROM_DATE_PESTICIDES+" VARCHAR(225), "+TO_DATE_PESTICIDES+" VARCHAR(225), "+PROFILE_ID_PESTICIDES+" VARCHAR(225), "+USER_NAME_PESTICIDES+" VARCHAR(225), "+SYNC_STATUS_PESTICIDES+" VARCHAR(225), "+PASSWORD_USER_PESTICIDES+" VARCHAR(255));";
    private static final String DROP__PESTICIDES_TABLE = "DROP TABLE IF EXISTS "+PESTICIDES_TABLE;

    // harvest table data
    public static final String HARVEST_TABLE = "harvest_table";
    /**
     * Harvest columns are mostly suffixed _harvest, but not all of them, so check the string of
     * each constant rather than its name.
     */
    public static final String FINANCIAL_YEAR_HARVEST="harvest_finacial_year";
    public static final String FARM_IDs_HARVEST="harvest_farm_id";
    public static final String FARMER_ID_HARVEST="harvest_farmer_idr";
    public static final String CROP_NAME_ID_HARVEST="crop_name_id_harvest";
    /**
     * Has the same string as CROP_VARIETY_ID and VARIETY_ID, with no harvest suffix. A query
     * joining harvest rows with crop or variety rows must qualify variety_id.
     */
    public static final String VARIETY_ID_HARVEST="variety_id";
    public static final String QTY_HARVEST="qty_harvest";
    public static final String FROM_DATE_HARVEST="from_date_harvest";
    public static final String TO_DATE_HARVEST="to_date_harvest";
    public static final String GLN_HARVEST="gln_harvest";
    public static final String OTHER_VARIETY_HARVEST="other_variety_harvest";
    public static final String PROFLIE_ID_HARVEST="profile_id_harvest";
    public static final String USERS_NAME_HARVEST = "users_name_harvest";
    public static final String PASSWORD_HARVEST="password_harvest";
    public static final String CATEGORY_CROP_IDS_HARVEST="catgry_crop_id_harvest";
    public static final String CROP_CATEGORY_NAME_HARVEST="catogery_crop_name_harvest";
    public static final String CROP_NAME_HARVEST="crop_name_harvest";
    public static final String VARIETY_NAME_HARVEST="variety_name_harvest";
    public static final String UNIT_ID__HARVEST="sync_status_harvest";
    public static final String UNIT_NAME_HARVEST="unit_id_harvest";
    public static final String SYNCC_STATUS_HARVEST="unit_name_harvest";

    /**
     * Twenty text-or-integer columns with no key, so re-saving the same harvest adds a new row
     * rather than replacing the old one.
     */
    private static final String CREATE_HARVEST_TABLE = "CREATE TABLE "+HARVEST_TABLE+"( "+FINANCIAL_YEAR_HARVEST+" INTEGER, "+FARMER_ID_HARVEST+" VARCHAR(100), "+FARM_IDs_HARVEST+" VARCHAR(100), "+CROP_NAME_ID_HARVEST+" VARCHAR(100), "+VARIETY_ID_HARVEST+" VARCHAR(100), "+QTY_HARVEST+" VARCHAR(100), "+FROM_DATE_HARVEST+" VARCHAR(100), "+TO_DATE_HARVEST+" VARCHAR(100), "+GLN_HARVEST+" VARCHAR(100), "+OTHER_VARIETY_HARVEST+" VARCHAR(100), "+PROFLIE_ID_HARVEST+" VARCHAR(100), "+USERS_NAME_HARVEST+" VARCHAR(100), "+PASSWORD_HARVEST+" VARCHAR(100), "+CATEGORY_CROP_IDS_HARVEST+" VARCHAR(100), "+CROP_CATEGORY_NAME_HARVEST+" VARCHAR(100), "+CROP_NAME_HARVEST+" VARCHAR(100), "+VARIETY_NAME_HARVEST+" VARCHAR(100), "+UNIT_ID__HARVEST+" VARCHAR(100), "+UNIT_NAME_HARVEST+" VARCHAR(100), "+SYNCC_STATUS_HARVEST+" VARCHAR(255));";
    private static final String DROP_HARVEST_TABLE = "DROP TABLE IF EXISTS "+HARVEST_TABLE;

    // quality test table data
    public static final String QUALITY_CERTIFICATE_TABLE = "quality_test_table";
    /**
     * The quality columns use the quality_test_ prefix, which is the real table name, not the
     * constant's wording.
     */
    public static final String FINACIAL_YEAR_QUALITY_CERTIFICATE="quality_test_finacial_year";
    public static final String FARM_IDs_QUALITY_CERTIFICATE="quality_test_farm_id";
    public static final String FARMER_IDSs_QUALITY_CERTIFICATE="quality_test_farmer_digit";
    public static final String GLN_CODE_QUALITY_CERTIFICATE="quality_test_gln_digt";
    public static final String CROP_CATEGORY_NAME_QUALITY_CERTIFICATE="quality_test_crop_cat_name";
    public static final String CROP_NAME_ID_QUALITY_CERTIFICATE="quality_test_crop_namr_id";
    public static final String CATEGORY_CROP_IDS_QUALITY_CERTIFICATE="quality_test_cat_crop_id";
    public static final String CROP_NAMEE_QUALITY_CERTIFICATE="quality_test_crop__name";
    public static final String CROP_AREAS_QUALITY_CERTIFICATE="quality_test_crop_area";
    public static final String LAB_NAME_QUALITY_CERTIFICATE="quality_test_lab_name";
    public static final String FROM_DATE_QUALITY_CERTIFICATE="quality_test_from_date";
    public static final String ID_PHOTO_QUALITY_CERTIFICATE="quality_test_id_photo";
    public static final String PROFILE_ID_QUALITY_CERTIFICATE="quality_test_profile_id";
    public static final String USER_NAME_QUALITY_CERTIFICATE = "quality_test_user_name_dgt";
    public static final String SYNC_STATUS_QUALITY_CERTIFICATE="quality_test_sync_status";
    public static final String PASSWORD_USER_QUALITY_CERTIFICATE="quality_test_pass_dgt";

    /**
     * Same sixteen-column shape as the soil test table. Here the id photo column is VARCHAR, not
     * blob, so any image data is stored as a string, unlike farmer_photo and farm_photo.
     */
    private static final String CREATE_QUALITY_CERTIFICATE_TABLE="CREATE TABLE "+QUALITY_CERTIFICATE_TABLE+"( "+FINACIAL_YEAR_QUALITY_CERTIFICATE+" INTEGER, "+GLN_CODE_QUALITY_CERTIFICATE+" VARCHAR(100), "+FARMER_IDSs_QUALITY_CERTIFICATE+" VARCHAR(100), "+FARM_IDs_QUALITY_CERTIFICATE+" VARCHAR(100), "+CATEGORY_CROP_IDS_QUALITY_CERTIFICATE+" VARCHAR(100),"+CROP_CATEGORY_NAME_QUALITY_CERTIFICATE+" VARCHAR(100),"+CROP_NAME_ID_QUALITY_CERTIFICATE+" VARCHAR(100),"+CROP_NAMEE_QUALITY_CERTIFICATE+" VARCHAR(100),"+CROP_AREAS_QUALITY_CERTIFICATE+" VARCHAR(100),"+LAB_NAME_QUALITY_CERTIFICATE+" VARCHAR(100),"+FROM_DATE_QUALITY_CERTIFICATE+" VARCHAR(225), "+ID_PHOTO_QUALITY_CERTIFICATE+" VARCHAR(225), "+PROFILE_ID_QUALITY_CERTIFICATE+" VARCHAR(225), "+USER_NAME_QUALITY_CERTIFICATE+" VARCHAR(225), "+SYNC_STATUS_QUALITY_CERTIFICATE+" VARCHAR(225), "+PASSWORD_USER_QUALITY_CERTIFICATE+" VARCHAR(255));";
    private static final String DROP_QUALITY_CERTIFICATE_TABLE="DROP TABLE IF EXISTS "+QUALITY_CERTIFICATE_TABLE;

    // Final Produces table data
    public static final String FINAL_PRODUCES_TABLE = "final_Produces_table";
    public static final String FINANCIAL_YR_FINAL_PRODUCES="financial_yr_final_Produces";
    public static final String FARM_ID_FINAL_PRODUCES="farmid_final_Produces";
    public static final String FARMER_ID_FINAL_PRODUCES="farmer_id_final_Produces";
    public static final String GLN_CODE_FINAL_PRODUCES="gln_final_Produces";
    public static final String CROP_CATEGORY_NAME_FINAL_PRODUCES="crop_catgry_name_final_Produces";
    public static final String CROP_ID_FINAL_PRODUCES="crop_id_final_Produces";
    public static final String CROP_NAME_FINAL_PRODUCES="crop_name_final_Produces";
    public static final String CROP_CATEGORY_ID_FINAL_PRODUCES="crop_ctgry_id_final_Produces";
    public static final String VARIETY_ID_FINAL_PRODUCES="variety_id_final_Produces";
    public static final String VARIETY_NAME_FINAL_PRODUCES="variety_name_final_Produces";
    public static final String OTHER_VARIETY_FINAL_PRODUCES="other_vrty_final_Produces";
    public static final String HARVEST_QTY_FINAL_PRODUCES="harvest_qty_final_Produces";
    public static final String UNIT_ID_FINAL_PRODUCES="unit_id_final_Produces";
    public static final String UNIT_NAME_FINAL_PRODUCES="unit_name_final_Produces";
    public static final String PROCESSING_QTY_FINAL_PRODUCES="processing_qty_final_Produces";
    public static final String PROFILE_ID_FINAL_PRODUCES="profile_id_final_Produces";
    public static final String PASSWORD_FINAL_PRODUCES="password_final_Produces";
    public static final String USER_NAME_FINAL_PRODUCES = "user_name_final_Produces";
    public static final String SYNC_STATUS_FINAL_PRODUCES="sync_status_final_Produces";


    /**
     * The columns are created in a different order from the constant declarations above. Both
     * harvest and processing quantities are text, so the character-order sorting noted for the
     * fertilizer quantities applies.
     */
    private static final String CREATE_FINAL_PRODUCES_TABLE="CREATE TABLE "+FINAL_PRODUCES_TABLE+"( "+FINANCIAL_YR_FINAL_PRODUCES+" INTEGER, "+GLN_CODE_FINAL_PRODUCES+" VARCHAR(100), "+FARMER_ID_FINAL_PRODUCES+" VARCHAR(100), "+FARM_ID_FINAL_PRODUCES+" VARCHAR(100), "+CROP_ID_FINAL_PRODUCES+" VARCHAR(100), "+VARIETY_ID_FINAL_PRODUCES+" VARCHAR(100), "+HARVEST_QTY_FINAL_PRODUCES+" VARCHAR(100), "+PROCESSING_QTY_FINAL_PRODUCES+" VARCHAR(100), "+OTHER_VARIETY_FINAL_PRODUCES+" VARCHAR(100), "+PROFILE_ID_FINAL_PRODUCES+" VARCHAR(100), "+UNIT_ID_FINAL_PRODUCES+" VARCHAR(100), "+UNIT_NAME_FINAL_PRODUCES+" VARCHAR(100), "+PASSWORD_FINAL_PRODUCES+" VARCHAR(100), "+CROP_CATEGORY_ID_FINAL_PRODUCES+" VARCHAR(100), "+CROP_CATEGORY_NAME_FINAL_PRODUCES+" VARCHAR(100), "+CROP_NAME_FINAL_PRODUCES+" VARCHAR(100), "+VARIETY_NAME_FINAL_PRODUCES+" VARCHAR(100), "+USER_NAME_FINAL_PRODUCES+" VARCHAR(100), "+SYNC_STATUS_FINAL_PRODUCES+" VARCHAR(255));";
    private static final String DROP_FINAL_PRODUCES_TABLE="DROP TABLE IF EXISTS "+FINAL_PRODUCES_TABLE;

    // country table data
    public static final String COUNTRY_TABLE = "country_table";
    /**
     * The state table reuses this column name for its own link to a country.
     */
    public static final String COUNTRY_ID = "country_id";
    public static final String COUNTRY_NAME = "country_name";

    /**
     * There is no key at all, so reloading the country list without clearing the table doubles
     * each row.
     */
    private static final String CREATE_COUNTRY_TABLE = "CREATE TABLE "+COUNTRY_TABLE+"("+COUNTRY_ID+" INTEGER, "+COUNTRY_NAME+" VARCHAR(255));";
    private static final String DROP_COUNTRY_TABLE = "DROP TABLE IF EXISTS "+COUNTRY_TABLE;

    // state table data
    public static final String STATE_TABLE = "state_table";
    /**
     * In the state, district, sub-district and village tables, _id is a plain INTEGER, not a
     * primary key, so repeated ids are accepted.
     */
    public static final String STATE_ID = "_id";
    public static final String STATE_NAME = "name";
    public static final String STATE_STATUS = "status";
    public static final String STATE_CODE = "code";

    /**
     * country_id appears here as a VARCHAR(255) column with no FOREIGN KEY clause. The
     * state-to-country link therefore exists only as matching values.
     */
    private static final String CREATE_STATE_TABLE = "CREATE TABLE "+STATE_TABLE+"("+STATE_ID+" INTEGER, "+STATE_NAME+" VARCHAR(255),"+STATE_STATUS+" VARCHAR(255),"+STATE_CODE+" VARCHAR(255),"+COUNTRY_ID+" VARCHAR(255));";
    private static final String DROP_STATE_TABLE = "DROP TABLE IF EXISTS "+STATE_TABLE;

    // district table data
    public static final String DIST_TABLE = "dist_table";
    public static final String DIST_ID = "_id";
    public static final String DIST_NAME = "name";
    public static final String DIST_STATUS = "status";
    /**
     * Holds the _id of the state a district belongs to. Together with dist_id and sub_dist_id,
     * this chains state, district, sub-district and village.
     */
    public static final String DIST_STATE_ID = "state_id";

    /**
     * Uses the same "_id", "name" and "status" column names as the state, sub-district and village
     * tables, so a join across them must qualify each column.
     */
    private static final String CREATE_DIST_TABLE = "CREATE TABLE "+DIST_TABLE+"("+DIST_ID+" INTEGER, "+DIST_NAME+" VARCHAR(255),"+DIST_STATUS+" VARCHAR(255),"+DIST_STATE_ID+" INTEGER, FOREIGN KEY("+DIST_STATE_ID+") REFERENCES "+STATE_TABLE+"("+STATE_ID+"));";
    private static final String DROP_DIST_TABLE = "DROP TABLE IF EXISTS "+DIST_TABLE;

    // sub dist table data
    public static final String SUB_DIST_TABLE = "SUB_dist_table";
    public static final String SUB_DIST_ID = "_id";
    public static final String SUB_DIST_NAME = "name";
    public static final String SUB_DIST_STATUS = "status";
    /**
     * Holds the _id of the parent row in dist_table.
     */
    public static final String SUB_DIST_DISTRICT_ID = "dist_id";

    /**
     * The table name mixes upper and lower case, but SQLite's case-insensitive names let queries
     * write it either way.
     */
    private static final String CREATE_SUB_DIST_TABLE = "CREATE TABLE "+SUB_DIST_TABLE+"("+SUB_DIST_ID+" INTEGER, "+SUB_DIST_NAME+" VARCHAR(255),"+SUB_DIST_STATUS+" VARCHAR(255),"+SUB_DIST_DISTRICT_ID+" INTEGER, FOREIGN KEY("+SUB_DIST_DISTRICT_ID+") REFERENCES "+DIST_TABLE+"("+DIST_ID+"));";
    private static final String DROP_SUB_DIST_TABLE = "DROP TABLE IF EXISTS "+SUB_DIST_TABLE;

    // village table data
    public static final String VILLAGE_TABLE = "village_table";
    public static final String VILLAGE_ID = "_id";
    public static final String VILLAGE_NAME = "name";
    public static final String VILLAGE_STATUS = "status";
    /**
     * Holds the _id of the parent row in SUB_dist_table. The FOREIGN KEY clause below is checked
     * only when enforcement is on.
     */
    public static final String VILLAGE_SUB_DIST_ID = "sub_dist_id";

    private static final String CREATE_VILLAGE_TABLE = "CREATE TABLE "+VILLAGE_TABLE+"("+VILLAGE_ID+" INTEGER, "+VILLAGE_NAME+" VARCHAR(255),"+VILLAGE_STATUS+" VARCHAR(255),"+VILLAGE_SUB_DIST_ID+" INTEGER, FOREIGN KEY("+VILLAGE_SUB_DIST_ID+") REFERENCES "+SUB_DIST_TABLE+"("+SUB_DIST_ID+"));";
    private static final String DROP_VILLAGE_TABLE = "DROP TABLE IF EXISTS "+VILLAGE_TABLE;

    // bank name table
    public static final String BANK_NAME_TABLE = "bank_name_table";
    public static final String BANK_BANKID_COLUMN = "bank_bank_id_column";
    public static final String BANK_NAME_COLUMN = "bank_name_column";

    /**
     * The bank id is a text primary key, so a repeated id is rejected unless the caller inserts
     * with a replace or ignore strategy.
     */
    private static final String CREATE_BANK_NAME_TABLE = "CREATE TABLE "+BANK_NAME_TABLE+"("+BANK_BANKID_COLUMN+" VARCHAR(100) PRIMARY KEY , "+BANK_NAME_COLUMN+" VARCHAR(100));";
    private static final String DROP_BANK_NAME_TABLE = "DROP TABLE IF EXISTS "+BANK_NAME_TABLE;

    // bank detail table
    public static final String BANK_DETAIL_TABLE = "bank_detail_table";
    /**
     * The AUTOINCREMENT key means bank detail rows get ids that are never reused. Each row links
     * to a farmer by farmer_global_id, so one farmer can have several rows.
     */
    public static final String ID = "_id";
    /**
     * The stored column name is written in capitals, but case-insensitive matching means queries
     * may spell it in any case.
     */
    public static final String AC_HOLDER_NAME = "AC_HOLDER_NAME";
    public static final String BANK_NAME = "bank_name";
    public static final String AC_NO = "ac_no";
    public static final String IFSC_CODE = "ifsc_code";
    public static final String OFFLINE_STATUS = "offline";
    public static final String PASSBOOK_PHOTO = "passbook_photo";
    public static final String BANK_FARMER_ID = "farmer_global_id";
    public static final String UPI_ID = "upi_id";

    /**
     * passbook_photo stores raw bytes, like the farmer photos. offline and upi_id are free text.
     */
    private static final String CREATE_BANK_DETAIL_TABLE = "CREATE TABLE "+BANK_DETAIL_TABLE+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+AC_HOLDER_NAME+" VARCHAR(100), "+BANK_NAME+" VARCHAR(100), "+AC_NO+" VARCHAR(100), "+IFSC_CODE+" VARCHAR(100),"+OFFLINE_STATUS+" VARCHAR(100),"+PASSBOOK_PHOTO+" blob, "+BANK_FARMER_ID+" VARCHAR(225), "+UPI_ID+" VARCHAR(225), FOREIGN KEY("+BANK_FARMER_ID+") REFERENCES "+FARMER_TABLE+"("+FARMER_ID+"));";
    private static final String DROP_BANK_DETAIL_TABLE = "DROP TABLE IF EXISTS "+BANK_DETAIL_TABLE;

    //Master unit table data
    public static final String MASTER_UNIT_TABLE = "master_unit_table";
    /**
     * The row key is named master_unit_row_id rather than _id, while master_unit_id holds the
     * list's own id without any unique rule.
     */
    public static final String MASTER_UNIT_ROW_ID = "master_unit_row_id";
    public static final String MASTER_UNIT_ID = "master_unit_id";
    public static final String MASTER_UNIT_NAME= "master_unit_name";

    private static final String CREATE_Master_UNIT_TABLE = "CREATE TABLE "+MASTER_UNIT_TABLE+"("+MASTER_UNIT_ROW_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+MASTER_UNIT_ID+" INTEGER,"+MASTER_UNIT_NAME+" VARCHAR(100));";
    private static final String DROP_MASTER_UNIT_TABLE = "DROP TABLE IF EXISTS "+MASTER_UNIT_TABLE;

    // master_crop_category
    public static final String MASTER_CROP_CATEGORY_TABLE = "master_crop_category_table";
    public static final String MASTER_CROP_CATEGORY_ROW_ID = "_id";
    public static final String MASTER_CROP_CATEGORY_ID = "master_crop_category_id";
    public static final String MASTER_CROP_CATEGORY_NAME = "master_crop_category_name";

    /**
     * Follows the same pattern as the other master tables: an autoincrement _id, an integer list
     * id and a name.
     */
    private static final String CREATE_Master_CROP_CATEGORY_TABLE = "CREATE TABLE "+MASTER_CROP_CATEGORY_TABLE+"("+MASTER_CROP_CATEGORY_ROW_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+MASTER_CROP_CATEGORY_ID+" INTEGER,"+MASTER_CROP_CATEGORY_NAME+" VARCHAR(100));";
    private static final String DROP_MASTER_CATEGORY_TABLE = "DROP TABLE IF EXISTS "+MASTER_CROP_CATEGORY_TABLE;

    // category crop table
    public static final String CATEGORY_CROP_TABLE = "category_crop_table";
    public static final String CATEGORY_ID_CROP = "catg_id_crop";
    public static final String CATEGORY_NAME_CROP = "catg_name_crop";
    public static final String CROP_NAME_ID2 = "crop_name_id2";
    public static final String FARM_ID_CROP = "farm_ids_crop";

    /**
     * The category id is INTEGER, and the crop id and farm id columns are text. With no key, the
     * same category, crop and farm triple can be stored more than once.
     */
    private static final String CREATE_CATEGORY_CROP_TABLE = "CREATE TABLE "+CATEGORY_CROP_TABLE+"("+CATEGORY_ID_CROP+" INTEGER, "+CATEGORY_NAME_CROP+" VARCHAR(255),"+CROP_NAME_ID2+" VARCHAR(255),"+FARM_ID_CROP+" VARCHAR(255));";
    private static final String DROP_CATEGORY_CROP_TABLE = "DROP TABLE IF EXISTS "+CATEGORY_CROP_TABLE;

    // farm financial year table
    public static final String FARM_FIN_YEAR_TABLE = "farm_yr_table";
    public static final String FARM_FIN_YEAR_FARM_ID = "farm_yr_farmid";
    public static final String FARM_FIN_YEAR_CropID = "farm_yr_cropid";
    public static final String FARM_FIN_YEAR_CropName = "farm_yr_cropname";
    public static final String FARM_FIN_YEAR_Area = "farm_yr_area";

    /**
     * The farm id is INTEGER, while the crop id, crop name and area are text, so area values sort
     * by characters.
     */
    private static final String CREATE_FARM_FIN_YEAR_TABLE = "CREATE TABLE "+FARM_FIN_YEAR_TABLE+"("+FARM_FIN_YEAR_FARM_ID+" INTEGER, "+FARM_FIN_YEAR_CropID+" VARCHAR(255),"+FARM_FIN_YEAR_CropName+" VARCHAR(255),"+FARM_FIN_YEAR_Area+" VARCHAR(255));";
    private static final String DROP_FARM_FIN_YEAR_TABLE = "DROP TABLE IF EXISTS "+FARM_FIN_YEAR_TABLE;

    /**
     * Creating the helper does not open or create the file; that waits until the first database
     * request.
     */
    public DatabaseHelper(Context context) {
        // A null cursor factory makes queries return the platform's standard cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * The helper calls this once, when the file has no stored version, inside a transaction that
     * it commits after this method returns.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // An SQLException from any statement skips all the statements after it and is only
        // printed. onCreate still returns normally, the helper records version 1 for whatever
        // tables were made, and later opens do not call onCreate again.
        try {
            // Parent tables are created before the tables whose FOREIGN KEY clauses name them:
            // farmer before farm detail and bank detail, farm detail before crop, crop before
            // variety, and state, district and sub-district before their children.
            db.execSQL(CREATE_FARMER_LIST_TABLE);
            db.execSQL(CREATE_FARMER_TABLE);
            db.execSQL(CREATE_FC_TABLE);
            db.execSQL(CREATE_FARM_DETAIL_TABLE);
            // The master category, unit, crop and ID type tables have no foreign keys, so they can
            // be created in any order.
            db.execSQL(CREATE_Master_CROP_CATEGORY_TABLE);
            db.execSQL(CREATE_Master_UNIT_TABLE);
            db.execSQL(CREATE_Master_CROP_TABLE);
            db.execSQL(CREATE_Master_IDTYPE_TABLE);
            db.execSQL(CREATE_CROP_TABLE);
            db.execSQL(CREATE_CROP_VARIETY_TABLE);
            db.execSQL(CREATE_COUNTRY_TABLE);
            db.execSQL(CREATE_STATE_TABLE);
            db.execSQL(CREATE_DIST_TABLE);
            db.execSQL(CREATE_SUB_DIST_TABLE);
            db.execSQL(CREATE_VILLAGE_TABLE);
            db.execSQL(CREATE_BANK_NAME_TABLE);
            db.execSQL(CREATE_BANK_DETAIL_TABLE);
            db.execSQL(CREATE_CATEGORY_CROP_TABLE);
            db.execSQL(CREATE_FARM_FIN_YEAR_TABLE);
            // The activity tables (fertilizer, pesticides, soil test, harvest, quality and final
            // produces) declare no foreign keys and are created last.
            db.execSQL(CREATE_FERTLIZER_TABLE);
            db.execSQL(CREATE_PESTICIDES_TABLE);
            db.execSQL(CREATE_SOIL_TEST_TABLE);
            db.execSQL(CREATE_HARVEST_TABLE);
            db.execSQL(CREATE_QUALITY_CERTIFICATE_TABLE);
            db.execSQL(CREATE_FINAL_PRODUCES_TABLE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * oldVersion and newVersion are not read, so any version step, such as 1 to 3, performs the
     * same full drop and rebuild.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // If a drop throws, the remaining drops and the onCreate call are skipped, and the
        // exception is only printed.
        try {
            // Drops run in an order different from creation, with the farmer table dropped before
            // tables that reference it. DROP TABLE ignores those references unless foreign-key
            // enforcement is on.
            db.execSQL(DROP_FARMER_LIST_TABLE);
            db.execSQL(DROP_FARMER_TABLE);
            db.execSQL(DROP_FC_TABLE);
            db.execSQL(DROP_FARM_DETAIL_TABLE);
            db.execSQL(DROP_MASTER_CROP_TABLE);
            db.execSQL(DROP_MASTER_IDTYPE_TABLE);
            db.execSQL(DROP_CROP_TABLE);
            db.execSQL(DROP_CROP_VARIETY_TABLE);
            db.execSQL(DROP_COUNTRY_TABLE);
            db.execSQL(DROP_STATE_TABLE);
            db.execSQL(DROP_DIST_TABLE);
            db.execSQL(DROP_SUB_DIST_TABLE);
            db.execSQL(DROP_VILLAGE_TABLE);
            db.execSQL(DROP_BANK_NAME_TABLE);
            db.execSQL(DROP_BANK_DETAIL_TABLE);
            db.execSQL(DROP_MASTER_CATEGORY_TABLE);
            db.execSQL(DROP_MASTER_UNIT_TABLE);
            db.execSQL(DROP_CATEGORY_CROP_TABLE);
            db.execSQL(DROP_FARM_FIN_YEAR_TABLE);
            db.execSQL(DROP_FERTLIZER_TABLE);
            db.execSQL(DROP__PESTICIDES_TABLE);
            db.execSQL(DROP_SOIL_TEST_TABLE);
            db.execSQL(DROP_HARVEST_TABLE);
            db.execSQL(DROP_QUALITY_CERTIFICATE_TABLE);
            db.execSQL(DROP_FINAL_PRODUCES_TABLE);
            // Rebuilds every table empty after the drops. A table that onCreate creates but that
            // was not dropped first would make its CREATE fail, so the two lists must stay in
            // step.
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
