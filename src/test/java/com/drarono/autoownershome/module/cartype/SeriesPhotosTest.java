/*
 * Walks the photo screens of a series: the image on the series page opens ShowAllPictureActivity,
 * whose grid shows one kind of photo and switches to another kind by tab. The title opens a colour
 * list whose rows reload the grid with that colour's photos, and a grid item opens
 * PhotoDetailActivity. Progress is judged by the grid's adapter and its count, and by the newest
 * request the rule's server recorded for each path.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.find;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Job 6: a series' photos by kind and by colour. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class SeriesPhotosTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void photosByKindAndColourOpenOneByOne() throws Exception {
        BrandActivity brand = SeriesPage.open();
        tap(brand.findViewById(R.id.brandType_image));
        Intent open = shadowOf(brand).getNextStartedActivity();
        assertEquals(ShowAllPictureActivity.class.getName(), open.getComponent().getClassName());

        ShowAllPictureActivity photos = Robolectric.buildActivity(ShowAllPictureActivity.class, open).setup().get();
        final GridView grid = (GridView) photos.findViewById(R.id.pic_list);
        // The first kind shown has three photos.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        // Another kind of photos.
        final Object exterior = grid.getAdapter();
        tapText(photos.findViewById(R.id.tabs), "内饰");
        // The 内饰 tab asks for groupid 7; the grid must also hold a new adapter, so the old one
        // kept in exterior is compared by identity.
        waitFor(() -> "7".equals(server.last("/iphoneapi/v2/ext/album.aspx").params.get("groupid")) && grid.getAdapter() != exterior);

        // The title opens the colours; a colour shows its photos.
        final TextView title = (TextView) photos.findViewById(R.id.title_txt);
        // The title is tapped only once exactly one fragment is attached to the activity.
        waitFor(() -> photos.getSupportFragmentManager().getFragments().size() == 1);
        tap(title);
        final ListView colours = find(photos.findViewById(R.id.lin_colorfilter), "PinnedHeaderListView2");
        waitFor(() -> texts(colours).contains("珍珠白"));
        tapRow(colours, "珍珠白");
        // Colour 珍珠白 is asked for with colorid 601 and gives two photos, and the title takes the
        // colour's name.
        waitFor(() -> server.count("/webapi/photolistforcolor.ashx") == 1 && grid.getAdapter().getCount() == 2);
        assertEquals("601", server.last("/webapi/photolistforcolor.ashx").params.get("colorid"));
        assertEquals("珍珠白", title.getText().toString());

        // A photo opens full size with its place in the list.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The click was at position 1 of two photos, so the detail page counts from one and reads
        // 2/2.
        Intent one = shadowOf(photos).getNextStartedActivity();
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, one).setup().get();
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.photos_num)).getText().toString());
        // Its save button (the picture is not loaded here; a toast says what happened).
        tap(detail.findViewById(R.id.savePic));
        // The picture is never loaded, and the test only needs some toast to appear after the
        // save.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // The colours' first row shows all colours again.
        tap(title);
        // The colour list's first row clears the filter: the title reads 全部颜色 and the grid goes
        // back to three photos.
        tap(colours.getChildAt(0));
        waitFor(() -> "全部颜色".equals(title.getText().toString()) && grid.getAdapter().getCount() == 3);
    }

    /**
     * Taps the parent of each TextView whose text equals the given one exactly, across the whole
     * tree; it does not stop at the first match, so every such label's parent is tapped.
     */
    private static void tapText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            tap((View) v.getParent());
            return;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tapText(((ViewGroup) v).getChildAt(i), text);
    }
}
