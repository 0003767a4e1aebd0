/*
 * Bridges calls from a push UI to the Activity it was built with and to the push message it shows.
 * The constructor stores the Activity in a weak reference, and every public method first re-reads
 * that reference and does nothing, or less, when it returns null. The methods close the Activity,
 * show toasts or dialogs, open URLs, start activities by class name or action, and report a click
 * for the stored message. Notification ids arrive as strings and go through g, which parses them
 * and removes the notification. All log text and extra keys come from the string table z.
 */
package cn.jpush.android.d.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.lang.ref.WeakReference;

public final class f {
	/**
	 * Filled once by the static initializer with 20 entries; z[1] is the first argument of every
	 * logging call in this class.
	 */
	private static final String[] z;
	/**
	 * Stored push message: its c_3 field goes to notification removal in g, and the whole object
	 * is passed to the click report.
	 */
	private final cn.jpush.android.data.c b_3;
	/**
	 * Held weakly, so each method calls get() again rather than caching the Activity, and skips
	 * its work once it is null.
	 */
	private final WeakReference<Activity> a;

	// decodes the string table (XOR with a 5-byte rolling key)
	static {
		String[] decoded = new String[20];
		int index = 0;
		String encoded = "";
		int step = -1;
		// Each pass of this loop turns one string into its decoded form and stores it in
		// decoded[index], then moves to the next index.
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int phase;
			// A one-character string enters the key loop at once; longer strings first pass the
			// length check below, which routes them to the key loop while pos is still short of
			// length.
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					int keyIndex = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int key;
						// The key for each character depends only on its position modulo 5, so the
						// same five keys repeat along the string.
						switch (keyIndex % 5) {
							case 0:
								key = 90;
								break;
							case 1:
								key = 83;
								break;
							case 2:
								key = 41;
								break;
							case 3:
								key = 59;
								break;
							default:
								key = 42;
								break;
						}
						buffer[pos] = (char) (key ^ ch);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						buffer = chars;
						keyIndex = pos;
						pos = length;
					}
					phase = 1;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					// step starts at -1, so the default case stores index 0 and moves on to index
					// 1. Cases 0 to 17 each store one slot and advance index and step by one. Case
					// 18 stores index 19, publishes the array as z and leaves the loop.
					switch (step) {
						case 0:
							decoded[index] = value;
							index = 2;
							encoded = "";
							step = 1;
							continue decode;
						case 1:
							decoded[index] = value;
							index = 3;
							encoded = "";
							step = 2;
							continue decode;
						case 2:
							decoded[index] = value;
							index = 4;
							encoded = "";
							step = 3;
							continue decode;
						case 3:
							decoded[index] = value;
							index = 5;
							encoded = "";
							step = 4;
							continue decode;
						case 4:
							decoded[index] = value;
							index = 6;
							encoded = "";
							step = 5;
							continue decode;
						case 5:
							decoded[index] = value;
							index = 7;
							encoded = "";
							step = 6;
							continue decode;
						case 6:
							decoded[index] = value;
							index = 8;
							encoded = "";
							step = 7;
							continue decode;
						case 7:
							decoded[index] = value;
							index = 9;
							encoded = "";
							step = 8;
							continue decode;
						case 8:
							decoded[index] = value;
							index = 10;
							encoded = "";
							step = 9;
							continue decode;
						case 9:
							decoded[index] = value;
							index = 11;
							encoded = "";
							step = 10;
							continue decode;
						case 10:
							decoded[index] = value;
							index = 12;
							encoded = "";
							step = 11;
							continue decode;
						case 11:
							decoded[index] = value;
							index = 13;
							encoded = "";
							step = 12;
							continue decode;
						case 12:
							decoded[index] = value;
							index = 14;
							encoded = "";
							step = 13;
							continue decode;
						case 13:
							decoded[index] = value;
							index = 15;
							encoded = "";
							step = 14;
							continue decode;
						case 14:
							decoded[index] = value;
							index = 16;
							encoded = "";
							step = 15;
							continue decode;
						case 15:
							decoded[index] = value;
							index = 17;
							encoded = "";
							step = 16;
							continue decode;
						case 16:
							decoded[index] = value;
							index = 18;
							encoded = "";
							step = 17;
							continue decode;
						case 17:
							decoded[index] = value;
							index = 19;
							encoded = "";
							step = 18;
							continue decode;
						case 18:
							decoded[index] = value;
							z = decoded;
							break decode;
						default:
							decoded[index] = value;
							index = 1;
							encoded = "";
							step = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}

    public f(Context context,
                                 cn.jpush.android.data.c pushMessage) {
    	// The cast happens here, so passing a Context that is not an Activity throws
    	// ClassCastException at construction.
    	a = new WeakReference<Activity>((Activity) context);
    	this.b_3 = pushMessage;
    }

    /**
     * Parses the id and falls back to 1100 when parsing fails, so "abc" or null both remove
     * notification 1100. It then passes the message's c_3, the id and the current Activity to the
     * removal call.
     */
    private void g(String notificationId) {
    	int nid = 1100;
    	try {
			nid = Integer.parseInt(notificationId);
		} catch (Exception e) {
			cn.jpush.android.c.f.i(z[1], z[11] + notificationId);
			nid = 1100;
		}
    	cn.jpush.android.a.b.a(b_3.c_3, nid, a.get());
    }

    public final void a() {
    	Activity act =  a.get();

    	if (act != null) {
            cn.jpush.android.c.f.c(z[1], z[5]);
            act.finish();
    	}
    }

