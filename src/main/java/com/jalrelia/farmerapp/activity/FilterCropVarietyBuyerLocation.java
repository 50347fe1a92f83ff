/*
 * Lets the user narrow the buyer enquiry list by crop, crop variety, country, state and district,
 * and on Apply writes the choice into static fields of Buy_Enquiry_List. Chosen crops and
 * varieties are kept as positions in the static cropSelected and varietySelected lists, which
 * outlive the screen. Crop positions index the stored crop list, and variety positions index a
 * list rebuilt from the chosen crops. Three header rows toggle the crop list, the variety list and
 * the location panel, and opening one of them hides the other two. The country, state and district
 * spinners cascade: a country choice loads states, and a state choice loads that state's
 * districts.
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
import com.jalrelia.farmerapp.adapter.AdapterCropBuyerEnquiry;
import com.jalrelia.farmerapp.adapter.AdapterVarietyBuyerEnquiry;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CountryModel;
import com.jalrelia.farmerapp.model.CropMaster;
import com.jalrelia.farmerapp.model.CropVarietyModel;
import com.jalrelia.farmerapp.model.DistModel;
import com.jalrelia.farmerapp.model.StateModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class FilterCropVarietyBuyerLocation extends AppCompatActivity {

    /**
     * Positions into croplist, not crop ids. Being static, the selection is still there when the
     * screen is opened again, and Clear empties it.
     */
    public static ArrayList<Integer> cropSelected = new ArrayList<>();
    /**
     * Positions into the variety list built from the chosen crops, not variety ids. They point at
     * the same varieties only while cropSelected, and so the order of that list, stays the same.
     */
    public static ArrayList<Integer> varietySelected = new ArrayList<>();
    LinearLayout ll_crop, ll_variety, ll_buyers_location,ll_buyers_location_onclick;
    RecyclerView recyclerViewCrop, recyclerViewVariety;
    AdapterCropBuyerEnquiry adapterCrop;
    AdapterVarietyBuyerEnquiry adapterVariety;
    DatabaseAdapter db;
    Button btn_apply, btn_clear;

    Spinner spinner_country, spinner_state, spinner_district;
    ArrayList<DistModel> dist_model_list = new ArrayList<DistModel>();
    ArrayList<String> dist_list = new ArrayList<>();
    ArrayList<StateModel> state_model_list = new ArrayList<StateModel>();
    ArrayList<String> state_list = new ArrayList<>();
    ArrayList<CountryModel> country_model_list = new ArrayList<CountryModel>();
    ArrayList<String> country_list = new ArrayList<>();

    /**
     * The apply handler copies any id other than "-1". An empty id, whether set here or by the
     * country listener, is therefore copied as an empty string.
     */
    String selStateId = "", selStateName, selDistrictId = "", selDistrictName, selCountryId = "", selCountryName;
    boolean activityFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_crop_variety_buyer_location);
        recyclerViewCrop = (RecyclerView) findViewById(R.id.rv_list_of_crop);
        recyclerViewVariety = (RecyclerView) findViewById(R.id.rv_list_of_variety);
        spinner_country = findViewById(R.id.spinner_country);
        spinner_state = findViewById(R.id.spinner_state);
        spinner_district = findViewById(R.id.spinner_district);
        // The spinner listeners in initSpinner use this field, so it is created before that call.
        db = new DatabaseAdapter(FilterCropVarietyBuyerLocation.this);
        // Installs the state and district listeners and fills the country spinner.
        initSpinner();
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the crop and variety selections are dropped. The spinner ids and the
                // Buy_Enquiry_List fields keep their values until Apply.
                cropSelected.clear();
                varietySelected.clear();
                // Redraws both lists so that no row still shows as chosen. adapterVariety is
                // whichever adapter the variety panel created last.
                adapterCrop.notifyDataSetChanged();
                adapterVariety.notifyDataSetChanged();
            }
        });
        // A second adapter, final so the click listeners below can capture it.
        final DatabaseAdapter db =  new DatabaseAdapter(FilterCropVarietyBuyerLocation.this);
        // Both lists are loaded once here. The apply, crop and variety handlers all share these
        // same instances. varietylist is built from the stored crops as the variety panel builds
        // it, so variety positions kept from an earlier visit point at the same varieties again.
        final ArrayList<CropMaster> croplist = db.getMasterCropList();
        // With cropSelected [2, 5], the list holds the "-1" entries first, then the varieties of
        // croplist item 2, then those of item 5. With no crop chosen it starts empty and the "-1"
        // entries are skipped.
        final ArrayList<CropVarietyModel> varietylist = cropSelected.isEmpty() ? new ArrayList<CropVarietyModel>() : db.getCropVarietyList("-1");
        for (int k : cropSelected) {
            varietylist.addAll(db.getCropVarietyList(croplist.get(k).getCropId()));
        }

        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh arrays replace the earlier ones, so each Apply sends only the current
                // selection.
                Buy_Enquiry_List.cropJsonArray = null;
                Buy_Enquiry_List.varietyJsonArray = null;

                Buy_Enquiry_List.cropJsonArray = new JSONArray();
                Buy_Enquiry_List.varietyJsonArray = new JSONArray();

                // Each stored position is turned back into a crop id through croplist, in the
                // order the positions were stored.
                for (int i : cropSelected) {
                    CropMaster cm = croplist.get(i);
                    Log.e("111111CropId",cm.getCropId()+", Name:"+cm.getCropName());
                // Ids go in as numbers, so each crop id must parse as an int. Otherwise parseInt
                // throws NumberFormatException before finish is reached.
                Buy_Enquiry_List.cropJsonArray.put(Integer.parseInt(cm.getCropId()));
                }

                for (int i : varietySelected) {
                    // Indexes the list built in onCreate or refilled by the variety panel,
                    // whichever ran last.
                    CropVarietyModel cvm = varietylist.get(i);
                    Log.e("111111VarietyId",cvm.getVarietyId()+", Name:"+cvm.getVarietyName());
                    Buy_Enquiry_List.varietyJsonArray.put(Integer.parseInt(cvm.getVarietyId()));
                }

                // An id of "-1" leaves the matching Buy_Enquiry_List field with its earlier value.
                // Any other id, including an empty one, is copied.
                if (!selCountryId.equals("-1")){
                    Buy_Enquiry_List.country=selCountryId;
                }
                if (!selStateId.equals("-1")){
                    Buy_Enquiry_List.state=selStateId;
                }
                if (!selDistrictId.equals("-1")){
                    Buy_Enquiry_List.district=selDistrictId;
                }
                // Closes the screen. The filter is handed over only through the static fields set
                // above.
                finish();
            }
        });

        ll_crop = (LinearLayout) findViewById(R.id.ll_crop);
        ll_buyers_location=(LinearLayout)findViewById(R.id.ll_buyers_location);
        ll_buyers_location_onclick=(LinearLayout)findViewById(R.id.ll_buyers_location_onclick);
        ll_buyers_location_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Showing the location panel hides both lists, while hiding it leaves the lists as
                // they are.
                if (ll_buyers_location.getVisibility() == View.GONE) {
                    ll_buyers_location.setVisibility(View.VISIBLE);
                    recyclerViewCrop.setVisibility(View.GONE);
                    recyclerViewVariety.setVisibility(View.GONE);
                } else
                    ll_buyers_location.setVisibility(View.GONE);
            }
        });


         adapterCrop = new AdapterCropBuyerEnquiry(FilterCropVarietyBuyerLocation.this, croplist);
        ll_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the crop list closes the variety list and the location panel. The layout
                // manager and adapter are attached again on each opening.
                if (recyclerViewCrop.getVisibility() == View.GONE) {
                    recyclerViewVariety.setVisibility(View.GONE);
                    ll_buyers_location.setVisibility(View.GONE);
                    recyclerViewCrop.setVisibility(View.VISIBLE);
                    recyclerViewCrop.setLayoutManager(new LinearLayoutManager(FilterCropVarietyBuyerLocation.this));
                    recyclerViewCrop.setAdapter(adapterCrop);
                    adapterCrop.notifyDataSetChanged();
                } else
                    recyclerViewCrop.setVisibility(View.GONE);
            }
        });
        ll_variety = (LinearLayout) findViewById(R.id.ll_variety);
        adapterVariety = new AdapterVarietyBuyerEnquiry(FilterCropVarietyBuyerLocation.this, varietylist);
        ll_variety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewVariety.getVisibility() == View.GONE) {
                    recyclerViewCrop.setVisibility(View.GONE);
                    ll_buyers_location.setVisibility(View.GONE);
                    // Rebuilt on every opening from the current crop choice, so the varieties
                    // follow crops picked since the last opening. It is the same list object the
                    // apply handler reads, refilled in place.
                    varietylist.clear();
                    // The counter adds the "-1" entries only once, ahead of the first chosen crop,
                    // and only when at least one crop is chosen.
                    int i=0;
 for (int k : cropSelected) {
     if(i==0) {
         i++;
         varietylist.addAll(db.getCropVarietyList("-1"));
     }
     CropMaster cm = croplist.get(k);
     Log.e("111111CropId",cm.getCropId()+", Name:"+cm.getCropName());
     varietylist.addAll(db.getCropVarietyList(cm.getCropId()));
 }
                    // With no crop chosen the list is empty and the panel stays hidden, but a new
                    // adapter over the empty list is still attached.
                    if (varietylist.size() > 0)
                    recyclerViewVariety.setVisibility(View.VISIBLE);
                        // The new adapter replaces the one made in onCreate, so from then on the
                        // Clear button refreshes this one.
                        adapterVariety = new AdapterVarietyBuyerEnquiry(FilterCropVarietyBuyerLocation.this, varietylist);
                    recyclerViewVariety.setLayoutManager(new LinearLayoutManager(FilterCropVarietyBuyerLocation.this));
                    recyclerViewVariety.setAdapter(adapterVariety);
                    adapterVariety.notifyDataSetChanged();
                } else
                    recyclerViewVariety.setVisibility(View.GONE);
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
     * Returns a new array one element longer, with e at the end. A null array yields a one-element
     * array, and the passed-in array is left unchanged because copyOf copies it.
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
        // State and district listeners are installed first. The country listener below fills the
        // state spinner, and a state selection then fills the district spinner.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes state_model_list directly. This works because null-named
                // states were removed from it whenever their labels were skipped.
                selStateId = state_model_list.get(position).getStateID();
                selStateName = state_model_list.get(position).getName();
                dist_model_list.clear();
                dist_list.clear();

                // The lookup result replaces the model list, while dist_list is reused and
                // refilled in the same order, so label i and model i describe the same district.
                dist_model_list = db.getDistrictList(selStateId);
                for (int i = 0; i < dist_model_list.size(); i++) {

                    dist_list.add(dist_model_list.get(i).getDistName());
                    Log.e("1111Dist", dist_model_list.get(i).getDistName());
                }
                // A new adapter is set for each state choice, replacing the district spinner's
                // items.
                ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(FilterCropVarietyBuyerLocation.this, android.R.layout.simple_spinner_item, dist_list);
                distAdapter.notifyDataSetChanged();
                spinner_district.setAdapter(distAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(FilterCropVarietyBuyerLocation.this, "Please Select State!!", Toast.LENGTH_LONG).show();
            }
        });
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the model list loaded for the current state, whose positions match
                // dist_list.
                selDistrictId = dist_model_list.get(position).getDistId();
                selDistrictName = dist_model_list.get(position).getDistName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(FilterCropVarietyBuyerLocation.this, "Please Select District!!", Toast.LENGTH_LONG).show();

            }
        });


        // Countries are loaded once when the screen is created. Entries with a null name are left
        // out of the spinner labels and dropped from the list, so positions match.
        country_model_list = db.getCountryList();
        Log.e("1111Country", country_model_list.size() + "");
        for (int i = 0; i < country_model_list.size(); i++) {
            if (country_model_list.get(i).getCountryName() != null) {
                country_list.add(country_model_list.get(i).getCountryName());
                Log.e("1111Country", country_model_list.get(i).getCountryName());
            } else {
                // Stepping i back keeps the element that slides into slot i from being skipped.
                // With [A, null, B], removing at 1 sets i to 0, and the loop then visits B at 1.
                country_model_list.remove(i--);
            }
            }
                ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(FilterCropVarietyBuyerLocation.this, android.R.layout.simple_spinner_item, country_list);
                // Once laid out, the spinner reports its first item as selected, which runs the
                // country listener installed below without a tap.
                spinner_country.setAdapter(countryAdapter);

        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position matches country_model_list because null-named entries were removed
                // as their labels were skipped. The id is made a string for the comparison below.
                selCountryId = country_model_list.get(position).getCountryId() + "";
                selCountryName = country_model_list.get(position).getCountryName();
                // states are only loaded for country id 80
                if (selCountryId.equalsIgnoreCase("80")) {

                    // For any other country, the state spinner keeps its previous adapter, while
                    // the state and district ids are emptied below.
                    state_model_list = db.getStateList();
                    // state_list is cleared and refilled each time country 80 is chosen, while the
                    // model list is replaced by the fresh lookup.
                    state_list.clear();
                    Log.e("1111State", state_model_list.size() + "");
                    for (int i = 0; i < state_model_list.size(); i++) {
                        if (state_model_list.get(i).getName() != null) {
                            state_list.add(state_model_list.get(i).getName());
                            Log.e("1111State", state_model_list.get(i).getName());
                        } else {
                            // Same backward step as in the country loop, so the label list and the
                            // model list keep equal length.
                            state_model_list.remove(i--);
                        }
                    }
                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(FilterCropVarietyBuyerLocation.this, android.R.layout.simple_spinner_item, state_list);
                    spinner_state.setAdapter(stateAdapter);
                } else {
                    // Empty ids are not "-1", so a later Apply writes empty state and district
                    // values to Buy_Enquiry_List.
                    selStateId = "";
                    selDistrictId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(FilterCropVarietyBuyerLocation.this, "Please Select Country!!", Toast.LENGTH_LONG).show();
            }
        });
    }

}
