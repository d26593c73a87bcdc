/*
 * Serializable holder of one nullable Integer, mandatoryOnStart, with a getter and no setter.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;

public class AccountProperties implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer mandatoryOnStart;

    public Integer getMandatoryOnStart() {
        return mandatoryOnStart;
    }
}
