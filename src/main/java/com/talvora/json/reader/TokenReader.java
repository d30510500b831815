/*
 * Pulls tokens from a string one at a time: kind() asks doPeek for the next token's kind and
 * caches it in peeked, and only skipToken or scalar consume it and reset the cache. Four parallel
 * stacks, indexed by depth and doubled when full, record each open level's bracket, what it has
 * read last, its latest name and its array index. doPeek uses that state to require ':' after a
 * name, ',' between items and exactly one top-level value. scalar and skipToken keep the names and
 * indices current, so error messages can give line, column and path.
 */
package com.talvora.json.reader;

import java.util.Arrays;

/**
 * Reads JSON text token by token; names and strings may be double-quoted, single-quoted or unquoted.
 */
public class TokenReader {
    // Kinds of the token the reader stands at; 0 means not looked at yet
    static final int BEGIN_OBJECT = 1;
    static final int END_OBJECT = 2;
    static final int BEGIN_ARRAY = 3;
    static final int END_ARRAY = 4;
    static final int SINGLE_QUOTED = 8;
    static final int DOUBLE_QUOTED = 9;
    static final int UNQUOTED = 10;
    static final int SINGLE_QUOTED_NAME = 12;
    static final int DOUBLE_QUOTED_NAME = 13;
    static final int UNQUOTED_NAME = 14;
    static final int END_DOCUMENT = 15;

    // What each open level has read last
    private static final int FIRST = 0;
    private static final int AFTER_NAME = 1;
    private static final int AFTER_VALUE = 2;

    private final String in;
    private int pos;
    /**
     * Cached kind of the token at pos; 0 makes the next kind() scan again. Every consuming step
     * clears it, so a kind never outlives a move of pos.
     */
    int peeked;

    // Per level, 0 being the document: its opening char ('$', '{' or '['), state, last name, array index
    private char[] open = new char[8];
    private int[] state = new int[8];
    private String[] names = new String[8];
    private int[] indices = new int[8];
    /**
     * Index of the innermost open level in the stacks; 0 while the reader is at document level.
     */
    private int depth;

    public TokenReader(String json) {
        this.in = json;
        open[0] = '$';
    }

    public void beginObject() {
        // kind() throws first if the separators before the token are malformed; only then is the
        // kind itself checked.
        if (kind() != BEGIN_OBJECT) {
            throw unexpected("BEGIN_OBJECT");
        }
        skipToken();
    }

    public String nextString() {
        int p = kind();
        if (p != SINGLE_QUOTED && p != DOUBLE_QUOTED && p != UNQUOTED) {
            throw unexpected("a string");
        }
        // nextString accepts all three string forms, so an unquoted literal such as 12 or true is
        // also returned as text.
        return scalar();
    }

    /**
     * Consumes the token the reader stands at; returns 1 if it opened an object or array, -1 if it
     * closed one, else 0.
     */
    protected int skipToken() {
        int p = kind();
        if (p == BEGIN_OBJECT || p == BEGIN_ARRAY) {
            peeked = 0;
            // The stacks grow just before slot depth would fall outside them: when depth reaches 8
            // in arrays of length 8, they become 16 long.
            if (++depth == open.length) {
                int n = depth * 2;
                open = Arrays.copyOf(open, n);
                state = Arrays.copyOf(state, n);
                names = Arrays.copyOf(names, n);
                indices = Arrays.copyOf(indices, n);
            }
            // doPeek leaves pos on the bracket itself, so this reads '{' or '[' and steps past it.
            open[depth] = in.charAt(pos++);
            state[depth] = FIRST;
            names[depth] = null;
            indices[depth] = 0;
            return 1;
        }
        if (p == END_OBJECT || p == END_ARRAY) {
            peeked = 0;
            pos++;
            // A closed object or array counts as one element of an enclosing array: in [{},{}],
            // closing the first {} moves indices[1] from 0 to 1.
            if (open[--depth] == '[') {
                indices[depth]++;
            }
            return -1;
        }
        // Nothing follows the top-level value, so skipping at the end is an error rather than a
        // no-op.
        if (p == END_DOCUMENT) {
            throw unexpected("a value");
        }
        // scalar also consumes names, so a name is a token with depth change 0.
        scalar();
        return 0;
    }

