package cn.renleno.manage.nurse.util.okhttp;

import android.content.Context;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Result callbacks of one OkHttpHelper request; all but onBeforeRequest run on the main thread.
 * T is the type the payload is parsed into, String for the raw text.
 */
public abstract class BaseCallback<T> {

    /**
     * T as the subclass declares it, e.g. List&lt;PatientSigns&gt; for
     * new SimpleCallBack&lt;List&lt;PatientSigns&gt;&gt;() {}; resolved through every generic
     * superclass in between, so OkHttpHelper can hand it to Gson.
     */
    public Type mType;

    public BaseCallback() {
        mType = $Gson$Types.canonicalize($Gson$Types.resolve(getClass(), getClass(),
                BaseCallback.class.getTypeParameters()[0]));
    }

    /**
     * 请求之前，在调用线程上执行
     */
    public abstract void onBeforeRequest(Request request);

    /**
     * 请求失败，如网络不通或请求被取消；request 可能为 null
     */
    public abstract void onFailure(Request request, Exception e);

    /**
     * 收到响应，无论成功与否，在 onSuccess / onError 之前
     */
    public abstract void onResponse(Response response);

    /**
     * 请求成功并解析完成；md5 是解包后数据的 MD5
     */
    public abstract void onSuccess(Request request, Response response, T t, String md5);

    /**
     * 服务器返回错误、数据格式不正确或解析失败；e 可能为 null
     */
    public abstract void onError(Response response, int code, Exception e);

    /**
     * True shows a progress dialog on getContext() while the request runs.
     */
    public boolean isShowProgressDialog() {
        return false;
    }

    public Context getContext() {
        return null;
    }
}
