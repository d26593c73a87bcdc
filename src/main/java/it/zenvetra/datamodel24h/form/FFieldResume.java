package it.zenvetra.datamodel24h.form;

import java.io.Serializable;

/**
 * The summary of a form field's value, handed from a form step to the pager.
 */
public class FFieldResume implements Serializable {

    private static final long serialVersionUID = 1L;
}
