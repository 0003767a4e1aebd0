// Stand-in for the push SDK's pop-up screen: the bridge's pop-up content is shown in its web view.
package cn.jpush.android.ui;

public class PopWinActivity extends PushActivity {
    public void a(String content) {
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
