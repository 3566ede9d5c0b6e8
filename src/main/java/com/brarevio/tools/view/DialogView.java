/*
 * Builds dialogs from one fixed layout that holds an optional headline, either a text message or a
 * custom content view, and positive and negative buttons. Every static createDialog overload fills
 * a Builder, calls create() and turns cancel off, so the back key cannot close the dialog and the
 * buttons or an explicit dismiss must do it. Builder collects values through chained setters.
 * create() inflates the layout, applies only the values that were set, and wires each button to
 * run its listener first and then dismiss. The resource-id setters resolve text through the
 * Builder's context when they are called, not later in create().
 */
package com.brarevio.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;

public class DialogView extends Dialog {

	public DialogView(Context context, int theme) {
		super(context, theme);
	}

	public DialogView(Context context) {
		super(context);
	}

	static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Full form: the shorter overloads delegate here or repeat these steps, so any change to the
	 * defaults belongs in each of them.
	 */
	public static DialogView createDialog(Context context, String title,
			String message, String positiveButtonText,
			DialogInterface.OnClickListener positiveButtonClickListener,
			String negativeButtonText,
			DialogInterface.OnClickListener negativeButtonClickListener,
			String head) {
		DialogView.Builder bd = new DialogView.Builder(context);
		bd.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveButtonText,
						positiveButtonClickListener)
				.setNegativeButton(negativeButtonText,
						negativeButtonClickListener).setHeadLine(head);
		DialogView dlg = bd.create();
		// Without this the back key would cancel the dialog and skip both button listeners.
		dlg.setCancelable(false);

		return dlg;
	}

	public static DialogView createDialog(Context context, String title,
			String message,
			DialogInterface.OnClickListener positiveButtonClickListener,
			String head) {
		// Passing null button texts leaves the labels from the layout, and a null negative
		// listener still gives the negative button a plain dismiss in create().
		return createDialog(context, title, message, null,
				positiveButtonClickListener, null, null, head);

	}

	/**
	 * Content-view form: no message is set, so create() takes the branch that places contentView
	 * inside the layout's content container.
	 */
	public static DialogView createDialog(Context context, String title,
			String positiveButtonText,
			DialogInterface.OnClickListener positiveButtonClickListener,
			String negativeButtonText,
			DialogInterface.OnClickListener negativeButtonClickListener,
			String head, View contentView) {
		DialogView.Builder bd = new DialogView.Builder(context);
		// The message stays null on this Builder, which is the condition create() needs to use the
		// content view at all.
		bd.setTitle(title)
				.setPositiveButton(positiveButtonText,
						positiveButtonClickListener)
				.setNegativeButton(negativeButtonText,
						negativeButtonClickListener).setHeadLine(head)
				.setContentView(contentView);
		DialogView dlg = bd.create();
		dlg.setCancelable(false);

		return dlg;
	}

	public static DialogView createDialog(Context context, String title,
			String message, String positiveButtonText,
			DialogInterface.OnClickListener positiveButtonClickListener,
			String negativeButtonText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		return createDialog(context, title, message, positiveButtonText,
				positiveButtonClickListener, negativeButtonText,
				negativeButtonClickListener, null);
	}

	public static DialogView createDialog(Context context, String title,
			String message,
			DialogInterface.OnClickListener positiveButtonClickListener) {
		return createDialog(context, title, message, null,
				positiveButtonClickListener, null, null, null);
	}

	private static Button positiveButton;

	/**
	 * Builder for DialogView
	 * 
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String headline;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		/**
		 * OnClickListener here resolves to DialogInterface.OnClickListener, inherited through
		 * Dialog. These two fields are not private because the anonymous click handlers in
		 * create() read them.
		 */
		OnClickListener positiveButtonClickListener;
		OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the dialog display text
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {

			this.message = message;
			return this;
		}

		/**
		 * Set the dialog display text
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// Resolved immediately, so a later locale or context change does not affect a Builder
			// that is already filled.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the dialog title
		 * 
		 * @param dlgtitle
		 *            string resId
		 * @return
		 */
		public Builder setTitle(int dlgtitle) {
			this.title = (String) context.getText(dlgtitle);
			return this;
		}

		/**
		 * Set the dialog title
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the dialog headline
		 * 
		 * @param headline
		 * @return
		 */
		public Builder setHeadLine(String headline) {

			this.headline = headline;
			return this;
		}

		/**
		 * Set the dialog View
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive Button
		 * 
		 * @param positiveButtonText
		 * @param listener
		 *            DialogInterface.OnClickListener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive Button
		 * 
		 * @param positiveButtonText
		 * @param listener
		 *            DialogInterface.OnClickListener
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative Button
		 * 
		 * @param negativeButtonText
		 * @param listener
		 *            DialogInterface.OnClickListener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative Button
		 * 
		 * @param listener
		 *            DialogInterface.OnClickListener
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Build the DialogView
		 * 
		 * @return
		 */
		public DialogView create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			// The dialog is created with the loading_dialog theme, whatever the caller passed to
			// the public constructors.
			final DialogView dialog = new DialogView(context,
					R.style.loading_dialog);
			View layout = inflater.inflate(R.layout.dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// A headline makes the hidden title view visible and turns the message text gray so
			// the two stand apart; with no headline the title keeps its layout visibility.
			if (headline != null) {
				((TextView) layout.findViewById(R.id.title))
						.setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.title)).setText(headline);
				((TextView) layout.findViewById(R.id.message)).setTextColor(context.getResources().getColor(R.color.gray));
			}
			// A null text keeps the label from the layout, while an empty string hides the button
			// entirely with GONE, so no gap is left for it.
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveButtonText);
				if (positiveButtonText.equals(""))
					layout.findViewById(R.id.positiveButton).setVisibility(
							View.GONE);
			}
			// With no positive listener the button gets no click handler here, so tapping it does
			// nothing, not even a dismiss.
			if (positiveButtonClickListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								// The listener runs before dismiss, so it still receives a dialog
								// that is showing.
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
								dialog.dismiss();
							}
						});
			}
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonText.equals(""))
					layout.findViewById(R.id.negativeButton).setVisibility(
							View.GONE);
			}
			// The negative button always closes the dialog: after the listener if one exists, or
			// on its own otherwise.
			if (negativeButtonClickListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
								dialog.dismiss();
							}
						});
			} else {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
			}

			if (message != null) {
				// A message starting with "html" has that 4-character prefix stripped and the rest
				// parsed as HTML, for example "html<b>Hi</b>" shows a bold "Hi". Any other message
				// is shown as plain text.
				if (message.startsWith("html")) {
					((TextView) layout.findViewById(R.id.message))
							.setText(Html.fromHtml(message.substring(4)));
				} else {
					((TextView) layout.findViewById(R.id.message))
							.setText(message);
				}
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// The layout built above becomes the dialog's whole content view.
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
