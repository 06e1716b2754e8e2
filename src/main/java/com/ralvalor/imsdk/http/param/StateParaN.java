/*
 * Content of one state request, wrapped by StatePar. Every field is a String with only a setter,
 * so callers must turn any numeric value into text before setting it.
 */
package com.ralvalor.imsdk.http.param;

public class StateParaN {
    private String content;
    private String fst;
    private String fi;
    private String i;
    private String sst;
    private String lc;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFst(String fst) {
        this.fst = fst;
    }

    public void setFi(String fi) {
        this.fi = fi;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setSst(String sst) {
        this.sst = sst;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }
}
