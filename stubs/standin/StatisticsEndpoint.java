package standin;

/*
 * Stand-in for the statistics report server (statistics.report.example), which the statistics SDK
 * (com.dallevex.statistics.StatisticsSdk) POSTs its events to as a JSON array on /report. It keeps
 * every event it takes, in order, and answers with how many it took.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatisticsEndpoint {

    public static final String HOST = "statistics.report.example";

    /** The events taken so far, each a JSON object as sent. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private StatisticsEndpoint() {
    }

    public static void register() {
        StandIn.register(HOST, request -> {
            if (!"POST".equals(request.method) || !"/report".equals(request.path)) {
                return null;
            }
            JsonElement body;
            try {
                body = JsonParser.parseString(request.text());
            } catch (RuntimeException e) {
                return StandIn.Response.text(400, "body is not JSON: " + e.getMessage());
            }
            if (!body.isJsonArray()) {
                return StandIn.Response.text(400, "body is not a JSON array");
            }
            JsonArray events = body.getAsJsonArray();
            for (JsonElement event : events) {
                if (!event.isJsonObject() || !event.getAsJsonObject().has("eid")) {
                    return StandIn.Response.text(400, "an event without eid: " + event);
                }
            }
            for (JsonElement event : events) {
                EVENTS.add(event.toString());
            }
            return StandIn.Response.json("{\"code\":0,\"taken\":" + events.size() + "}");
        });
    }
}
