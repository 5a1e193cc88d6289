/*
 * OkHttp interceptor that logs each call's URL, content type and body text, followed by either the
 * response status and body or a short error label, through the shared ILog. intercept forwards the
 * request, logs the outcome and returns the response; failures are logged and rethrown. For
 * white-listed URLs the response part is omitted. The log type is http unless the body parses as a
 * BaseResponse reporting failure, which switches it to httpError.
 */
package com.teldanix.lib.http;

import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.lib.log.ILog;
import com.teldanix.lib.log.LogManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 打印请求日志的拦截器
 */
public class PrintLogInterceptor implements Interceptor {

    private Gson gson;
    private ILog iLog;

    /**
     * 白名单不打印请求返回结果
     */
    private List<String> printWhiteList;

    /**
     * A null list means no URL is white-listed.
     */
    public PrintLogInterceptor(List<String> printWhiteList) {
        this.printWhiteList = printWhiteList;
        iLog = LogManager.getInstance();
        gson = new Gson();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // 该请求是否在白名单内(白名单内不打印返回结果)
        boolean b = printWhiteList != null && printWhiteList.contains(request.url().toString());
        try {
            Response response = chain.proceed(request);
            printResponse(response, b);
            return response;
        } catch (Exception e) {
            exceptionPrint(request, e);
            throw e;
        }
    }

    private void exceptionPrint(Request request, Exception e) {
        StringBuilder sb = printRequest(request);
        // SocketTimeoutException and ConnectException each get their own label; every other
        // exception gets the generic network-error label.
        if (e instanceof SocketTimeoutException) {
            sb.append(String.format("请求结果:%s", "请求超时"));
        } else if (e instanceof ConnectException) {
            sb.append(String.format("请求结果:%s", "网络连接错误"));
        } else {
            sb.append(String.format("请求结果:%s", "网络请求错误"));
        }
        iLog.print(ILog.LogType.httpError, sb.toString());
    }

    /**
     * Copies the body into a separate Buffer to read it. A body without a content type gets an
     * empty line there and is read as UTF-8.
     */
    private StringBuilder printRequest(Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("请求地址:%s", request.url().toString()));
        sb.append("\n");
        if (request.body() != null) {
            MediaType mediaType = request.body().contentType();
            if (mediaType != null) {
                sb.append(String.format("content-type:%s", mediaType.toString()));
            }
            sb.append("\n");
            Buffer buffer = new Buffer();
            try {
                request.body().writeTo(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // okhttp上传表单时会有编码，需要url解码
            Charset charset = null;
            if (mediaType != null) {
                charset = mediaType.charset();
            }
            if (charset == null) {
                charset = Charset.forName("UTF-8");
            }
            String form = buffer.readString(charset);
            try {
                // Only form-encoded bodies are URL-decoded, so name=a%20b is logged as name=a b. A
                // malformed escape throws IllegalArgumentException, and the text is then kept as
                // written.
                if (mediaType != null && "x-www-form-urlencoded".equals(mediaType.subtype())) {
                    form = URLDecoder.decode(form);
                }
            } catch (IllegalArgumentException e) {
                // 非url编码的内容按原样打印
            }
            sb.append(String.format("请求参数:%s", form));
        }
        return sb;

    }

    private void printResponse(Response response, boolean b) {
        StringBuilder sb = printRequest(response.request());
        boolean result = true;
        if (!b) {
            sb.append("\n");
            sb.append("请求返回:\n");
            sb.append(String.format(Locale.CHINA, "statueCode = %d,message = %s", response.code(), response.message()));
            sb.append("\n");
            // Requesting Long.MAX_VALUE buffers the entire body. Reading from clones of that
            // buffer leaves the body unconsumed, so the caller can still read the returned
            // response.
            BufferedSource source = response.body().source();
            try {
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = null;
                MediaType mediaType = response.body().contentType();
                if (mediaType != null) {
                    charset = mediaType.charset();
                }
                if (charset == null) {
                    charset = Charset.forName("UTF-8");
                }
                String oldResult = buffer.clone().readString(charset);
                try {
                    // result stays true for non-JSON text, a null parse or a white-listed call, so
                    // only a parsed reply that reports failure switches the log type to httpError.
                    BaseResponse newResult = gson.fromJson(oldResult, BaseResponse.class);
                    if (newResult != null) {
                        result = newResult.isSuccess();
                    }
                } catch (RuntimeException e) {
                    // 非json内容按原样打印
                }
                sb.append(buffer.clone().readString(charset));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        iLog.print(result ? ILog.LogType.http : ILog.LogType.httpError, sb.toString());
    }
}
