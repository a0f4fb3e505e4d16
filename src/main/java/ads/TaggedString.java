package ads;

import java.util.Objects;

/**
 * Text with a kind code. Kind 1 prints in angle brackets; others use the default toString.
 */
public final class TaggedString {

    public final int kind;
    public final String text;

    public TaggedString(String value, int type) {
        this.kind = type;
        // Only kinds other than 1 are checked for null.
        if (type != 1) {
            Objects.requireNonNull(value);
            this.text = value;
        } else {
            this.text = value;
        }
    }

    @Override
    public final String toString() {

        switch (this.kind) {
            case 1:
                // Renders the text wrapped in angle brackets.
                return "<" + this.text + '>';
            default:
                return super.toString();
        }
    }
}
