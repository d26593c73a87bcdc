package it.zenvetra.datamodel24h.form;

public class FieldUtils {

    /**
     * Receives the signature captured for a form field (see SignActivity.EXTRA_ID).
     */
    public interface SignatureListener {
        void updateSignature(String signature);
    }
}
