/*
 * Shows a dialog of four option groups (match, changdi, changci, company), each a row of tabs
 * where one is highlighted as selected. The constructor stores the caller's starting indices and
 * then builds the views, so each group's init method paints from those values. A tab tap changes
 * only this dialog's own index for its group and repaints that group. Only the positive button
 * hands the choice back, calling the listener with the type and all four indices; the negative
 * button closes without reporting.
 */
package com.brarevio.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnChooseListner;

public class DialogChooseView extends Dialog implements View.OnClickListener {
    public TextView tab1;
    public TextView tab2;
    public TextView tab3;
    public TextView tab4;
    public TextView tab5;
    public TextView tab6;
    public TextView tab7;
    public TextView tab8;
    public TextView tab9;
    public TextView tab10;
    public TextView tab11;

    public Button positiveButton;
    public Button negativeButton;
    /**
     * Not read here except to be passed back unchanged to the listener, so a caller can tell which
     * chooser answered.
     */
    public int type = 0;

    /**
     * Selected option per group: starts as the caller's value, changes on each tab tap, and
     * reaches the listener only through the positive button.
     */
    public int matchIndex = 0;
    public int changdiIndex = 0;
    public int changciIndex = 0;
    public int companyIndex = 0;

    /**
     * Label and row of the company group; hidden when companyIndex starts at -1.
     */
    public TextView plTv;
    public View plLv;

    public OnChooseListner listner;

    public DialogChooseView(Context context, int type, int matchIndex, int changdiIndex, int changciIndex, int companyIndex, OnChooseListner listner) {
        super(context, R.style.loading_dialog);
        this.type = type;

        this.matchIndex = matchIndex;
        this.changdiIndex = changdiIndex;
        this.changciIndex = changciIndex;
        this.companyIndex = companyIndex;

        this.listner = listner;
        // Runs after every field is set, because init paints the tabs from the stored indices.
        init();
    }

    public void init() {
        // Views are looked up only after the layout is set, since findViewById searches this
        // dialog's content.
        setContentView(R.layout.dialog_choose_layout);
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        tab3 = (TextView) findViewById(R.id.tab3);
        tab4 = (TextView) findViewById(R.id.tab4);
        tab5 = (TextView) findViewById(R.id.tab5);
        tab6 = (TextView) findViewById(R.id.tab6);
        tab7 = (TextView) findViewById(R.id.tab7);
        tab8 = (TextView) findViewById(R.id.tab8);
        plTv = (TextView) findViewById(R.id.plTv);
        plLv = findViewById(R.id.plLv);

        tab9 = (TextView) findViewById(R.id.tab9);
        tab10 = (TextView) findViewById(R.id.tab10);
        tab11 = (TextView) findViewById(R.id.tab11);

        positiveButton = (Button) findViewById(R.id.positiveButton);
        negativeButton = (Button) findViewById(R.id.negativeButton);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        tab6.setOnClickListener(this);
        tab7.setOnClickListener(this);
        tab8.setOnClickListener(this);
        tab9.setOnClickListener(this);
        tab10.setOnClickListener(this);
        tab11.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // Only the starting value is checked, so the row stays hidden for the dialog's life;
        // initCompany still runs, and -1 falls to its last branch and highlights tab11 inside the
        // hidden row.
        if (companyIndex == -1) {
            plTv.setVisibility(View.GONE);
            plLv.setVisibility(View.GONE);
        }

        // Each init method restyles every tab in its group, so exactly one tab per group shows as
        // selected.
        initMatch();
        initChangdi();
        initChangci();
        initCompany();
    }

    /**
     * Only 0 selects tab1; any other value, negative included, selects tab2.
     */
    public void initMatch() {
        if (matchIndex == 0) {
            tab1.setBackgroundResource(R.drawable.square_hover);
            tab1.setTextColor(Color.WHITE);

            tab2.setBackgroundResource(R.drawable.square);
            // Unselected tabs get the plain square background and opaque dark gray text
            // 0xff404141.
            tab2.setTextColor(0xff404141);
        } else {
            tab2.setBackgroundResource(R.drawable.square_hover);
            tab2.setTextColor(Color.WHITE);

            tab1.setBackgroundResource(R.drawable.square);
            tab1.setTextColor(0xff404141);
        }
    }

