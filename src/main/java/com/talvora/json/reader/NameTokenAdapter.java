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
        if (p == 13) {
            in.peeked = 9;
        } else if (p == 12) {
            in.peeked = 8;
        } else if (p == 14) {
            in.peeked = 10;
        } else {
            throw new IllegalStateException("Expected a name but was " + in.currentTokenName() + "  " + "at line " + in.getLineNumber() + " column " + in.getColumnNumber()   + " path " + in.getPath());
        }
    }



}
