/*
 * Binds each weather model in the list to one row, filling date, minimum, maximum, day, night,
 * degree, humidity, cloud and pressure text views.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.model.Weather_Data_Model;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.util.ArrayList;

public class Weather_adapter extends RecyclerView.Adapter<Weather_adapter.MyViewHolder> {

    Context context;
    SharedPrefs shareprefs;
    /**
     * The empty list set here is replaced by the constructor's argument, so the adapter ends up
     * reading the caller's own list object.
     */
    private ArrayList<Weather_Data_Model> weatherList = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_date;
        public TextView min_value;
        public TextView max_value;
        public TextView day_value;
        public TextView night_value;
        public TextView deg_value;
        public TextView humdy_value;
        public TextView cloud_value;
        public TextView pressure_value;

        public MyViewHolder(View view) {
            super(view);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            min_value = (TextView) view.findViewById(R.id.min_value);
            max_value = (TextView) view.findViewById(R.id.max_value);
            day_value = (TextView) view.findViewById(R.id.day_value);
            night_value = (TextView) view.findViewById(R.id.night_value);
            deg_value = (TextView) view.findViewById(R.id.deg_value);
            humdy_value = (TextView) view.findViewById(R.id.humdy_value);
            cloud_value = (TextView) view.findViewById(R.id.cloud_value);
            pressure_value = (TextView) view.findViewById(R.id.pressure_value);
        }
    }


    /**
     * Because the caller's list is stored by reference, later changes to it reach the screen only
     * after the RecyclerView is notified.
     */
    public Weather_adapter(Context context, ArrayList<Weather_Data_Model> weatherList) {
        this.weatherList = weatherList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.weather_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * All nine views are filled from the element at position. Some values are read through getters
     * and others directly from the model's fields.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int    position) {
        holder.txt_date.setText(weatherList.get(position).getDate());
        holder.min_value.setText(weatherList.get(position).getMin());
        holder.max_value.setText(weatherList.get(position).getMax());
        holder.day_value.setText(weatherList.get(position).day);
        holder.night_value.setText(weatherList.get(position).night);
        holder.deg_value.setText(weatherList.get(position).deg);
        holder.humdy_value.setText(weatherList.get(position).humidity);
        holder.cloud_value.setText(weatherList.get(position).getClouds());
        holder.pressure_value.setText(weatherList.get(position).getPressure());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size, so an empty list shows no rows.
        return weatherList.size();
    }
}