    /**
     * 0 selects tab3, 1 selects tab4, and any other value selects tab5, so out-of-range indices
     * land on the last tab.
     */
    public void initChangdi() {
        if (changdiIndex == 0) {
            tab3.setBackgroundResource(R.drawable.square_hover);
            tab3.setTextColor(Color.WHITE);

            tab4.setBackgroundResource(R.drawable.square);
            tab4.setTextColor(0xff404141);

            tab5.setBackgroundResource(R.drawable.square);
            tab5.setTextColor(0xff404141);
        } else if (changdiIndex == 1) {
            tab4.setBackgroundResource(R.drawable.square_hover);
            tab4.setTextColor(Color.WHITE);

            tab3.setBackgroundResource(R.drawable.square);
            tab3.setTextColor(0xff404141);

            tab5.setBackgroundResource(R.drawable.square);
            tab5.setTextColor(0xff404141);
        } else {
            tab5.setBackgroundResource(R.drawable.square_hover);
            tab5.setTextColor(Color.WHITE);

            tab4.setBackgroundResource(R.drawable.square);
            tab4.setTextColor(0xff404141);

            tab3.setBackgroundResource(R.drawable.square);
            tab3.setTextColor(0xff404141);
        }
    }

    /**
     * Same three-way mapping as initChangdi, over tab6 to tab8.
     */
    public void initChangci() {
        if (changciIndex == 0) {
            tab6.setBackgroundResource(R.drawable.square_hover);
            tab6.setTextColor(Color.WHITE);

            tab7.setBackgroundResource(R.drawable.square);
            tab7.setTextColor(0xff404141);

            tab8.setBackgroundResource(R.drawable.square);
            tab8.setTextColor(0xff404141);
        } else if (changciIndex == 1) {
            tab7.setBackgroundResource(R.drawable.square_hover);
            tab7.setTextColor(Color.WHITE);

            tab6.setBackgroundResource(R.drawable.square);
            tab6.setTextColor(0xff404141);

            tab8.setBackgroundResource(R.drawable.square);
            tab8.setTextColor(0xff404141);
        } else {
            tab8.setBackgroundResource(R.drawable.square_hover);
            tab8.setTextColor(Color.WHITE);

            tab7.setBackgroundResource(R.drawable.square);
            tab7.setTextColor(0xff404141);

            tab6.setBackgroundResource(R.drawable.square);
            tab6.setTextColor(0xff404141);
        }
    }

    /**
     * Same three-way mapping over tab9 to tab11.
     */
    public void initCompany() {
        if (companyIndex == 0) {
            tab9.setBackgroundResource(R.drawable.square_hover);
            tab9.setTextColor(Color.WHITE);

            tab10.setBackgroundResource(R.drawable.square);
            tab10.setTextColor(0xff404141);

            tab11.setBackgroundResource(R.drawable.square);
            tab11.setTextColor(0xff404141);
        } else if (companyIndex == 1) {
            tab10.setBackgroundResource(R.drawable.square_hover);
            tab10.setTextColor(Color.WHITE);

            tab11.setBackgroundResource(R.drawable.square);
            tab11.setTextColor(0xff404141);

            tab9.setBackgroundResource(R.drawable.square);
            tab9.setTextColor(0xff404141);
        } else {
            tab11.setBackgroundResource(R.drawable.square_hover);
            tab11.setTextColor(Color.WHITE);

            tab10.setBackgroundResource(R.drawable.square);
            tab10.setTextColor(0xff404141);

            tab9.setBackgroundResource(R.drawable.square);
            tab9.setTextColor(0xff404141);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping tab4, then tab8, then the positive button reports changdiIndex 1 and
        // changciIndex 2, with the other indices as they started; closing with the negative button
        // discards those taps. The listener may be null, in which case positive only dismisses.
        switch (v.getId()) {
            case R.id.positiveButton:
                if (listner != null) {
                    listner.onChoose(type, matchIndex, changdiIndex, changciIndex, companyIndex);
                }

                this.dismiss();
                break;

            case R.id.negativeButton:
                this.dismiss();
                break;

            case R.id.tab1:
                matchIndex = 0;
                initMatch();
                break;

            case R.id.tab2:
                matchIndex = 1;
                initMatch();
                break;

            case R.id.tab3:
                changdiIndex = 0;
                initChangdi();
                break;

            case R.id.tab4:
                changdiIndex = 1;
                initChangdi();
                break;

            case R.id.tab5:
                changdiIndex = 2;
                initChangdi();
                break;

            case R.id.tab6:
                changciIndex = 0;
                initChangci();
                break;

            case R.id.tab7:
                changciIndex = 1;
                initChangci();
                break;

            case R.id.tab8:
                changciIndex = 2;
                initChangci();
                break;

            case R.id.tab9:
                companyIndex = 0;
                initCompany();
                break;

            case R.id.tab10:
                companyIndex = 1;
                initCompany();
                break;

            case R.id.tab11:
                companyIndex = 2;
                initCompany();
                break;
        }
    }
}
