/*
 * A mutable pair of strings, a message and a URL, with one getter and one setter for each.
 */
package com.brivofen.northblase;

public class UptItem {

    private String vMassage;
    private String vUrl;

    public String getvMassage() {
        return vMassage;
    }
    public void setvMassage(String vMassage) {
        this.vMassage = vMassage;
    }

    public String getvUrl() {
        return vUrl;
    }
    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }

}
