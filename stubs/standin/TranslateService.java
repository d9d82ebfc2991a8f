package standin;

/*
 * Stand-in for the translation service's v2 REST API (translation.googleapis.com), which the
 * SDK's translate calls (com.dalterio.module.googletranslate) POST their forms to. A translation
 * engine is not rebuilt here: detect names the language from the writing system of the text's
 * letters (Latin letters count as English), translate hands the text back unchanged with that
 * detected source language, and languages lists the languages it can detect, named in the target
 * language (by the JDK's locale names). A request without its parameter is answered 400.
 */

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class TranslateService {

    public static final String HOST = "translation.googleapis.com";

    private static final String PATH = "/language/translate/v2";

    /** The writing systems it tells apart, and the language each stands for. */
    private static final Map<Character.UnicodeScript, String> SCRIPTS = new LinkedHashMap<>();

    static {
        SCRIPTS.put(Character.UnicodeScript.LATIN, "en");
        SCRIPTS.put(Character.UnicodeScript.HAN, "zh-CN");
        SCRIPTS.put(Character.UnicodeScript.HIRAGANA, "ja");
        SCRIPTS.put(Character.UnicodeScript.KATAKANA, "ja");
        SCRIPTS.put(Character.UnicodeScript.HANGUL, "ko");
        SCRIPTS.put(Character.UnicodeScript.CYRILLIC, "ru");
        SCRIPTS.put(Character.UnicodeScript.ARABIC, "ar");
        SCRIPTS.put(Character.UnicodeScript.THAI, "th");
        SCRIPTS.put(Character.UnicodeScript.GREEK, "el");
        SCRIPTS.put(Character.UnicodeScript.HEBREW, "iw");
        SCRIPTS.put(Character.UnicodeScript.DEVANAGARI, "hi");
    }

    private static boolean installed;

    private TranslateService() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        StandIn.start();
        StandIn.register(HOST, TranslateService::handle);
    }

    private static StandIn.Response handle(StandIn.Request request) throws JSONException {
        Map<String, String> params = request.params();
        JSONObject data = new JSONObject();
        switch (request.path) {
            case PATH: {
                String text = params.get("q");
                if (text == null || params.get("target") == null) {
                    return StandIn.Response.text(400, "q and target are required");
                }
                JSONObject translation = new JSONObject();
                translation.put("translatedText", text);
                translation.put("detectedSourceLanguage", detect(text)[0]);
                data.put("translations", new JSONArray().put(translation));
                break;
            }
            case PATH + "/detect": {
                String text = params.get("q");
                if (text == null) {
                    return StandIn.Response.text(400, "q is required");
                }
                String[] found = detect(text);
                JSONObject detection = new JSONObject();
                detection.put("language", found[0]);
                detection.put("isReliable", false);
                detection.put("confidence", Double.parseDouble(found[1]));
                data.put("detections", new JSONArray().put(new JSONArray().put(detection)));
                break;
            }
            case PATH + "/languages": {
                String target = params.get("target");
                Locale names = Locale.forLanguageTag(target == null || target.isEmpty() ? "en" : target);
                JSONArray languages = new JSONArray();
                for (String code : new java.util.LinkedHashSet<>(SCRIPTS.values())) {
                    JSONObject language = new JSONObject();
                    language.put("language", code);
                    language.put("name", Locale.forLanguageTag(code).getDisplayLanguage(names));
                    languages.put(language);
                }
                data.put("languages", languages);
                break;
            }
            default:
                return null;
        }
        return StandIn.Response.json(new JSONObject().put("data", data).toString());
    }

    /** The language of most of the text's letters and the share of them: {code, share}. */
    private static String[] detect(String text) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        int letters = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            if (!Character.isLetter(codePoint)) {
                continue;
            }
            letters++;
            String language = SCRIPTS.get(Character.UnicodeScript.of(codePoint));
            if (language != null) {
                counts.merge(language, 1, Integer::sum);
            }
        }
        // Han letters among kana are Japanese.
        if (counts.containsKey("ja") && counts.containsKey("zh-CN")) {
            counts.merge("ja", counts.remove("zh-CN"), Integer::sum);
        }
        String best = "und";
        int most = 0;
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            if (count.getValue() > most) {
                best = count.getKey();
                most = count.getValue();
            }
        }
        return new String[]{best, String.valueOf(letters == 0 ? 0.0 : (double) most / letters)};
    }
}
