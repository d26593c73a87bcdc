/*
 * Checked exception that RetrofitService throws for any failed request, carrying either a message
 * or the original cause.
 */
package it.zenvetra.service24h.retrofit.service;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
