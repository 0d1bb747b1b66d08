package com.valrenor.livewallpaper.ganpatibappa.firebaseIntegration;

/**
 * Implemented by the host activity; both dialogs cast getActivity() to it.
 */
public interface SetMobile {

    /*
    false -> leave the number unsaved
    true -> lock the entered number and save it
      */
    void setMobileNumber(Boolean status);
}
