/*
 * Holds app-wide static values: the SOAP endpoint and namespace, an action string and a method
 * name for each remote SOAP operation, two REST base addresses, a few mutable static fields, and a
 * helper that builds an April-to-March financial-year label from the device clock. Each action
 * string is the NAMESPACE value followed by its method name, so the two constants of a pair must
 * always name the same operation. The non-final fields are process-wide state that any code can
 * overwrite, and they start out null.
 */
package com.jalrelia.farmerapp.utils;

import java.util.Calendar;

/**
 * for Static Values
 */
public class Constant {

    /**
     * Endpoint address for the SOAP operations whose action and method-name constants follow.
     */
    public static final String URL = "https://beta.soap-service.example/farmerregistration/eSpiceFarmerService.asmx";
    /**
     * Every action string below repeats this namespace as its prefix, so changing the namespace
     * means changing each action string as well.
     */
    public static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Operations come in pairs: the full action string and the bare method name, which must differ
     * only by the namespace prefix.
     */
    public static final String HelloWorld_SOAP_ACTION_GetOrderList = "http://tempuri.org/GetOrderList";
    public static final String METHOD_NAME_GetOrderList = "GetOrderList";

    public static final String HelloWorld_SOAP_ACTION_GetSubOrderDetails = "http://tempuri.org/GetSubOrderDetails";
    public static final String METHOD_NAME_GetSubOrderDetails = "GetSubOrderDetails";

    public static final String HelloWorld_SOAP_ACTION_GetListofDispatchForOrder = "http://tempuri.org/GetListofDispatchForOrder";
    public static final String METHOD_NAME_GetListofDispatchForOrder = "GetListofDispatchForOrder";

    public static final String HelloWorld_SOAP_ACTION_GetRemainingQtyDispatch = "http://tempuri.org/GetRemainingQtyDispatch";
    public static final String METHOD_NAME_GetRemainingQtyDispatch = "GetRemainingQtyDispatch";

    public static final String HelloWorld_SOAP_ACTION_GetColdStorage = "http://tempuri.org/GetColdStorage";
    public static final String METHOD_NAME_GetColdStorage = "GetColdStorage";


    public static final String HelloWorld_SOAP_ACTION_AddDispatchDetails = "http://tempuri.org/AddDispatchDetails";
    public static final String METHOD_NAME_AddDispatchDetails = "AddDispatchDetails";

    public static final String HelloWorld_SOAP_ACTION_DeleteDispatchDetails = "http://tempuri.org/DeleteDispatchDetails";
    public static final String METHOD_NAME_DeleteDispatchDetails = "DeleteDispatchDetails";

    public static final String HelloWorld_SOAP_ACTION_GetPackingType = "http://tempuri.org/GetPackingType";
    public static final String METHOD_NAME_GetPackingType = "GetPackingType";

    public static final String HelloWorld_SOAP_ACTION_SubmitDispatchDetails = "http://tempuri.org/SubmitDispatchDetails";
    public static final String METHOD_NAME_SubmitDispatchDetails = "SubmitDispatchDetails";

    public static final String HelloWorld_SOAP_ACTION_AddSourcingDetails = "http://tempuri.org/AddSourcingDetails";
    public static final String METHOD_NAME_AddSourcingDetails = "AddSourcingDetails";

    public static final String HelloWorld_SOAP_ACTION_GetGLNforSourcing = "http://tempuri.org/GetGLNforSourcing";
    public static final String METHOD_NAME_GetGLNforSourcing = "GetGLNforSourcing";

    public static final String HelloWorld_SOAP_ACTION_GetAvailQtyforSourcing = "http://tempuri.org/GetAvailQtyforSourcing";
    public static final String METHOD_NAME_GetAvailQtyforSourcing = "GetAvailQtyforSourcing";

    public static final String HelloWorld_SOAP_ACTION_GetListofSorcingForOrder = "http://tempuri.org/GetListofSorcingForOrder";
    public static final String METHOD_NAME_GetListofSorcingForOrder = "GetListofSorcingForOrder";

    public static final String HelloWorld_SOAP_ACTION_DeleteSourcingDetails = "http://tempuri.org/DeleteSourcingDetails";
    public static final String METHOD_NAME_DeleteSourcingDetails = "DeleteSourcingDetails";

    public static final String HelloWorld_SOAP_ACTION_SubmitSourcingDetails = "http://tempuri.org/SubmitSourcingDetails";
    public static final String METHOD_NAME_SubmitSourcingDetails = "SubmitSourcingDetails";

    public static final String HelloWorld_SOAP_ACTION_GetRemainingQty = "http://tempuri.org/GetRemainingQty";
    public static final String METHOD_NAME_GetRemainingQty = "GetRemainingQty";

    public static final String HelloWorld_SOAP_ACTION_UpdateSubOrderStatus = "http://tempuri.org/UpdateSubOrderStatus";
    public static final String METHOD_NAME_UpdateSubOrderStatus = "UpdateSubOrderStatus";

    /**
     * In this pair the method name is declared before the action, but the two still match like the
     * other pairs.
     */
    public static final String METHOD_NAME_GetWeather_City = "GetWeather_City";
    public static final String HelloWorld_SOAP_ACTION_GetWeather_City = "http://tempuri.org/GetWeather_City";

    /**
     * These arrays are static and non-final, so they hold one value for the whole process, start
     * as null and can be replaced by any caller.
     */
    public static byte[] byteArrayFlag1 = null;
    public static byte[] byteArrayFlag2 = null;
    public static byte[] byteArrayFlag3 = null;
    public static byte[] byteArrayFlag = null;

    /**
     * Kept only in memory for the life of the process, unlike values written through SharedPrefs,
     * which survive a restart.
     */
    public static String farmer_ID_SAVE=null;


    // Financial year runs April to March, e.g. "2023-2024"
    public static String getFinancialYear() {
        // Assigned in both branches below, so it always has a value when returned.
        String financialYear;
        {
            // Uses the device's default time zone, so the switch on 1 April happens at local
            // midnight.
            Calendar now = Calendar.getInstance();   // Gets the current date and time
            int year = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 makes January 1 and April 4.
            int month = now.get(Calendar.MONTH) + 1;
            // The month and the result are also printed to standard output.
            System.out.println("Financial month : " + month);

            // Example: in February 2024 month is 2, below 4, so the result is "2023-2024"; in
            // April 2024 month is 4 and the result is "2024-2025".
            if (month < 4) { // JAN, FEB, MAR => 01, 02, 03
                financialYear = (year - 1) + "-" + year; // thats the financial year.
                System.out.println("Financial Year : " + (year - 1) + "-" + year);

            } else {
                financialYear = year + "-" + (year + 1); // thats the financial year.
                System.out.println("Financial Year : " + year + "-" + (year + 1));
            }
        }
        return financialYear;
    }

    /**
     * Both REST base addresses end with a slash, so anything appended to them should not begin
     * with one.
     */
    public static final String url = "https://api.agri-board.example/api/FPC/";
    public static final String url_FARMER_JALRELIA = "https://api.agri-board.example/api/Farmer/";
}
