package com.obrelix.reader.eventbus;

/**
 * The coin balance changed after a payment.
 */
public class RefreshMineCoins {
}
