/*
 * A TextView that works as a drop-down selector. Each click throws away any open popup and builds
 * a new one whose list uses the adapter last passed to setAdapter, then shows it under the button.
 * Tapping an item forwards the click to the registered listener and closes the popup.
 * onPopwinListener, when set, is told each time the popup shows from a click and each time any
 * popup closes. setAdapter and setOnItemClickListener must be called before the first click,
 * because the popup reads the adapter when it is built and calls the item listener directly.
 */
package com.brarevio.tools.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnPopwinListener;

public class MySpinnerButton extends TextView {

	private BaseAdapter adapter;
	private MySpinnerDropDownItems mSpinnerDropDrownItems;
	private Context context;
	private AdapterView.OnItemClickListener onItemClickListener;
	private OnPopwinListener onPopwinListener;

	public MySpinnerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.setOnClickListener(new MySpinnerButtonOnClickListener());
	}

	public MySpinnerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOnClickListener(new MySpinnerButtonOnClickListener());
	}

	public MySpinnerButton(Context context) {
		super(context);
		this.context = context;
		this.setOnClickListener(new MySpinnerButtonOnClickListener());
	}

	/**
	 * Same replace-and-show steps as a click, but it does not call onShow; dismissing the old
	 * popup still calls onDismiss.
	 */
	public void showSpiner() {
		if (mSpinnerDropDrownItems != null) {
			mSpinnerDropDrownItems.dismiss();
			mSpinnerDropDrownItems = null;
		}
		mSpinnerDropDrownItems = new MySpinnerDropDownItems(context);
		// A newly built popup is not yet showing, so this always shows it.
		if (!mSpinnerDropDrownItems.isShowing()) {
			mSpinnerDropDrownItems.showAsDropDown(this);
		}
	}

	class MySpinnerButtonOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (mSpinnerDropDrownItems != null) {
				mSpinnerDropDrownItems.dismiss();
				mSpinnerDropDrownItems = null;
			}
			mSpinnerDropDrownItems = new MySpinnerDropDownItems(context);
			if (!mSpinnerDropDrownItems.isShowing()) {
				mSpinnerDropDrownItems.showAsDropDown(MySpinnerButton.this);
				if(onPopwinListener != null)
					onPopwinListener.onShow();
			}
		}
	}

	/**
	 * 当点击SpinnerButton的时候下拉的框
	 */
	class MySpinnerDropDownItems extends PopupWindow {
		private ListView mListView;

		public MySpinnerDropDownItems(Context context) {
			super(context);
			// A fully transparent background drawable, set so the focusable popup can close on an
			// outside touch or the back key.
			ColorDrawable cd = new ColorDrawable(0x00ffffff);
			setBackgroundDrawable(cd);

			View view = View.inflate(context, R.layout.popwin_layout, null);

			mListView = (ListView) view.findViewById(R.id.mListView);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(new MyListViewOnItemClickedListener());
			// Fills the screen width; the height fits the list items.
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setContentView(view);
			setFocusable(true);
			view.setFocusableInTouchMode(true);
		}

		@Override
	    public void dismiss() {
	        if(onPopwinListener != null)
				onPopwinListener.onDismiss();
	        super.dismiss();
	    }
		
		class MyListViewOnItemClickedListener implements AdapterView.OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Forwards the click first, then closes the popup.
				onItemClickListener.onItemClick(parent, view, position, id);
				dismiss();
			}
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public void setOnPopwinListener(OnPopwinListener onPopwinListener)
	{
		this.onPopwinListener = onPopwinListener;
	}
}
