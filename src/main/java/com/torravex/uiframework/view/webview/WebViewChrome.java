/*
 * Configures a WebView with JavaScript, wide viewport, DOM storage and geolocation, installs the
 * page, chrome and download clients defined alongside it, and forwards their events to a single
 * WebViewListener. Load, progress and title events reach the listener as Runnables posted onto
 * this view, so they run from its message queue, and each notify method posts only while a
 * listener is set. A page's file request stores a ValueCallback in uploadMessage or
 * uploadMessageArray; the host then opens a picker or the camera and must pass the activity result
 * to onFileChooserResult or onChooserCanceled so the page gets an answer. Cache, cookie, history
 * and cleanup helpers complete the view.
 */
package com.torravex.uiframework.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torravex.uiframework.util.Logger;
import com.torravex.uiframework.view.webview.jsbridge.BaseJsChromeClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 封装的WebView
 */
public class WebViewChrome extends WebView {
    private static final String TAG = WebViewChrome.class.getSimpleName();

    /**
     * onFileChooserResult chooses its branch by these codes, so the host must pass back the same
     * code it started the picker with: 1 answers uploadMessage with one Uri, 2 answers
     * uploadMessageArray with one Uri, 3 reads a list of paths into uploadMessageArray.
     */
    public static final int REQUEST_FILE_CHOOSER = 1; //5.0以下的
    public static final int REQUEST_FILE_CHOOSER_ARRAY = 2; //5.0及以上的
    public static final int REQUEST_MULTI_SELECT = 3;

    /**
     * Appended straight onto getFilesDir's absolute path, so the leading slash supplies the
     * separator; configureCache and clearAllCaches both build the same directory from it.
     */
    private static final String CACHE_DIR_NAME = "/webcache";

    /**
     * Pending single-file callback stored by the chrome clients' openFileChooser;
     * onFileChooserResult sets it back to null after answering it, while onChooserCanceled leaves
     * it stored.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file callback stored by onShowFileChooser; request codes 2 and 3 both answer
     * it.
     */
    ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Package-visible so the chrome clients and Runnables can read it; while it is null, every
     * notify method and file-chooser hand-off is skipped.
     */
    WebViewListener webViewListener = null;
    private ScrollChangedListener scrollChangedListener = null;

    /**
     * Set only by openChooser(Activity); onFileChooserResult uses it to send the media-scan
     * broadcast, so no broadcast is sent when the chooser was opened from a Fragment.
     */
    private Activity activity;
    private Fragment fragment;

    /**
     * Replaced each time createCameraIntent runs and stays null until then; onFileChooserResult
     * reads it when a RESULT_OK result arrives with no intent.
     */
    private String cameraFilePath = null;
    /**
     * When true, onShowFileChooser calls onFileChooserForAndroid5CustomPhotoSeletor instead of
     * onFileChooserForAndroid5.
     */
    boolean customPhotoSelector = false;//是否使用自己的选择

    public void setFileChooserForAndroid5CustomPhotoSeletor(boolean customPhotoSelector) {
        this.customPhotoSelector = customPhotoSelector;
    }


    public WebViewChrome(Context context) {
        super(context);
        initView();
    }

    public WebViewChrome(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WebViewChrome(Context context,
                         AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initView() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);

        // Wide viewport with overview mode lays the page out at its viewport width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        initDatabaseSettings();

        setWebChromeClient(chromeClient);
        setWebViewClient(viewClient);
        setDownloadListener(downloadListener);
        appendUserAgent(this.getContext().getPackageName());
    }

    /**
     * 作用等于 setWebViewListener + setJsBridgeScope + 配置缩放
     */
    public void setup(boolean openZoom,
                      String jsBridgeScope,
                      Class bridgeHandlerClass,
                      WebViewListener webViewListener) {
        configure(openZoom, webViewListener);
        // A null or empty scope falls back to "JsBridgeScope"; setJsBridgeScope then replaces the
        // default WebViewChromeClient installed in initView.
        if (TextUtils.isEmpty(jsBridgeScope)) {
            jsBridgeScope = "JsBridgeScope";
        }
        setJsBridgeScope(jsBridgeScope, bridgeHandlerClass);

    }

