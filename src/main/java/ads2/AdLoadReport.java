/*
 * Collects timing and error data for one ad request and turns it into JSON. Callers fill the
 * public fields directly and append per-adapter reports and errors to the two lists. toJson
 * derives each latency by subtracting two recorded times, writing 0 when either is unset. Missing
 * strings and errors are written as the text "null" rather than JSON null. toString pretty-prints
 * the same JSON with an indent of 2, or returns a fixed message if building it throws.
 */
package ads2;

import com.naver.gfpsdk.GfpError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdLoadReport {

    /**
     * Record for one adapter: the name is fixed at construction, while the times and error are set
     * later and may stay null.
     */
    public static final class AdapterLoadReport {
        public final String adapterName;
        public Long loadStartTime;
        public Long loadEndTime;
        public Long loadErrorTime;
        public GfpError error;

        public AdapterLoadReport(String adapterName) {
            this.adapterName = adapterName;
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("adapterName", adapterName != null ? adapterName : "null");

            // Example: start 1000 and end 1250 give 250. If either time is null the result is 0,
            // which looks the same as a zero-length load.
            long loadLatency =
                    loadStartTime != null && loadEndTime != null
                            ? loadEndTime - loadStartTime
                            : 0;
            json.put("loadLatency", loadLatency);

            // Uses the same loadStartTime base as loadLatency, so both latencies are measured from
            // one moment.
            long loadErrorLatency =
                    loadStartTime != null && loadErrorTime != null
                            ? loadErrorTime - loadStartTime
                            : 0;
            json.put("loadErrorLatency", loadErrorLatency);

            // A missing error becomes the string "null", so readers see a text value in this slot,
            // not a JSON object.
            json.put("error", error != null ? error.toJsonObject() : "null");
            return json;
        }

        @Override
        public String toString() {
            try {
                return toJson().toString(2);
            } catch (JSONException e) {
                return "Error forming toString output.";
            }
        }
    }

    /**
     * Timestamps share one unit; each latency in toJson is the difference of two of them.
     */
    public Long startTime;
    public Long adCallTime;
    public Long adapterStartTime;
    public Long loadEndTime;
    public String loadedAdapterName;
    public String requestId;

    public final ArrayList<AdapterLoadReport> adapterLoadReports = new ArrayList<>();
    public final ArrayList<GfpError> errors = new ArrayList<>();

    public AdLoadReport() {
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("requestId", requestId != null ? requestId : "null");

        long adCallLatency =
                startTime != null && adCallTime != null
                        ? adCallTime - startTime
                        : 0;
        json.put("adCallLatency", adCallLatency);

        long totalLoadLatency =
                startTime != null && loadEndTime != null
                        ? loadEndTime - startTime
                        : 0;
        json.put("totalLoadLatency", totalLoadLatency);

        // Counts from adapterStartTime, not startTime, so time before adapters started is left
        // out. Example: start 0, adapterStart 300, end 800 gives totalLoadLatency 800 and
        // adapterLoadLatency 500.
        long adapterLoadLatency =
                adapterStartTime != null && loadEndTime != null
                        ? loadEndTime - adapterStartTime
                        : 0;
        json.put("adapterLoadLatency", adapterLoadLatency);

        json.put("loadedAdapterName", loadedAdapterName != null ? loadedAdapterName : "null");

        // Reports are emitted in list order; a JSONException from any one of them aborts the whole
        // toJson.
        JSONArray adapterResponses = new JSONArray();
        for (AdapterLoadReport report : adapterLoadReports) {
            adapterResponses.put(report.toJson());
        }
        json.put("adapterResponses", adapterResponses);

        // This local array shadows the errors field, which is why the loop reads this.errors.
        JSONArray errors = new JSONArray();
        for (GfpError error : this.errors) {
            errors.put(error.toJsonObject());
        }
        json.put("errors", errors);
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString(2);
        } catch (JSONException e) {
            return "Error forming toString output.";
        }
    }
}
