// Stand-in for DSBridge (wendu.dsbridge.DWebView): a WebView (the served Tencent X5 one) through which the page calls
// the app's Java objects and the app calls the page's handlers. One JavaScript interface, "_dsbridge", takes the
// page's calls: call("namespace.method", "{\"data\":..., \"_dscbstub\":\"cbName\"}") runs the public
// @JavascriptInterface method of that name on the object added under the namespace (no namespace: the object added
// with null) with the data, and answers {"code":0,"data":result}; a method that also takes a CompletionHandler answers
// later by calling the page's window[cbName]({"code":0,"data":value}). callHandler runs the handler the page keeps in
// window._dsf[name] with the arguments and hands its result (parsed from JSON) to the OnReturnValue.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Makes the object's public @JavascriptInterface methods callable from the page as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) objects.put(namespace == null ? "" : namespace, object);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        JSONArray arguments = new JSONArray();
        if (args != null) for (Object arg : args) arguments.put(JSONObject.wrap(arg));
        String script = "(function(){var f=window._dsf&&window._dsf[" + JSONObject.quote(method) + "];"
                + "return f?JSON.stringify(f.apply(null," + arguments + ")):null})()";
        post(() -> evaluateJavascript(script, value -> {
            if (handler != null) handler.onValue((T) parse(value));
        }));
    }

    /** evaluateJavascript hands back the result as JSON (here a JSON string holding JSON). */
    private static Object parse(String value) {
        try {
            Object outer = value == null ? null : new JSONTokener(value).nextValue();
            Object inner = outer instanceof String ? new JSONTokener((String) outer).nextValue() : outer;
            return inner == JSONObject.NULL ? null : inner;
        } catch (JSONException e) {
            return value;
        }
    }

    private void answerPage(String callback, Object value, boolean last) {
        if (callback == null || callback.isEmpty()) return;
        String answer;
        try {
            answer = new JSONObject().put("code", 0).put("data", value == null ? JSONObject.NULL : value).toString();
        } catch (JSONException e) {
            answer = "{\"code\":-1}";
        }
        String target = "window[" + JSONObject.quote(callback) + "]";
        String script = "try{" + target + "(" + answer + ");" + (last ? "delete " + target + ";" : "") + "}catch(e){}";
        post(() -> evaluateJavascript(script, null));
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String name, String argJson) {
            int dot = name == null ? -1 : name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = dot < 0 ? name : name.substring(dot + 1);
            try {
                JSONObject args = argJson == null || argJson.isEmpty() ? new JSONObject() : new JSONObject(argJson);
                Object data = args.isNull("data") ? null : args.opt("data");
                String callback = args.optString("_dscbstub", null);
                if (target == null) return failure();
                for (Method method : target.getClass().getMethods()) {
                    if (!method.getName().equals(methodName) || !method.isAnnotationPresent(JavascriptInterface.class)) continue;
                    Class<?>[] types = method.getParameterTypes();
                    if (types.length == 2 && types[1] == CompletionHandler.class) {
                        method.invoke(target, data, new CompletionHandler<Object>() {
                            @Override
                            public void complete(Object retValue) {
                                answerPage(callback, retValue, true);
                            }

                            @Override
                            public void complete() {
                                answerPage(callback, null, true);
                            }

                            @Override
                            public void setProgressData(Object value) {
                                answerPage(callback, value, false);
                            }
                        });
                        return new JSONObject().put("code", 0).toString();
                    }
                    if (types.length == 1) {
                        Object result = method.invoke(target, data);
                        return new JSONObject().put("code", 0).put("data", result == null ? JSONObject.NULL : result).toString();
                    }
                }
            } catch (Exception e) {
                return failure();
            }
            return failure();
        }

        private String failure() {
            return "{\"code\":-1,\"data\":\"\"}";
        }
    }
}
