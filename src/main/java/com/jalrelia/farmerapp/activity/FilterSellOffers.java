/*
 * The crop list comes from the local database at start, and the variety list is rebuilt from the
 * chosen crops at start and each time it is opened. Mandis come from a POST request keyed by the
 * district id kept on Sell_Offers_List, sent at start when one is stored and again whenever the
 * district spinner picks a new one; the reply refills mandiList and refreshes its adapter. Opening
 * one of the three expandable lists hides the other two. Clear empties only the position lists,
 * apply maps positions to ids in list order and closes the screen, and back closes it without
 * touching the id arrays.
 */
package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.AdapterCropSellOffers;
import com.jalrelia.farmerapp.adapter.AdapterListOfMandi;
import com.jalrelia.farmerapp.adapter.AdapterVarietySellOffers;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CropMaster;
import com.jalrelia.farmerapp.model.CropVarietyModel;
import com.jalrelia.farmerapp.model.DistModel;
import com.jalrelia.farmerapp.model.StateModel;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter screen for the farmer's sell offers: crops, varieties of the chosen crops and mandis of
 * one district. Choices are held as list positions in static lists. Apply turns them into ids on
 * the static arrays of Sell_Offers_List, which resends its request in onResume.
 */
public class FilterSellOffers extends AppCompatActivity {

