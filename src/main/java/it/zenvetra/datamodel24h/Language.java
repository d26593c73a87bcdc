/*
 * Serializable pair of a code and a name, read through getters with no setters.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;

public class Language implements Serializable {

    private static final long serialVersionUID = 1L;
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
