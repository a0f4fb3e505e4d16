package options;

/**
 * An SDK option the app can set in its manifest meta-data under key; the default applies when it
 * sets none. Written from its callers (ads.SdkOptions).
 */
public final class BooleanOption {
    public final Boolean defaultValue;
    public final String key;
    public final int kind;
    public final int resourceId;
    private volatile Boolean value;

    public BooleanOption(Boolean defaultValue, String key, int kind, int resourceId) {
        this.defaultValue = defaultValue;
        this.key = key;
        this.kind = kind;
        this.resourceId = resourceId;
    }

    public Boolean getValue() {
        Boolean current = value;
        return current != null ? current : defaultValue;
    }

    public Boolean getOrNull() {
        return getValue();
    }

    public void setValue(Boolean value) {
        this.value = value;
    }
}
