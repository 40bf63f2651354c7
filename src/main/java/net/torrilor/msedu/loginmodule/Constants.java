/*
 * Holds one shared, mutable static list of HttpError values, null until assigned.
 */
package net.torrilor.msedu.loginmodule;

import java.util.List;

import net.torrilor.msedu.utils.HttpError;

public class Constants {
    public static List<HttpError> httpErrors;
}
