package com.talvora.json.reader;

import com.talvora.json.support.TokenAdapter;

final class NameTokenAdapter extends TokenAdapter{

    NameTokenAdapter(){}

    // Turns a pending name token into the matching value token so it can be read as a string
    @Override public void promoteNameToValue(TokenReader in) {
        // A zero peek forces doPeek first; any kind outside the three mapped ones throws with
        // line, column and path.
        int p = in.peeked;
        if (p == 0) {
            p = in.doPeek();
        }
        if (p == TokenReader.DOUBLE_QUOTED_NAME) {
            in.peeked = TokenReader.DOUBLE_QUOTED;
        } else if (p == TokenReader.SINGLE_QUOTED_NAME) {
            in.peeked = TokenReader.SINGLE_QUOTED;
        } else if (p == TokenReader.UNQUOTED_NAME) {
            in.peeked = TokenReader.UNQUOTED;
        } else {
            throw new IllegalStateException("Expected a name but was " + in.currentTokenName() + "  at line " + in.getLineNumber() + " column " + in.getColumnNumber()   + " path " + in.getPath());
        }
    }



}
