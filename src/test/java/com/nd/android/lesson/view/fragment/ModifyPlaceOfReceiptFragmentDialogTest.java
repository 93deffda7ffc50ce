/*
 * Tests the address picker dialog, which has three linked wheels for province, city and district.
 * The dialog opens on names passed as arguments and reports the confirmed choice to the host
 * through AddressListener. show builds a fresh Host, passes the names, shows the dialog and runs
 * pending transactions and the main looper so the wheels exist and are set before a test reads
 * them. Host records every callback in order in chosen, so a confirm shows up as a list of
 * province, city, district.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address picker over assets/address.json, shown in a host that takes the chosen names.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPlaceOfReceiptFragmentDialogTest {

    public static class Host extends FragmentActivity
            implements ModifyPlaceOfReceiptFragmentDialog.AddressListener {
        /**
         * Filled in call order by the three callbacks, so after one confirm it reads province,
         * city, district.
         */
        final List<String> chosen = new ArrayList<>();

        @Override
        public void onProvinceSelected(String province) {
            chosen.add(province);
        }

        @Override
        public void onCitySelected(String city) {
            chosen.add(city);
        }

        @Override
        public void onDistrictSelected(String district) {
            chosen.add(district);
        }
    }

    private Host host;
    private ModifyPlaceOfReceiptFragmentDialog dialog;

    /**
     * Each call creates a new Host, so chosen starts empty; the later shows in the unknown-place
     * test depend on this.
     */
    private void show(String province, String city, String district) {
        host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle args = new Bundle();
        args.putString("province", province);
        args.putString("city", city);
        args.putString("district", district);
        dialog = new ModifyPlaceOfReceiptFragmentDialog();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "address");
        // executePendingTransactions makes the show happen now instead of later, and the idle runs
        // posted work so the wheels sit on the given place before any assertion.
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads from the dialog's view, so this works only after show.
     */
    private WheelView wheel(int id) {
        return (WheelView) dialog.getView().findViewById(id);
    }

    @Test
    public void opensOnTheGivenPlaceAndConfirmHandsTheTurnedProvincesFirstPlace() {
        show("Fujian", "Fuzhou", "Gulou");
        // Fujian, Fuzhou and Gulou each sit at index 1 of their wheels.
        assertEquals(1, wheel(R.id.wv_province).getCurrentItem());
        assertEquals(1, wheel(R.id.wv_city).getCurrentItem());
        assertEquals(1, wheel(R.id.wv_area).getCurrentItem());

        // Turning the province wheel resets the city and district wheels to 0, so a confirm then
        // hands over the new province with its first city and district.
        wheel(R.id.wv_province).setCurrentItem(2);
        assertEquals(0, wheel(R.id.wv_city).getCurrentItem());
        assertEquals(0, wheel(R.id.wv_area).getCurrentItem());

        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Guangdong, Guangzhou, Tianhe]", host.chosen.toString());
        // Confirm reports all three names and then dismisses, so the dialog is no longer added.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void unknownPlaceOpensOnFirstEntriesAndCancelHandsNothing() {
        // Names missing from the data leave every wheel on index 0, and the dialog stays up.
        show("Atlantis", "Poseidonia", "Agora");
        assertEquals(0, wheel(R.id.wv_province).getCurrentItem());
        assertEquals(0, wheel(R.id.wv_city).getCurrentItem());
        assertEquals(0, wheel(R.id.wv_area).getCurrentItem());
        assertTrue(dialog.isAdded());

        // Cancel dismisses without calling any listener method.
        dialog.getView().findViewById(R.id.tv_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.chosen.isEmpty());
        assertFalse(dialog.isAdded());
        // Confirmed as it opened, it hands the first entries it shows, not the unknown names.
        show("Atlantis", "Poseidonia", "Agora");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Beijing, Beijing, Dongcheng]", host.chosen.toString());
        // A province alone opens on it with its first city and district, and hands them back.
        show("Fujian", null, null);
        assertEquals(1, wheel(R.id.wv_province).getCurrentItem());
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Fujian, Xiamen, Siming]", host.chosen.toString());
    }
}
