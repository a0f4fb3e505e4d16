package encoding;

/** Represents an object that has an identifying field number. */
public interface Numbered {
  /** Field number identifier. */
  int getNumber();
}
