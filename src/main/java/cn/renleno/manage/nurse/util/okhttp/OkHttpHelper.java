/*
 * Sends GET and form POST requests through one shared OkHttpClient and delivers the results to a
 * BaseCallback on the main thread. dealUrlPath first adds a DeviceId parameter and a system-type
 * flag to each URL. request then registers the Call under its tag, enqueues it, and on reply
 * unwraps the server's isInterface envelope. The body becomes a String or a Gson object of the
 * callback's mType. Calls kept per tag in the static callsMap let cancelCall stop a tag's pending
 * calls. For each reply, onResponse is posted first, then onSuccess or onError.
 */
package cn.renleno.manage.nurse.util.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.renleno.manage.nurse.helper.LocalLogHelper;
import cn.renleno.manage.nurse.widget.dialog.SweetAlertUtil;
import cn.renleno.www.serialization.GSONHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpHelper {

    /**
     * buildRequest uses this to choose between builder.get() and a form body.
     */
    enum HttpMethodType {
        GET,
        POST
    }

    /**
     * dealUrlPath appends this query key and its value when responderId is one of HWG_RESPONDERS.
     */
    private  static  final  String _SYSTEM_TYPE = "_systemType";
    private  static  final  String SYSTEM_TYPE_HWG = "HWG";
    public static final String TAG = "OkHttpHelper";
    /**
     * The value of the reply's isInterface field that marks the wrapped first/second/fourth
     * structure parsed in request.
     */
    public static final String IS_INTERFACE_RESPONSE_MODEL = "ResponseModel";

    /**
     * Declared volatile so that a thread seeing a non-null instance in getInstance also sees its
     * constructed fields.
     */
    private static volatile OkHttpHelper mInstance;
    private OkHttpClient mHttpClient;
    /**
     * Built by GSONHelper.getMeetingGson and used for every callback type other than String.
     */
    private Gson mGson;
    /**
     * Bound to the main looper; every callback helper posts through it, so BaseCallback code runs
     * on the UI thread in the order the helpers were called.
     */
    private Handler mHandler;

    /**
     * Calls grouped by tag so that cancelCall can stop them all; the lists are LinkedLists and are
     * guarded by callsLock, not by the map.
     */
    private static Map<Object, List<Call>> callsMap = new ConcurrentHashMap<>();
    private static Object callsLock = new Object();
    //添加HWG标识的接口
    public static final String[] HWG_RESPONDERS = new String[]{"AndroidCall", "SelfHelp", "Clinic", "Drug", "HWG_Face", "InPati", "QueueHelp", "Schedule", "wardInfo", "ward",};
    /**
     * 单例，获取请求网络的具体实例
     *
     * @return
     */
    public static OkHttpHelper getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            //防止创建多个OkHttpHelper的实例
            synchronized (OkHttpHelper.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpHelper();
                }
            }
        }

        return mInstance;
    }

    /**
     * 初始化OkHttpClient，并且设置超时时间
     */
    private OkHttpHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        mHttpClient = builder.build();
        mGson = GSONHelper.getMeetingGson();
        //切换到主线程
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * get请求方式
     *
     * @param url      get请求的url
     * @param callback 结果的回调接口
     */
    public void get(String url, BaseCallback callback) throws IllegalArgumentException {
        get(url, null, callback);
    }

    /**
     * Any exception while building or starting the request goes to onFailure with a null request.
     * For example, if HttpUrl.parse cannot read the URL, parsed is null and dealUrlPath throws.
     */
    public void get(String url, Object tag, BaseCallback callback) throws IllegalArgumentException {
        try {
            Request request = buildGetRequest(url, tag);
            request(request, tag, callback);
        } catch (Exception e) {
            callbackFailure(callback, null, e);
        }
    }

    /**
     * 异步请求
     *
     * @param url      url
     * @param param    参数
     * @param callback 回调
     */
    public void post(String url, Map<String, String> param, BaseCallback callback) throws IllegalArgumentException {
        // No tag is passed, so POST calls are never stored in callsMap and cancelCall cannot stop
        // them.
        try {
            Request request = buildPostRequest(url, null, param);
            request(request, null, callback);
        } catch (Exception e) {
            callbackFailure(callback, null, e);
        }
    }

    /**
     * Handles one call. onBeforeRequest runs on the caller's thread and an optional progress
     * dialog is shown. The reply is then handled on OkHttp's callback thread, and each result is
     * posted to the main thread.
     */
    private void request(final Request request, final Object tag, final BaseCallback callback) {
        callback.onBeforeRequest(request);
        if (callback.isShowProgressDialog() && callback.getContext() != null){
            SweetAlertUtil.getInstance().showProgressDialog(callback.getContext(),"正在加载数据中... ");
        }
        Call mCall = mHttpClient.newCall(request);
        // Registered before enqueue, so a reply that comes at once still finds it to remove.
        putCall(tag, mCall);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback.isShowProgressDialog() && callback.getContext() != null){
                    SweetAlertUtil.getInstance().dismissDialog();
                }
                removeCall(tag, call);
                // The failure carries the request, not a Response; timeouts from the limits set in
                // the constructor also end up here.
                callbackFailure(callback, request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback.isShowProgressDialog() && callback.getContext() != null){
                    SweetAlertUtil.getInstance().dismissDialog();
                }
                removeCall(tag, call);
                // Posted before the body is read, so onResponse receives the Response for every
                // reply, successful or not.
                callbackResponse(callback, response);
                if (response.isSuccessful()) {
                    // string() reads the whole body, which can be consumed only once; all later
                    // steps work on resultStr.
                    String resultStr = response.body().string();
                    try {
                        // A body like {"isInterface":"ResponseModel","first":true,"second":{...}}
                        // is replaced by the text of second. A body that is not a JSON object, or
                        // a first that is not a boolean, throws here; the catch logs it and the
                        // raw body goes on to parsing.
                        JSONObject json = new JSONObject(resultStr);
                        Object isInterface = json.opt("isInterface");
                        Object first = json.opt("first");
                        if (isInterface != null && IS_INTERFACE_RESPONSE_MODEL.equals(isInterface.toString()) && first != null) {
                            //后台包装的统一返回结构；
                            if ((boolean) first) {
                                Object second = json.opt("second");
                                if(second != null && !"null".equals(second.toString())){
                                    resultStr = second.toString();
                                }else{
                                    if(callback.mType!=String.class){
                                        //解析错误,返回值格式不正确;
                                        callbackError(callback, response, new Exception("error：后台接口属性first为true，但属性second为空值"));
                                        return;
                                    }
                                }
                            } else {
                                // When first is false, the text of fourth becomes the error
                                // message passed to onError, or a fixed message is used when
                                // fourth is missing or null; onSuccess is then skipped.
                                Object fourth = json.opt("fourth");
                                if(fourth != null && !"null".equals(fourth.toString())){
                                    //后台正确接收;后台处理错误
                                    callbackError(callback, response, new Exception(fourth.toString()));
                                }else{
                                    //解析错误,返回值格式不正确;
                                    callbackError(callback, response, new Exception("error：后台接口属性first为false，但属性fourth为空值"));
                                }
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("gggg", e.toString());
                    }
                    // Digest of the final text (the unwrapped second when an envelope was found),
                    // computed by VirtualAssistUtils.getMd5 and passed to onSuccess with the
                    // result.
                    String md5 = (resultStr != null) ? VirtualAssistUtils.getMd5(resultStr) : null;
                    if (callback.mType == String.class) {
                        callbackSuccess(callback, request, response, resultStr, md5);
                    } else {
                        try {
                            // A Gson parse error goes to onError with the response; an empty
                            // string parses to null and reaches onSuccess as null.
                            Object obj = mGson.fromJson(resultStr, callback.mType);
                            callbackSuccess(callback, request, response, obj, md5);

                        } catch (JsonParseException e)//Json解析的错误
                        {
                            callbackError(callback, response, e);
                        }

                    }

                } else {
                    // Non-2xx reply: onError gets the status code and a null exception. The body
                    // is not read, so it is closed here.
                    response.close();
                    callbackError(callback, response, null);
                }
            }
        });
    }


    /**
     * 回调成功方法
     *
     * @param callback
     * @param request
     * @param response
     * @param obj
     */
    private void callbackSuccess(final BaseCallback callback, final Request request, final Response response, final Object obj, final String md5) {
        // Runs onSuccess on the main thread; obj is a String when mType is String and the Gson
        // result otherwise.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(request, response, obj, md5);
            }
        });
    }

    /**
     * 回调失败方法
     *
     * @param callback
     * @param response
     */
    private void callbackError(final BaseCallback callback, final Response response, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // code comes from the Response: it is the HTTP status, which is a 2xx status for
                // an envelope error or a Gson failure.
                callback.onError(response, response.code(), e);
            }
        });
    }

    /**
     * 回调请求错误方法
     *
     * @param callback 回调类
     * @param request  请求
     * @param e        异常
     */
    private void callbackFailure(final BaseCallback callback, final Request request, final Exception e) {
        // request is null when the failure happened before any Call existed, that is, inside get
        // or post.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    /**
     * 回调request成功的方法
     *
     * @param callback 回调类
     * @param response 响应
     */
    private void callbackResponse(final BaseCallback callback, final Response response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }


    private Request buildPostRequest(String url, Object tag, Map<String, String> params) {
        return buildRequest(dealUrlPath(url), tag, HttpMethodType.POST, params);
    }

    private Request buildGetRequest(String url, Object tag) {
        return buildRequest(dealUrlPath(url), tag, HttpMethodType.GET, null);
    }

    /**
     * Example: p?responderId=ward becomes p?responderId=ward&DeviceId=&_systemType=HWG; a URL that
     * already has a non-empty DeviceId keeps that value.
     */
    private String dealUrlPath(String url) {
        HttpUrl parsed = HttpUrl.parse(url);

        String deviceId = parsed.queryParameter("DeviceId");
        // An absent or empty DeviceId is added with an empty value, joined with & or ? depending
        // on whether the url already has a query.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
            String urlParmas = "DeviceId=" + deviceId;
            if (url.contains("?"))
                url = url + "&" + urlParmas;
            else
                url = url + "?" + urlParmas;
        }

        String responderId = parsed.queryParameter("responderId");
        // A leading & is correct here because responderId was read from the query string, so a ?
        // is already present.
        if(responderId!=null && isHWGResponder(responderId)){
            url += "&"+_SYSTEM_TYPE +"="+ SYSTEM_TYPE_HWG;
        }


        // Each final URL, with the added parameters, is passed to LocalLogHelper before the
        // request is built.
        LocalLogHelper.sendLog(TAG, url);
        return url;
    }

    /**
     * Exact, case-sensitive match against the ten HWG_RESPONDERS entries, so ward and wardInfo
     * match only themselves.
     */
    private static boolean isHWGResponder(String responderid){
        boolean isTag = false;
        for(String item :HWG_RESPONDERS){
            if(item.equals(responderid)){
                isTag = true;
                break;
            }
        }
        return isTag;
    }
    /**
     * 创建请求
     *
     * @param url 请求的网址
     * @param tag 标签
     * @param ht  请求方式
     * @param p   参数
     * @return 返回一个请求
     */
    private Request buildRequest(String url, Object tag, HttpMethodType ht, Map<String, String> p) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // This is the same tag object that putCall uses as its map key.
        if (tag != null) {
            builder.tag(tag);
        }

        // GET sends no body; POST always gets a form body, which is empty when p is null.
        if (ht == HttpMethodType.POST) {
            RequestBody body = builderFormData(p);
            builder.post(body);
        } else if (ht == HttpMethodType.GET) {
            builder.get();
        }
        return builder.build();
    }


    /**
     * post的请求参数，构造RequestBody
     *
     * @param params 参数的集合
     * @return RequestBody
     */
    private RequestBody builderFormData(Map<String, String> params) {
        // Entries are added in the map's iteration order; FormBody URL-encodes the keys and
        // values.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> e : set) {
                builder.add(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Lists are created only when a tag is first used; a null tag means the call is not tracked at
     * all.
     */
    private void putCall(Object tag, Call call) {
        if (tag != null) {
            synchronized (callsLock) {
                List<Call> callList = callsMap.get(tag);
                if (callList == null) {
                    callList = new LinkedList<>();
                    callList.add(call);
                    callsMap.put(tag, callList);
                } else {
                    callList.add(call);
                }
            }
        }
    }

    /**
     * Called from both enqueue callbacks, so a tracked call leaves its list once it ends.
     */
    private void removeCall(Object tag, Call call) {
        if (tag != null) {
            synchronized (callsLock) {
                List<Call> callList = callsMap.get(tag);
                // 从请求队列中移除已结束的请求，队列为空时删除该队列
                if (callList != null) {
                    callList.remove(call);
                    if (callList.size() == 0) {
                        callsMap.remove(tag);
                    }
                }
            }
        }
    }

    /**
     * 根据指定Tag，取消该Tag相应Request发送请求
     *
     * @param tag 指定类型
     */
    public static void cancelCall(Object tag) {
        // A call that finishes after its tag was cancelled finds no list, so its removeCall does
        // nothing.
        synchronized (callsLock) {
            List<Call> callList = callsMap.get(tag);
            // 取消尚未取消的请求，并删除请求队列对象
            if (callList != null) {
                for (Call c : callList) {
                    if (!c.isCanceled()) {
                        c.cancel();
                    }
                }
                callsMap.remove(tag);
            }
        }
    }
}
