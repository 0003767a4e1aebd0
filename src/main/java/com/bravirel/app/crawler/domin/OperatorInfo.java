/*
 * Serializable reply model for an operator or bank login step, holding display messages, session,
 * status, links and flags as strings. It points onward through two NextEntity references.
 * Bank-specific registration and password details sit in a nested extend_data object.
 */
package com.bravirel.app.crawler.domin;

import java.io.Serializable;

public class OperatorInfo implements Serializable {
	public String module;
	/** 是否是运营商 */
	public String is_operator;
	/** 爬虫的方式 */
	public String crawler_way;
	public String unauthorable_url;
	public String crawler_status;
	public String find_password_url;
	/** 消息提示 */
	public String msg;
	/** 消息提示 */
	public String tips;

	/**
	 * 加载提示
	 */
	public String load_msg;
	/** 会话 */
	public String session;
	/** 状态 */
	public String status;
	/** 是否可以找回密码 */
	public String can_find_passsword;
	/** 采集数据来源 */
	public String crawl_source;
	public String url_scheme;

	public NextEntity app_next;
	/**
	 * Unlike app_next, this one is private and is read or written only through getNext and
	 * setNext.
	 */
	private NextEntity next;
	public void setNext(NextEntity next) {
		this.next = next;
	}
	public NextEntity getNext(){
		return this.next;
	}
	public String pic_code;
	public String prompt;
	public String timeout_hint;

	/** 用户协议的URL */
	public String user_protocol_url;

	/**
	 * 额外数据
	 */
	public BankVerifyExtendData extend_data;
	/**
	 * Nested serializable part for bank login pages; minPasswordNum is kept as a string, so
	 * callers must parse it before comparing lengths.
	 */
	public static class BankVerifyExtendData implements Serializable{

		/** 注册链接 */
		public String registUrl;
		/** 注册类型 */
		public String registSupportType;
		/** 忘记密码链接 */
		public String findPasswordUrl;
		/** 找回密码类型 */
		public String findPwdSupportType;
		/** 最小密码位数 */
		public String minPasswordNum;

		/** 协议链接 */
		public String protocol_url;


	}


}
