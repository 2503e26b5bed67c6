/*
 * Stand-in of the platform's query filter: a condition on a property (=, in with a collection,
 * like with %), with further conditions joined by and. QFilter.of keeps a raw expression as text,
 * which the stand-in query service does not evaluate.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final String expression;

    private final List<QFilter> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this(property, cp, value, null);
    }

    private QFilter(String property, String cp, Object value, String expression) {
        this.property = property;
        this.cp = cp;
        this.value = value;
        this.expression = expression;
    }

    public static QFilter of(String expression) {
        return new QFilter(null, null, null, expression);
    }

    public QFilter and(String property, String cp, Object value) {
        nests.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Whether the row meets this condition and every one joined to it; values compare as text.
     */
    public boolean test(DynamicObject row) {
        if (expression != null) {
            throw new UnsupportedOperationException(expression);
        }
        String field = row.getString(property);
        boolean matched;
        switch (cp) {
            case QCP.equals:
                matched = String.valueOf(value).equals(field);
                break;
            case QCP.in:
                matched = ((Collection<?>) value).stream().anyMatch(item -> String.valueOf(item).equals(field));
                break;
            case QCP.like:
                matched = field != null && field.matches(Pattern.quote(String.valueOf(value)).replace("%", "\\E.*\\Q"));
                break;
            default:
                throw new UnsupportedOperationException(cp);
        }
        return matched && nests.stream().allMatch(nest -> nest.test(row));
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(expression != null ? expression : property + " " + cp + " " + value);
        nests.forEach(nest -> text.append(" and ").append(nest));
        return text.toString();
    }
}
