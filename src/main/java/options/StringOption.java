package options;

/**
 * An SDK option the app can set in its manifest meta-data under key; the default applies when it
 * sets none. Written from its callers (ads.SdkOptions).
 */
public final class StringOption {
    public final String defaultValue;
    public final String key;
    public final int kind;
    public final int resourceId;
    private volatile String value;

    public StringOption(String defaultValue, String key, int kind, int resourceId) {
        this.defaultValue = defaultValue;
        this.key = key;
        this.kind = kind;
        this.resourceId = resourceId;
    }

    public String getValue() {
        String current = value;
        return current != null ? current : defaultValue;
    }

    public String getOrNull() {
        return getValue();
    }

    public void setValue(String value) {
        this.value = value;
    }
}
