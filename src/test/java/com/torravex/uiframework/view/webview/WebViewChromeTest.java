/*
 * Exercises WebViewChrome under Robolectric and reads its installed clients and loaded URLs
 * through the WebView shadow. The tests cover the settings applied by setup and configure, and the
 * JS bridge that loads a script on progress and answers onJsPrompt by calling static methods of
 * Bridge. They also cover listener callbacks that arrive only after the main looper runs, routing
 * of URLs to intents, cookie and cache clearing, file chooser results and geolocation prompts. The
 * heard and values lists collect listener and ValueCallback events in order, so each test can
 * compare them as a whole.
 */
package com.torravex.uiframework.view.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.elsatra.erp.ConfigPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewChromeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WebViewChrome chrome = new WebViewChrome(activity);
    private final List<String> heard = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    /**
     * Its static methods are listed in the injected script and called by name with JSON arguments.
     * url takes no JSON argument yet returns the loaded page, so the bridge passes the WebView in
     * itself.
     */
    public static class Bridge {
        public static String join(String text, int times) {
            return text + times;
        }

        public static String url(WebView view) {
            return view.getUrl();
        }
    }

    private final WebViewChrome.WebViewListener listener = new WebViewChrome.WebViewListener() {
        public void loadingError() { heard.add("error"); }
        public void loadingProcess(int progress) { heard.add("progress " + progress); }
        public void loadingFinished() { heard.add("finished"); }
        public void onWebTitle(String title) { heard.add("title " + title); }
        public void onFileChooser(ValueCallback<Uri> message, String acceptType) { heard.add("chooser"); }
        public void onFileChooserForAndroid5(ValueCallback<Uri[]> callback) { heard.add("chooser5"); }
        public void onFileChooserForAndroid5CustomPhotoSeletor(ValueCallback<Uri[]> callback, String type) { heard.add("custom"); }
    };

    /**
     * The single-Uri callback stores the Uri as it is; the array callback stores a List so that
     * assertEquals compares contents.
     */
    private final ValueCallback<Uri> single = new ValueCallback<Uri>() {
        public void onReceiveValue(Uri value) { values.add(value); }
    };

    private final ValueCallback<Uri[]> many = new ValueCallback<Uri[]>() {
        public void onReceiveValue(Uri[] value) { values.add(Arrays.asList(value)); }
    };

    /**
     * setup(true, null, Bridge.class, listener) turns zoom on, stores the listener and installs a
     * JsBridgeChromeClient, which is read back from the shadow.
     */
    private WebViewChrome.JsBridgeChromeClient bridge() {
        chrome.setup(true, null, Bridge.class, listener);
        return (WebViewChrome.JsBridgeChromeClient) shadowOf(chrome).getWebChromeClient();
    }

    /**
     * Sends message to onJsPrompt with a JsPromptResult whose receiver captures the confirmed
     * string. It returns "default" when the client declines, so plain prompts can be told apart
     * from bridge calls.
     */
    private String prompt(WebChromeClient client, String message) {
        final String[] confirmed = {null};
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult r) { confirmed[0] = ((JsPromptResult) r).getStringResult(); }
        });
        return client.onJsPrompt(chrome, "http://a.cn", message, "", result) ? confirmed[0] : "default";
    }

    @Test
    public void setupConfiguresZoomListenerBridgeAndCache() {
        bridge();
        assertTrue(chrome.getSettings().supportZoom());
        assertTrue(chrome.getSettings().getBuiltInZoomControls());
        assertEquals(listener, chrome.webViewListener);
        chrome.configureCache();
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, chrome.getSettings().getCacheMode());
        chrome.configure(false, null);
        assertFalse(chrome.getSettings().supportZoom());
        assertNull(chrome.webViewListener);
    }

    @Test
    public void bridgeInjectsItsScriptAndCallsStaticMethods() throws Exception {
        WebViewChrome.JsBridgeChromeClient client = bridge();
        // At progress 10 nothing is loaded yet; by 40 the bridge script has been loaded as a
        // javascript: URL that defines JsBridgeScope with join and url.
        client.onProgressChanged(chrome, 10);
        assertNull(shadowOf(chrome).getLastLoadedUrl());
        client.onProgressChanged(chrome, 40);
        String script = shadowOf(chrome).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("window.JsBridgeScope"));
        assertTrue(script.contains("b.join=") && script.contains("b.url="));
        // A call names the scope, method and args, and the answer is JSON with code 200 and a
        // result; for example join("ab", 3) gives "ab3".
        JSONObject answer = new JSONObject(prompt(client,
                "{\"scope\":\"JsBridgeScope\",\"method\":\"join\",\"args\":[\"ab\",3]}"));
        assertEquals(200, answer.getInt("code"));
        assertEquals("ab3", answer.getString("result"));
        chrome.loadUrl("http://a.cn/page");
        answer = new JSONObject(prompt(client, "{\"scope\":\"JsBridgeScope\",\"method\":\"url\",\"args\":[]}"));
        assertEquals("http://a.cn/page", answer.getString("result"));
        // An unknown method answers with code 500, and a message that is not JSON falls through to
        // the default prompt handling.
        answer = new JSONObject(prompt(client, "{\"scope\":\"JsBridgeScope\",\"method\":\"nope\",\"args\":[]}"));
        assertEquals(500, answer.getInt("code"));
        assertEquals("default", prompt(client, "what is your name?"));
    }

    @Test
    public void listenersHearScrollsAndPageEventsPosted() {
        // Attached to a window so that scrollTo reaches the scroll listener, which hears 50.
        activity.setContentView(chrome);
        chrome.setWebViewScrollChangedListener(new WebViewChrome.ScrollChangedListener() {
            public void onScrolled(int scrollY) { heard.add("scroll " + scrollY); }
        });
        chrome.scrollTo(0, 50);
        assertEquals(Arrays.asList("scroll 50"), heard);
        heard.clear();
        chrome.setWebViewListener(listener);
        // Both the default chrome client and the bridge client get the same events. Progress 50 is
        // heard as progress, and 100 is heard as finished rather than as progress.
        for (WebChromeClient client : new WebChromeClient[]{shadowOf(chrome).getWebChromeClient(), bridge()}) {
            client.onProgressChanged(chrome, 50);
            client.onProgressChanged(chrome, 100);
            client.onReceivedTitle(chrome, "T");
        }
        shadowOf(chrome).getWebViewClient().onReceivedError(chrome, -2, "down", "http://a.cn");
        // Nothing is heard before the looper runs; the callbacks are posted and arrive in the
        // order they were sent, with the error last.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("progress 50", "finished", "title T", "progress 50", "finished", "title T", "error"), heard);
    }

    @Test
    public void urlsLoadInPlaceOrOpenOutside() {
        // The argument is URL-decoded before loading, and getCurrentUrlHost returns the host of
        // that decoded URL.
        chrome.loadUrlDecoded("http%3A%2F%2Fa.cn%2Fx%3Fq%3D1");
        assertEquals("http://a.cn/x?q=1", shadowOf(chrome).getLastLoadedUrl());
        assertEquals("a.cn", chrome.getCurrentUrlHost());
        // mailto, tel and geo links each start an ACTION_VIEW intent with the URL as its data,
        // while an https link is loaded in the view instead.
        for (String url : new String[]{"mailto:a@b.cn", "tel:110", "geo:1,2"}) {
            shadowOf(chrome).getWebViewClient().shouldOverrideUrlLoading(chrome, url);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        shadowOf(chrome).getWebViewClient().shouldOverrideUrlLoading(chrome, "https://b.cn/");
        assertEquals("https://b.cn/", shadowOf(chrome).getLastLoadedUrl());
        // A download starts an outside activity with the download URL as its data.
        shadowOf(chrome).getDownloadListener().onDownloadStart("http://a.cn/f.apk", "ua", "", "", 1);
        assertEquals("http://a.cn/f.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // goBackIfPossible returns false when there is no history. With canGoBack set, it goes
        // back once and returns true.
        assertFalse(chrome.goBackIfPossible());
        shadowOf(chrome).setCanGoBack(true);
        assertTrue(chrome.goBackIfPossible());
        assertEquals(1, shadowOf(chrome).getGoBackInvocations());
        assertFalse(chrome.goForwardIfPossible());
    }

    @Test
    public void cookiesAndCaches() throws Exception {
        // The saved cookie is pushed into CookieManager for that URL, and clearCookies removes it.
        chrome.syncCookie(ConfigPrefs.getInstance(activity).saveWebviewCookie("http://a.cn", "sid=1"));
        assertEquals("sid=1", CookieManager.getInstance().getCookie("http://a.cn"));
        chrome.clearCookies();
        assertNull(CookieManager.getInstance().getCookie("http://a.cn"));
        ConfigPrefs.getInstance(activity).release();
        // One file is made under files/webcache and one under cache/webviewCache; clearAllCaches
        // must remove both directories, not just the files in them.
        File app = new File(activity.getFilesDir(), "webcache/db");
        File web = new File(activity.getCacheDir(), "webviewCache/x/y");
        assertTrue(app.getParentFile().mkdirs() && app.createNewFile());
        assertTrue(web.getParentFile().mkdirs() && web.createNewFile());
        chrome.clearAllCaches();
        assertFalse(app.getParentFile().exists());
        assertFalse(new File(activity.getCacheDir(), "webviewCache").exists());
    }

    @Test
    public void fileChoosersAnswerTheirCallbacks() throws Exception {
        WebViewChrome.JsBridgeChromeClient client = bridge();
        // Each chooser request keeps its callback until the next result or cancel answers it, in
        // the order traced by values. A picked Uri answers the single-Uri request, and the camera
        // output Uri answers an array request. file Uris built from select_result answer another
        // array request, an empty list is given on an array cancel, and Uri.EMPTY on a single-Uri
        // cancel.
        client.openFileChooser(single);
        Uri picked = Uri.parse("content://media/1");
        chrome.onFileChooserResult(WebViewChrome.REQUEST_FILE_CHOOSER, Activity.RESULT_OK, new Intent().setData(picked));
        client.onShowFileChooser(chrome, many, null);
        // openCamera wraps a capture intent whose EXTRA_OUTPUT names the photo file. The file is
        // created so that the OK result with null data can be answered with that output Uri.
        chrome.openCamera(activity, WebViewChrome.REQUEST_FILE_CHOOSER_ARRAY);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = ((Intent) camera.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(output.getPath()).createNewFile());
        chrome.onFileChooserResult(WebViewChrome.REQUEST_FILE_CHOOSER_ARRAY, Activity.RESULT_OK, null);
        client.onShowFileChooser(chrome, many, null);
        chrome.onFileChooserResult(WebViewChrome.REQUEST_MULTI_SELECT, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList("/a.png", "/b.png"))));
        client.onShowFileChooser(chrome, many, null);
        chrome.onChooserCanceled(WebViewChrome.REQUEST_MULTI_SELECT);
        client.openFileChooser(single);
        chrome.onChooserCanceled(WebViewChrome.REQUEST_FILE_CHOOSER);
        assertEquals(Arrays.asList("chooser", "chooser5", "chooser5", "chooser5", "chooser"), heard);
        assertEquals(Arrays.asList(picked, Arrays.asList(output),
                Arrays.asList(Uri.fromFile(new File("/a.png")), Uri.fromFile(new File("/b.png"))),
                Arrays.asList(), Uri.EMPTY), values);
    }

    @Test
    public void pickersStartTheirIntents() {
        // openPicker wraps an ACTION_PICK intent in EXTRA_INTENT. openChooser puts ACTION_PICK in
        // a chooser with exactly one initial image-capture intent.
        chrome.openPicker(activity, 7);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        chrome.openChooser(activity, 8);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, initial.length);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) initial[0]).getAction());
    }

    @Test
    public void pagesGetTheLocationOnlyWhenTheUserAllows() {
        final List<String> answers = new ArrayList<String>();
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            public void invoke(String origin, boolean allow, boolean retain) { answers.add(origin + " " + allow + " " + retain); }
        };
        // The prompt opens a dialog naming the origin and answers nothing until a button is
        // pressed. The negative button denies and the positive button allows, and neither asks to
        // retain the choice.
        shadowOf(chrome).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a.cn", callback);
        assertTrue(answers.isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("http://a.cn"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        bridge().onGeolocationPermissionsShowPrompt("http://b.cn", callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The allow answer is checked only after the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("http://a.cn false false", "http://b.cn true false"), answers);
    }
}
