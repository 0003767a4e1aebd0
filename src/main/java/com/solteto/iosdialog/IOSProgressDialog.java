/*
 * Shows a progress dialog built from its own layout, with optional title, message, percentage text
 * and two buttons. The constructor keeps only the context and the default display; builder()
 * inflates the layout, finds every view and creates the Dialog. builder() must run before any
 * setter, because the setters use the view fields without null checks. Only show, dismiss and
 * setCancelable check the dialog for null. Each method returns this, so calls can be chained.
 */
package com.solteto.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IOSProgressDialog {
	private Dialog dialog;
	private Display display;
	/**
	 * Used both to inflate the layout and to turn resource ids into strings in the int overloads.
	 */
	private Context mContext = null;

	private LinearLayout lLayout_bg;
	private TextView title;
	private TextView msg;
	private TextView schedule;
	private ProgressBar progressbar;
	private Button btn_neg;
	private Button btn_pos;
	private LinearLayout btnLayout;

	/**
	 * Keeps the default display so that builder() can size the dialog by the screen width.
	 */
	public IOSProgressDialog(Context context) {
		mContext = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Each call inflates a fresh layout and creates a new Dialog, replacing the views and dialog
	 * held before.
	 */
	public IOSProgressDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_progressbardialog, null);

		// 获取自定义Dialog布局中的控件
		title = (TextView) view.findViewById(R.id.progressdialog_title);
		msg = (TextView) view.findViewById(R.id.progressdialog_msg);
		schedule = (TextView) view.findViewById(R.id.progressdialog_schedule);
		progressbar = (ProgressBar) view
				.findViewById(R.id.progressdialog_progressbar);
		btn_neg = (Button) view.findViewById(R.id.progressdialog_btn_neg);
		btn_pos = (Button) view.findViewById(R.id.progressdialog_btn_pos);
		lLayout_bg = (LinearLayout) view
				.findViewById(R.id.progressdialog_lLayout_bg);
		btnLayout = (LinearLayout) view
				.findViewById(R.id.progressdialog_btn_layout);
		// 定义Dialog布局和参数
		dialog = new Dialog(mContext, R.style.AlertDialogStyle);
		// After the content is set, the background is sized to 85% of the display width, truncated
		// by the int cast (for example 1080 px gives 918 px), with its height wrapping its
		// content.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * A null or empty message hides the view, but the text is still set, so the view can be shown
	 * again later without losing it.
	 */
	public IOSProgressDialog setMsg(String msg) {
		if (TextUtils.isEmpty(msg)) {
			this.msg.setVisibility(View.GONE);
		} else {
			this.msg.setVisibility(View.VISIBLE);
		}
		this.msg.setText(msg);
		return this;
	}

	/**
	 * Always shows the view. An unknown id makes getString throw.
	 */
	public IOSProgressDialog setMsg(int msgId) {
		msg.setVisibility(View.VISIBLE);
		msg.setText(mContext.getString(msgId));
		return this;
	}

	public IOSProgressDialog setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			this.title.setVisibility(View.GONE);
		} else {
			this.title.setVisibility(View.VISIBLE);
		}
		this.title.setText(title);
		return this;
	}

	public IOSProgressDialog setTitle(int titleId) {
		title.setVisibility(View.VISIBLE);
		title.setText(mContext.getString(titleId));
		return this;
	}

	/**
	 * The text shows the raw value, so 45 reads "45%". The bar itself is limited by ProgressBar to
	 * its own range, while the label is not limited.
	 */
	public IOSProgressDialog setSchedule(int schedule) {
		progressbar.setProgress(schedule);
		this.schedule.setText(schedule+"%");
		return this;
	}

	/**
	 * Showing a button also shows the button row. A click runs the listener if there is one and
	 * then always dismisses the dialog.
	 */
	public IOSProgressDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		btn_pos.setVisibility(View.VISIBLE);
		btnLayout.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(text)) {
			btn_pos.setText("");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Same behaviour as the positive button: the row becomes visible, and each click runs the
	 * listener if any, then dismisses.
	 */
	public IOSProgressDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		btn_neg.setVisibility(View.VISIBLE);
		btnLayout.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(text)) {
			btn_neg.setText("");
		} else {
			btn_neg.setText(text);
		}

		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Before builder() there is no dialog, so this call does nothing.
	 */
	public IOSProgressDialog show() {
		if (dialog != null) {
			dialog.show();
		}
		return this;
	}

	/**
	 * Dismisses only a dialog that is showing, so repeated calls are harmless.
	 */
	public IOSProgressDialog dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		return this;
	}

	/**
	 * One flag sets both whether the back key cancels the dialog and whether touching outside it
	 * does.
	 */
	public IOSProgressDialog setCancelable(boolean isCancelable) {
		if (dialog != null) {
			dialog.setCancelable(isCancelable);
			dialog.setCanceledOnTouchOutside(isCancelable);
		}
		return this;
	}

	/**
	 * Shows or hides the bar and the percentage text together, so they always have the same
	 * visibility.
	 */
	public IOSProgressDialog isShowProgress(boolean isShow) {
		if (isShow) {
			progressbar.setVisibility(View.VISIBLE);
			schedule.setVisibility(View.VISIBLE);
		} else {
			progressbar.setVisibility(View.GONE);
			schedule.setVisibility(View.GONE);
		}
		return this;
	}

}