    public final void a(String url) {
    	Context acts = a.get();

        if (acts != null) {
            cn.jpush.android.c.a_2.a(acts, z[0], url);
        }
    }

    /**
     * An empty or null class name is only logged and does not stop the method. Class.forName then
     * throws, which is caught, logged and ends the call without starting anything.
     */
    public final void a(String clsName, String clsExtras) {
        cn.jpush.android.c.f.c(z[1], z[18] + clsName);

        if (TextUtils.isEmpty(clsName)) {
            cn.jpush.android.c.f.j(z[1], z[17]);
        }

        Context acts = a.get();

        if (acts != null) {
            Class<?> targetCls = null;
            try {
                targetCls = Class.forName(clsName);
                if (targetCls == null) {
                    return;
                }
            } catch (Exception e) {
                cn.jpush.android.c.f.j(z[1], z[16]);
                return;
            }

            Intent it = new Intent(acts, targetCls);
            it.putExtra(z[19], clsExtras);
            // NEW_TASK is set so that startActivity works from any Context, not only from an
            // Activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            acts.startActivity(it);
        }
    }

    /**
     * A permission string that does not parse becomes 0, so "x" gives the same dialog as "0". The
     * number is converted by api.c.a before the dialog is shown.
     */
    public final void a(String title, String message, String permission) {
    	int per = 0;

    	try {
			per = Integer.parseInt(permission);
		} catch (Exception e) {
			cn.jpush.android.c.f.c(z[1], z[12] + permission);
			per = 0;
		}

    	if (a.get() != null) {

    		cn.jpush.android.c.f.c(z[1], z[13] + title + z[14] + message);
                cn.jpush.android.c.a_2.a(a.get(), title, message,
                                 cn.jpush.android.api.c.a(per));
    	}

    }

    /**
     * Only acts when the Activity is a PushActivity; any other Activity is left untouched.
     */
    public final void b() {
    	if (a.get() != null && a.get() instanceof PushActivity) {
    		((PushActivity)a.get()).a();
    	}
    }

    public final void  b(String url) {
    	Context act = a.get();

    	if (act != null) {
    		// finish() sits in the same try block, so the Activity closes only if the URL call
    		// returns without throwing.
    		try {

    			cn.jpush.android.c.a_2.d(act, url);
    			((Activity)act).finish();
    		} catch (Exception e) {
    			cn.jpush.android.c.f.j(z[1], z[15]);
    		}
    	}
    }

    /**
     * Builds an implicit intent whose category is the app's own package name. If no activity
     * matches, the exception is caught and only the action is logged.
     */
    public final void b(String intentName,
                                           String uri) {
    	Context act = a.get();

    	if (act != null) {
    		try {
    			Intent i = new Intent(intentName);
    			i.addCategory(act.getPackageName());
    			i.putExtra(z[10], uri);
    			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			act.startActivity(i);
    		} catch (Exception e) {
    			cn.jpush.android.c.f.j(z[1], z[9] + intentName);
    		}
    	}
    }

    /**
     * The notification is removed before anything else. parseBoolean never throws and returns true
     * only for "true" in any letter case, so "yes" or null leave both the report and the close
     * step off.
     */
    public final void b(String notificationId,
                                         String closeNotificaitionOnClicked, String reportClickResult) {
    	Activity act = a.get();

    	if (act != null) {
    		cn.jpush.android.c.f.c(z[1], z[4] + notificationId +
                            z[2] + closeNotificaitionOnClicked + z[3] + reportClickResult);

    		g(notificationId);

        	boolean closeAction = false;
        	boolean reportAction = false;
        	try {
        		closeAction = Boolean.parseBoolean(closeNotificaitionOnClicked);
        		reportAction = Boolean.parseBoolean(reportClickResult);
			} catch (Exception e) {
				reportAction = false;
			}

        	if (reportAction) {
        		cn.jpush.android.api.c.a(a.get(), b_3, 0);
        	}

        	/*
        	 * 结束自己
        	 */
        	if (closeAction) {
        		a.get().finish();
        	}
    	}
    }

    /**
     * Only logs the action; nothing else happens with it.
     */
    public final void c(String action) {
        if (a.get() != null) {
            cn.jpush.android.c.f.c(z[1], z[7] + action);
        }
    }

    /**
     * Runs its steps in a fixed order: remove the notification, log the action, report the click,
     * and then always finish the Activity.
     */
    public final void c(String notificationId, String action) {
        if (a.get() != null) {

        	g(notificationId);

        	c(action);

        	cn.jpush.android.api.c.a(a.get(), b_3, 0);

            /*
             * close activity
             */
        	a.get().finish();
        }
    }

    /**
     * Logs the text and shows it as a short toast on the stored Activity.
     */
    public final void d(String toastText) {
    	Activity act = a.get();

    	if (act != null) {
    		cn.jpush.android.c.f.c(z[1], z[6] + toastText);
                Toast.makeText(act, toastText, Toast.LENGTH_SHORT)
                                .show();
    	}
    }

    /**
     * Does nothing unless debug mode is on; only then is the message logged and shown.
     */
    public final void e(String message) {
        if (JCoreInterface.getDebugMode()) {
            cn.jpush.android.c.f.c(z[1], z[8] + message);
            if (a.get() != null) {
                cn.jpush.android.a.f.a(a.get(), message);
            }
        }
    }

    /**
     * Forwards the content only when the Activity is a PopWinActivity.
     */
    public final void f(String content) {
        if (a.get() != null) {
            if (a.get() instanceof PopWinActivity) {
                ((PopWinActivity) a.get()).a(content);
            }
        }
    }
}
