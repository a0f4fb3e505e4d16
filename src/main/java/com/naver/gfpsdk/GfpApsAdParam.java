/*
 * Holds an APS banner bid (creative id, size, bid info and key-value parameters) and renders it as
 * one string. The constructor merges the basic parameters over the custom ones. getParameters then
 * adds crid and sz and lays the merged map over them. Each entry is written as the encoded key, a
 * colon and the encoded values joined by '|', with commas between entries.
 */
package com.naver.gfpsdk;

import android.net.Uri;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import util.StringChecks;

public class GfpApsAdParam implements Serializable {
    
    public final String creativeId;
    public final int width;
    public final int height;
    public final Map<String, List<String>> customParameters;
    public final String bidInfo;

    public static final String CRID_KEY = "crid";
    public static final String AMAZON_HEADER_KEY = "amzn_h";
    public static final String SIZE_KEY = "sz";

    public GfpApsAdParam(String creativeId, int width, int height, Map<String, List<String>> customParams, Map<String, String> basicParams, String bidInfo) {
        this.creativeId = creativeId;
        this.width = width;
        this.height = height;
        this.customParameters = mergeParameters(customParams, basicParams);
        this.bidInfo = bidInfo;
    }

    /**
     * Both maps must be non-null. A basic value overrides a custom one with the same key and is
     * wrapped as a single-element list; e.g. custom {k=[a, b]} with basic {k=c} gives {k=[c]}.
     */
    public static Map<String, List<String>> mergeParameters(Map<String, List<String>> customParams, Map<String, String> basicParams) {
        Map<String, List<String>> mergedMap = new HashMap<>(customParams);

        for (Map.Entry<String, String> entry : basicParams.entrySet()) {
            mergedMap.put(entry.getKey(), Collections.singletonList(entry.getValue()));
        }

        return mergedMap;
    }

    public String getBidInfo() {
        return bidInfo;
    }

    public String getParameters() {
        Map<String, List<String>> paramMap = new HashMap<>();

        if(StringChecks.isNotBlank(creativeId))
            paramMap.put(CRID_KEY, Collections.singletonList(creativeId));
        // Locale.US keeps the digits ASCII; e.g. 320 and 50 give "320x50".
        List<String> size = Collections.singletonList(String.format(
                Locale.US, "%dx%d", width, height));
        paramMap.put(SIZE_KEY, size);
        // Added last, so a custom "crid" or "sz" key replaces the value built above.
        paramMap.putAll(customParameters);

        StringBuilder stringBuilder = new StringBuilder();
        boolean hasAppended = false;
        // HashMap iteration order is unspecified, so the order of entries in the output can vary.
        for (Map.Entry<String, List<String>> entry : paramMap.entrySet()) {
            String key = entry.getKey();
            Collection<String> value = entry.getValue();

            // Blank keys and null or empty value lists are skipped, and no separator is written
            // for them.
            if (!StringChecks.isNotBlank(key) || value == null || value.isEmpty()) {
                continue;
            }

            if (hasAppended) {
                stringBuilder.append(",");
            } else {
                hasAppended = true;
            }

            // values are joined with '|' and encoded as one part
            StringBuilder joined = new StringBuilder();
            Iterator<String> iterator = value.iterator();
            if (iterator.hasNext()) {
                joined.append(iterator.next().toString());
                while (iterator.hasNext()) {
                    joined.append('|');
                    joined.append(iterator.next().toString());
                }
            }

            // Uri.encode escapes ',', ':' and '|' inside keys and values, so only the separators
            // added here stay literal. Example: no crid, no custom parameters and size 320x50 give
            // "sz:320x50".
            stringBuilder.append(Uri.encode(key)).append(":").append(
                    Uri.encode(joined.toString()));
        }
        return stringBuilder.toString();
    }
}
