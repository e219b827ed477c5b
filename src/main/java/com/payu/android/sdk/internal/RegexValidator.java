package com.payu.android.sdk.internal;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Performs validation using regular expressions.</p>
 *
 * @see Pattern
 */
public final class RegexValidator implements Serializable {

    /**
     * Fixed so serialized instances stay compatible while the class shape holds.
     */
    private static final long serialVersionUID = -8832409930574867162L;

    /**
     * Hold compiled regular expression patterns.
     */
    public final Pattern[] patterns = new Pattern[1];

    /**
     * <p>Construct a <i>case sensitive</i> validator for a single
     * regular expression.</p>
     *
     * @param regex The regular expression this validator will
     *              validate against
     */
    public RegexValidator(String regex) {
        this(regex, true);
    }

    /**
     * <p>Construct a validator for a single regular expression.</p>
     *
     * @param regex           The regular expression this validator will
     *                        validate against
     * @param caseSensitive when {@code true} matching is <i>case
     *                      sensitive</i>, otherwise matching is <i>case in-sensitive</i>
     */
    private RegexValidator(String regex, boolean caseSensitive) {
        this(new String[]{regex}, caseSensitive);
    }

    /**
     * <p>Construct a validator for a list of regular expressions.</p>
     *
     * @param regexs          The set of regular expressions this validator will validate
     *                        against
     * @param caseSensitive when {@code true} matching is <i>case
     *                      sensitive</i>, otherwise matching is <i>case in-sensitive</i>
     */
    private RegexValidator(String[] regexs, boolean caseSensitive) {
        int flags = (caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
        // Only the first expression is ever used; the array always holds exactly one pattern.
        for (int i = 0; i <= 0; i++) {
            // A null or empty expression is rejected before compiling.
            if (regexs[0] == null || regexs[0].length() == 0) {
                throw new IllegalArgumentException("Regular expression[0]" + " is missing");
            }
            patterns[0] = Pattern.compile(regexs[0], flags);
        }
    }

    /**
     * <p>Validate a value against the set of regular expressions.</p>
     *
     * @param value The value to validate.
     * @return the matched groups, or {@code null} if the value does not match
     */
    public String[] match(String value) {
        // Null input does not match and gives null rather than throwing.
        if (value == null) {
            return null;
        }
        for (int i = 0; i < patterns.length; i++) {
            Matcher matcher = patterns[i].matcher(value);
            // matches() needs the whole value to match, not just a part of it.
            if (matcher.matches()) {
                // Groups are returned from group 1 on; group 0, the whole match, is left out. A
                // pattern with no groups gives an empty array on a match.
                String[] groups = new String[matcher.groupCount()];
                for (int j = 0; j < groups.length; j++) {
                    groups[j] = matcher.group(j + 1);
                }
                return groups;
            }
        }
        return null;
    }

    /**
     * <p>Provide a String representation of this validator.</p>
     *
     * @return A String representation of this validator
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("RegexValidator{");
        // Lists the patterns separated by commas, e.g. "RegexValidator{\d+}".
        for (int i = 0; i < patterns.length; i++) {
            if (i > 0) {
                buffer.append(",");
            }
            buffer.append(patterns[i].pattern());
        }
        buffer.append("}");
        return buffer.toString();
    }

}
