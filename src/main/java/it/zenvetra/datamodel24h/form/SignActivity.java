package it.zenvetra.datamodel24h.form;

/**
 * The signature screen's result contract: its result intent carries the signature under EXTRA_ID.
 */
public class SignActivity {

    public static final String EXTRA_ID = "EXTRA_ID";
}
