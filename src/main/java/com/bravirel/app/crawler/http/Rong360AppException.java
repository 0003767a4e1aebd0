/*
 * Checked exception carrying a numeric code plus an optional server message, raw result text,
 * alert type and cause. Each constructor fills only some of these fields. Depending on which
 * constructor was used, the getters may return null or 0.
 */
package com.bravirel.app.crawler.http;

public class Rong360AppException extends Exception {
	// 自定义的错误码
	private int mServerCode;
	private String mServerMsg;
	private String mResult;
	private int mAlertType;
	private Throwable mThrowable;

	/**
	 * Only the code and the exception message are set; getServerMsg returns null for exceptions
	 * built this way.
	 */
	public Rong360AppException(String detailMsg, int code, String str) {
		super(str);
		mServerCode = code;
	}

	public Rong360AppException(int code, String str) {
		super(str);
		mServerMsg = str;
		mServerCode = code;
	}

	/**
	 * The cause goes to the superclass but not to mThrowable, so the overridden printStackTrace
	 * prints nothing for this form.
	 */
	public Rong360AppException(int code, Exception exp) {
		super(exp);
		mServerCode = code;
	}

	public Rong360AppException(int code, String msg, Throwable throwable) {
		super(msg, throwable);
		mServerCode = code;
		mServerMsg = msg;
		mThrowable = throwable;
	}

	public Rong360AppException(int code, String msg, Throwable throwable,
							   String result) {
		super(msg, throwable);
		mServerCode = code;
		mServerMsg = msg;
		mResult = result;
		mThrowable = throwable;
	}

	public Rong360AppException(int code, String msg, Throwable throwable,
							   int alertType, String result) {
		super(msg, throwable);
		mServerCode = code;
		mServerMsg = msg;
		mResult = result;
		mAlertType = alertType;
		mThrowable = throwable;
	}

	/**
	 * Replaces the default trace output: only the stored cause's trace is printed, and nothing at
	 * all when no cause was stored.
	 */
	@Override
	public void printStackTrace() {
		if (mThrowable != null) {
			mThrowable.printStackTrace();
		}

	}

	public int getCode() {
		return mServerCode;
	}

	public String getServerMsg() {
		return mServerMsg;
	}

	public String getmResult() {
		return mResult;
	}

	public void setmResult(String mResult) {
		this.mResult = mResult;
	}

	public int getAlertType() {
		return mAlertType;
	}

	/**
	 * Shows only the code and server message; result, alert type and cause are left out.
	 */
	@Override
	public String toString() {
		return "Rong360AppException{" +
				"mServerCode=" + mServerCode +
				", mServerMsg='" + mServerMsg + '\'' +
				'}';
	}
}
