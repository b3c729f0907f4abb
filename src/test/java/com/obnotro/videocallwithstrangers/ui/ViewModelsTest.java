/*
 * Checks that the gallery and slideshow view models each deliver their fixed text to an observer.
 */
package com.obnotro.videocallwithstrangers.ui;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import com.obnotro.videocallwithstrangers.ui.gallery.GalleryViewModel;
import com.obnotro.videocallwithstrangers.ui.slideshow.SlideshowViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {

    @Test
    public void eachViewModelHandsItsTextToAnObserver() {
        assertEquals(List.of("This is gallery fragment"), observed(new GalleryViewModel().getText()));
        assertEquals(List.of("This is slideshow fragment"), observed(new SlideshowViewModel().getText()));
    }

    private static List<String> observed(LiveData<String> text) {
        List<String> values = new ArrayList<>();
        // observeForever hands an already-set value to the new observer at once, so the list holds
        // the text by the time it is returned. Robolectric runs the test on the main thread that
        // LiveData requires.
        text.observeForever(values::add);
        return values;
    }
}
