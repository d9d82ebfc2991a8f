/*
 * Starts two local HTTP servers when the app launches and implements the debug endpoints they
 * expose. onAppLaunched runs on AppStartEvent. It first starts a static file server rooted at "/",
 * then a DebugServer whose page handlers and catch-all "/api/.+" handler lead to the private
 * methods here. API routes are resolved through the ApiRouter singleton. Those methods read and
 * change process state: feature switches, log level, garbage collection, CPU usage, event posting,
 * stack dumps and a deliberate crash. isEnabled reports whether the build type or the config
 * enables the server.
 */
package com.duowan.ark.httpd;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.AppEnvironment;
import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.app.FeatureSwitch;
import com.duowan.ark.event.AppStartEvent;
import com.duowan.ark.httpd.NanoHTTPD.Method;
import com.duowan.ark.httpd.NanoHTTPD.Response;
import com.duowan.ark.util.KLogMgr;
import com.duowan.ark.util.Log2;
import com.dallevex.berry.client.R;
import com.dallevex.mtp.utils.CommonUtils;
import com.dallevex.mtp.utils.Reflect;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPDModule extends AbsXService implements IHTTPDModule {

    private NanoHTTPD server = null;
    private DebugServer debugServer = null;

    /**
     * Ports come from the ark config keys httpd_file_port and httpd_debug_port. A missing key
     * keeps the defaults 8082 and 8083. A value that getInt cannot read also keeps the default,
     * because the assignment never happens.
     */
    @Subscribe
    public void onAppLaunched(AppStartEvent event) {
        int port = 8082;
        JSONObject ark_config = null;
        ark_config = AppEnvironment.ArkConfig.get();
        if (ark_config != null && ark_config.has("httpd_file_port")) {
            try {
                port = ark_config.getInt("httpd_file_port");
            } catch (Exception ignore) {
                Log2.logError("HTTPDModule", "can not find httpd_file_port on ark.config");
            }
        }

        // A start failure is only printed, so the debug server is still started even if the file
        // server cannot bind.
        server = new SimpleWebServer(null, port, new File("/").getAbsoluteFile(), true);
        try {
            server.start();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // port is reset here so that the file server's port never carries over to the debug
        // server.
        port = 8083;
        if (ark_config != null && ark_config.has("httpd_debug_port")) {
            try {
                port = ark_config.getInt("httpd_debug_port");
            } catch (Exception ignore) {
                Log2.logError("HTTPDModule", "can not find httpd_debug_port on ark.config");
            }
        }
        debugServer = new DebugServer(port);
        debugServer.addHandler("/", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return indexPage(req);
            }
        });
        debugServer.addHandler("/test", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return echoRequest(req);
            }
        });
        debugServer.addHandler("/admin", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return renderAdmin(req);
            }
        });
        debugServer.addHandler("/sendMessage", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return sendMessage(req);
            }
        });
        debugServer.addHandler("/suicide", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return crash(req);
            }
        });
        debugServer.addHandler("/dump_stack", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return dumpStack(req);
            }
        });
        // These routes go into the process-wide ApiRouter and are reached only through the
        // "/api/.+" handler registered below. A repeated launch event registers the same method
        // and pattern again, replacing the earlier handler.
        ApiRouter.getInstance().addRoute(Method.PUT, "/api/switch", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return setSwitch(req);
            }
        });
        ApiRouter.getInstance().addRoute(Method.POST, "/api/method/gc", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return gc(req);
            }
        });
        // \w+ matches the final path segment, which cpuStatus reads as "current" or "system".
        ApiRouter.getInstance().addRoute(Method.POST, "/api/status/cpu/\\w+", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return cpuStatus(req);
            }
        });
        ApiRouter.getInstance().addRoute(Method.GET, "/api/log", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return logLevel(req);
            }
        });
        // Any URI made of "/api/" plus at least one more character is handed to the ApiRouter,
        // which also applies the method check.
        debugServer.addHandler("/api/.+", new DebugServer.IRequestHandle() {
            @Override public Response handle(DebugServer.Request2 req) {
                return ApiRouter.getInstance().dispatch(req);
            }
        });
        try {
            debugServer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FeatureSwitch.getInstance().setFlag("Pause PubText", false);
        FeatureSwitch.getInstance().setFlag("Only Error Logs", false);
        FeatureSwitch.getInstance().setFlag("Stop File Log", false);
    }

    /**
     * Only GET is expected. The raw admin_tpl resource is compiled on every request and rendered
     * with one entry per switch key, passed to the template as items.
     */
    private Response renderAdmin(DebugServer.Request2 req) {
        CommonUtils.assertTrue(req.method == Method.GET);
        String tpl = CommonUtils.readRawText(BaseApplicationLike.application, R.raw.admin_tpl);
        Set<String> keys = FeatureSwitch.getInstance().getKeys();
        Object[] itemArray = new Object[keys.size()];
        int i = 0;
        for (String switchKey : keys) {
            Boolean switchFlag = FeatureSwitch.getInstance().getFlag(switchKey);
            // fields are looked up by name from the mustache template
            itemArray[i] = new Object() {
                // Each run of whitespace becomes one hyphen, so "Pause PubText" becomes
                // "Pause-PubText" and gives the template a token without spaces.
                String name = switchKey.replaceAll("\\s+", "-");
                String key = switchKey;
                Boolean flag = switchFlag;
            };
            i++;
        }
        Mustache.Compiler compiler = Mustache.compiler();
        Template template = compiler.compile(tpl);
        String rendered = template.execute(new Object() {
            Object items = Arrays.asList(itemArray);
        });
        return new Response(rendered);
    }

    /**
     * The numbers come from CpuMonitor, so calls less than 900 ms apart share one sample. The int
     * cast truncates, so 12.9 percent is returned as "12".
     */
    private Response cpuStatus(DebugServer.Request2 req) {
        Integer usage = 0;
        CpuMonitor.CpuUsage usages = CpuMonitor.getInstance().getUsage();
        String uri = req.uri;
        if (uri.endsWith("current")) {
            usage = (int) usages.current;
        } else if (uri.endsWith("system")) {
            usage = (int) usages.system;
        } else {
            CommonUtils.assertTrue(false);
        }
        return new Response(usage.toString());
    }

    private Response gc(DebugServer.Request2 req) {
        System.gc();
        return new Response("1");
    }

    /**
     * With a level parameter, each of the letters v, d, i, w, e and a maps to the matching
     * android.util.Log constant, which is applied to KLogMgr. Without the parameter, the current
     * level is returned by name.
     */
    private Response logLevel(DebugServer.Request2 req) {
        String levelStr = req.parms.get("level");
        String ret;
        if (!StringUtils.isNullOrEmpty(levelStr)) {
            ret = "success";
            int level = 0;
            if (levelStr.equals("v")) {
                level = Log.VERBOSE;
            } else if (levelStr.equals("d")) {
                level = Log.DEBUG;
            } else if (levelStr.equals("i")) {
                level = Log.INFO;
            } else if (levelStr.equals("w")) {
                level = Log.WARN;
            } else if (levelStr.equals("e")) {
                level = Log.ERROR;
            } else if (levelStr.equals("a")) {
                level = Log.ASSERT;
            } else {
                ret = "invalid level";
            }
            // None of the Log constants is 0, so 0 marks an unrecognized letter: the reply is
            // "invalid level" and the level stays unchanged.
            if (level != 0) {
                KLogMgr.setLogLevel(level);
            }
        } else {
            int level = KLogMgr.getLogLevel();
            switch (level) {
                case Log.VERBOSE:
                    ret = "verbose";
                    break;
                case Log.DEBUG:
                    ret = "debug";
                    break;
                case Log.INFO:
                    ret = "info";
                    break;
                case Log.WARN:
                    ret = "warn";
                    break;
                case Log.ERROR:
                    ret = "error";
                    break;
                case Log.ASSERT:
                    ret = "assert";
                    break;
                default:
                    ret = "wtf?";
                    break;
            }
        }
        return new Response(ret);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
     * different state value sets the switch to false. The reply is "1" on success and "0" if
     * setFlag throws.
     */
    private Response setSwitch(DebugServer.Request2 req) {
        String key = req.parms.get("name");
        String flagStr = req.parms.get("state");
        boolean success = true;
        try {
            Boolean flag = Boolean.parseBoolean(flagStr);
            FeatureSwitch.getInstance().setFlag(key, flag);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.assertTrue(false);
            success = false;
        }
        return new Response(success ? "1" : "0");
    }

    /**
     * Sends signal 3 to this process and replies with the name of the file to inspect afterwards.
     */
    private Response dumpStack(DebugServer.Request2 req) {
        android.os.Process.sendSignal(android.os.Process.myPid(), 3);
        return new Response("check /data/anr/traces.txt");
    }

    private Response indexPage(DebugServer.Request2 req) {
        String str = CommonUtils.readRawText(BaseApplicationLike.application, R.raw.index_tpl);
        return new Response(str);
    }

    /**
     * Renders a form that posts back to this same URI, then acts on the submitted values. With a
     * class name but no body, it shows the JSON of a freshly created instance as a template to
     * edit. With a body, it deserializes the JSON into that class and posts the result through
     * EventBusUtil. Any failure, including an unknown class, shows the HTML-encoded stack trace.
     */
    private Response sendMessage(DebugServer.Request2 req) {
        String className = req.parms.get("class_name");
        String classBody = req.parms.get("class_body");
        // A missing or non-numeric loop_count or delay falls back to 0, and a loop count of 0
        // stops the auto-repeat.
        int loopCount = 0, delay = 0;
        try {
            loopCount = Integer.parseInt(req.parms.get("loop_count"));
        } catch (Exception e) {
        }

        try {
            delay = Integer.parseInt(req.parms.get("delay"));
        } catch (Exception e) {
        }

        String page = "<html>\n";

        page += "<form action=\"\" method=\"POST\">\n";
        page +=
                "Message Class Full Name<br/>\n<input type=\"text\" name=\"class_name\" style='width:100%' value='" + (
                        className == null ? "" : TextUtils.htmlEncode(className)) + "'/>\n<br/>\n";
        page += "Message Body<br/>\n<textarea name=\"class_body\" style='width:100%' rows=\"6\">\n" + (classBody == null
                ? ""
                : TextUtils.htmlEncode(classBody)) + "</textarea>\n<br/>\n";
        page += "Loop Count<br/>\n<input type=\"number\" id=\"loop_count\" name=\"loop_count\" value=\"" + loopCount
                + "\"/>\n<br/>\n";
        page += "Delay<br/>\n<input type=\"number\" id=\"delay\" name=\"delay\" value=\"" + delay + "\"/>ms\n<br/>\n";
        page += "\n<br/>\n<input type=\"submit\" id=\"submit\" value=\"Submit\">\n";
        page += "</form>\n<script type=\"text/javascript\">  \n";
        // On each page load, a nonzero loop count schedules a decrement and a resubmit after delay
        // milliseconds. Submitting with loop count 3 therefore posts the message four times: the
        // manual post plus three automatic ones, counting down to 0.
        page +=
                "function remainTime(){\n\tloopCount=document.getElementById('loop_count').value;\n\tif(loopCount != 0) {\n\t\tdelayTime=document.getElementById('delay').value;\n\t\t"
                        + "setTimeout(\"document.getElementById('loop_count').value=document.getElementById('loop_count').value-1;document.getElementById('submit').click()\",delayTime);   \n\t}\n}  \n";
        page += "remainTime();  \n";
        page += "</script>  ";

        // debug stays null when no class name is sent, and String.format then prints "null" inside
        // the pre block.
        String debug = null;
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> cls = Class.forName(className);
                if (TextUtils.isEmpty(classBody)) {
                    debug = "handleDoSendMessage, empty message template = " + JsonUtils.toJson(
                            Reflect.on(cls).create(true).get());
                } else {
                    EventBusUtil.post(JsonUtils.fromJson(classBody, cls));
                    debug = "handleDoSendMessage, succeed, message = <br/>" + TextUtils.htmlEncode(classBody);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                debug = TextUtils.htmlEncode(Log.getStackTraceString(e));
            }
        }

        page += String.format("<pre>%s</pre>", debug);
        page += "</html>\n";
        return new Response(page);
    }

    /**
     * The NullPointerException is thrown inside a Runnable posted to the main thread rather than
     * on this request's thread, so the request itself completes with an empty body.
     */
    private Response crash(DebugServer.Request2 req) {
        BaseApplicationLike.postToMainThread(new Runnable() {
            @Override public void run() {
                throw new NullPointerException();
            }
        });
        return new Response("");
    }

    /**
     * String.valueOf turns null fields into "null". Each value is HTML-encoded before it is placed
     * in the page, so request text appears as literal text.
     */
    private Response echoRequest(DebugServer.Request2 req) {
        String uri = TextUtils.htmlEncode(String.valueOf(req.uri));
        String method = TextUtils.htmlEncode(String.valueOf(req.method));
        String headers = TextUtils.htmlEncode(String.valueOf(req.headers));
        String parms = TextUtils.htmlEncode(String.valueOf(req.parms));
        String files = TextUtils.htmlEncode(String.valueOf(req.files));
        String response =
                        "<html><head><title>Debug Server</title></head>" +
                        "<body><h1>Response</h1>" +
                        "<p><blockquote><b>URI -</b> " + uri + "<br />" +
                        "<b>Method -</b> " + method + "</blockquote></p>" +
                        "<h3>Headers</h3><p><blockquote>" + headers + "</blockquote></p>" +
                        "<h3>Parms</h3><p><blockquote>" + parms + "</blockquote></p>" +
                        "<h3>Files</h3><p><blockquote>" + files + "</blockquote></p>" +
                        "</body></html>";
        return new Response(response);
    }

    /**
     * getBoolean throws JSONException when httpd_enable is missing or is not a boolean, and that
     * case counts as disabled, as does a missing config.
     */
    private static boolean isEnabledInConfig() {
        // read from ark config file
        JSONObject config = AppEnvironment.ArkConfig.get();
        if (config == null) {
            return false;
        }
        Boolean enable;
        try {
            enable = config.getBoolean("httpd_enable");
        } catch (JSONException ignore) {
            enable = false;
        }
        return enable;
    }

    /**
     * Debug, test and internal builds are always enabled; other builds depend on httpd_enable in
     * the ark config.
     */
    public static boolean isEnabled() {
        if (AppEnvironment.isDebugBuild()) {
            return true;
        }
        if (AppEnvironment.isTestBuild()) {
            return true;
        }
        if (AppEnvironment.isInternalBuild()) {
            return true;
        }
        if (isEnabledInConfig()) {
            return true;
        }
        return false;
    }
}
