/*
 * Makes one SOAP 1.1 call per request on a new thread and hands the outcome to IWebServiceCallback
 * on the main looper. request builds a SoapObject in NAMESPACE named after the method and adds
 * each KeyValue as a property. It posts to SERVICE_URL plus the service name, with NAMESPACE plus
 * the method as the SOAP action, and passes the response body on as a SoapObject. A thrown
 * Exception becomes one of three user messages.
 */
package com.welteno.policeclient.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welteno.policeclient.model.entities.KeyValue;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Calls the SOAP web service: the request is sent on a background thread, and result() or
 * error() runs on the main thread.
 */
public class WebService {
    private static final String TAG = "WebService";

    /** 服务地址（本机的替身服务），请求地址为此地址加服务名 */
    public static String SERVICE_URL = "http://127.0.0.1:18931/services/";
    private static final String NAMESPACE = "http://service.welteno.com/";
    /**
     * Timeout in milliseconds for HttpTransportSE; a call that runs past it is reported with the
     * timeout message.
     */
    private static final int TIMEOUT = 20000;

    public interface IWebServiceCallback {
        void result(SoapObject result);

        void error(String error);
    }

    /**
     * params are sent in order under their keys; null sends no parameters.
     */
    public static void request(final String service, final String method, final KeyValue[] params,
                               final IWebServiceCallback callback) {
        // The Handler is bound to the main looper, not to the calling thread, so the callbacks run
        // on the UI thread whichever thread calls request.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // error is final so the posting Runnable below can capture it; each branch of the
                // catch assigns it exactly once.
                final String error;
                try {
                    SoapObject request = new SoapObject(NAMESPACE, method);
                    if (params != null) {
                        for (KeyValue kv : params) {
                            request.addProperty(kv.getKey(), kv.getValue());
                        }
                    }
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(request);
                    new HttpTransportSE(SERVICE_URL + service, TIMEOUT).call(NAMESPACE + method, envelope);
                    // A body that is not a SoapObject throws ClassCastException here, which falls
                    // into the last branch and gives the server-data message.
                    final SoapObject result = (SoapObject) envelope.bodyIn;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.result(result);
                        }
                    });
                    // Returning here skips the error post below, so a successful call never
                    // reaches callback.error.
                    return;
                } catch (Exception e) {
                    // SocketTimeoutException is itself an IOException, so it must be tested first
                    // or the timeout message could never be chosen.
                    if (e instanceof SocketTimeoutException) {
                        error = "网络连接超时，请稍后重试";
                    } else if (e instanceof IOException) {
                        error = "网络连接失败，请检查网络";
                    } else {
                        error = "服务器数据异常";
                    }
                    Log.e(TAG, service + "." + method + "：" + error, e);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.error(error);
                    }
                });
            }
        }).start();
    }
}
