/*
 * Collects a crop, variety and buyer-location filter and hands it to Matching_offer_List through
 * that class's static fields. Crop and variety choices are kept as positions in the static
 * cropSelected and varietySelected lists, and those positions index croplist and varietylist, both
 * built from DatabaseAdapter. The country spinner fills the state spinner, the state spinner fills
 * the district spinner, and each selection stores its id in a field. Apply turns the positions
 * into ids in fresh JSON arrays, copies the location ids and closes the screen. Clear empties both
 * position lists and refreshes both adapters.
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
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.AdapterCropMatchingOffer;
import com.jalrelia.farmerapp.adapter.AdapterVarietyMatchingOffer;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CountryModel;
import com.jalrelia.farmerapp.model.CropMaster;
import com.jalrelia.farmerapp.model.CropVarietyModel;
import com.jalrelia.farmerapp.model.DistModel;
import com.jalrelia.farmerapp.model.StateModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class FilterMatchingOffers extends AppCompatActivity {
    RecyclerView recyclerViewCrop, recyclerViewVariety;
    AdapterCropMatchingOffer adapterCrop;
    AdapterVarietyMatchingOffer adapterVariety;
    LinearLayout ll_buyers_location, ll_buyers_location_onclick;
    /**
     * Positions into croplist, not crop ids; being static they outlive finish(), so a later visit
     * to this screen starts from the same positions.
     */
    public static ArrayList<Integer> cropSelected = new ArrayList<>();
    /**
     * Positions into varietylist, so they only point at the intended varieties while that list is
     * built from the same crop positions in the same order.
     */
    public static ArrayList<Integer> varietySelected = new ArrayList<>();
    Spinner spinner_country, spinner_state, spinner_district;

    /**
     * Each name list runs parallel to its model list: spinner position p shows name p and reads
     * model p, so the two must change together.
     */
    ArrayList<DistModel> dist_model_list = new ArrayList<DistModel>();
    ArrayList<String> dist_list = new ArrayList<String>();
    ArrayList<StateModel> state_model_list = new ArrayList<StateModel>();
    ArrayList<String> state_list = new ArrayList<String>();
    ArrayList<CountryModel> country_model_list = new ArrayList<CountryModel>();
    ArrayList<String> country_list = new ArrayList<String>();

    LinearLayout ll_crop, ll_variety;
    Button btn_apply, btn_clear;
    DatabaseAdapter db;
    /**
     * Empty until a spinner picks a value; apply copies any id that is not "-1", so an empty id is
     * copied as well.
     */
    String selStateId = "";
    String selDistrictId = "";
    String selCountryId = "";
    boolean activityFlag=false;
    String selCountryName, selStateName, selDistrictName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_crop_variety_buyer_location);


        recyclerViewCrop = (RecyclerView) findViewById(R.id.rv_list_of_crop);
        recyclerViewVariety = findViewById(R.id.rv_list_of_variety);
        spinner_country = (Spinner) findViewById(R.id.spinner_country);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        spinner_district = (Spinner) findViewById(R.id.spinner_district);
        // Created before initSpinner, which reads the country list through it and uses it again
        // inside the spinner listeners.
        db = new DatabaseAdapter(this);

        // The country spinner gets its adapter inside this call, before any button or panel is
        // wired.
        initSpinner();

        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared in place, so these are still the same list objects that the apply
                // listener iterates.
                cropSelected.clear();
                varietySelected.clear();
                // adapterVariety is whichever adapter the variety panel created last, because that
                // field is replaced on each opening.
                adapterCrop.notifyDataSetChanged();
                adapterVariety.notifyDataSetChanged();
            }
        });
        // A second adapter that the inner listeners capture; the spinners keep using the db field.
        final DatabaseAdapter db = new DatabaseAdapter(this);
        // Loaded once; every crop position in this screen indexes this list, so it must keep its
        // order.
        final ArrayList<CropMaster> croplist = db.getMasterCropList();
        // Built from the stored crops as the variety panel builds it, so variety positions kept
        // from an earlier visit point at the same varieties again.
        final ArrayList<CropVarietyModel> varietylist = cropSelected.isEmpty() ? new ArrayList<CropVarietyModel>() : db.getCropVarietyList("-1");
        // Example: with cropSelected [2, 0] the list holds the "-1" entries, then the varieties of
        // crop 2, then those of crop 0.
        for (int k : cropSelected) {
            varietylist.addAll(db.getCropVarietyList(croplist.get(k).getCropId()));
        }

        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matching_offer_List.cropJsonArray=null;
                Matching_offer_List.varietyJsonArray=null;
                Matching_offer_List.cropJsonArray=new JSONArray();
                Matching_offer_List.varietyJsonArray=new JSONArray();
                // Each stored position becomes a crop id; parseInt throws NumberFormatException if
                // an id is not a decimal integer, and the click then ends before finish().
                for (int i : cropSelected) {
                    CropMaster cm = croplist.get(i);
                    Log.e("111111CropId", cm.getCropId() + ", Name:" + cm.getCropName());
                    Matching_offer_List.cropJsonArray.put(Integer.parseInt(cm.getCropId()));
                }
                // Reads varietylist as the variety panel last rebuilt it, or as built on creation
                // if that panel was never opened.
                for (int i : varietySelected) {
                    CropVarietyModel cvm = varietylist.get(i);
                    Log.e("111111VarietyId", cvm.getVarietyId() + ", Name:" + cvm.getVarietyName());
                    Matching_offer_List.varietyJsonArray.put(Integer.parseInt(cvm.getVarietyId()));
                }

                // A "-1" id leaves the Matching_offer_List field holding whatever it held before,
                // such as a location from an earlier apply.
                if (!selCountryId.equals("-1")) {
                    Matching_offer_List.country=selCountryId;
                }
                if (!selStateId.equals("-1")) {
                    Matching_offer_List.state=selStateId;
                }
                if (!selDistrictId.equals("-1")) {
                    Matching_offer_List.district=selDistrictId;
                }
                finish();
            }
        });

        ll_crop = (LinearLayout) findViewById(R.id.ll_crop);
        ll_buyers_location = findViewById(R.id.ll_buyers_location);
        ll_buyers_location_onclick = findViewById(R.id.ll_buyers_location_onclick);
        ll_buyers_location_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three panels behave like tabs: opening the location panel hides both lists,
                // while closing it leaves them hidden.
                if (ll_buyers_location.getVisibility() == View.GONE) {
                    ll_buyers_location.setVisibility(View.VISIBLE);
                    recyclerViewCrop.setVisibility(View.GONE);
                    recyclerViewVariety.setVisibility(View.GONE);
                } else {
                    ll_buyers_location.setVisibility(View.GONE);
                }

            }
        });
        adapterCrop = new AdapterCropMatchingOffer(this, croplist);
        ll_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewCrop.getVisibility() == View.GONE) {
                    recyclerViewVariety.setVisibility(View.GONE);
                    ll_buyers_location.setVisibility(View.GONE);
                    // Layout manager and adapter are attached again on every opening, so the list
                    // is rebound each time it is shown.
                    recyclerViewCrop.setLayoutManager(new LinearLayoutManager(FilterMatchingOffers.this));
                    recyclerViewCrop.setAdapter(adapterCrop);
                    recyclerViewCrop.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewCrop.setVisibility(View.GONE);
                }

            }
        });
        ll_variety = (LinearLayout) findViewById(R.id.ll_variety);
        adapterVariety = new AdapterVarietyMatchingOffer(this, varietylist);
        ll_variety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewVariety.getVisibility() == View.GONE) {
                    recyclerViewCrop.setVisibility(View.GONE);
                    ll_buyers_location.setVisibility(View.GONE);
                    // rebuild the variety list from the selected crops, preceded once by the "-1" entries
                    varietylist.clear();
                    int i = 0;
                    for (int cropPosition : cropSelected) {
                        if (i == 0) {
                            i++;
                            varietylist.addAll(db.getCropVarietyList("-1"));
                        }
                        CropMaster cm = croplist.get(cropPosition);
                        Log.e("111111CropId", cm.getCropId() + ", Name:" + cm.getCropName());
                        varietylist.addAll(db.getCropVarietyList(cm.getCropId()));
                    }
                    // With no crop selected the list stays empty and the panel stays hidden,
                    // though a new adapter is still attached below.
                    if (varietylist.size() > 0) {
                        recyclerViewVariety.setVisibility(View.VISIBLE);
                    }
                    // A new adapter on each opening; storing it in the field lets Clear notify
                    // this one.
                    adapterVariety = new AdapterVarietyMatchingOffer(FilterMatchingOffers.this, varietylist);
                    recyclerViewVariety.setLayoutManager(new LinearLayoutManager(FilterMatchingOffers.this));
                    recyclerViewVariety.setAdapter(adapterVariety);
                } else {
                    recyclerViewVariety.setVisibility(View.GONE);
                }
            }
        });

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without touching Matching_offer_List, but the static selection lists keep
                // whatever they hold.
                finish();
            }
        });
    }

    /**
     * Returns a copy one element longer with e last, built by Arrays.copyOf so the array passed in
     * is left as it was; a null array gives {e}. Example: {4, 7} and 9 give {4, 7, 9}.
     */
    static int[] addElement(int[] a, int e) {
        if (a == null) {
            return new int[]{e};
        }
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    private void initSpinner() {
        // The state and district listeners are registered before the country adapter is set, so
        // the country, state, district chain is ready for the first country selection.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position indexes state_model_list, which stays aligned with state_list through
                // the null-name removal in the country listener.
                selStateId = state_model_list.get(position).getStateID();
                selStateName = state_model_list.get(position).getName();
                // The old district list is cleared and then replaced by the list from the
                // database; dist_list is reused and refilled so its names match the new
                // dist_model_list by position.
                dist_model_list.clear();
                dist_list.clear();

                dist_model_list = db.getDistrictList(selStateId);
                for (int i = 0; i < dist_model_list.size(); i++) {
                    dist_list.add(dist_model_list.get(i).getDistName());
                    Log.e("1111Dist", dist_model_list.get(i).getDistName());
                }
                // A new adapter on each state change gives the district spinner the names of the
                // newly chosen state.
                ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(FilterMatchingOffers.this, android.R.layout.simple_spinner_item, dist_list);
                distAdapter.notifyDataSetChanged();
                spinner_district.setAdapter(distAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(FilterMatchingOffers.this, "Please Select State!!", Toast.LENGTH_LONG).show();
            }
        });
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike countries and states, districts with a null name are not removed, so
                // spinner positions map one to one onto dist_model_list.
                selDistrictId = dist_model_list.get(position).getDistId();
                selDistrictName = dist_model_list.get(position).getDistName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(FilterMatchingOffers.this, "Please Select District!!", Toast.LENGTH_LONG).show();
            }
        });

        // Country positions from the spinner index this list directly, so entries with a null
        // name, left out of the spinner, are dropped from it too.
        country_model_list = db.getCountryList();

        for (int i = 0; i < country_model_list.size(); i++) {
            if (country_model_list.get(i).getCountryName() != null) {
                country_list.add(country_model_list.get(i).getCountryName());
                Log.e("1111Country", country_model_list.get(i).getCountryName());
            } else {
                // i-- revisits this index after the removal, since the next element has moved into
                // it. Example: names [A, null, B] give country_list [A, B] and a model list of A
                // and B, so position 1 reads B.
                country_model_list.remove(i--);
            }
        }
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, country_list);

        spinner_country.setAdapter(countryAdapter);
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // For any country other than the one checked below, the state spinner keeps its
                // earlier adapter, while selStateId and selDistrictId are emptied.
                selCountryId = "" + country_model_list.get(position).getCountryId();
                // Read from the same filtered list, so the name matches the entry the spinner
                // shows at this position.
                selCountryName = country_model_list.get(position).getCountryName();
                // states are only loaded for country id 80
                if (selCountryId.equalsIgnoreCase("80")) {
                    // The state list is reloaded from the database each time this country is
                    // picked, and state_list is cleared first so names do not pile up across
                    // picks.
                    state_model_list = db.getStateList();
                    state_list.clear();
                    for (int i = 0; i < state_model_list.size(); i++) {
                        if (state_model_list.get(i).getName() != null) {
                            state_list.add(state_model_list.get(i).getName());
                        } else {
                            state_model_list.remove(i--);
                        }
                    }
                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(FilterMatchingOffers.this, android.R.layout.simple_spinner_item, state_list);
                    spinner_state.setAdapter(stateAdapter);
                } else {
                    // As these are not "-1", the next apply copies the empty values into
                    // Matching_offer_List.
                    selStateId = "";
                    selDistrictId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only a message is shown; selCountryId keeps its last value.
                Toast.makeText(FilterMatchingOffers.this, "Please Select Country!!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
