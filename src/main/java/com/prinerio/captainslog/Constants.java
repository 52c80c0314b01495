/*
 * Declares a final class whose body is empty, holding no constants.
 */
package com.prinerio.captainslog;

public final class Constants {
}
