/*
 * Gives BaseCallback empty onBeforeRequest and onResponse bodies, leaving success, error and
 * failure handling to subclasses.
 */
package cn.renleno.manage.nurse.util.okhttp;

import okhttp3.Request;
import okhttp3.Response;

public abstract class SimpleCallBack<T> extends BaseCallback<T>
{
    private static final String TAG = SimpleCallBack.class.getSimpleName();

    @Override
    public void onBeforeRequest(Request request)
    {

    }

    @Override
    public void onResponse(Response response)
    {
    }
}
