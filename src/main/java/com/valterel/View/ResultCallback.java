package com.valterel.View;

/**
 * Callback with an empty default implementation; subclasses override {@link #onResult}.
 *
 */
public class ResultCallback
{
/**
 * Does nothing by default, so a plain instance can be passed when the result is not needed.
 */
public void onResult(final int resultCode, final String message)
{
}
}
