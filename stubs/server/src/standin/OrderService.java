/*
 * Stand-in for the app's ASMX SOAP 1.1 service (any path ending in .asmx, namespace
 * http://tempuri.org/): the farmer's orders, their sourcing and dispatch details, cold storages,
 * packing types and the weather city list. It is a stand-in, not the real service. An order moves
 * 1 new -> 2 accepted (or 3 rejected) -> 4 ready to pick up (sourcing submitted) -> 5 label
 * (dispatch submitted); the remaining quantity is the order quantity less what was sourced (or
 * dispatched).
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import static standin.Data.num;
import static standin.Data.row;
import static standin.Data.str;

class OrderService {

    static final String[] STATUS_NAMES = {"", "New", "Accepted", "Rejected", "Ready to Pickup", "Label"};
    private static final double EPS = 1e-6;

    static class Reply {
        final int code;
        final String xml;

        Reply(int code, String xml) {
            this.code = code;
            this.xml = xml;
        }
    }

    private final Data d;

    OrderService(Data d) {
        this.d = d;
    }

    /** Answers one SOAP request; the method comes from the SOAPAction header, else from the body. */
    Reply call(String soapAction, String body) throws JSONException {
        String method = "";
        try {
            Element call = bodyElement(body);
            Map<String, String> p = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) p.put(localName(n), n.getTextContent().trim());
            String action = soapAction == null ? "" : soapAction.replace("\"", "").trim();
            method = action.isEmpty() ? localName(call) : action.substring(action.lastIndexOf('/') + 1);
            String result = invoke(method, p);
            if (result == null) return fault("soap:Client", "Unknown method " + method);
            return new Reply(200, envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                    + result + "</" + method + "Result></" + method + "Response>"));
        } catch (Exception e) {
            return fault("soap:Server", method + ": " + e.getMessage());
        }
    }

    private String invoke(String m, Map<String, String> p) throws JSONException {
        String farmer = p.getOrDefault("FarmerID", ""), sub = p.getOrDefault("SubOrderID", "");
        switch (m) {
            case "GetOrderList": return orderList(farmer, p.getOrDefault("Status", "0"));
            case "GetSubOrderDetails": return subOrderDetails(sub);
            case "UpdateSubOrderStatus": return updateStatus(farmer, sub, p.getOrDefault("Status", ""), p.getOrDefault("Remarks", ""));
            case "GetGLNforSourcing": return glnsForSourcing(farmer, sub);
            case "GetAvailQtyforSourcing": return availableLots(farmer, sub, p.getOrDefault("GLN", ""));
            case "GetColdStorage": return list(copy("coldStorages", "ColdStorageName", "ColdStorageID"));
            case "GetPackingType": return list(copy("packingTypes", "PackingTypeName", "PackingTypeID"));
            case "GetWeather_City": return list(copy("weatherCities", "CityName", "CityValue"));
            case "AddSourcingDetails": return addSourcing(p);
            case "GetRemainingQty": return remaining(sub, "sourcing");
            case "GetRemainingQtyDispatch": return remaining(sub, "dispatches");
            case "GetListofSorcingForOrder": return sourcingList(sub);
            case "DeleteSourcingDetails": return delete(sub, "sourcing", "SourcingID", p.getOrDefault("SourcingID", ""), 2);
            case "SubmitSourcingDetails": return submit(farmer, sub, "sourcing", 2, 4, "sourced");
            case "AddDispatchDetails": return addDispatch(p);
            case "GetListofDispatchForOrder": return dispatchList(sub);
            case "DeleteDispatchDetails": return delete(sub, "dispatches", "DispatchID", p.getOrDefault("DispatchID", ""), 4);
            case "SubmitDispatchDetails": return submit(farmer, sub, "dispatches", 4, 5, "dispatched");
            default: return null;
        }
    }

    // ---------------------------------------------------------------- orders

    private JSONObject order(String subOrderId) throws JSONException {
        return d.find("orders", "SubOrderID", subOrderId);
    }

    private String orderList(String farmer, String status) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : d.rows("orders")) {
            if (!str(o, "FarmerID").equals(farmer) || !(status.equals("0") || str(o, "Status").equals(status))) continue;
            rows.add(row("OrderID", str(o, "OrderID"), "SubOrderID", str(o, "SubOrderID"), "Crop", d.cropName(str(o, "CropID")),
                    "Qty", str(o, "Qty"), "Status", statusName(str(o, "Status")), "Amount", str(o, "Amount")));
        }
        return list(rows);
    }

    static String statusName(String status) {
        int s = (int) num(status);
        return s >= 1 && s < STATUS_NAMES.length ? STATUS_NAMES[s] : status;
    }

    private String subOrderDetails(String sub) throws JSONException {
        JSONObject o = order(sub);
        if (o == null) throw new IllegalArgumentException("No sub-order " + sub);
        JSONObject b = d.find("buyers", "BuyerID", str(o, "BuyerID"));
        return fields(row("OrderID", str(o, "OrderID"), "SubOrderID", sub, "Amount", str(o, "Amount"),
                "PaymentMode", str(o, "PaymentMode"), "CropName", d.cropName(str(o, "CropID")),
                "BuyerName", b == null ? "" : str(b, "CompanyName"), "Address", str(o, "Address"),
                "MobileNo", b == null ? "" : str(b, "MobileNo"), "ReceivedOn", str(o, "ReceivedOn")));
    }

    /** A new order is accepted (2) or rejected (3) by its farmer; Status "1" when done. */
    private String updateStatus(String farmer, String sub, String status, String remarks) throws JSONException {
        JSONObject o = order(sub);
        boolean done = o != null && str(o, "FarmerID").equals(farmer) && str(o, "Status").equals("1")
                && (status.equals("2") || status.equals("3"));
        if (done) {
            o.put("Status", Integer.parseInt(status));
            o.put("Remarks", remarks);
        }
        return fields(row("Status", done ? "1" : "0"));
    }

    // ---------------------------------------------------------------- sourcing

    /** Sum of TotalQtyQt of one sub-order's rows in the sourcing or dispatches table. */
    private double moved(String sub, String table) throws JSONException {
        double sum = 0;
        for (JSONObject r : d.rows(table))
            if (str(r, "SubOrderID").equals(sub)) sum += num(str(r, "TotalQtyQt"));
        return sum;
    }

    private double remainingOf(JSONObject order, String table) throws JSONException {
        return Math.max(0, num(str(order, "Qty")) - moved(str(order, "SubOrderID"), table));
    }

    /** A stock lot's quantity less what all sub-orders have sourced from it. */
    private double lotAvailable(JSONObject lot) throws JSONException {
        double used = 0;
        for (JSONObject r : d.rows("sourcing"))
            if (str(r, "LotID").equals(str(lot, "LotID"))) used += num(str(r, "TotalQtyQt"));
        return Math.max(0, num(str(lot, "Qty")) - used);
    }

    /** The farmer's lots of the sub-order's crop that still hold something. */
    private List<JSONObject> lotsFor(String farmer, String sub) throws JSONException {
        JSONObject o = order(sub);
        List<JSONObject> lots = new ArrayList<>();
        if (o == null) return lots;
        for (JSONObject lot : d.rows("stockLots"))
            if (str(lot, "FarmerID").equals(farmer) && str(lot, "CropID").equals(str(o, "CropID")) && lotAvailable(lot) > EPS)
                lots.add(lot);
        return lots;
    }

    private String glnsForSourcing(String farmer, String sub) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject lot : lotsFor(farmer, sub))
            if (!seen.contains(str(lot, "GLN"))) {
                seen.add(str(lot, "GLN"));
                rows.add(row("GLN", str(lot, "GLN")));
            }
        return list(rows);
    }

    private String availableLots(String farmer, String sub, String gln) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject lot : lotsFor(farmer, sub))
            if (str(lot, "GLN").equals(gln))
                rows.add(row("Year", str(lot, "Year"), "AvailQty", FarmerApi.fmt(lotAvailable(lot)), "SourcingID", str(lot, "LotID")));
        return list(rows);
    }

    /** Adds a sourcing row; Status "0" unless the order is accepted and the quantity fits the order and the lot. */
    private String addSourcing(Map<String, String> p) throws JSONException {
        String sub = p.getOrDefault("SubOrderID", "");
        JSONObject o = order(sub), lot = d.find("stockLots", "LotID", p.getOrDefault("SourcingID", ""));
        double qty = num(p.getOrDefault("TotalQtyQt", ""));
        boolean ok = o != null && lot != null && str(o, "Status").equals("2")
                && str(o, "FarmerID").equals(p.getOrDefault("FarmerID", "")) && str(lot, "CropID").equals(str(o, "CropID"))
                && qty > 0 && qty <= remainingOf(o, "sourcing") + EPS && qty <= lotAvailable(lot) + EPS;
        if (ok) {
            d.add("sourcing", row("SourcingID", d.nextId("sourcing", "SourcingID"), "SubOrderID", sub,
                    "OrderID", str(o, "OrderID"), "FarmerID", str(o, "FarmerID"), "LotID", str(lot, "LotID"), "GLN", str(lot, "GLN"),
                    "ColdStorageID", p.getOrDefault("ColdStorageID", ""), "PackingType", p.getOrDefault("PackingType", ""),
                    "NoofBags", p.getOrDefault("NoofBags", ""), "PerPackQtyKG", p.getOrDefault("PerPackQtyKG", ""),
                    "TotalQtyQt", FarmerApi.fmt(qty)));
        }
        return list(List.of(row("Status", ok ? "1" : "0")));
    }

    private String remaining(String sub, String table) throws JSONException {
        JSONObject o = order(sub);
        if (o == null) throw new IllegalArgumentException("No sub-order " + sub);
        int count = 0;
        for (JSONObject r : d.rows(table)) if (str(r, "SubOrderID").equals(sub)) count++;
        return "<double>" + remainingOf(o, table) + "</double><int>" + count + "</int>";
    }

    private String sourcingList(String sub) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : d.rows("sourcing"))
            if (str(r, "SubOrderID").equals(sub))
                rows.add(row("GLN", str(r, "GLN"), "SourcingID", str(r, "SourcingID"),
                        "ColdStorageName", d.lookup("coldStorages", "ColdStorageID", str(r, "ColdStorageID"), "ColdStorageName"),
                        "PackingTypeName", d.lookup("packingTypes", "PackingTypeID", str(r, "PackingType"), "PackingTypeName"),
                        "NoofBag", str(r, "NoofBags"), "TotalQtyQt", str(r, "TotalQtyQt")));
        return list(rows);
    }

    /** Removes one sourcing or dispatch row while its order is still at that stage. */
    private String delete(String sub, String table, String key, String id, int stage) throws JSONException {
        JSONObject o = order(sub), r = null;
        for (JSONObject x : d.rows(table))
            if (str(x, "SubOrderID").equals(sub) && str(x, key).equals(id)) r = x;
        boolean ok = o != null && r != null && str(o, "Status").equals(String.valueOf(stage));
        if (ok) d.remove(table, r);
        return list(List.of(row("Status", ok ? "1" : "0")));
    }

    /** Moves a fully sourced (or dispatched) order on to the next status. */
    private String submit(String farmer, String sub, String table, int from, int to, String what) throws JSONException {
        JSONObject o = order(sub);
        String remarks;
        if (o == null || !str(o, "FarmerID").equals(farmer)) remarks = "Sub-order " + sub + " was not found.";
        else if (!str(o, "Status").equals(String.valueOf(from))) remarks = "Sub-order " + sub + " is " + statusName(str(o, "Status")) + ".";
        else if (remainingOf(o, table) > EPS)
            remarks = FarmerApi.fmt(remainingOf(o, table)) + " Qt of the order is still to be " + what + ".";
        else {
            o.put("Status", to);
            return list(List.of(row("Status", "1", "Remarks", "Submitted")));
        }
        return list(List.of(row("Status", "0", "Remarks", remarks)));
    }

    // ---------------------------------------------------------------- dispatch

    /** Adds a dispatch row; Status "0" unless the order is ready to pick up and the quantity fits. */
    private String addDispatch(Map<String, String> p) throws JSONException {
        String sub = p.getOrDefault("SubOrderID", "");
        JSONObject o = order(sub);
        double qty = num(p.getOrDefault("TotalQtyQt", ""));
        boolean ok = o != null && str(o, "Status").equals("4") && str(o, "FarmerID").equals(p.getOrDefault("FarmerID", ""))
                && qty > 0 && qty <= remainingOf(o, "dispatches") + EPS;
        if (ok) {
            d.add("dispatches", row("DispatchID", d.nextId("dispatches", "DispatchID"), "SubOrderID", sub,
                    "OrderID", str(o, "OrderID"), "FarmerID", str(o, "FarmerID"), "PackingType", p.getOrDefault("PackingType", ""),
                    "NoofBags", p.getOrDefault("NoofBags", ""), "PerPackQtyKG", p.getOrDefault("PerPackQtyKG", ""),
                    "TotalQtyQt", FarmerApi.fmt(qty)));
        }
        return list(List.of(row("Status", ok ? "1" : "0")));
    }

    private String dispatchList(String sub) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : d.rows("dispatches"))
            if (str(r, "SubOrderID").equals(sub))
                rows.add(row("PackingTypeName", d.lookup("packingTypes", "PackingTypeID", str(r, "PackingType"), "PackingTypeName"),
                        "NoofBag", str(r, "NoofBags"), "TotalQtyQt", str(r, "TotalQtyQt"), "DispatchID", str(r, "DispatchID")));
        return list(rows);
    }

    // ---------------------------------------------------------------- XML

    private List<JSONObject> copy(String table, String... columns) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : d.rows(table)) {
            JSONObject o = new JSONObject();
            for (String c : columns) o.put(c, str(r, c));
            rows.add(o);
        }
        return rows;
    }

    /** LIST: one <Row> element per row. */
    private static String list(List<JSONObject> rows) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (JSONObject r : rows) sb.append("<Row>").append(fields(r)).append("</Row>");
        return sb.toString();
    }

    /** SINGLE: the fields themselves. */
    private static String fields(JSONObject r) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (String k : (Iterable<String>) r::keys)
            sb.append('<').append(k).append('>').append(escape(str(r, k))).append("</").append(k).append('>');
        return sb.toString();
    }

    private static String escape(String s) throws JSONException {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String envelope(String body) throws JSONException {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static Reply fault(String faultCode, String text) throws JSONException {
        return new Reply(500, envelope("<soap:Fault><faultcode>" + faultCode + "</faultcode><faultstring>"
                + escape(text) + "</faultstring></soap:Fault>"));
    }

    private static Element bodyElement(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName(n).equals("Body"))
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element) return (Element) c;
        throw new IllegalArgumentException("no SOAP body");
    }

    private static String localName(Node n) throws JSONException {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceFirst(".*:", "");
    }
}
