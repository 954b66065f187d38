/*
 * A single-method interface that turns any object into a string.
 */
package app.view;

public interface Converter {
            String convert(Object origin);
        }
