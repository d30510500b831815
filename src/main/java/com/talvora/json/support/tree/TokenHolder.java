/*
 * Builds skipValue on skipToken, whose return value gives the change in depth.
 */
package com.talvora.json.support.tree;

import com.talvora.json.reader.TokenReader;

/**
 * A TokenReader that steps over the token it stands at by skipping it.
 */
public class TokenHolder extends TokenReader {

    public TokenHolder(String json) {
        super(json);
    }

    /**
     * Skips a name alone, or a value with everything nested in it; at a closing bracket it steps
     * out of that object or array.
     */
    public void skipValue() {
        int depth = skipToken();
        // Adds +1 per opening and -1 per closing token. For [1,[2]] the running total goes 1, 1,
        // 2, 2, 1, 0 and stops after the outer ']'; at a closing bracket the first call gives -1
        // and the loop never runs.
        while (depth > 0) {
            depth += skipToken();
        }
    }
}
