package com.arialyy.aria.core.inf;

/**
 * Replacement for Aria's (old 3.x API) entity base, the type the generated listener proxies name.
 */
public abstract class AbsNormalEntity {
}
