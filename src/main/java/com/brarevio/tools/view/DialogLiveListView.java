/*
 * Shows a dialog listing live streams through LiveListAdapter and opens the tapped entry's url in
 * an outside viewer. The start time given to the constructor gates this: before it, a tap only
 * shows a notice. Either way the dialog closes after any item tap, and the negative button closes
 * it without action.
 */
package com.brarevio.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.brarevio.tools.adapter.LiveListAdapter;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.DqdLiveModel;
import com.brarevio.tools.uitl.Common;

import java.util.ArrayList;
import java.util.Date;

public class DialogLiveListView extends Dialog implements View.OnClickListener {
    public Button negativeButton;
    private ListView listView;

    private ArrayList<DqdLiveModel> liveList;
    private Context context;
    private Date liveTime;

    public DialogLiveListView(Context ct, ArrayList<DqdLiveModel> llist, Date lTime) {
        super(ct, R.style.loading_dialog);
        context = ct;
        liveList = llist;
        liveTime = lTime;
        init();
    }

    public void init() {
        setContentView(R.layout.dialog_livelist_layout);
        negativeButton = (Button) findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        LiveListAdapter adapter = new LiveListAdapter(context, liveList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DqdLiveModel model = liveList.get(position);

                // A null start time never blocks, so the link opens at once; otherwise the device
                // clock is compared with the start time at the moment of the tap.
                if (liveTime != null && new Date().before(liveTime)) {
                    Common.ShowMyInfo(context, "直播暂未开始，请耐心等待");
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.url));
                    // The dialog's context may not be an Activity, and starting an activity from
                    // such a context needs this new-task flag.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(browserIntent);
                }

                // Dismisses on both branches, so a tap made too early also closes the list.
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.negativeButton:
                this.dismiss();
                break;
        }
    }
}
