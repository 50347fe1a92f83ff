/*
 * Shows one photo per row by decoding each Base64 string to bytes and then to a bitmap as the row
 * is bound. Decoding happens on every bind, nothing is cached.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrelia.farmerapp.R;

import java.util.ArrayList;

/**
 * Photos of a sell offer, each given as Base64 text
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {
    Context context;
    /**
     * One Base64 string per photo; its size is the row count.
     */
    private ArrayList<String> imageList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_offer_photo);
        }
    }

    public ImageListAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Base64.decode throws IllegalArgumentException if the text is not valid Base64.
        byte[] photo = Base64.decode(imageList.get(position), Base64.DEFAULT);
        // BitmapFactory returns null for bytes that are not an image, which leaves the row's image
        // empty.
        holder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }
}
