/*
 * A compound view that inflates the aar_check_box layout into itself: a CheckBox followed by a
 * clickable agreement text. The constructor reads the text and colour attributes from XML, and
 * onFinishInflate finds the child views and applies those values to them. Every setter uses the
 * child views, so it only works after onFinishInflate has run. A click on the box flips this
 * view's own checked flag. A click on the text is passed to the registered AgreeItemClickListener.
 */
package com.bravirel.app.crawler.operator;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import rong360.crawler.R;

/**
 * 勾选box,带网址
 */
public class CheckBoxWithUrl extends FrameLayout implements View.OnClickListener {

	/**
	 * 资源参数
	 */
	private String checkBoxContent;
	private String agreeItemContent;
	private int checkBoxContentColor;
	private int agreeItemContentColor;
	/**
	 * Fallback colours from resources, used when the matching XML attributes are absent.
	 */
	private final int defaultCheckBoxContentColor;
	private final int defaultAgreeItemColor;
	
	private CheckBox checkBox;
	private TextView agreeItemView;
	private Context context;
	
	/**
	 * This flag, not the CheckBox's own state, is what isChecked returns. It starts true and
	 * changes only in onClick.
	 */
	private boolean checked = true;
	
	private AgreeItemClickListener listener;
	public void setOnAgreeItemClickListener(AgreeItemClickListener listener){
		this.listener = listener;
	}
	
	public interface AgreeItemClickListener{
		void onAgreeItemClick();
	}
	
	public CheckBoxWithUrl(Context context) {
		this(context, null);
	}
	public CheckBoxWithUrl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CheckBoxWithUrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		defaultCheckBoxContentColor = this.getResources().getColor(R.color.load_txt_color_6);
		defaultAgreeItemColor = this.getResources().getColor(R.color.load_main_bule);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxWithUrl);
		if (a != null) {
			checkBoxContent = a.getString(R.styleable.CheckBoxWithUrl_pCheckBoxContent);
			agreeItemContent = a.getString(R.styleable.CheckBoxWithUrl_pAgreeItemContent);
			checkBoxContentColor = a.getColor(R.styleable.CheckBoxWithUrl_pCheckBoxContentColor, defaultCheckBoxContentColor);
			agreeItemContentColor = a.getColor(R.styleable.CheckBoxWithUrl_pAgreeItemContentColor, defaultAgreeItemColor);
			a.recycle();
		}
		// With attachToRoot true, the layout's views become children of this FrameLayout.
		LayoutInflater.from(context).inflate(R.layout.aar_check_box, this, true);
	} 
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		checkBox = (CheckBox) findViewById(R.id.cbox);
		agreeItemView = (TextView) findViewById(R.id.iAgreeItem);
		
		setCheckBoxContent(checkBoxContent);
		setAgreeContent(agreeItemContent);
		setCheckBoxContentColor(checkBoxContentColor);
		setAgreeContentColor(agreeItemContentColor);
		
		checkBox.setOnClickListener(this);
		agreeItemView.setOnClickListener(this);
	}
	
	public void setCheckBoxContent(String checkBoxContent) {
		// Null or empty text leaves whatever text the layout already shows.
		if (!TextUtils.isEmpty(checkBoxContent)) {
			// A leading tab puts a gap between the box and its text.
			checkBox.setText("\t" + checkBoxContent);
		}
	}
	public void setAgreeContent(String agreeContent) {
		if (!TextUtils.isEmpty(agreeContent)) {
			agreeItemView.setText(agreeContent);
		}
	}
	public void setCheckBoxContentSize(float checkBoxContentSize) {
		checkBox.setTextSize(checkBoxContentSize);
	}
	public void setAgreeContentSize(float agreeContentSize){
		agreeItemView.setTextSize(agreeContentSize);
	}
	/**
	 * The value goes straight to setTextColor, so it must be a resolved colour int rather than a
	 * resource id.
	 */
	public void setCheckBoxContentColor(int colorRes){
		checkBox.setTextColor(colorRes);
	}
	public void setAgreeContentColor(int colorRes){
		agreeItemView.setTextColor(colorRes);
	}
	
	public boolean isChecked(){
		return checked;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iAgreeItem){
			if(listener != null){
				listener.onAgreeItemClick();
			}
		}else if(id == R.id.cbox){
			// The flag is flipped first and then pushed to the CheckBox, so the widget shows
			// exactly what isChecked reports.
			checked = !checked;
			checkBox.setChecked(checked);
		}
	}
	
}
