/*
 * Builds BrandActivity for the series 安驰A3, with ids 5001, 9001 and 3001, by passing a Serial
 * under SERIAL_ITEM with SERIAL_MAIN set to true.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;

import com.drarono.autoownershome.db.model.Serial;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a series' page (安驰A3) the way the brand chooser and the search open it. */
public class SeriesPage {

    public static BrandActivity open() {
        Serial serial = new Serial();
        serial.setSerialID("5001");
        serial.setMasterID("9001");
        serial.setAliasName("安驰A3");
        serial.setForumID("3001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class);
        intent.putExtra(BrandActivity.SERIAL_ITEM, serial);
        intent.putExtra(BrandActivity.SERIAL_MAIN, true);
        // setup takes the activity through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
    }
}
