package cn.renleno.manage.nurse.util.okhttp;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Carries obj1 from construction through to onSuccess, and folds transport failures and server
 * errors into the one onFail.
 */
public abstract class OverNumCallBack<T1,T2> extends BaseCallback<T2> {
    private T1 obj1;

    public OverNumCallBack(T1 obj1) {
        this.obj1 = obj1;
    }

    /**
     * 请求之前
     *
     * @param request
     */
    @Override
    public void onBeforeRequest(Request request) {

    }

    /**
     * 请求错误的，执行onFail
     *
     * @param request
     * @param e
     */
    @Override
    public void onFailure(Request request, Exception e) {
        onFail();
    }

    @Override
    public void onResponse(Response response) {
    }

    /**
     * 成功时候调用onSuccess
     * @param request
     * @param response
     * @param obj
     */
    @Override
    public void onSuccess(Request request, Response response, T2 obj, String md5) {
        // The request, response and md5 are dropped; only obj1 and the parsed result reach
        // subclasses.
        onSuccess(obj1,obj);
    }

    /**
     * 返回后台服务器错误，并非request错误，这里和onFail没有必然联系，当然你可以执行onFail
     *
     * @param response
     * @param code
     * @param e
     */
    @Override
    public void onError(Response response, int code, Exception e) {
        onFail();
    }

    /**
     * 请求错误
     */
    public abstract void onFail();

    /**
     * 请求成功，其中多了一个参数t1
     *
     * @param object1
     * @param object
     */
    public abstract void onSuccess(T1 object1, T2 object);
}
