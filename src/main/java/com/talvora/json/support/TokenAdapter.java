/*
 * Declares one hook that subclasses implement to let the name a reader stands at be read as a
 * value.
 */
package com.talvora.json.support;

import com.talvora.json.reader.TokenReader;

/**
 * Lets the name a TokenReader stands at be read as a value.
 */
public abstract class TokenAdapter {

    public abstract void promoteNameToValue(TokenReader in);
}