    /**
     * 配置监听和缩放
     */
    public void configure(boolean openZoom,
                          WebViewListener webViewListener) {
        setZoom(openZoom);
        setWebViewListener(webViewListener);
    }

    public void appendUserAgent(String agent) {
        // Each call adds one more space-separated token to the current string, so calling twice
        // with the same value adds it twice.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + agent);
    }

    public void setJsBridgeScope(String jsBridgeScope, Class bridgeHandlerClass) {
        // Replaces whatever chrome client is installed; the listener still receives events because
        // JsBridgeChromeClient reads the outer webViewListener field.
        this.setWebChromeClient(new JsBridgeChromeClient(jsBridgeScope, bridgeHandlerClass));
    }

    private void initDatabaseSettings() {
        WebSettings settings = this.getSettings();
        // Geolocation permission data goes into the app-private "database" directory, which getDir
        // creates when it is missing.
        String databasePath = this.getContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        /*设置数据库缓存路径*/
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(databasePath);
        // DOM storage lets page scripts use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);

    }

    public void configureCache() {
        // Same directory clearAllCaches deletes. LOAD_CACHE_ELSE_NETWORK serves any cached copy,
        // even an expired one, before using the network.
        String databasePath = getContext().getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
        Logger.info(TAG, "cacheDirPath=" + databasePath);
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getSettings().setDatabasePath(databasePath);
        /*设置缓存路径*/
        getSettings().setAppCachePath(databasePath);
        getSettings().setAppCacheEnabled(true);
    }

