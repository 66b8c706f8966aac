package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.commonview.TitleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Job 8: compare up to three cars. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h600dp-land")
public class CompareCarsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void threeModelsSideBySide() throws Exception {
        BrandActivity brand = SeriesPage.open();
        final View page = brand.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("2015款 1.6L 手动 舒适型"));
        // Each model's compare button puts it in the comparison; the title counts them. The list
        // keeps them newest first by the second each was added, so each is added in a second of
        // its own.
        String added = "";
        for (String model : new String[] {"2015款 1.6L 手动 舒适型", "2015款 1.6L 自动 豪华型", "2015款 2.0L 自动 旗舰型(待销)"}) {
            while (added.equals(com.drarono.autoownershome.tool.TimeUtil.getDate())) Thread.sleep(20);
            added = com.drarono.autoownershome.tool.TimeUtil.getDate();
            tap(compareButtonOf(page, model));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        TitleView title = (TitleView) brand.findViewById(R.id.title_view);
        assertEquals("3", title.getmRightTxtView().getText().toString());

        tap(title.getmRightImgBtn2());
        Intent open = shadowOf(brand).getNextStartedActivity();
        CarCompareActivity compare = Robolectric.buildActivity(CarCompareActivity.class, open).setup().get();
        ListView cars = (ListView) compare.findViewById(R.id.listView);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView message = (TextView) compare.findViewById(R.id.compare_message_tv);
        // The two added last come picked; the first one is picked by hand.
        assertEquals("最多选择3个，已选择2个车款", message.getText().toString());
        tapRow(cars, "2015款 1.6L 手动 舒适型");
        assertEquals("最多选择3个，已选择3个车款", message.getText().toString());

        tap(compare.findViewById(R.id.compare_start_btn));
        Intent result = shadowOf(compare).getNextStartedActivity();
        ArrayList<String> ids = result.getStringArrayListExtra("carids");
        assertEquals(3, ids.size());
        CarCompareResultActivity side = Robolectric.buildActivity(CarCompareResultActivity.class, result).setup().get();
        final View table = side.getWindow().getDecorView();
        waitFor(() -> texts(table.findViewById(R.id.section_carparam_row)).size() == 4);
        // One row per parameter: its title and the three cars' values.
        assertEquals("厂商指导价", texts(table.findViewById(R.id.section_carparam_row)).get(0));
        // Each slot shows its own car's values: the price under each name is that model's own.
        java.util.Map<String, String> prices = new java.util.HashMap<String, String>();
        prices.put("2015款 1.6L 手动 舒适型", "9.98万");
        prices.put("2015款 1.6L 自动 豪华型", "11.98万");
        prices.put("2015款 2.0L 自动 旗舰型", "15.28万");
        View first = table.findViewById(R.id.section_carparam_row);
        for (int[] slot : new int[][] {{R.id.car1Txt2, R.id.section_carparam_value1}, {R.id.car2Txt2, R.id.section_carparam_value2}, {R.id.car3Txt2, R.id.section_carparam_value3}}) {
            String name = ((TextView) table.findViewById(slot[0])).getText().toString();
            assertEquals(name, prices.get(name), ((TextView) first.findViewById(slot[1])).getText().toString().trim());
        }

        // 高亮不同项 marks the rows whose values differ (the price), not those that agree (the length).
        tap(((TitleView) side.findViewById(R.id.title_layout)).getmRightTxtBtn());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView params = (ListView) side.findViewById(R.id.listView);
        assertTrue(highlighted(params, "厂商指导价"));
        assertFalse(highlighted(params, "长"));

        // Upright the third car's column is not shown: each row has two values, under the two names.
        org.robolectric.RuntimeEnvironment.setQualifiers("w360dp-h640dp-port");
        final View upright = Robolectric.buildActivity(CarCompareResultActivity.class, result).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(upright.findViewById(R.id.section_carparam_row)).size() == 3);
        assertEquals(View.GONE, upright.findViewById(R.id.car3).getVisibility());
        assertEquals(View.GONE, upright.findViewById(R.id.section_carparam_value3).getVisibility());
        for (int[] slot : new int[][] {{R.id.car1, R.id.section_carparam_value1}, {R.id.car2, R.id.section_carparam_value2}}) {
            assertEquals(centreX(upright.findViewById(slot[0])), centreX(upright.findViewById(slot[1])), 16);
        }

        // A car taken out of the comparison: its column offers to add one.
        tap(table.findViewById(R.id.delete_im_3));
        assertEquals("添加车款", ((TextView) table.findViewById(R.id.car3Txt1)).getText().toString());
    }

    private static boolean highlighted(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.section_carparam_row);
            if (texts(row).contains(title)) {
                android.graphics.drawable.Drawable bg = row.getBackground();
                return bg instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) bg).getColor() == 0xfffff1c4;
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    private static int centreX(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0] + v.getWidth() / 2;
    }

    /** The model's compare button, its row scrolled to the top of the list as a user would scroll it. */
    private static View compareButtonOf(View page, String model) {
        ListView list = (ListView) page.findViewById(R.id.brandtype_list_lv).findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(model)) {
                list.setSelection(list.getFirstVisiblePosition() + i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                for (int j = 0; j < list.getChildCount(); j++) {
                    View row = list.getChildAt(j);
                    if (texts(row).contains(model)) return row.findViewById(R.id.cartype_compare_btn);
                }
            }
        }
        throw new AssertionError("no row " + model + " in " + texts(list));
    }
}