    /**
     * Positions into croplist, varietylist and mandiList. Being static, they outlive this activity;
     * Sell_Offers_List clears them when it is left by back.
     */
    public static ArrayList<Integer> cropSelected = new ArrayList<>();
    public static ArrayList<Integer> varietySelected = new ArrayList<>();
    public static ArrayList<Integer> mandiSelected = new ArrayList<>();
    LinearLayout ll_crop, ll_variety, ll_mandi, ll_mandi_list;
    RecyclerView recyclerViewCrop, recyclerViewVariety, recyclerViewMandi;
    AdapterCropSellOffers adapterCrop;
    AdapterVarietySellOffers adapterVariety;
    AdapterListOfMandi adapterMandi;
    DatabaseAdapter db;
    Button btn_apply, btn_clear;
    Spinner spinner_state, spinner_district;
    /**
     * Kept in the same order as state_model_list, so a state spinner position picks its model by
     * the same index.
     */
    ArrayList<StateModel> state_model_list = new ArrayList<>();
    ArrayList<String> state_list = new ArrayList<>();
    /**
     * Replaced, not refilled, on each state choice, and dist_list is rebuilt from it in the same
     * order, so a district spinner position always indexes this list.
     */
    ArrayList<DistModel> dist_model_list = new ArrayList<>();
    ArrayList<String> dist_list = new ArrayList<>();
    /**
     * Read from the database once per screen; cropSelected positions and loadVarieties both index
     * into it.
     */
    ArrayList<CropMaster> croplist;
    ArrayList<CropVarietyModel> varietylist = new ArrayList<>();
    /**
     * Mandis of Sell_Offers_List.districtIdSelected, with the "-1" placeholder at position 0.
     */
    ArrayList<CropMaster> mandiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_sell_offers);
        recyclerViewCrop = (RecyclerView) findViewById(R.id.rv_list_of_crop);
        recyclerViewVariety = (RecyclerView) findViewById(R.id.rv_list_of_variety);
        recyclerViewMandi = (RecyclerView) findViewById(R.id.rv_list_of_mandi);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        spinner_district = (Spinner) findViewById(R.id.spinner_district);
        db = new DatabaseAdapter(FilterSellOffers.this);

        // Loaded before loadVarieties, which looks up each selected position in croplist.
        croplist = db.getMasterCropList();
        // Built from the stored crop choice, so variety positions kept from an earlier visit point
        // at the same varieties again.
        loadVarieties();
        adapterCrop = new AdapterCropSellOffers(FilterSellOffers.this, croplist);
        adapterVariety = new AdapterVarietySellOffers(FilterSellOffers.this, varietylist);
        // Made before initSpinner and getMandi, because a mandi reply ends in
        // adapterMandi.notifyDataSetChanged and a district choice can send the request as soon as
        // the spinners are set up.
        adapterMandi = new AdapterListOfMandi(FilterSellOffers.this, mandiList);
        recyclerViewMandi.setLayoutManager(new LinearLayoutManager(FilterSellOffers.this));
        recyclerViewMandi.setAdapter(adapterMandi);
        initSpinner();
        // The mandis of the district chosen on an earlier visit are loaded again, so the stored
        // mandi positions keep their meaning.
        if (!Sell_Offers_List.districtIdSelected.equals("")) {
            getMandi();
        }

        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positions are cleared; Sell_Offers_List's id arrays keep their ids
                // until apply rebuilds them, so clear followed by back leaves the last applied
                // filter in force.
                cropSelected.clear();
                varietySelected.clear();
                mandiSelected.clear();
                adapterCrop.notifyDataSetChanged();
                adapterVariety.notifyDataSetChanged();
                adapterMandi.notifyDataSetChanged();
            }
        });

        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrays are rebuilt from scratch on every apply, so ids from an earlier apply
                // never carry over.
                Sell_Offers_List.cropJsonArray = new JSONArray();
                Sell_Offers_List.varietyJsonArray = new JSONArray();
                Sell_Offers_List.mandiJsonArray = new JSONArray();

                for (int i : cropSelected) {
                    CropMaster cm = croplist.get(i);
                    Log.e("111111CropId", cm.getCropId() + ", Name:" + cm.getCropName());
                    // Crop ids must be decimal integer text, as parseInt throws on anything else;
                    // they go into the array as numbers.
                    Sell_Offers_List.cropJsonArray.put(Integer.parseInt(cm.getCropId()));
                }
                for (int i : varietySelected) {
                    CropVarietyModel cvm = varietylist.get(i);
                    Log.e("111111VarietyId", cvm.getVarietyId() + ", Name:" + cvm.getVarietyName());
                    // Same rule as crop ids: the variety id must parse as an int. The position is
                    // read against the variety list as it was last built by loadVarieties.
                    Sell_Offers_List.varietyJsonArray.put(Integer.parseInt(cvm.getVarietyId()));
                }
                for (int i : mandiSelected) {
                    // A mandi reply still on its way leaves positions beyond the list; they are
                    // skipped.
                    if (i < mandiList.size()) {
                        // Unlike crop and variety ids, the mandi id is put in as the text read
                        // from the reply, not parsed to a number.
                        Sell_Offers_List.mandiJsonArray.put(mandiList.get(i).getCropId());
                    }
                }
                finish();
            }
        });

        ll_crop = (LinearLayout) findViewById(R.id.ll_crop);
        ll_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewCrop.getVisibility() == View.GONE) {
                    recyclerViewVariety.setVisibility(View.GONE);
                    ll_mandi_list.setVisibility(View.GONE);
                    recyclerViewCrop.setVisibility(View.VISIBLE);
                    // The layout manager and adapter are set each time the list opens, not once in
                    // onCreate.
                    recyclerViewCrop.setLayoutManager(new LinearLayoutManager(FilterSellOffers.this));
                    recyclerViewCrop.setAdapter(adapterCrop);
                } else
                    recyclerViewCrop.setVisibility(View.GONE);
            }
        });
        ll_variety = (LinearLayout) findViewById(R.id.ll_variety);
        ll_variety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewVariety.getVisibility() == View.GONE) {
                    recyclerViewCrop.setVisibility(View.GONE);
                    ll_mandi_list.setVisibility(View.GONE);
                    // Rebuilt before showing, so a change of crops made in the crop list is
                    // reflected. With no crop selected the list stays empty and the recycler is
                    // left hidden, though its adapter is still set.
                    loadVarieties();
                    if (varietylist.size() > 0)
                        recyclerViewVariety.setVisibility(View.VISIBLE);
                    recyclerViewVariety.setLayoutManager(new LinearLayoutManager(FilterSellOffers.this));
                    recyclerViewVariety.setAdapter(adapterVariety);
                    adapterVariety.notifyDataSetChanged();
                } else
                    recyclerViewVariety.setVisibility(View.GONE);
            }
        });
        ll_mandi = (LinearLayout) findViewById(R.id.ll_mandi);
        ll_mandi_list = (LinearLayout) findViewById(R.id.ll_mandi_list);
        ll_mandi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_mandi_list.getVisibility() == View.GONE) {
                    recyclerViewCrop.setVisibility(View.GONE);
                    recyclerViewVariety.setVisibility(View.GONE);
                    // The mandi recycler got its layout manager and adapter in onCreate, so here
                    // only its container is shown.
                    ll_mandi_list.setVisibility(View.VISIBLE);
                } else
                    ll_mandi_list.setVisibility(View.GONE);
            }
        });
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Refills varietylist in place: the "-1" varieties once, then the varieties of each selected
     * crop. With no crop selected it stays empty.
     */
    private void loadVarieties() {
        varietylist.clear();
        int i = 0;
        // Example: cropSelected [2, 5] gives the "-1" varieties, then the varieties of
        // croplist[2], then those of croplist[5]; the counter i only makes sure the "-1" set is
        // added once and before the first crop.
        for (int k : cropSelected) {
            if (i == 0) {
                i++;
                varietylist.addAll(db.getCropVarietyList("-1"));
            }
            CropMaster cm = croplist.get(k);
            varietylist.addAll(db.getCropVarietyList(cm.getCropId()));
        }
    }

    /**
     * State → district cascade. Choosing a real district other than the current one loads its
     * mandis and drops the mandi choice; the "-1" placeholder district changes nothing.
     */
    private void initSpinner() {
        state_model_list = db.getStateList();
        for (int i = 0; i < state_model_list.size(); i++) {
            state_list.add(state_model_list.get(i).getName());
        }
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dist_list.clear();
                // Position comes from state_list, which mirrors state_model_list, so the same
                // index finds the state id.
                dist_model_list = db.getDistrictList(state_model_list.get(position).getStateID());
                for (int i = 0; i < dist_model_list.size(); i++) {
                    dist_list.add(dist_model_list.get(i).getDistName());
                }
                ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(FilterSellOffers.this, android.R.layout.simple_spinner_item, dist_list);
                spinner_district.setAdapter(distAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selDistrictId = dist_model_list.get(position).getDistId();
                // Example: if position 0 holds a district with id "-1", the first automatic
                // selection after the district adapter is set changes nothing; picking a district
                // whose id differs from the stored one stores it, drops the old mandi positions,
                // since they index the old district's list, and asks for the new mandis.
                if (!selDistrictId.equals("-1") && !selDistrictId.equals(Sell_Offers_List.districtIdSelected)) {
                    Sell_Offers_List.districtIdSelected = selDistrictId;
                    mandiSelected.clear();
                    getMandi();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(FilterSellOffers.this, android.R.layout.simple_spinner_item, state_list);
        // Setting the adapter makes the spinner select position 0, which fires the state listener
        // above and fills the district spinner; the listeners are therefore attached first.
        spinner_state.setAdapter(stateAdapter);
    }

    /**
     * Fetches the mandis of Sell_Offers_List.districtIdSelected. Errors leave the list as it is.
     */
    private void getMandi() {
        JSONObject js = new JSONObject();
        try {
            // The body carries the district id and the service login fields the endpoint expects.
            js.put("District", Sell_Offers_List.districtIdSelected);
            js.put("SUserName", "YOUR_SERVICE_USERNAME");
            js.put("SPassword", "YOUR_SERVICE_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farmoffers.example/api/FPC/GetDistrictWiseMandi",
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseGetMandi(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The JSON body is sent with an explicit JSON content type header.
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Volley runs the request off the main thread and calls onResponse back on it, so
        // parseGetMandi may touch the list and adapter directly.
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Rows are read from "Table" with the ID and LocationTypeName keys, after the "-1"
     * placeholder that the adapter shows without a checkbox.
     */
    private void parseGetMandi(JSONObject response) {
        try {
            // Read before clearing, so a reply without "Table" throws here and leaves the old list
            // untouched.
            JSONArray rootArray = response.getJSONArray("Table");
            mandiList.clear();
            CropMaster model = new CropMaster();
            model.setCropId("-1");
            model.setCropName("Select Mandi");
            mandiList.add(model);
            // If a row lacks ID or LocationTypeName the loop stops there, keeping the placeholder
            // and the rows read so far.
            for (int i = 0; i < rootArray.length(); i++) {
                JSONObject resultObject = rootArray.getJSONObject(i);
                CropMaster model1 = new CropMaster();
                model1.setCropId(resultObject.getString("ID"));
                model1.setCropName(resultObject.getString("LocationTypeName"));
                mandiList.add(model1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the adapter is refreshed whether or not parsing finished.
        adapterMandi.notifyDataSetChanged();
    }
}
