/*
 * Empty subclass that exposes ReturnCode's inherited members under this package.
 */
package com.belnotec.bggameSdk;

import com.belnotec.bggameSdk.bggame.param.ReturnCode;

public class BelnoTecCode extends ReturnCode {
}
