/*
 * Callback with a single no-argument method, onSubmitCrop.
 */
package com.jalrelia.farmerapp.utils;

public interface CropSubmitInterface {

    public void onSubmitCrop();
}
