// Stand-in for the launcher-badge library's exception, which no registry here serves.
package com.github.arturogutierrez;

public class BadgesNotSupportedException extends Exception {
    public BadgesNotSupportedException(String message) {
        super(message);
    }
}
