/*
 * Tests that promoteNameToValue turns the next object name into a string value, on both a
 * streaming reader and a tree holder, so that nextString can then read names and values alike.
 */
package com.talvora.json.reader;

import static org.junit.Assert.*;

import com.talvora.json.support.tree.TokenHolder;
import org.junit.Test;

public class NameTokenAdapterTest {
    private final NameTokenAdapter adapter = new NameTokenAdapter();

    @Test
    public void namesOfEachQuotingReadAsStrings() {
        // The names are double-quoted with an escaped quote, single-quoted, and unquoted; the
        // expected array alternates name and value.
        TokenReader in = new TokenReader("{\"a\\\"b\": 1, 'c': 'x\\u0041', d :true}");
        in.beginObject();
        String[] expected = {"a\"b", "1", "c", "xA", "d", "true"};
        for (int i = 0; i < expected.length; i += 2) {
            adapter.promoteNameToValue(in);
            assertEquals(expected[i], in.nextString());
            assertEquals(expected[i + 1], in.nextString());
        }
    }

    @Test
    public void otherTokenThrowsWithLineColumnAndPath() {
        TokenReader in = new TokenReader("{\"a\":\n [1, {\"b\": [2]}]}");
        in.beginObject();
        adapter.promoteNameToValue(in);
        in.nextString();
        // These three calls skip the array's start, the 1 and the inner object's start, which
        // leaves the reader at name b.
        in.skipToken();
        in.skipToken();
        in.skipToken();
        adapter.promoteNameToValue(in);
        assertEquals("b", in.nextString());
        // The message names the token that was found and gives the line, column and JSON path
        // where the failure happened.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> adapter.promoteNameToValue(in));
        assertEquals("Expected a name but was BEGIN_ARRAY  at line 2 column 12 path $.a[1].b", e.getMessage());
    }

    @Test
    public void holderPromotesItsNamesToo() {
        TokenHolder in = new TokenHolder("{\"a\": {\"b\": [1, \"]}\"]}, \"c\": \"v\"}");
        in.beginObject();
        adapter.promoteNameToValue(in);
        assertEquals("a", in.nextString());
        in.skipValue();
        adapter.promoteNameToValue(in);
        assertEquals("c", in.nextString());
        assertEquals("v", in.nextString());
    }
}
