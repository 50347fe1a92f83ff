/*
 * Stand-in for the app's JSON API (/api/Farmer/<Method> and /api/FPC/<Method>, also under
 * /webapi) and for the weather API (/data/2.5/forecast/daily). It is a stand-in, not the real
 * service: it answers each method the app calls from the in-memory data, stores what the app posts
 * and honours the search, sort and filter fields the app sends. Answers put rows under "Table".
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static standin.Data.contains;
import static standin.Data.ids;
import static standin.Data.none;
import static standin.Data.num;
import static standin.Data.row;
import static standin.Data.str;

class FarmerApi {

    private final Data d;

    FarmerApi(Data d) {
        this.d = d;
    }

    /** The answer to one JSON call, or null for a method this API does not have. */
    JSONObject call(String method, JSONObject in) throws JSONException {
        switch (method) {
            // ------------------------------------------------ login and home
            case "FarmerLogin": return login(in);
            case "FarmerDashBord": return table(row("ActiveOffer", activeOffers(in.optString("FarmerID")).size(),
                    "BuyerRegister", d.rows("buyers").size()));
            case "GetCropCategory": return copy("categories", "CategoryId", "CategoryName");
            case "GetUnitMaster": return copy("units", "UnitId", "UnitName");
            case "GetCropMaster": return copy("crops", "CropId", "CropName", "CategoryId");
            case "GetVarietyMaster": return copy("varieties", "CropID", "VarietyId", "VarietyName");
            case "GetCountryList": return copy("countries", "Id", "Country_Name");
            case "DisplayState": return states();
            case "DisplayDistrict": return districts(in.optString("StateID"));
            case "DisplayDistrictByState": return districts(in.optString("State"));
            case "DisplaySubDistrict": return subDistricts(in.optString("DistrictID"));
            case "DisplayVillage": return copy("villages", "VillageID", "SubDistrictID", "Name", "Status");
            case "GetFarmerFullDetails": return farmerDetails(in);
            case "GetFarmFullDetails": return farms(in.optString("FarmerID"));
            case "GetFarmWiseCropCategory": return farmCategories(in.optString("FarmID"));
            case "GetFarmFinYearWiseCrop": return farmYearCrops(in.optString("FarmID"), in.optString("Fin_Year"));
            case "GetCropFullDetails": return cropDetails(in.optString("FarmerID"));
            // ------------------------------------------------ sell offers, enquiries, buyers, prices
            case "GetDistrictWiseMandi": return mandis(in.optString("District"));
            case "GetCropPractices": return copy("practices", "QtyId", "QtyName");
            case "PostSellOffer": return postSellOffer(in);
            case "ViewActiveOffer": return viewActiveOffers(in);
            case "GetOfferImages": return offerImages(in.optString("SellOffer"));
            case "ViewEnquiry": return enquiries(in);
            case "MatchingEnquiry": return matchingEnquiries(in);
            case "GetMarketPrice": return marketPrices(in);
            case "ViewRegisteredBuyer": return registeredBuyers(in);
            case "GetBusinessType": return copy("businessTypes", "BusinessTypeId", "BusinessType");
            // ------------------------------------------------ farms, crops, farm activities
            case "AddFarmDetails": return addFarm(in);
            case "AddCropDetails": return addCrop(in);
            case "GetFinancialYear": return finYears(in.optString("FarmID"));
            case "GetQCReportType": return copy("qcReportTypes", "id", "ReportTypeName");
            case "UpdateHarvest": return record("harvests", in);
            case "UpdateFinalProduce": return record("finalProduces", in);
            case "UpdateQualityCertificate": return record("qualityCertificates", in);
            case "UpdatePesticides": return record("pesticides", in);
            case "UpdateSoilTestReport": return record("soilReports", in);
            case "ViewHarvestHistory":
            case "ViewFinalProduceHistory":
            case "ViewQualityCertificateHistory":
            case "ViewPesticidesHistory":
            case "ViewFertilizersHistory":
            case "ViewSoilReportHistory": return history(method, in);
            // ------------------------------------------------ future requirements
            case "PostFutureRequirements": return postRequirement(in);
            case "GetFutureRequirementsHistory": return requirements(in);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject table(Object rows) throws JSONException {
        JSONArray a;
        if (rows instanceof JSONObject) a = new JSONArray().put(rows);
        else a = new JSONArray((List<?>) rows);
        return new JSONObject().put("Table", a).put("StatusCode", "OK");
    }

    /** An answer with rows, or {"StatusCode":"OK"} without a Table when there are none. */
    private static JSONObject tableOrNone(List<JSONObject> rows) throws JSONException {
        return rows.isEmpty() ? ok() : table(rows);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("StatusCode", "OK");
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("StatusCode", "Error").put("Message", message);
    }

    /** The named columns of every row of a master table. */
    private JSONObject copy(String tableName, String... columns) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : d.rows(tableName)) {
            JSONObject o = new JSONObject();
            for (String c : columns) o.put(c, r.opt(c) == null ? "" : r.opt(c));
            out.add(o);
        }
        return table(out);
    }

    private static boolean sameAs(String filter, JSONObject r, String key) {
        return none(filter) || filter.trim().equals(str(r, key));
    }

    /** OrderBy "2" is latest to oldest; anything else oldest to latest (rows are kept in posting order). */
    private static List<JSONObject> ordered(List<JSONObject> rows, String orderBy) {
        if ("2".equals(orderBy)) Collections.reverse(rows);
        return rows;
    }

    // ---------------------------------------------------------------- login and home

    private JSONObject login(JSONObject in) throws JSONException {
        JSONObject f = d.farmer();
        List<JSONObject> rows = new ArrayList<>();
        if (str(f, "UName").equalsIgnoreCase(in.optString("UName").trim()) && str(f, "Upwd").equals(in.optString("Upwd")))
            rows.add(row("ProfileID", str(f, "ProfileID"), "FarmerID", str(f, "FarmerID"), "Username", str(f, "UName"),
                    "DisplayName", str(f, "DisplayName"), "RegistrationNumber", str(f, "RegistrationNumber")));
        return table(rows);
    }

    private JSONObject states() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : d.rows("states"))
            out.add(row("Status", "True", "StateID", s.get("StateID"), "Name", str(s, "Name"), "Code", str(s, "Code"),
                    "CountryId", s.get("CountryId")));
        return table(out);
    }

    private JSONObject districts(String stateId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : d.rows("districts"))
            if (sameAs(stateId, r, "StateID"))
                out.add(row("Status", "True", "StateID", r.get("StateID"), "Name", str(r, "Name"), "DistrictID", r.get("DistrictID")));
        return table(out);
    }

    private JSONObject subDistricts(String districtId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : d.rows("subDistricts")) {
            if (!sameAs(districtId, r, "DistrictID")) continue;
            out.add(row("Status", "True", "StateID", d.lookup("districts", "DistrictID", r.get("DistrictID"), "StateID"),
                    "Name", str(r, "Name"), "DistrictID", r.get("DistrictID"), "SubDistrictID", r.get("SubDistrictID")));
        }
        return table(out);
    }

    private JSONObject farmerDetails(JSONObject in) throws JSONException {
        JSONObject f = d.farmer();
        List<JSONObject> rows = new ArrayList<>();
        if (str(f, "FarmerID").equals(in.optString("FarmerID"))) {
            JSONObject r = new JSONObject(f.toString());
            r.remove("UName");
            r.remove("Upwd");
            r.put("StateName", d.lookup("states", "StateID", str(f, "StateID"), "Name"));
            r.put("DistrictName", d.lookup("districts", "DistrictID", str(f, "DistrictID"), "Name"));
            r.put("SubDistrictName", d.lookup("subDistricts", "SubDistrictID", str(f, "SubDistrictID"), "Name"));
            r.put("MandalName", d.lookup("villages", "VillageID", str(f, "MandalID"), "Name"));
            rows.add(r);
        }
        return table(rows);
    }

    private JSONObject farms(String farmerId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : d.rows("farms")) {
            if (!str(f, "FarmerId").equals(farmerId)) continue;
            JSONObject r = new JSONObject(f.toString());
            r.put("StateName", d.lookup("states", "StateID", str(f, "State"), "Name"));
            r.put("DistrictName", d.lookup("districts", "DistrictID", str(f, "District"), "Name"));
            r.put("SubDistrictName", d.lookup("subDistricts", "SubDistrictID", str(f, "SubDistrict"), "Name"));
            r.put("VillageName", d.lookup("villages", "VillageID", str(f, "Village"), "Name"));
            out.add(r);
        }
        return table(out);
    }

    private JSONObject farmCategories(String farmId) throws JSONException {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject c : d.rows("plantations")) {
            if (!str(c, "FarmID").equals(farmId)) continue;
            String cat = d.categoryOfCrop(str(c, "CropID"));
            out.put(cat + "/" + str(c, "CropID"), row("CategoryId", cat, "CategoryName", d.categoryName(cat), "CropID", str(c, "CropID")));
        }
        return table(new ArrayList<>(out.values()));
    }

    /** The farm's crops of one financial year, one row per crop with its areas added up. */
    private JSONObject farmYearCrops(String farmId, String finYear) throws JSONException {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject c : d.rows("plantations")) {
            if (!str(c, "FarmID").equals(farmId) || !str(c, "Fin_Year").equals(finYear)) continue;
            String crop = str(c, "CropID");
            JSONObject r = out.get(crop);
            if (r == null) out.put(crop, r = row("CropID", crop, "CropName", d.cropName(crop), "Area", "0"));
            r.put("Area", fmt(num(str(r, "Area")) + num(str(c, "Area"))));
        }
        return table(new ArrayList<>(out.values()));
    }

    private JSONObject cropDetails(String farmerId) throws JSONException {
        JSONObject f = d.farmer();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : d.rows("plantations")) {
            JSONObject farm = d.find("farms", "FarmsID", str(c, "FarmID"));
            if (farm == null || !str(farm, "FarmerId").equals(farmerId)) continue;
            String crop = str(c, "CropID");
            out.add(row("Area", str(c, "Area"), "CropName", d.cropName(crop), "CropType", str(c, "CropType"),
                    "Variety", str(c, "VarietyIfOther").isEmpty() ? d.varietyName(str(c, "VarietyId")) : str(c, "VarietyIfOther"),
                    "Season", str(c, "Season"), "ProductionYear", str(c, "ProductionYear"),
                    "EstimatedYeild", str(c, "EstimatedYeild"), "ProfileID", str(f, "ProfileID"), "FarmerId", farmerId,
                    "VarietyId", str(c, "VarietyId"), "PlantationID", str(c, "PlantationID"), "FarmID", str(c, "FarmID"),
                    "VarietyIfOther", str(c, "VarietyIfOther"), "CropID", (int) num(crop), "Fin_Year", str(c, "Fin_Year"),
                    "Session_Start_Date", str(c, "Session_Start_Date"), "Session_End_Date", str(c, "Session_End_Date"),
                    "CategoryId", d.categoryOfCrop(crop), "UnitId", str(c, "UnitID"), "UnitName", str(c, "UnitName")));
        }
        return table(out);
    }

    // ---------------------------------------------------------------- sell offers and enquiries

    private JSONObject mandis(String districtId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : d.rows("mandis"))
            if (sameAs(districtId, m, "DistrictID")) out.add(row("ID", m.get("ID"), "LocationTypeName", str(m, "Name")));
        return table(out);
    }

    private JSONObject postSellOffer(JSONObject in) throws JSONException {
        String crop = in.optString("CropId"), qty = in.optString("SaleQty");
        if (d.find("crops", "CropId", crop) == null || !(num(qty) > 0) || none(in.optString("FarmerID")))
            return new JSONObject().put("Message", "0");
        JSONObject o = new JSONObject();
        for (String k : new String[]{"ProfileID", "FarmerID", "CropId", "VarietyId", "OtherVariety", "SaleQty", "BBDate",
                "MinOrderQty", "DeliveryLocation", "DeliveryLocationName", "OfferExpDate", "SellPrice", "Cropchaterstic",
                "CategoryID", "UnitID", "UnitName", "PostedFor"})
            o.put(k, in.optString(k));
        JSONArray photos = in.optJSONArray("Photos");
        o.put("Photos", photos == null ? new JSONArray() : photos);
        o.put("ID", d.nextId("sellOffers", "ID"));
        o.put("CreatedDate", Data.today());
        d.add("sellOffers", o);
        return new JSONObject().put("Message", "1").put("StatusCode", "OK");
    }

    /** The farmer's offers whose expiry date has not passed. */
    private List<JSONObject> activeOffers(String farmerId) throws JSONException {
        Date startOfToday = Data.date(Data.today());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : d.rows("sellOffers")) {
            Date exp = Data.date(str(o, "OfferExpDate"));
            if (str(o, "FarmerID").equals(farmerId) && (exp == null || !exp.before(startOfToday))) out.add(o);
        }
        return out;
    }

    private JSONObject viewActiveOffers(JSONObject in) throws JSONException {
        Set<String> crops = ids(in, "CropIds"), varieties = ids(in, "VarietyIds"), mandis = ids(in, "Mandis");
        String search = in.optString("searchParam").trim();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : activeOffers(in.optString("FarmerId", in.optString("FarmerID")))) {
            String mandiId = str(o, "DeliveryLocationName"), mandi = d.lookup("mandis", "ID", mandiId, "Name");
            String crop = d.cropName(str(o, "CropId"));
            String variety = str(o, "OtherVariety").isEmpty() ? d.varietyName(str(o, "VarietyId")) : str(o, "OtherVariety");
            if (!crops.isEmpty() && !crops.contains(str(o, "CropId"))) continue;
            if (!varieties.isEmpty() && !varieties.contains(str(o, "VarietyId"))) continue;
            if (!mandis.isEmpty() && !mandis.contains(mandiId) && !mandis.contains(mandi)) continue;
            if (!search.isEmpty() && !contains(crop + " " + variety + " " + mandi, search)) continue;
            out.add(row("ID", str(o, "ID"), "Crop", crop, "Variety", variety, "SaleQty", str(o, "SaleQty"),
                    "SellPrice", str(o, "SellPrice"), "CreatedDate", str(o, "CreatedDate"), "OfferExpDate", str(o, "OfferExpDate"),
                    "MandiName", mandi, "FarmPractices", d.lookup("practices", "QtyId", str(o, "Cropchaterstic"), "QtyName"),
                    "UnitName", str(o, "UnitName").isEmpty() ? d.unitName(str(o, "UnitID")) : str(o, "UnitName")));
        }
        return table(ordered(out, in.optString("OrderBy")));
    }

    private JSONObject offerImages(String offerId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONObject o = d.find("sellOffers", "ID", offerId);
        JSONArray photos = o == null ? null : o.optJSONArray("Photos");
        for (int i = 0; photos != null && i < photos.length(); i++)
            if (!photos.optString(i).trim().isEmpty()) out.add(row("Photo", photos.optString(i)));
        return table(out);
    }

    /** Enquiries that pass the location, crop, variety and search filters sent. */
    private List<JSONObject> filteredEnquiries(JSONObject in) throws JSONException {
        Set<String> crops = ids(in, "CropIds"), varieties = ids(in, "VarietyIds");
        String search = in.optString("searchParam").trim();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : d.rows("enquiries")) {
            JSONObject b = d.find("buyers", "BuyerID", str(e, "BuyerID"));
            if (b == null) continue;
            if (!sameAs(in.optString("CountryID"), e, "CountryID") || !sameAs(in.optString("StateID"), e, "StateID")
                    || !sameAs(in.optString("DistrictID"), e, "DistrictID")) continue;
            if (!crops.isEmpty() && !crops.contains(str(e, "CropID"))) continue;
            if (!varieties.isEmpty() && !varieties.contains(str(e, "VarietyId"))) continue;
            String text = d.cropName(str(e, "CropID")) + " " + d.varietyName(str(e, "VarietyId")) + " "
                    + str(b, "CompanyName") + " " + str(b, "Name");
            if (!search.isEmpty() && !contains(text, search)) continue;
            out.add(e);
        }
        return out;
    }

    private JSONObject enquiryRow(JSONObject e) throws JSONException {
        JSONObject b = d.find("buyers", "BuyerID", str(e, "BuyerID"));
        return row("BName", str(b, "CompanyName"), "BuyerName", str(b, "Name"), "Crop", d.cropName(str(e, "CropID")),
                "Variety", d.varietyName(str(e, "VarietyId")), "RequiredQty", str(e, "RequiredQty"), "BuyPrice", str(e, "BuyPrice"),
                "OfferValidFrom", str(e, "OfferValidFrom"), "OfferValidTo", str(e, "OfferValidTo"),
                "UnitName", d.unitName(str(e, "UnitId")), "MobileNo", str(b, "MobileNo"), "EmailId", str(b, "EmailId"));
    }

    private JSONObject enquiries(JSONObject in) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : filteredEnquiries(in)) out.add(enquiryRow(e));
        return tableOrNone(ordered(out, in.optString("OrderBy")));
    }

    /** Enquiries for the crop and variety of one of the farmer's active sell offers, latest first. */
    private JSONObject matchingEnquiries(JSONObject in) throws JSONException {
        List<JSONObject> offers = activeOffers(in.optString("FarmerID"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : filteredEnquiries(in)) {
            for (JSONObject o : offers) {
                if (str(o, "CropId").equals(str(e, "CropID")) && str(o, "VarietyId").equals(str(e, "VarietyId"))) {
                    out.add(enquiryRow(e));
                    break;
                }
            }
        }
        return tableOrNone(ordered(out, "2"));
    }

    private JSONObject marketPrices(JSONObject in) throws JSONException {
        Set<String> crops = ids(in, "CropIds"), varieties = ids(in, "VarietyIds");
        String market = in.optString("MarketLocation").trim();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : d.rows("marketPrices")) {
            String mandi = d.lookup("mandis", "ID", str(p, "MandiID"), "Name");
            if (!crops.isEmpty() && !crops.contains(str(p, "CropID"))) continue;
            if (!varieties.isEmpty() && !varieties.contains(str(p, "VarietyId"))) continue;
            if (!market.isEmpty() && !contains(mandi, market)) continue;
            out.add(row("CropName", d.cropName(str(p, "CropID")), "MarketLocation", mandi,
                    "CropVariety", d.varietyName(str(p, "VarietyId")), "MinimumPrice", str(p, "MinimumPrice"),
                    "MaximumPrice", str(p, "MaximumPrice"), "ModalPrice", str(p, "ModalPrice"),
                    "StorageType", str(p, "StorageType"), "UnitName", d.unitName(str(p, "UnitId")), "Date", str(p, "Date")));
        }
        return tableOrNone(out);
    }

    private JSONObject registeredBuyers(JSONObject in) throws JSONException {
        String company = in.optString("CompanyName").trim(), contact = in.optString("ContactPersonName").trim();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : d.rows("buyers")) {
            if (!company.isEmpty() && !contains(str(b, "CompanyName"), company)) continue;
            if (!contact.isEmpty() && !contains(str(b, "Name"), contact)) continue;
            if (!sameAs(in.optString("State"), b, "StateID") || !sameAs(in.optString("District"), b, "DistrictID")
                    || !sameAs(in.optString("BusinessType"), b, "BusinessTypeId")) continue;
            out.add(row("CompanyName", str(b, "CompanyName"), "Name", str(b, "Name"),
                    "BusinessType", d.lookup("businessTypes", "BusinessTypeId", str(b, "BusinessTypeId"), "BusinessType"),
                    "MobileNo", str(b, "MobileNo"), "EmailId", str(b, "EmailId")));
        }
        return table(out);
    }

    // ---------------------------------------------------------------- farms, crops, farm activities

    /** Adds a farm, or updates the farm with the FarmID sent; the answer carries its GLN code. */
    private JSONObject addFarm(JSONObject in) throws JSONException {
        String id = in.optString("FarmID").trim();
        JSONObject farm = id.isEmpty() ? null : d.find("farms", "FarmsID", id);
        if (farm == null) {
            String serial = String.format("%05d", d.rows("farms").size() + 1);
            farm = row("FarmsID", id.isEmpty() ? String.valueOf(System.currentTimeMillis()) : id,
                    "GLNCode", gln("8901001" + serial), "CreatedOn", Data.today());
            d.add("farms", farm);
        }
        farm.put("FarmerId", in.optString("FarmerID"));
        farm.put("State", in.optString("State"));
        farm.put("District", in.optString("District"));
        farm.put("SubDistrict", in.optString("SubDistrict"));
        farm.put("Village", in.optString("Village"));
        farm.put("Area", in.optString("Area"));
        farm.put("PhotoId", in.optString("AttachFarmPhoto"));
        farm.put("Center_lattitude", in.optString("Lat"));
        farm.put("Center_longitude", in.optString("Long"));
        return table(row("GLNCode", str(farm, "GLNCode"), "FarmsID", str(farm, "FarmsID")));
    }

    /** A 13-digit GLN: the 12 digits given and the GS1 check digit. */
    static String gln(String twelve) {
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (twelve.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return twelve + (10 - sum % 10) % 10;
    }

    private JSONObject addCrop(JSONObject in) throws JSONException {
        if (d.find("crops", "CropId", in.optString("CropID")) == null) return error("Unknown crop");
        String id = in.optString("PlantationID").trim();
        JSONObject c = id.isEmpty() ? null : d.find("plantations", "PlantationID", id);
        if (c == null) {
            c = row("PlantationID", id.isEmpty() ? String.valueOf(System.currentTimeMillis()) : id);
            d.add("plantations", c);
        }
        for (String k : new String[]{"FarmID", "CropID", "VarietyId", "CropType", "Season", "ProductionYear", "Area",
                "EstimatedYeild", "VarietyIfOther", "Fin_Year", "Session_Start_Date", "Session_End_Date", "UnitID", "UnitName"})
            c.put(k, in.optString(k));
        return ok();
    }

    private JSONObject finYears(String farmId) throws JSONException {
        Set<String> years = new TreeSet<>(Comparator.reverseOrder());
        for (JSONObject c : d.rows("plantations"))
            if (str(c, "FarmID").equals(farmId) && !str(c, "Fin_Year").isEmpty()) years.add(str(c, "Fin_Year"));
        List<JSONObject> out = new ArrayList<>();
        for (String y : years) out.add(row("Fin_Year", y));
        return table(out);
    }

    /** Stores a farm activity as sent (harvest, final produce, certificate, pesticide, soil test). */
    private JSONObject record(String tableName, JSONObject in) throws JSONException {
        if (d.find("crops", "CropId", in.optString("CropID")) == null || none(in.optString("FarmerID")))
            return error("Unknown crop or farmer");
        JSONObject r = new JSONObject(in.toString());
        r.remove("SUserName");
        r.remove("SPassword");
        d.add(tableName, r);
        return ok();
    }

    /** A farmer's activities of one financial year, latest first, with the keys each history screen reads. */
    private JSONObject history(String method, JSONObject in) throws JSONException {
        String tableName = method.equals("ViewHarvestHistory") ? "harvests"
                : method.equals("ViewFinalProduceHistory") ? "finalProduces"
                : method.equals("ViewQualityCertificateHistory") ? "qualityCertificates"
                : method.equals("ViewPesticidesHistory") ? "pesticides"
                : method.equals("ViewFertilizersHistory") ? "fertilizers" : "soilReports";
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : d.rows(tableName)) {
            if (!str(r, "FarmerID").equals(in.optString("FarmerID")) || !str(r, "Fin_Year").equals(in.optString("Fin_Year")))
                continue;
            String crop = str(r, "CropID"), cat = d.categoryOfCrop(crop);
            String variety = str(r, "OtherVariety").isEmpty() || str(r, "OtherVariety").equals("N/A")
                    ? d.varietyName(str(r, "VarietyId")) : str(r, "OtherVariety");
            JSONObject o = row("CropName", d.cropName(crop), "CategoryName", d.categoryName(cat));
            switch (tableName) {
                case "harvests":
                    o.put("GLNumber", str(r, "GLNCode")).put("VarietyName", variety).put("Quantity", str(r, "Quantity"))
                            .put("HarvestFrom", str(r, "HarvestFrom")).put("HarvestTo", str(r, "HarvestTo"))
                            .put("UnitName", str(r, "UnitName"));
                    break;
                case "finalProduces":
                    o.put("FarmsID", str(r, "FarmID")).put("Variety", variety).put("HarvestCount", str(r, "BeforeDriedQty"))
                            .put("DriedCount", str(r, "FinalQty")).put("UnitName", str(r, "UnitName"));
                    break;
                case "qualityCertificates":
                    o.put("GLNCode", str(r, "GLNCode")).put("Area", str(r, "Area")).put("LabName", str(r, "LabName"))
                            .put("CertDate", str(r, "TestDate")).put("TestReportFile", str(r, "UploadedReport"));
                    break;
                case "soilReports":
                    o.put("FarmsID", str(r, "FarmID")).put("LabName", str(r, "LabName")).put("Area", str(r, "CropArea"))
                            .put("UploadedReportFile", str(r, "UploadedReport"));
                    break;
                default: // pesticides and fertilizers: the product applied is sent as SprayId
                    o.put("FarmerID", str(r, "FarmerID")).put(tableName.equals("pesticides") ? "PesticideName" : "FertilizerName",
                                    str(r, "SprayId")).put("Area", str(r, "CropArea")).put("SprayQty", str(r, "SprayQty"))
                            .put("FromDate", str(r, "FromDate")).put("ToDate", str(r, "ToDate"));
            }
            out.add(o);
        }
        return table(ordered(out, "2"));
    }

    // ---------------------------------------------------------------- future requirements

    private JSONObject postRequirement(JSONObject in) throws JSONException {
        String type = in.optString("RequirementType");
        if (!type.matches("[123]") || in.optString("Name").trim().isEmpty() || !(num(in.optString("Qty")) > 0))
            return error("Requirement type, name and a quantity are needed");
        JSONObject r = row("RequirementType", type, "FarmerID", in.optString("FarmerID"), "ProfileID", in.optString("ProfileID"),
                "Name", in.optString("Name"), "SeedVariety", in.optString("SeedVariety"), "Qty", in.optString("Qty"),
                "UnitID", in.optString("UnitID"), "Year", in.optString("Year"), "Month", in.optString("Month"),
                "Remarks", in.optString("Remarks"), "Req_Date", Data.today());
        d.add("requirements", r);
        return ok();
    }

    private JSONObject requirements(JSONObject in) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : d.rows("requirements"))
            if (str(r, "FarmerID").equals(in.optString("FarmerID")) && str(r, "RequirementType").equals(in.optString("RequirementType")))
                out.add(row("Name", str(r, "Name"), "SeedVariety", str(r, "SeedVariety"), "qty", str(r, "Qty"),
                        "Req_Date", str(r, "Req_Date"), "Month", str(r, "Month"), "Year", str(r, "Year"),
                        "UnitName", d.unitName(str(r, "UnitID")), "Remarks", str(r, "Remarks")));
        return table(ordered(out, "2"));
    }

    // ---------------------------------------------------------------- helpdesk

    /** The contact-for-assistance page that the helpdesk screen's WebView loads. */
    String helpdeskPage() throws JSONException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Contact for assistance</title></head><body><h2>Contact for assistance</h2>");
        for (JSONObject c : d.rows("helpdesk"))
            html.append("<p><b>").append(str(c, "Name")).append("</b><br>Phone: ").append(str(c, "Phone"))
                    .append("<br>E-mail: ").append(str(c, "Email")).append("<br>").append(str(c, "Hours")).append("</p>");
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- weather

    /** The daily forecast of a city ("Pune, IN" or "Pune"), or null for an unknown city. */
    JSONObject weather(String q, String cnt) throws JSONException {
        // Only the text before the first comma is matched, case-insensitively, against the seeded
        // city names, so the country code after the comma is ignored; the public daily-forecast
        // API it imitates uses that code to choose among cities of the same name. When several
        // seeded rows share a name, the last one wins.
        String name = q == null ? "" : q.split(",")[0].trim();
        JSONObject city = null;
        for (JSONObject c : d.rows("weatherCities"))
            if (str(c, "CityName").equalsIgnoreCase(name)) city = c;
        if (city == null) return null;
        JSONArray days = city.getJSONArray("forecast");
        int n = Math.min(days.length(), cnt == null || !cnt.matches("\\d+") ? days.length() : Integer.parseInt(cnt));
        JSONArray list = new JSONArray();
        for (int i = 0; i < n; i++) list.put(days.get(i));
        // The country is always "IN" in this stub, whatever city was asked for, while the public
        // forecast API gives the city's own country code. "cnt" is the number of days actually
        // returned: at most the seeded days, even when more were requested.
        return new JSONObject().put("cod", "200").put("cnt", n).put("list", list)
                .put("city", row("name", str(city, "CityName"), "country", "IN", "id", city.get("CityValue")));
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
