/*
 * Builds the bridge script once in the constructor, injects it with loadUrl as the page's load
 * progress passes 25, and answers bridge calls in onJsPrompt by finding a static method through
 * reflection by name and argument count. Prompts that are not JSON, or that name another scope,
 * get WebChromeClient's default handling. Each JSON argument is converted according to the target
 * parameter type.
 */
package com.torravex.uiframework.view.webview.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Lets the page call the handler class's public static methods as window.&lt;scope&gt;.&lt;method&gt;(...).
 * While the page loads the script that defines them is injected; each function hands
 * {"scope","method","args"} to Java through prompt(), and the prompt is confirmed with
 * {"code":200,"result":...} (or code 500 and the error) as JSON, which the function returns.
 */
public class BaseJsChromeClient extends WebChromeClient {

    private final String scope;
    private final Class handlerClass;
    private final String script;
    /**
     * Reset at low progress so that each new page load gets the script again.
     */
    private boolean injected;

    public BaseJsChromeClient(String scope, Class handlerClass) {
        this.scope = scope;
        this.handlerClass = handlerClass;
        // The script reuses an existing window object of the scope name, so a second injection
        // overwrites the functions rather than replacing the object.
        StringBuilder sb = new StringBuilder("javascript:(function(){var b=window." + scope + "=window." + scope + "||{};");
        for (Method method : handlerClass.getMethods()) {
            // Only static methods get a function; it sends its arguments as a JSON array and
            // parses the confirmed string as its return value.
            if (Modifier.isStatic(method.getModifiers())) {
                sb.append("b.").append(method.getName()).append("=function(){return JSON.parse(prompt(JSON.stringify({scope:'")
                        .append(scope).append("',method:'").append(method.getName())
                        .append("',args:Array.prototype.slice.call(arguments)})));};");
            }
        }
        script = sb.append("})();").toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // a new page starts low: inject once it has begun to load
        if (newProgress <= 25) {
            // Example: progress 10 clears the flag, 30 injects, and 60 and 100 do nothing more.
            injected = false;
        } else if (!injected) {
            view.loadUrl(script);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException e) {
            call = null;
        }
        // Malformed JSON and prompts for other scopes go to the default prompt handling.
        if (call == null || !scope.equals(call.optString("scope"))) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONObject answer = new JSONObject();
        try {
            try {
                Object value = invoke(view, call.getString("method"), call.optJSONArray("args"));
                answer.put("code", 200).put("result", value == null ? JSONObject.NULL : value);
            } catch (Exception e) {
                // Reflection wraps the method's own exception, so its cause's message is sent: a
                // method throwing with message "bad id" yields {"code":500,"result":"bad id"}, and
                // a null message becomes "null".
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                answer.put("code", 500).put("result", String.valueOf(cause.getMessage()));
            }
        } catch (JSONException ignored) {
        }
        // The prompt is confirmed even if building the answer failed, in which case the page gets
        // whatever fields were already set.
        result.confirm(answer.toString());
        return true;
    }

    private Object invoke(WebView view, String name, JSONArray args) throws Exception {
        int count = args == null ? 0 : args.length();
        for (Method method : handlerClass.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A leading WebView parameter is filled with the calling view and not counted, so a
            // method taking a WebView, a String and an int matches a call with two arguments.
            int first = types.length > 0 && WebView.class.isAssignableFrom(types[0]) ? 1 : 0;
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                    || types.length - first != count) {
                continue;
            }
            Object[] values = new Object[types.length];
            if (first == 1) {
                values[0] = view;
            }
            for (int i = 0; i < count; i++) {
                values[first + i] = convert(types[first + i], args, i);
            }
            // The first matching method in getMethods order is invoked.
            return method.invoke(null, values);
        }
        // No static method matching both name and count leads to code 500 with the name as the
        // message.
        throw new NoSuchMethodException(name);
    }

    private static Object convert(Class<?> type, JSONArray args, int i) throws JSONException {
        // JSON null becomes Java null, which a primitive parameter rejects at invoke time, and
        // that is reported as code 500.
        if (args.isNull(i)) {
            return null;
        } else if (type == String.class) {
            return args.getString(i);
        } else if (type == int.class || type == Integer.class) {
            return args.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return args.getLong(i);
        } else if (type == double.class || type == Double.class) {
            return args.getDouble(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(i);
        }
        // Other parameter types get the raw JSON value, such as a JSONObject or JSONArray.
        return args.get(i);
    }
}
