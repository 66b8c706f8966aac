/*
 * Builds a timeline of club events from models whose category picks the title text and which
 * detail sections show. A row is either a year heading or plain content. The first time a model is
 * bound, needYear compares its year with the last one seen, and the result is stored on the model,
 * so the first event of each year carries a heading. Year holds that comparison state across calls
 * and ReSetYear clears it. Because the marking follows the order in which models are first bound,
 * it depends on that order matching the list order.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignDescModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignModel;
import com.drarono.autoownershome.autoclub.model.view.DetailsHeadStarsViewModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;

import java.util.ArrayList;
import java.util.List;

public class AutoClubSignAdapter extends ArrayListAdapter<AutoClubSignModel>
{
    /**
     * Four-character year of the last model marked; when it fails the check, the next unmarked
     * model starts a new year.
     */
    private String Year;

    /**
     * Values stored on each model through SetYear: 0 not yet decided, 1 year-heading row, 2 plain
     * content row.
     */
    private final int YEAR_DEFAULT = 0;

    private final int YEAR_YEAR = 1;

    private final int YEAR_CONTENT = 2;

    /**
     * Category values from the model that select the title format and section visibility in
     * getView.
     */
    private final int CATEGROY_CREATE = 1;

    private final int CATEGROY_LEVELUP = 2;

    private final int CATEGROY_PEOPLENUM = 3;

    private final String TITLE_DEFAULT = "暂无";

    public AutoClubSignAdapter(LayoutInflater inflater)
    {
        super(inflater);
    }

    /**
     * Makes the next unmarked model show a heading again; models already marked keep their stored
     * value.
     */
    public void ReSetYear()
    {
        Year = "";
    }

    /**
     * Appended models are marked as they are first bound, continuing from the Year left by earlier
     * rows.
     */
    public void AddList(List<AutoClubSignModel> list)
    {
        if (Judge.IsEffectiveCollection(list))
        {
            if (!Judge.IsEffectiveCollection(mList))
            {
                mList = new ArrayList<AutoClubSignModel>();
            }

            mList.addAll(list);

            notifyDataSetChanged();
        }
    }

    /**
     * Takes the first four characters of time as the year, so time needs at least four characters.
     * With Year unset, a time in year Y sets Year to Y and returns true; a second time in Y
     * returns false; a third in another year Z sets Year to Z and returns true.
     */
    private boolean needYear(String time)
    {
        boolean need;

        if (!Judge.IsEffectiveCollection(Year))
        {
            Year = time.substring(0, 4);
            need = true;
        }
        else
        {
            String year = time.substring(0, 4);

            if (Year.equals(year))
            {
                need = false;
            }
            else
            {
                Year = year;
                need = true;
            }
        }

        return need;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        AutoClubSignModel acsm = getItem(position);

        if (Judge.IsEffectiveCollection(acsm))
        {
            // The decision is made once and stored on the model, so scrolling back and binding
            // again gives the same row kind instead of running needYear against a Year that has
            // moved on.
            if (YEAR_DEFAULT == acsm.GetYear())
            {
                acsm.SetYear(needYear(acsm.GetCreateTime()) ? YEAR_YEAR : YEAR_CONTENT);
            }

            // convertView is not reused; a new row is inflated on every bind because the two kinds
            // use different layouts, and the content ids looked up below must exist in both.
            if (YEAR_YEAR == acsm.GetYear())
            {
                convertView = inflater.inflate(R.layout.ac_sign_model_year, null);
            }
            else
            {
                convertView = inflater.inflate(R.layout.ac_sign_model_content, null);
            }

            AutoClubSignDescModel acsdm = acsm.GetACSDM();

            // Starts empty, so a category other than 1, 2 or 3 leaves the title blank.
            StringBuffer title = new StringBuffer();

            switch (acsm.GetCategory())
            {
            // Creation events show the creator section and hide the star-level section.
            case CATEGROY_CREATE:
                if (Judge.IsEffectiveCollection(acsdm))
                {
                    title.append("[").append(acsdm.GetCreaterName()).append("]创建")
                            .append(acsdm.GetClubName());
                }
                else
                {
                    title.append(TITLE_DEFAULT);
                }

                ((LinearLayout) convertView
                        .findViewById(R.id.ac_sign_model_content_creater_ll))
                        .setVisibility(View.VISIBLE);

                // 隐藏星级
                ((LinearLayout) convertView
                        .findViewById(R.id.ac_sign_model_content_level_ll))
                        .setVisibility(View.GONE);
                break;

            // Level-up events change no section visibility, so the inflated layout's defaults
            // apply.
            case CATEGROY_LEVELUP:
                if (Judge.IsEffectiveCollection(acsdm))
                {
                    // For club name N and level 4 the title is [N], then the upgrade text, then 4,
                    // then the club suffix.
                    title.append("[").append(acsdm.GetClubName()).append("]升级为")
                            .append(String.valueOf(acsm.GetLevel())).append("星车友会");
                }
                else
                {
                    title.append(TITLE_DEFAULT);
                }
                break;

            // Member-count events show the ranking section, blank the count text and hide the
            // count label; the label's text is still set further down.
            case CATEGROY_PEOPLENUM:
                if (Judge.IsEffectiveCollection(acsdm))
                {
                    title.append("[").append(acsdm.GetClubName()).append("]成员达到")
                            .append(String.valueOf(acsm.GetMemberCount())).append("人");
                }
                else
                {
                    title.append(TITLE_DEFAULT);
                }

                // 显示人数排行
                ((LinearLayout) convertView
                        .findViewById(R.id.ac_sign_model_content_peoplenum_which_ll))
                        .setVisibility(View.VISIBLE);

                ((TextView) convertView
                        .findViewById(R.id.ac_sign_model_content_peoplenum_tv)).setText("");

                ((TextView) convertView
                        .findViewById(R.id.ac_sign_model_content_peoplenum_text_tv))
                        .setVisibility(View.GONE);
                break;
            }

            ((TextView) convertView
                    .findViewById(R.id.ac_sign_model_content_date_tv)).setText(Time
                    .GetUTCTimeDateString(acsm.GetCreateTime()));

            ((TextView) convertView
                    .findViewById(R.id.ac_sign_model_content_title_tv)).setText(title
                    .toString());

            // Fields from the description model are filled only when it passes the check. The
            // member count, mileage and stars below come from the event model and are set for
            // every category, even into sections that category hides.
            if (Judge.IsEffectiveCollection(acsdm))
            {
                ((TextView) convertView
                        .findViewById(R.id.ac_sign_model_content_creater_text_tv)).setText(acsdm
                        .GetCityName());
            }

            ((TextView) convertView
                    .findViewById(R.id.ac_sign_model_content_peoplenum_text_tv))
                    .setText(String.valueOf(acsm.GetMemberCount()));

            ((TextView) convertView
                    .findViewById(R.id.ac_sign_model_content_peoplenum_which_num_text_tv))
                    .setText(String.valueOf(acsm.GetMemberCount()));

            if (Judge.IsEffectiveCollection(acsdm))
            {
                ((TextView) convertView
                        .findViewById(R.id.ac_sign_model_content_peoplenum_which_name_text_tv))
                        .setText(acsdm.GetUserName());
            }

            ((TextView) convertView
                    .findViewById(R.id.ac_sign_model_content_score_text_tv)).setText(String
                    .valueOf(acsm.GetMileage()));

            ((DetailsHeadStarsViewModel) convertView
                    .findViewById(R.id.ac_sign_model_content_level_vm)).SetStars(acsm
                    .GetLevel());

            // Only heading rows get the year text, which is the first four characters of the
            // create time, the same slice needYear compared.
            if (YEAR_YEAR == acsm.GetYear())
            {
                ((TextView) convertView.findViewById(R.id.ac_sign_model_year_text_tv))
                        .setText(acsm.GetCreateTime().substring(0, 4));
            }
        }

        // When the item check fails, the convertView passed in is returned unchanged.
        return convertView;
    }
}
