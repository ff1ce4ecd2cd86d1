/* Stand-in for jPlurk's Qualifier (com.google.jplurk), which no registry serves: the verbs a
 * Plurk message starts with, looked up by their text. */
package com.google.jplurk;

public enum Qualifier {
    LOVES("loves"),
    LIKES("likes"),
    SHARES("shares"),
    GIVES("gives"),
    HATES("hates"),
    WANTS("wants"),
    HAS("has"),
    WILL("will"),
    ASKS("asks"),
    WISHES("wishes"),
    WAS("was"),
    FEELS("feels"),
    THINKS("thinks"),
    SAYS("says"),
    IS("is"),
    FREESTYLE(":"),
    HOPES("hopes"),
    NEEDS("needs"),
    WONDERS("wonders");

    private final String mText;

    Qualifier(String text) {
        mText = text;
    }

    /** The text Plurk uses for the qualifier, e.g. "loves" or ":". */
    public String toString() {
        return mText;
    }

    /** The qualifier with exactly that text, or null. */
    public static Qualifier fromString(String text) {
        if (text == null) {
            return null;
        }
        for (Qualifier q : values()) {
            if (q.mText.equals(text)) {
                return q;
            }
        }
        return null;
    }
}