    public void loadUrlDecoded(String url) {
        try {
            // Percent-escapes are decoded before loading, e.g. %2F becomes / and + becomes a
            // space; UTF-8 is always supported, so the catch is not reached in practice.
            loadUrl(URLDecoder.decode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void loadUrl2(String url) {
        loadUrl(url);
    }

    /**
     * 是否可以缩放页面
     */
    public void setZoom(boolean openZoom) {
        getSettings().setSupportZoom(openZoom);
        getSettings().setBuiltInZoomControls(openZoom);
    }

    /**
     * 页面<script>标签中的方法，需要有一个java调用对象，原生java的地方，与原生java方法进行映射
     *
     * @param object        对象
     * @param interfaceName 返回刷新接口名称
     */
    public void addJsInterface(Object object, String interfaceName) {
        this.addJavascriptInterface(object, interfaceName);
    }

    /**
     * 设置webview page的监听
     */
    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    /**
     * 设置webview scroll changed
     */
    public void setWebViewScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    /**
     * 获取当前页面的URL
     */
    public String getCurrentUrl() {
        return this.getUrl();
    }

    public String getCurrentUrlHost() {
        // An empty string stands for no current URL; for a URL without a host, Uri.getHost returns
        // null.
        return (!TextUtils.isEmpty(getCurrentUrl())) ? Uri.parse(getCurrentUrl()).getHost() : "";
    }

    //是否可以后退
    public boolean goBackIfPossible() {
        // Returns whether a step back was possible, so a Back-key handler knows whether the press
        // was used.
        boolean canGoBack = this.canGoBack();
        if (canGoBack) {
            this.goBack();
        }
        return canGoBack;
    }

    //是否可以前进
    public boolean goForwardIfPossible() {
        boolean canGoForward = this.canGoForward();
        if (canGoForward) {
            this.goForward();
        }
        return canGoForward;
    }

    //刷新页面
    public void reloadPage() {
        this.reload();
    }

    public void destroyWebView() {
        // Views, history, form data and cache are cleared while the WebView is still usable;
        // destroy comes last because the WebView cannot be used after it.
        this.removeAllViews();
        this.clearHistory();
        this.clearFormData();
        this.clearCache(true);
        this.destroy();
    }

    public void clearAllCaches() {
        // Deletes two WebView databases by name, then recursively removes the webviewCache folder
        // under the cache directory and the app-cache directory that configureCache uses.
        try {
            this.getContext().deleteDatabase("webview.db");
            this.getContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File appCacheDir = new File(getContext().getFilesDir().getAbsolutePath() + CACHE_DIR_NAME);
        Logger.error(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(getContext().getCacheDir()
                .getAbsolutePath() + "/webviewCache");
        Logger.error(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }

        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    private void deleteFile(File file) {
        // Depth-first: a directory's children are deleted before the directory itself, because
        // File.delete fails on a directory that is not empty. A plain file gets delete called
        // twice, and the second call just returns false.
        Logger.info(TAG, "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Logger.error(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }

    @Override
    protected void onScrollChanged(int l,
                                   int t,
                                   int oldl,
                                   int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            // Only the vertical offset is forwarded, so a horizontal-only scroll still fires the
            // callback with an unchanged value.
            scrollChangedListener.onScrolled(getScrollY());
        }
    }

    public String getCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        Logger.error(TAG, "url = " + url);
        Logger.error(TAG, "Cookies = " + cookies);

        return cookies;
    }

    public void syncCookie(String cookie) {
        // Expects "url>cookie" in one string, e.g. "a>b=1" sets cookie b=1 for a. Parts after a
        // second '>' are dropped; with no '>' at all, url and value stay empty and setCookie is
        // still called with them.
        String url = "";
        String value = "";
        try {
            if (!TextUtils.isEmpty(cookie)) {
                String[] cookieArray = cookie.split(">");

                if (cookieArray.length > 1) {
                    url = cookieArray[0];
                    value = cookieArray[1];
                }

                // createInstance must run before CookieSyncManager.getInstance can be used; sync
                // then writes the new cookie to storage.
                CookieSyncManager.createInstance(getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, value);
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            Logger.error("Nat: webView.syncCookie failed", e.toString());
        }

    }

    public void clearCookies() {
        // CookieManager is one instance for the whole process, so the cookies are removed for
        // every WebView in the app, session cookies first and then all the rest.
        CookieSyncManager.createInstance(this.getContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    //页面链接分析
    void dispatchUrl(WebView webView,
                     final String url) {
        // mailto:, geo: and tel: are handed to other apps, and http and https load in this
        // WebView. The prefixes are case-sensitive, and any other scheme matches neither branch
        // and is not loaded.
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            openExternalUrl(url);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            webView.loadUrl(url);
        }
    }

    final void openExternalUrl(final String url) {
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work when the context is not an Activity; when no app
        // handles the URI, startActivity throws ActivityNotFoundException, and this method does
        // not catch it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getContext().startActivity(intent);
    }

    /**
     * 获取图库
     */
    public void openPicker(Activity activity, int requestCode) {
        // The host must pass the result to onFileChooserResult with this same requestCode so the
        // pending callback gets answered.
        activity.startActivityForResult(Intent.createChooser(createPickIntent(), "完成操作需要使用"), requestCode);
    }

    public void openPicker(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(Intent.createChooser(createPickIntent(), "完成操作需要使用"), requestCode);
    }

    /**
     * 获取照相机
     */
    public void openCamera(Activity activity, int requestCode) {
        activity.startActivityForResult(Intent.createChooser(createCameraIntent(), "完成操作需要使用"), requestCode);
    }

    public void openCamera(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(Intent.createChooser(createCameraIntent(), "完成操作需要使用"), requestCode);
    }

    /**
     * 获取相册+照相机
     */
    public void openChooser(Activity activity, int requestCode) {
        // Only this Activity overload records the activity that onFileChooserResult uses for the
        // media-scan broadcast.
        this.activity = activity;
        activity.startActivityForResult(createChooserIntent(), requestCode);
    }

    public void openChooser(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        fragment.startActivityForResult(createChooserIntent(), requestCode);
    }

    private Intent createChooserIntent() {
        // The gallery pick is the chooser's main target (EXTRA_INTENT) and the camera is offered
        // as an extra option; building the camera intent also sets cameraFilePath.
        Intent chooser = createChooser(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, createPickIntent());
        return chooser;
    }

    private Intent createChooser(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "文件选择");
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each call makes a new target file DCIM/browser-photo/<current millis>.jpg. The camera
        // app writes the image to EXTRA_OUTPUT, so its result may carry no intent, and
        // onFileChooserResult then falls back to cameraFilePath.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        System.out.println("externalDataDir:" + externalDataDir);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator
                + "browser-photo");
        cameraDataDir.mkdirs();
        cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        System.out.println("mcamerafilepath:" + cameraFilePath);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
        return cameraIntent;
    }

    private Intent createPickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private Intent createVideoIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private Intent createAudioIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Answers the callback that belongs to the request code, then sets it back to null, so each
     * page request is answered once. For codes 1 and 2 the Uri comes from the result intent's
     * data. Code 2 sends a one-element array, or an empty array when there is no Uri.
     */
    public void onFileChooserResult(int requestCode,
                                    int resultCode,
                                    Intent intent) {

        if (requestCode == REQUEST_FILE_CHOOSER) {
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            // A camera capture is assumed only for RESULT_OK with no intent at all; a result
            // intent that carries no data leaves result null, and the camera file is used only if
            // it exists.
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    if (activity != null) {
                        // Asks the media scanner to index the new photo so it shows up in the
                        // gallery.
                        activity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                }
            }

            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER_ARRAY) {
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    if (activity != null) {
                        activity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                }
            }

            if (uploadMessageArray != null) {
                if (result != null) {
                    uploadMessageArray.onReceiveValue(new Uri[]{result});
                } else {
                    uploadMessageArray.onReceiveValue(new Uri[]{});
                }

                uploadMessageArray = null;
            }
        } else if (requestCode == REQUEST_MULTI_SELECT) {
            Uri result[] = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                // Code 3 reads absolute file paths from the "select_result" string list, e.g. two
                // paths become a two-element Uri array; a missing or empty list, a cancelled
                // result or no intent all send an empty array.
                ArrayList<String> resultList = intent.getStringArrayListExtra("select_result");
                if (resultList != null && resultList.size() > 0) {
                    result = new Uri[resultList.size()];
                    for (int i = 0; i < resultList.size(); i++) {
                        result[i] = Uri.fromFile(new File(resultList.get(i)));
                    }
                } else {

                    result = new Uri[]{};
                }


            } else {
                result = new Uri[]{};
            }

            if (uploadMessageArray != null) {

                uploadMessageArray.onReceiveValue(result);
                uploadMessageArray = null;
            }
        }
    }

    /**
     * 未选择图片
     *
     * @param requestCode
     */
    public void onChooserCanceled(int requestCode) {
        // Unlike onFileChooserResult, this leaves the stored callbacks in place. Code 1 receives
        // Uri.EMPTY, and codes 2 and 3 share uploadMessageArray, so either code answers the same
        // pending request with an empty array.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(Uri.EMPTY);
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER_ARRAY || requestCode == REQUEST_MULTI_SELECT) {
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{});
            }
        }
    }

