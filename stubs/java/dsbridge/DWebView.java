// Stand-in for DSBridge's dsbridge.DWebView: a WebView that exposes the @JavascriptInterface
// methods of Java objects to the page. The page side is src/main/assets/DSBridge.js:
// dsBridge.call("ns.method", args[, callback]) reaches _dwebview.call(method, json) below, where
// json is {"data": args, "cb": callbackId}. A method (Object) is called at once and its value
// returned; a method (Object, CompletionHandler) runs on the main thread and answers through
// window.__dwebviewCallback(callbackId, {"v": value}). The answer of call() is
// {"code": 0, "data": value} or {"code": -1, "msg": why}.
package dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> objects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        // Unlike this stub, DSBridge registers its bridge object under the name _dsbridge, and its
        // own DSBridge.js looks for that name. This stub registers _dwebview, so only a page
        // script that calls _dwebview reaches it.
        addJavascriptInterface(new Bridge(), "_dwebview");
    }

    /** Makes obj's @JavascriptInterface methods callable as "namespace.method" ("method" when namespace is null or empty). */
    public void addJavascriptObject(Object obj, String namespace) {
        objects.put(namespace == null ? "" : namespace, obj);
    }

    /** Runs script in the page, from any thread. */
    public void evaluateJavascript(final String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String method, String json) {
            JSONObject answer = new JSONObject();
            try {
                int dot = method.lastIndexOf('.');
                String namespace = dot < 0 ? "" : method.substring(0, dot);
                String name = method.substring(dot + 1);
                Object target = objects.get(namespace);
                JSONObject request = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
                Object data = request.opt("data");
                if (data == null) data = JSONObject.NULL;
                String callbackId = request.optString("cb", null);
                Method async = target == null ? null : find(target, name, true);
                Method sync = target == null ? null : find(target, name, false);
                if (async != null && (callbackId != null || sync == null)) {
                    final Object arg = data;
                    final CompletionHandler<Object> handler = new Answer(callbackId);
                    mainHandler.post(() -> {
                        try {
                            invoke(target, async, arg, handler);
                        } catch (RuntimeException e) {
                            Log.e(TAG, "call " + method + " failed", e);
                        }
                    });
                    answer.put("code", 0);
                } else if (sync != null) {
                    answer.put("code", 0);
                    answer.put("data", JSONObject.wrap(invoke(target, sync, data)));
                } else {
                    answer.put("code", -1);
                    answer.put("msg", "no @JavascriptInterface method " + method);
                }
            } catch (JSONException | RuntimeException e) {
                Log.e(TAG, "call " + method + " failed", e);
                try {
                    answer.put("code", -1);
                    answer.put("msg", String.valueOf(e.getMessage()));
                } catch (JSONException ignored) {
                }
            }
            return answer.toString();
        }
    }

    private static Method find(Object target, String name, boolean async) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            Class<?>[] p = m.getParameterTypes();
            if (async ? p.length == 2 && p[1] == CompletionHandler.class : p.length == 1) return m;
        }
        return null;
    }

    private static Object invoke(Object target, Method m, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }

    /** Sends one value back to the page's callback. */
    private class Answer implements CompletionHandler<Object> {
        private final String callbackId;

        Answer(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void complete(Object value) {
            if (callbackId == null) return;
            try {
                JSONObject result = new JSONObject();
                result.put("v", JSONObject.wrap(value));
                String script = "window.__dwebviewCallback(" + JSONObject.quote(callbackId) + ","
                        + result.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + ")";
                evaluateJavascript(script);
            } catch (JSONException e) {
                Log.e(TAG, "answer failed", e);
            }
        }
    }
}
