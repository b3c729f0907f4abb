/*
 * Supplies the gallery screen's text as observable data, set once in the constructor.
 */
package com.obnotro.videocallwithstrangers.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText =  new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    /**
     * Returned as read-only LiveData so observers cannot change the value.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
