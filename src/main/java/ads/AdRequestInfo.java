/*
 * Immutable set of ad request parameters that serves the AdRequestParams getters straight from its
 * fields, with these pairings: custom params from cookies, test mode from consent, app name from
 * userAgent, blocking from limitAdTracking, category from name, locale from category, and custom
 * targeting from extras. getKeywords is the only getter that computes a value, building a cookie
 * header string from the cookie map, and getProfile builds a new AdRequestBuilder around this
 * object on every call.
 */
package ads;

import ads2.AdRequestBuilder;
import com.naver.gfpsdk.GenderType;
import app.ads.AdRequestParams;
import useragent.UserAgentFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRequestInfo implements AdRequestParams {
    public final Integer age;
    public final String category;
    public final Map<String, String> cookies;
    public final String id;
    public final Boolean limitAdTracking;
    public final String name;
    public final GenderType gender;
    public final Map<String, String> extras;
    public final Boolean consent;
    public final UserAgentFactory userAgentFactory;
    public final String userAgent;

    public AdRequestInfo(String id, GenderType gender, Integer age, String category, String name, Map<String, String> cookies, UserAgentFactory userAgentFactory, Map<String, String> extras, Boolean consent, Boolean limitAdTracking, String userAgent) {
        this.id = id;
        this.gender = gender;
        this.age = age;
        this.category = category;
        this.name = name;
        this.cookies = cookies;
        this.userAgentFactory = userAgentFactory;
        this.extras = extras;
        this.consent = consent;
        this.limitAdTracking = limitAdTracking;
        this.userAgent = userAgent;
    }

    @Override
    public final Map<String, String> getCustomParams() {
        return this.cookies;
    }

    @Override
    public final Boolean getTestMode() {
        return this.consent;
    }

    @Override
    public final AdRequestBuilder getProfile() {
        return new AdRequestBuilder(this);
    }

    @Override
    public final String getAppName() {
        return this.userAgent;
    }

    @Override
    public final Boolean getBlocking() {
        return this.limitAdTracking;
    }

    @Override
    public final String getCategory() {
        return this.name;
    }

    // Joins the non-blank cookie entries into a cookie header value.
    @Override
    public final String getKeywords() {
        // A LinkedHashMap keeps the cookie map's own iteration order, so pairs appear in the
        // header in that order.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // cookies must not be null here, because entrySet on a null map throws
        // NullPointerException.
        Iterator<Map.Entry<String, String>> it = this.cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            String key = next.getKey();
            String value = next.getValue();
            // Blank means empty or whitespace only, so an entry like ("a", "  ") is dropped, and
            // so is one with a null value.
            if (!kotlin.text.StringsKt.isBlank(key) && value != null && !kotlin.text.StringsKt.isBlank(value)) {
                linkedHashMap.put(next.getKey(), next.getValue());
            }
        }
        ArrayList<String> arrayList = new ArrayList<>(linkedHashMap.size());
        for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
            arrayList.add(entry.getKey() + "=" + entry.getValue());
        }
        // Pairs are joined with a bare semicolon and the fixed domain attribute follows after ";
        // ": cookies {a=1, b=2} give "a=1;b=2" plus that suffix. A map with no surviving entries
        // gives null, not an empty string.
        return !arrayList.isEmpty() ? String.join(";", arrayList) + "; domain=*.naver.com" : null;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final UserAgentFactory getUserAgentFactory() {
        return this.userAgentFactory;
    }

    @Override
    public final Integer getAge() {
        return this.age;
    }

    @Override
    public final String getLocale() {
        return this.category;
    }

    @Override
    public final Map<String, String> getCustomTargeting() {
        return this.extras;
    }

    @Override
    public final GenderType getGender() {
        return this.gender;
    }
}
