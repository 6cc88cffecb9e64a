/*
 * Empty subclass of ExceptionMapper that adds no members of its own.
 */
package com.belnotec.sdk.pay.inner.service;

import com.belnotec.sdk.pay.inner.net.ExceptionMapper;

public class PayServiceAdapter  extends ExceptionMapper{
}