    private int kind() {
        return peeked != 0 ? peeked : doPeek();
    }

    // Steps over whitespace and the separator before the next token, and tells its kind
    int doPeek() {
        // Separators (':' and ',') are consumed here, but the token itself is not: pos is left on
        // its first character.
        int c = nextNonSpace();
        int s = state[depth];
        // At document level the first call returns the root value's kind and marks the level
        // AFTER_VALUE. Any later call accepts only the end of input, so text after the root value
        // is an error.
        if (open[depth] == '$') {
            if (s != FIRST) {
                if (c != -1) {
                    throw error("Expected end of document");
                }
                return peeked = END_DOCUMENT;
            }
            state[depth] = AFTER_VALUE;
            return peeked = valueKind(c);
        }
        // After a name only ':' may follow; it is consumed and the value's kind returned.
        if (s == AFTER_NAME) {
            if (c != ':') {
                throw error("Expected ':'");
            }
            pos++;
            state[depth] = AFTER_VALUE;
            return peeked = valueKind(nextNonSpace());
        }
        boolean inArray = open[depth] == '[';
        // The closing bracket is checked before the separator, so [] and {} close at once. In [1,]
        // the ',' is consumed and then ']' fails in valueKind with "Expected a value".
        if (c == (inArray ? ']' : '}')) {
            return peeked = inArray ? END_ARRAY : END_OBJECT;
        }
        if (s == AFTER_VALUE) {
            if (c != ',') {
                throw error(inArray ? "Expected ',' or ']'" : "Expected ',' or '}'");
            }
            pos++;
            c = nextNonSpace();
        }
        // The level is marked AFTER_VALUE as soon as the kind is known; the peeked cache keeps
        // this block from running twice for one token.
        if (inArray) {
            state[depth] = AFTER_VALUE;
            return peeked = valueKind(c);
        }
        // A name may be quoted with either quote or be a bare literal, but it may not be a
        // bracket.
        if (c != '"' && c != '\'' && !isLiteral(c)) {
            throw error("Expected a name");
        }
        state[depth] = AFTER_NAME;
        return peeked = c == '"' ? DOUBLE_QUOTED_NAME : c == '\'' ? SINGLE_QUOTED_NAME : UNQUOTED_NAME;
    }

    private int valueKind(int c) {
        if (c == '{') {
            return BEGIN_OBJECT;
        } else if (c == '[') {
            return BEGIN_ARRAY;
        } else if (c == '"') {
            return DOUBLE_QUOTED;
        } else if (c == '\'') {
            return SINGLE_QUOTED;
        } else if (isLiteral(c)) {
            return UNQUOTED;
        }
        throw error("Expected a value");
    }

    private int nextNonSpace() {
        // Only space, tab, CR and LF count as whitespace; the result is -1 at the end of input.
        while (pos < in.length() && " \t\r\n".indexOf(in.charAt(pos)) >= 0) {
            pos++;
        }
        return pos < in.length() ? in.charAt(pos) : -1;
    }

    private static boolean isLiteral(int c) {
        // Any character that is not whitespace, a bracket, ':', ',' or a quote starts or continues
        // a bare literal; -1 never does.
        return c != -1 && " \t\r\n{}[]:,\"'".indexOf(c) < 0;
    }

