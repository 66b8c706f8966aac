/*
 * Presents the user's clubs in a grid inside a cancelable dialog. Tapping a cell reports its
 * position to the registered OnSelectClubClickListener and then closes the dialog, so the listener
 * has to be set before the user can tap.
 */
package com.drarono.autoownershome.autoclub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubSelectClubAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubMyTalkClubsModel;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

public class AutoClubSelectClubDialog extends Dialog{
    private GridView talkClubList;
    private AutoClubSelectClubAdapter acscaAdapter;
    public AutoClubSelectClubDialog(Context context, List<AutoClubMyTalkClubsModel> list) {
        super(context, R.style.select_club_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ac_select_club_dialog, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        talkClubList = (GridView) view.findViewById(R.id.ac_select_club_list_gv);
        talkClubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reported position is the tapped cell's index in the grid, and the dialog
                // cancels only after the listener returns.
                osccListener.OnSelectClubClick(position);
                AutoClubSelectClubDialog.this.cancel();
            }
        });
        acscaAdapter = new AutoClubSelectClubAdapter(ToolBox.getLayoutInflater());
        talkClubList.setAdapter(acscaAdapter);
        acscaAdapter.setList(list);
    }
    /**
     * The listener is read on each tap rather than captured at construction, so setting it after
     * the dialog is built still takes effect.
     */
    private OnSelectClubClickListener osccListener;
    public interface OnSelectClubClickListener {
        public abstract void OnSelectClubClick(int position);
    }
    public void setOnSelectClubClickListener(OnSelectClubClickListener listener) {
        osccListener = listener;
    }
}
