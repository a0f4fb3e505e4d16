package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A small XML element builder; null attribute values are left out. */
final class Xml {
    private final String name;
    private final Map<String, String> attrs = new LinkedHashMap<>();
    private final List<Xml> children = new ArrayList<>();
    private String text;

    private Xml(String name) { this.name = name; }

    static Xml el(String name) { return new Xml(name); }

    Xml a(String key, Object value) {
        if (value != null) attrs.put(key, String.valueOf(value));
        return this;
    }

    Xml add(Xml child) {
        if (child != null) children.add(child);
        return this;
    }

    Xml addAll(List<Xml> list) {
        for (Xml x : list) add(x);
        return this;
    }

    Xml text(Object t) {
        text = t == null ? null : String.valueOf(t);
        return this;
    }

    boolean isEmpty() { return children.isEmpty() && text == null; }

    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\n': b.append("&#10;"); break;
                case '\r': b.append("&#13;"); break;
                case '\t': b.append("&#9;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        write(b);
        return b.toString();
    }

    private void write(StringBuilder b) {
        b.append('<').append(name);
        attrs.forEach((k, v) -> b.append(' ').append(k).append("=\"").append(esc(v)).append('"'));
        if (children.isEmpty() && text == null) {
            b.append("/>");
            return;
        }
        b.append('>');
        if (text != null) b.append(esc(text));
        for (Xml c : children) c.write(b);
        b.append("</").append(name).append('>');
    }
}
