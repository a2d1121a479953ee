/*
 * Holds a search word and a history id. The only constructor takes the word, so historyGuid stays
 * null until setHistoryGuid is called.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class SearchHistoryBean {
    private String sousuoWord;
    private String historyGuid;

    public SearchHistoryBean(String sousuoWord) {
        this.sousuoWord = sousuoWord;
    }

    public String getHistoryGuid() {
        return historyGuid;
    }

    public void setHistoryGuid(String historyGuid) {
        this.historyGuid = historyGuid;
    }

    public String getSousuoWord() {
        return sousuoWord;
    }

    public void setSousuoWord(String sousuoWord) {
        this.sousuoWord = sousuoWord;
    }
}
