package com.belnotec.bggameSdk.bggame.param;

/**
 * What the game shares; no channel of this SDK shares, so it carries nothing yet.
 */
public class ShareParams {
}
