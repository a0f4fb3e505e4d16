package util;

import java.util.Objects;

/**
 * Field-by-field hash for hashCode(): each append mixes one field into total.
 */
public class ObjectHashCreator {
    public int total = 17;

    public ObjectHashCreator appendInt(int value) {
        total = total * 37 + value;
        return this;
    }

    public ObjectHashCreator appendLong(long value) {
        total = total * 37 + (int) (value ^ (value >>> 32));
        return this;
    }

    public ObjectHashCreator appendObject(Object value) {
        total = total * 37 + Objects.hashCode(value);
        return this;
    }
}
