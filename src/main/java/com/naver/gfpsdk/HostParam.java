/*
 * Wraps a string-to-string map of meta parameters. Builder collects entries, currently a theme,
 * into a Param, which the HostParam constructor takes. getMetaParameter renders the map as a JSON
 * object string.
 */
package com.naver.gfpsdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import util.StringChecks;

public class HostParam implements Serializable {

    public HostParam.Param param;

    public HostParam(HostParam.Param param) {
        this.param = param;
    }

    /**
     * Returns the map itself, so changes made through it show up in this HostParam.
     */
    public Map<String, String> getMetaParam() {
        return param.metaParams;
    }

    /**
     * {@link Builder}로 설정하는 값들도 json 형태로 반환된다.
     *
     * @return param에 지정된 값들의 json string
     */
    public String getMetaParameter() {
        try {
            return new JSONObject(param.metaParams).toString();
        } catch (Exception e) {
            // Any failure, such as a null param, yields an empty string instead of an exception.
            return "";
        }
    }

    public static final class Param implements Serializable {

        public Map<String, String> metaParams;

    }

    public static final class Builder {

        public final Param param = new Param();

        public Builder() {
            param.metaParams = new HashMap<>();
        }

        /**
         * theme type을 지정한다.
         *
         * @param theme value
         */
        public final void setTheme(String theme) {
            String key = "theme";
            // A blank theme is ignored, leaving any earlier theme in place.
            if (StringChecks.isNotBlank(key) && StringChecks.isNotBlank(theme)) {
                param.metaParams.put(key, theme);
            }
        }
    }

}