    // 根据图库Uri查出图片路径，压缩后返回新文件的Uri
    private Uri getCompressedImageUri(Uri uri) {
        Uri compressedUri = null;
        if (uri != null) {
            ContentResolver resolver = getContext().getContentResolver();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            cursor.moveToFirst();
            String imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            System.out.println("imgPath = " + imagePath);
            if (imagePath != null) {
                compressedUri = Uri.fromFile(compressImage(new File(imagePath)));
            }
        }
        return compressedUri;
    }

    // 按屏幕密度缩小图片，并保存为同目录下的upload.png
    private File compressImage(File file) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        System.out.println("  imageWidth = " + imageWidth + " imageHeight = " + imageHeight);
        int widthSample = (int) (imageWidth / (displayMetrics.density * 90.0f));
        int heightSample = (int) (imageHeight / (displayMetrics.density * 90.0f));
        System.out.println("widthSample = " + widthSample + " heightSample = " + heightSample);
        options.inSampleSize = widthSample >= heightSample ? widthSample : heightSample;
        options.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        System.out.println("newBitmap.size = " + newBitmap.getRowBytes() * newBitmap.getHeight());
        File uploadFile = new File(file.getParentFile(), "upload.png");
        try {
            if (newBitmap.compress(Bitmap.CompressFormat.PNG, 50, new FileOutputStream(uploadFile))) {
                System.out.println("保存图片成功");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return uploadFile;
    }

    /**
     * These three are built by field initializers, which run before initView in every constructor,
     * so initView finds them ready to install.
     */
    private WebViewClient viewClient = new PageLoadClient(this);

    private DownloadListener downloadListener = new DownloadStartListener(this);

    private WebChromeClient chromeClient = new WebViewChromeClient(this);

    /**
     * Chrome client that setJsBridgeScope installs; on top of BaseJsChromeClient it repeats
     * WebViewChromeClient's title, progress, geolocation and file-chooser handling, and as an
     * inner class it writes the outer view's callback fields directly.
     */
    public class JsBridgeChromeClient extends BaseJsChromeClient {

        public JsBridgeChromeClient(String jsBridgeScope, Class handlerCls) {
            super(jsBridgeScope, handlerCls);
        }

        /**
         * Lets JsTitleRunnable, a separate class, reach the enclosing WebViewChrome and its
         * listener.
         */
        WebViewChrome getOuter() {
            return WebViewChrome.this;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (WebViewChrome.this.webViewListener != null) {
                WebViewChrome.this.post(new JsTitleRunnable(this, title));
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // 100 is reported as finished, so from this client loadingProcess only gets values
            // below 100.
            if (newProgress == 100) {
                notifyLoadingFinished();
            } else {
                notifyLoadingProgress(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The dialog is shown without blocking, so the super call runs at once, before the
            // user has chosen.
            askGeolocation(origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            if (uploadMsg != null) {
                uploadMessage = uploadMsg;
                if (webViewListener != null) {
                    webViewListener.onFileChooser(uploadMessage, acceptType);
                }
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        //android5+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Stored before the listener is told, so onFileChooserResult or onChooserCanceled can
            // answer it once the listener's picker returns; returning true tells the WebView the
            // app will deliver the result.
            uploadMessageArray = filePathCallback;

            if (webViewListener != null) {
                if (customPhotoSelector) {
                    webViewListener.onFileChooserForAndroid5CustomPhotoSeletor(uploadMessageArray, "");
                } else {
                    webViewListener.onFileChooserForAndroid5(uploadMessageArray);
                }
            }

            // 没有监听时交回给WebView，不让页面一直等待
            return webViewListener != null;
        }

    }

    //询问用户是否允许页面获取位置
    final void askGeolocation(String origin, GeolocationPermissions.Callback callback) {
        // One GeolocationAnswer, built from the origin and callback, handles both buttons;
        // setCancelable(false) means Back and taps outside the dialog do not close it, so the user
        // has to press one of the two buttons.
        GeolocationAnswer answer = new GeolocationAnswer(origin, callback);
        new AlertDialog.Builder(getContext())
                .setMessage(origin + " 请求获取您的位置")
                .setPositiveButton("允许", answer)
                .setNegativeButton("拒绝", answer)
                .setCancelable(false)
                .show();
    }

    final void notifyLoadingError() {
        // Each notify method checks for a listener before posting, and the posted Runnable reads
        // webViewListener again when it runs, so the call reaches whichever listener is set at
        // that moment.
        if (this.webViewListener != null) {
            this.post(new LoadingErrorRunnable(this));
        }
    }

    void notifyLoadingProgress(int progress) {
        if (this.webViewListener != null) {
            this.post(new LoadingProgressRunnable(this, progress));
        }
    }


    final void notifyLoadingFinished() {
        if (this.webViewListener != null) {
            this.post(new LoadingFinishedRunnable(this));
        }
    }


    /**
     * Load and title callbacks arrive through post on the view's queue; the three file-chooser
     * methods are called directly by the chrome client and pass the pending ValueCallback, which
     * then waits for onFileChooserResult or onChooserCanceled.
     */
    public interface WebViewListener {
        void loadingError();

        void loadingProcess(int progress);

        void loadingFinished();

        void onWebTitle(String title);

        void onFileChooser(ValueCallback<Uri> uploadMessage, String acceptType);

        void onFileChooserForAndroid5(ValueCallback<Uri[]> filePathCallback);

        void onFileChooserForAndroid5CustomPhotoSeletor(ValueCallback<Uri[]> filePathCallback, String acceptType);
    }

    /**
     * Receives the view's vertical scroll offset in pixels after each scroll change.
     */
    public interface ScrollChangedListener {
        void onScrolled(int scrollY);
    }
}
