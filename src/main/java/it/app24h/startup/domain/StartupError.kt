/*
 * Kinds of startup failure carried by DataState.Error.
 */
package it.app24h.startup.domain

enum class StartupError {
    GENERIC, ONLY_FOR_SMARTPHONE, ONLY_FOR_TABLET
}
