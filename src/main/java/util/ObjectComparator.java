package util;

import java.util.Objects;

/**
 * Field-by-field equality for equals(): each append compares one pair; isEqual stays true only
 * while every pair so far was equal.
 */
public class ObjectComparator {
    public boolean isEqual = true;

    public ObjectComparator appendInt(int lhs, int rhs) {
        isEqual = isEqual && lhs == rhs;
        return this;
    }

    public ObjectComparator appendLong(long lhs, long rhs) {
        isEqual = isEqual && lhs == rhs;
        return this;
    }

    public ObjectComparator appendObject(Object lhs, Object rhs) {
        isEqual = isEqual && Objects.equals(lhs, rhs);
        return this;
    }
}