    // Reads the name or value the reader stands at; a name is kept for the path
    private String scalar() {
        // Reads the field directly instead of calling kind(), so a caller must have peeked first,
        // as nextString and skipToken do.
        int p = peeked;
        peeked = 0;
        String s;
        if (p == UNQUOTED || p == UNQUOTED_NAME) {
            int start = pos;
            // A bare run stops at the first delimiter or at the end; it is never empty because
            // doPeek returns UNQUOTED only for a literal character.
            while (pos < in.length() && isLiteral(in.charAt(pos))) {
                pos++;
            }
            s = in.substring(start, pos);
        } else {
            // Steps over the opening quote; quoted reads up to the matching one.
            s = quoted(in.charAt(pos++));
        }
        // doPeek set AFTER_NAME when it returned a name kind, which tells a name from a value
        // here. After {"a": the path becomes $.a, and each value read in an array advances its
        // index by one.
        if (state[depth] == AFTER_NAME) {
            names[depth] = s;
        } else if (open[depth] == '[') {
            indices[depth]++;
        }
        return s;
    }

    /**
     * Only the opening quote character ends the string; the other kind is kept literally, so 'say
     * "hi"' reads as say "hi".
     */
    private String quoted(char quote) {
        StringBuilder sb = new StringBuilder();
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            if (c == quote) {
                return sb.toString();
            }
            // A backslash before any other character keeps that character, so \" gives " and \\
            // gives \. A backslash as the very last character is appended as is, and the loop then
            // ends with "Unterminated string".
            if (c == '\\' && pos < in.length()) {
                c = in.charAt(pos++);
                if (c == 'b') {
                    c = '\b';
                } else if (c == 'f') {
                    c = '\f';
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 'r') {
                    c = '\r';
                } else if (c == 't') {
                    c = '\t';
                } else if (c == 'u') {
                    int v = 0;
                    for (int end = pos + 4; pos < end; pos++) {
                        int d = pos < in.length() ? Character.digit(in.charAt(pos), 16) : -1;
                        if (d < 0) {
                            throw error("Malformed \\u escape");
                        }
                        v = v * 16 + d;
                    }
                    c = (char) v;
                }
            }
            sb.append(c);
        }
        throw error("Unterminated string");
    }

    /**
     * Called from unexpected, where the kind is already cached, so naming it does not scan the
     * input again.
     */
    String currentTokenName() {
        switch (kind()) {
            case BEGIN_OBJECT: return "BEGIN_OBJECT";
            case END_OBJECT: return "END_OBJECT";
            case BEGIN_ARRAY: return "BEGIN_ARRAY";
            case END_ARRAY: return "END_ARRAY";
            case SINGLE_QUOTED_NAME: case DOUBLE_QUOTED_NAME: case UNQUOTED_NAME: return "NAME";
            case END_DOCUMENT: return "END_DOCUMENT";
            default: return "STRING";
        }
    }

    /**
     * Counts '\n' characters before pos from the start of the text on each call.
     */
    int getLineNumber() {
        int line = 1;
        for (int i = 0; i < pos; i++) {
            if (in.charAt(i) == '\n') {
                line++;
            }
        }
        return line;
    }

    int getColumnNumber() {
        // Columns are 1-based: on the first line lastIndexOf returns -1, so pos 0 gives 1. In
        // "ab\ncd" with pos 4, the newline is at 2 and the column is 2.
        return pos - in.lastIndexOf('\n', pos - 1);
    }

    /**
     * Array levels show the index of the current element and object levels show the last name
     * read. An object level with no name yet adds nothing: in {"a":[1,2]} after reading 1 the path
     * is $.a[1].
     */
    String getPath() {
        StringBuilder sb = new StringBuilder("$");
        for (int i = 1; i <= depth; i++) {
            if (open[i] == '[') {
                sb.append('[').append(indices[i]).append(']');
            } else if (names[i] != null) {
                sb.append('.').append(names[i]);
            }
        }
        return sb.toString();
    }

    private IllegalStateException unexpected(String expected) {
        return error("Expected " + expected + " but was " + currentTokenName());
    }

    private IllegalStateException error(String message) {
        // Every failure is an IllegalStateException that carries the position and path at the time
        // it is built.
        return new IllegalStateException(message + " at line " + getLineNumber() + " column " + getColumnNumber() + " path " + getPath());
    }
}
