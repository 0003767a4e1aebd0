/*
 * Renders each supported mailbox as a row with a logo and a name, and turns a tap on a row into
 * the next login screen. The click handler logs the choice, then routes on two use_webview flags:
 * the entry's own flag and the flag of the shared QQEmailInfo set through setQqEmailInfo. When
 * both flags are "1", the web view login opens. When the entry's flag is not "1",
 * EmailVerifyActivity opens with the entry's method.
 */
package com.bravirel.app.crawler.mail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.Log.EventLogger;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.EmailInfo;
import com.bravirel.app.crawler.domin.EmailSelection;
import com.bravirel.app.crawler.domin.QQEmailInfo;

import java.util.HashMap;
import java.util.List;

import rong360.crawler.R;

public class EmailListAdapter extends BaseListAdapter<EmailInfo.EmailListEntity>{
	/**
	 * Shared by every row and null until setQqEmailInfo is called; while it is null, tapping a web
	 * view entry only logs and records the selected type.
	 */
	private QQEmailInfo qqEmailInfo;
	private Context context2;
	CrawlerStatus crawlerStatus;

	public EmailListAdapter(Context context, List<EmailInfo.EmailListEntity> list,CrawlerStatus status) {
		super(context, list);
		this.context2=context;
			crawlerStatus=status;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are recycled: a view is inflated and its holder stored as the tag only when no old
		// view is passed in, otherwise the cached lookups are reused.
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.aar_pi_item_email, null);
			holder = new ViewHolder();
			holder.logoView = (ImageView)view.findViewById(R.id.logo);
			holder.titleView = (TextView)view.findViewById(R.id.title);
			view.setTag(holder);
		}else {
			holder = (ViewHolder)view.getTag();
		}
		holder.titleView.setText(items.get(position).name);
		final EmailInfo.EmailListEntity entity = items.get(position);
		// Any type containing "qq" gets the QQ logo; every other type gets the generic mail logo.
		if(entity.type.contains("qq")){
			holder.logoView.setBackgroundResource(R.drawable.qq);
		}else{
			holder.logoView.setBackgroundResource(R.drawable.email);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				HashMap logMap=CommonUtil.crawlerStatustoLogParam(crawlerStatus);
				EventLogger.onEvent("sdk_mail_choose","sdk_mail_choose_"+entity.type,logMap);
				if(entity.use_webview.equals("1")){

// Recorded in a static field of SelectEmailActivity before any launch, so it is set even when the
// tap opens nothing.
SelectEmailActivity.lastSelectedType=SelectEmailActivity.webviewType;
					if(qqEmailInfo!=null){
						if(qqEmailInfo.use_webview.equals("1")){
							EmailSelection selection=new EmailSelection();
							// MailOption is an inner class, so it has to be created through an
							// EmailSelection instance.
							EmailSelection.MailOption option=selection.new MailOption();
							option.mail_crawl_type=entity.type;
							option.wap_login_url=qqEmailInfo.wap_login_url;
							option.title=qqEmailInfo.title;
							option.wap_login_suc=qqEmailInfo.wap_login_suc;
							option.tips=qqEmailInfo.tips;
							// The web view login starts only from an Activity context; from any
							// other context this path opens nothing.
							if(context2 instanceof Activity){
								CreditCardWebViewActivity.launch(context2,qqEmailInfo.wap_login_url,qqEmailInfo.title,option, qqEmailInfo.getCommonJs(),crawlerStatus);
							}

						}else{
							EmailVerifyActivity.launch(context2, crawlerStatus, entity.method);
						}
					}
				}else{
					EmailVerifyActivity.launch(context2, crawlerStatus, entity.method);
				}
			}
		});
		return view;
	}

	public void setQqEmailInfo(QQEmailInfo info) {
		qqEmailInfo = info;
	}

	static class ViewHolder {
		ImageView logoView;
		TextView titleView;
	}
}
