/*
 * Read-only source of ad request data: targeting fields such as keywords, gender, age and
 * category, app and locale details, flags, and two string maps of custom values.
 */
package app.ads;

import com.naver.gfpsdk.GenderType;

import java.util.Map;

import ads2.AdRequestBuilder;

import useragent.UserAgentFactory;

public interface AdRequestParams {
    String getKeywords();

    UserAgentFactory getUserAgentFactory();

    String getAppName();

    /**
     * Boxed Boolean and Integer return types let an implementation report null instead of a value.
     */
    Boolean getBlocking();

    GenderType getGender();

    String getId();

    Integer getAge();

    String getLocale();

    Boolean getTestMode();

    Map<String, String> getCustomParams();

    Map<String, String> getCustomTargeting();

    String getCategory();

    AdRequestBuilder getProfile();
}
